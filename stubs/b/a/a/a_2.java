/*
 * Stand-in for the Crashlytics kit (generated name a_2) that the application hands to Fabric.
 * No crash reporting service is reached.
 */
package b.a.a;

public class a_2 {
}
