/*
 * Stand-in for Google Mobile Ads' VideoController: hasVideoContent() whether the ad has video content.
 */
package com.google.android.gms.ads;

public abstract class VideoController {
    public abstract boolean hasVideoContent();
}
