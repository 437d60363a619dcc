/*
 * Stand-in for the Crashlytics kit that the application hands to Fabric.
 * No crash reporting service is reached.
 */
package com.crashlytics.android;

public class Crashlytics {
}
