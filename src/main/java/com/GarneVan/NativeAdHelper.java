package com.GarneVan;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

/**
 * Provides Ad loading functions.
 * Loaded native ads are bound to their template views.
 * 
 */
public class NativeAdHelper {

  /**
   * Populates a {@link UnifiedNativeAdView} template with the loaded ad content.
   * If binding fails, an analytics event is logged instead.
   * 
   * @param nativeAd The loaded native ad.
   * @param adView   The template ad view that is populated by the loaded ad.
   */
  static void populateNativeAdView(UnifiedNativeAd nativeAd,
      UnifiedNativeAdView adView) {
    
    try{
      // Whether the ad has video decides which view shows it: the MediaView for video, otherwise
      // the first image in the ImageView.
      VideoController mediaContent = nativeAd.getVideoController();
  
  
  
      MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
      ImageView mainImageView = (ImageView) adView.findViewById(R.id.ad_image);
  
      if (mediaContent.hasVideoContent()) {
        adView.setMediaView(mediaView);
        mainImageView.setVisibility(View.GONE);
      } else {
        adView.setImageView(mainImageView);
        mediaView.setVisibility(View.GONE);
  
        List<NativeAd.Image> images = nativeAd.getImages();
        // An ad with no images leaves the image view empty instead of failing.
        if (images.size() > 0) {
          mainImageView.setImageDrawable(images.get(0).getDrawable());
        }
      }
  
      adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
      adView.setBodyView(adView.findViewById(R.id.ad_body));
      adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
      adView.setIconView(adView.findViewById(R.id.ad_app_icon));
      adView.setPriceView(adView.findViewById(R.id.ad_price));
      adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
      adView.setStoreView(adView.findViewById(R.id.ad_store));
      adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
  
      ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
      ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
      ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
  
      if (nativeAd.getIcon() == null) {
        adView.getIconView().setVisibility(View.GONE);
      } else {
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        adView.getIconView().setVisibility(View.VISIBLE);
      }
  
      // Missing optional fields are hidden with INVISIBLE, not GONE, so the template layout keeps
      // its size. A missing icon is the exception and uses GONE.
      if (nativeAd.getPrice() == null) {
        adView.getPriceView().setVisibility(View.INVISIBLE);
      } else {
        adView.getPriceView().setVisibility(View.VISIBLE);
        ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
      }
  
      if (nativeAd.getStore() == null) {
        adView.getStoreView().setVisibility(View.INVISIBLE);
      } else {
        adView.getStoreView().setVisibility(View.VISIBLE);
        ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
      }
  
      if (nativeAd.getStarRating() == null) {
        adView.getStarRatingView().setVisibility(View.INVISIBLE);
      } else {
        ((RatingBar) adView.getStarRatingView())
            .setRating(nativeAd.getStarRating().floatValue());
        adView.getStarRatingView().setVisibility(View.VISIBLE);
      }
  
      if (nativeAd.getAdvertiser() == null) {
        adView.getAdvertiserView().setVisibility(View.INVISIBLE);
      } else {
        ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        adView.getAdvertiserView().setVisibility(View.VISIBLE);
      }
  
  
      // Must come after all asset views are registered and filled.
      adView.setNativeAd(nativeAd);
      
    }catch(Exception e){
      // Any binding failure is swallowed and only logged as analytics, and a failure in the
      // logging itself is ignored too, so ad problems never crash the screen.
      try{
        Answers analytics = Answers.getInstance();
        ContentViewEvent event = new ContentViewEvent();
        event.putContentName(NativeAdHelper.class.getSimpleName());
        event.putContentType("AD CANNOT LOAD");
        event.putContentId(NativeAdHelper.class.getSimpleName());
        analytics.logContentView(event);
      }catch(Exception ex){
        
      } 
    }
  }

  /**
   * Loads a native ad and hands it to a listener bound to the given activity.
   * 
   * @param context Context used to load the ad.
   * @param currentActivity Activity that shows the ad.
   * @param templateView Id of the ad template.
   */
public static void loadInterstitialAd(Context context,
		Activity currentActivity, final int templateView) {
	// Despite its name, this loads a native ad and gives it to a listener tied to the activity and
	// template.
	AdLoader.Builder builder1 = new AdLoader.Builder(
			context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

	builder1.forUnifiedNativeAd(new NativeAdLoadedListener(currentActivity, templateView));

	VideoOptions.Builder videoOptions = new VideoOptions.Builder();
	// Same video options as loadNativeAd.
	videoOptions.setStartMuted(true);

	NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder();
	adOptions.setVideoOptions(videoOptions.build());

	builder1.withNativeAdOptions(adOptions.build());
	builder1.withAdListener(new AdLoadListener());
	AdLoader adLoader = builder1.build();



	AdRequest adRequest = new AdRequest.Builder().build();

	adLoader.loadAd(adRequest);
}

/**
 * Loads a native ad and places it into the given template.
 * 
 * @param context Context of current activity.
 * @param inflater Inflater for the layout
 * @param adTemplate View that receives the ad
 * @param templateLayout Layout resource for the ad template
 */
public static void loadNativeAd(Context context,
		LayoutInflater inflater, View adTemplate, final int templateLayout) {

	AdLoader.Builder builder1 = new AdLoader.Builder(
			context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

	// The listener inflates templateLayout and places the ad into adTemplate.
	builder1.forUnifiedNativeAd(new NativeAdLayoutListener(adTemplate, templateLayout,inflater));


	VideoOptions.Builder videoOptions = new VideoOptions.Builder();
	videoOptions.setStartMuted(true);

	NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder();
	adOptions.setVideoOptions(videoOptions.build());

	builder1.withNativeAdOptions(adOptions.build());
	builder1.withAdListener(new AdErrorListener());
	AdLoader adLoader = builder1.build();



	AdRequest adRequest = new AdRequest.Builder().build();

	adLoader.loadAd(adRequest);

}
}
