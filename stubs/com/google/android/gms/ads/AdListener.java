/*
 * Stand-in for Google Mobile Ads' AdListener: the listener base b_2 under its public name.
 */
package com.google.android.gms.ads;

public class AdListener extends b_2 {
}
