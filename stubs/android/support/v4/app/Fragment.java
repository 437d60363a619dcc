/*
 * Stand-in for the support library's Fragment under its public name: the fragment k.
 */
package android.support.v4.app;

public class Fragment extends k {
}
