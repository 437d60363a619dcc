/*
 * Builds the app's home screen. It inflates the launch layout and tries to show a native ad in a
 * placeholder; only if that call throws does it create and load a banner ad instead. Ten buttons
 * all route to onClick, which switches on the view id and starts an activity, passing an "option",
 * "avail" or "method" extra that the target uses to pick its mode. Most search buttons check
 * connectivity, open their screen either way and add a toast when offline; the live-station button
 * opens nothing offline. The lifecycle methods pause, resume and destroy the banner when one
 * exists, and onDestroy also destroys the native ad view.
 */
package com.GarneVan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class MainFragment extends Fragment implements View.OnClickListener{
	
	
	/**
	 * Kept so onDestroy can look up the native ad view inside the inflated layout.
	 */
	View rootView;	
	private Button searchLiveButton;
	private Button liveStationButton;
	private Button searchByNumberButton;
	private Button trainsBetweenButton;
	private Button trainsAvailButton;
	private Button searchRouteButton;
	private Button fareSearchButton;
	private Button pnrButton;
	private Button walletButton;
	private Button moreButton;
	
	private AdDisplayHelper adViewFactory;
	LinearLayout adContainer;
	/**
	 * Stays null unless the banner fallback ran, which is why every lifecycle method checks it
	 * before use.
	 */
	AdView adView;
	boolean adLoaded = false;
	
	/**
	 * Replaced by a new instance on each click, so the connection state is read at the moment of
	 * the tap.
	 */
	NetworkChecker networkChecker;
		
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
       	setHasOptionsMenu(false);
    	 
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.launch_layout_main, container, false);
        rootView = view;
        adContainer = (LinearLayout) view.findViewById(R.id.adcontainer);
        adViewFactory = new AdDisplayHelper();
        
        try{
        	// Only an exception thrown synchronously by this call reaches the catch below; a load
        	// that fails later does not trigger the banner fallback.
        	NativeAdHelper.loadNativeAd(getActivity(), inflater, view, R.id.fl_adplaceholder_main);
        }catch(Exception e){
        	Log.d("native-advanced", "Failed to load");
        	
        	// Fall back to a banner ad when the native ad cannot be shown
        	try{
        		adView = adViewFactory.createBannerAd(getActivity());
        		AdAttachListener listener = new AdAttachListener(this);
        		// The listener is registered before loadAd so it is in place for the load's
        		// callbacks.
        		adView.setAdListener(listener);
        		adView.loadAd(adViewFactory.getAdRequest());
        	}catch(Exception e1){
        		
        	}
        }
        
        // Each id must exist in launch_layout_main, otherwise findViewById returns null and the
        // setOnClickListener calls below throw.
        searchLiveButton = (Button) view.findViewById(R.id.Button1);
        liveStationButton = (Button) view.findViewById(R.id.Button2);
        searchByNumberButton = (Button) view.findViewById(R.id.Button3);
        trainsBetweenButton = (Button) view.findViewById(R.id.Button4);
        trainsAvailButton = (Button) view.findViewById(R.id.Button5);
        searchRouteButton = (Button) view.findViewById(R.id.Button6);
        fareSearchButton = (Button) view.findViewById(R.id.Button7);
        pnrButton = (Button) view.findViewById(R.id.Button8);
        walletButton = (Button) view.findViewById(R.id.Button11);
        
       	moreButton = (Button) view.findViewById(R.id.Button12);
         
        // Every button shares this fragment as its listener; onClick tells them apart by view id.
        searchLiveButton.setOnClickListener(this);
        liveStationButton.setOnClickListener(this);
        searchByNumberButton.setOnClickListener(this);
        trainsBetweenButton.setOnClickListener(this);
        trainsAvailButton.setOnClickListener(this);
        searchRouteButton.setOnClickListener(this);
        fareSearchButton.setOnClickListener(this);
        pnrButton.setOnClickListener(this);
        walletButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        
        return view;
		
    }
	
	@Override
	   public void onDestroy() {
		
		// Each ad is torn down in its own try block, so a failure on the banner does not skip the
		// native view, and super.onDestroy still runs.
		try{
	       if (adView != null){
	           adView.destroy();
	       }
		}catch(Exception e){
			
		}
		try{
			// Null when no native ad view was ever inflated into the layout, in which case the
			// destroy call is skipped.
			UnifiedNativeAdView nativeAdView = (UnifiedNativeAdView)rootView.findViewById(R.id.unified_native_ad);
			
			if(nativeAdView != null){
				nativeAdView.destroy();
			}
		}catch(Exception e){
			
		}
       super.onDestroy();
   }

   /** Called when leaving the activity */
   @Override
   public void onPause() {
       // The banner is paused before the superclass call here and resumed after it in onResume.
       try{
	   	if (adView != null) {
	       adView.pause();
	   	}
       }catch(Exception e){
		
	   }
       super.onPause();
   }

   @Override
   public void onResume() {
       super.onResume();
       try{
		if (adView != null) {
	       adView.resume();
	   	}
       }catch(Exception e){
   		
   	   }
   }

	@Override
	public void onClick(View v) {
		// Ids not listed below match no case, and the click does nothing.
		switch (v.getId()) 
		{
			case R.id.Button1:
				networkChecker = new NetworkChecker(getActivity());
				// Online or not, TrainSearch opens with option "2", which
				// TrainSearchItemClickListener maps to LiveTrainMiddleActivity; being offline only
				// adds the toast.
				if(networkChecker.isConnected()){
					Intent inSearch = new Intent(getActivity(), TrainSearch.class);
					inSearch.putExtra("option", "2");
					startActivity(inSearch);
				}
				else{
					
					Intent inSearch = new Intent(getActivity(), TrainSearch.class);
					inSearch.putExtra("option", "2");
					startActivity(inSearch);
					
	            	Toast.makeText(getActivity(), "Turn on Internet", Toast.LENGTH_LONG).show();
	            }
				break;
				
			case R.id.Button11:
            	// The wallet screen opens without any connectivity check, as does the more-options
            	// screen further down.
            	startActivity(new Intent(getActivity(), Wallet.class));
            	break;
            	
            case R.id.Button2:
            	
            	networkChecker = new NetworkChecker(getActivity());
            	
            	// Unlike the other search buttons, this one starts nothing when offline and only
            	// shows the toast.
            	if(networkChecker.isConnected()){
					startActivity(new Intent(getActivity(), LiveStation.class));
             	
            	}
				else{
					Toast.makeText(getActivity(), "Turn on Internet", Toast.LENGTH_LONG).show();
					
            	}
				
            	break;  	 	
            case R.id.Button3:
            	
            	networkChecker = new NetworkChecker(getActivity());
            	if(networkChecker.isConnected()){
            		
	            	Intent input = new Intent(getActivity(), TrainSearch.class);
	            	
	            	// Option "0" matches none of the item listener's branches, so tapping a result
	            	// shows the options dialog instead of opening a screen.
	            	input.putExtra("option", "0");
	            	startActivity(input);
            	}
            	else{
            		
            		Intent input = new Intent(getActivity(), TrainSearch.class);
            		
	            	input.putExtra("option", "0");
	            	startActivity(input);
	            
	            	Toast.makeText(getActivity(), "Turn on Internet", Toast.LENGTH_LONG).show();
            	}
            	break;
            case R.id.Button4:
            	
            	networkChecker = new NetworkChecker(getActivity());
            	if(networkChecker.isConnected()){
            		Intent input1 = new Intent(getActivity(), TrainBetween.class);
            	
	            	// Both TrainBetween buttons open the same activity; only the "avail" extra,
	            	// "0" here and "1" for Button5, tells them apart.
	            	input1.putExtra("avail", "0");
	            	startActivity(input1);
            	}
            	else{
            		
            		Intent input1 = new Intent(getActivity(), TrainBetween.class);
            		
	            	input1.putExtra("avail", "0");
	            	startActivity(input1);
            		Toast.makeText(getActivity(), "Turn on Internet", Toast.LENGTH_LONG).show();
            	}
            	break;
            case R.id.Button5:
            	
            	networkChecker = new NetworkChecker(getActivity());
            	if(networkChecker.isConnected()){
            		Intent input1 = new Intent(getActivity(), TrainBetween.class);
            		
	            	input1.putExtra("avail", "1");
	            	startActivity(input1);
	            	
            	}
            	else{
            		Intent input1 = new Intent(getActivity(), TrainBetween.class);
            		
	            	input1.putExtra("avail", "1");
	            	startActivity(input1);
            		
	            	Toast.makeText(getActivity(), "Turn on Internet", Toast.LENGTH_LONG).show();
            	}
            	break;
            case R.id.Button6:
            	
            	networkChecker = new NetworkChecker(getActivity());
            	if(networkChecker.isConnected()){
            		Intent input2 = new Intent(getActivity(), TrainSearch.class);
            	
            	// Option "1" makes a tapped search result open ScheduleActivity.
            	input2.putExtra("option", "1");
            	startActivity(input2);
            	
            	}
            	else{
            		Intent input2 = new Intent(getActivity(), TrainSearch.class);
            	
	            	input2.putExtra("option", "1");
	            	startActivity(input2);
            		Toast.makeText(getActivity(), "Turn on Internet", Toast.LENGTH_LONG).show();
            	}
            	break;
            case R.id.Button7:
            	
            	networkChecker = new NetworkChecker(getActivity());
            	if(networkChecker.isConnected()){
            		Intent input2 = new Intent(getActivity(), TrainSearch.class);
            	
	            	// Option "4" makes a tapped search result open FareEnquiry.
	            	input2.putExtra("option", "4");
	            	startActivity(input2);
            	}
            	else{
            		Intent input2 = new Intent(getActivity(), TrainSearch.class);
            	
	            	input2.putExtra("option", "4");
	            	startActivity(input2);
            		Toast.makeText(getActivity(), "Turn on Internet", Toast.LENGTH_LONG).show();
            	}
            	break;
            case R.id.Button8:
            	
            	
            	networkChecker = new NetworkChecker(getActivity());
            	if(networkChecker.isConnected()){
            	Intent inPNR = new Intent(getActivity(), PNRActivity.class);
            	inPNR.putExtra("method", "1");
            	startActivity(inPNR);
            	}
            	else{
            		
            	Intent inPNR = new Intent(getActivity(), PNRActivity.class);
            	
	            	inPNR.putExtra("method", "1");
	            	startActivity(inPNR);
            		Toast.makeText(getActivity(), "Turn on Internet", Toast.LENGTH_LONG).show();
            	}
            	break;
           
            case R.id.Button12:
            	startActivity(new Intent(getActivity(), MoreOptions.class));
            	break; 
            	
		}
		
	}

}
