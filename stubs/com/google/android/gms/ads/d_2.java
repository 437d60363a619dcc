/*
 * Stand-in for Google Mobile Ads' ad request (generated name d_2). No ad service is reached.
 */
package com.google.android.gms.ads;

public class d_2 {
}
