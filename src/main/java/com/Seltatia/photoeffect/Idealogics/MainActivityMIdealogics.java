/*
 * Hosts a portrait, title-less screen whose fragment offers four actions: open the newest image on
 * the device, take a photo with the camera, pick one from the gallery, or open a developer page in
 * a browser or store app. Images from the first three routes are handed to PhotoEditorIdealogics
 * with a "referer" extra naming the route. A static interstitial ad is created and loaded in the
 * activity's onCreate and read by the fragment's handlers, which show it only once it reports
 * loaded. After each close it is reloaded.
 */
package com.Seltatia.photoeffect.Idealogics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.Seltatia.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;

public class MainActivityMIdealogics extends FragmentActivity {
		/**
		 * Static so the nested static fragment can reach it without an activity reference; every
		 * use checks isLoaded before calling show.
		 */
		static com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	 private static InterstitialAd heyzap_Iters;
	
	
	int i=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

    		StartAppSDK.init(this,"",true);
    		
		 	Log.e("value", "inOncreate");
		 	
		 	HeyzapAds.start("", this);
		 	
			// Must run before setContentView, because window features cannot be requested once
			// content has been set.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        setContentView(R.layout.main);

	        // On recreation the fragment manager restores the existing fragment itself, so adding
	        // another here would stack a duplicate in the container.
	        if (savedInstanceState == null) {
	            getSupportFragmentManager().beginTransaction()
	                    .add(R.id.container, new PlaceholderFragment())
	                    .commit();
	        }
	        
	    	mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivityMIdealogics.this);
	        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

	        // An interstitial can be shown once per load, so a new request after each close keeps
	        // one ready for the next action.
	        mInterstitialAd.setAdListener(new AdListener() {
	      		      @Override
	      		      public void onAdClosed() {
	      		        super.onAdClosed();
	      				requestNewInterstitial();
	      		      }
	      		    });
	        
	        // Loading is asynchronous; until it finishes isLoaded returns false and the fragment's
	        // handlers simply skip showing the ad.
	        requestNewInterstitial();
  }
	private void requestNewInterstitial() 
	
	  {
	      AdRequest adRequest = new AdRequest.Builder().build();
	      mInterstitialAd.loadAd(adRequest);
	 }
	

	@Override
	public void onBackPressed()
	{
		Log.e("value", "inBackPressed");
		
		// super.onBackPressed is not called, so pressing back does not finish the activity here;
		// it shows an ad and the custom dialog instead.
		StartAppAd.showAd(MainActivityMIdealogics.this);
	 
		CustomDialog cdd = new CustomDialog(MainActivityMIdealogics.this);
		cdd.show();
	

		
		
	}
	
	
	@Override
	protected void onResume()
	{
		
		Log.e("value", "inResume");
		super.onResume();
		 
		
	
	}
	 
	@Override
	protected void onStart()
	{
		Log.e("value", "inOnStart");
		super.onStart();
	
		
	}
	
	@Override
	protected void onPause()
	{	 Log.e("value", "inOnpause");
		
		super.onPause();
	
	}
	@Override
	protected void onDestroy() 
	{	 Log.e("value", "inOnDestroy");
		
		
			super.onDestroy();
	}
	@Override
	protected void onStop()
	{
	 Log.e("value", "inOnStop");
		
		super.onStop();
	
		
	}
	@Override
	protected void onRestart()
	{
		Log.e("value", "inRestart");
		super.onRestart();	
	}
	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		/**
		 * Written by the camera listener and read by the camera branch of onActivityResult. It is
		 * also saved in onSaveInstanceState and restored in onCreateView, so it survives a
		 * recreation while the camera app is in front.
		 */
		private Uri mMakePhotoUri;
		private String _imageCapturedName = null;
		private File fileName = null;
		/**
		 * Request codes that onActivityResult uses to tell results apart; editor launches use 17,
		 * which that method does not handle.
		 */
		private static final int CAMERA_REQUEST = 188;
		private static final int RESULT_LOAD_IMAGE = 1555;
		private static final int RESULT_LOAD_IMAGE_SHARE = 1333;

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_main, container,
					false);
			if (savedInstanceState != null) {
				mMakePhotoUri = savedInstanceState.getParcelable("mMakePhotoUri");
			}

			ImageView fresh = rootView.findViewById(R.id.fresh);
				AdView mAdView = rootView.findViewById(R.id.adView);
		        AdRequest adRequest = new AdRequest.Builder()
		            .build();
		        mAdView.loadAd(adRequest);
		        
			// The newest image's file path is used both as the preview and as the target the fresh
			// listener opens.
			Uri lastimage = Uri.parse(getLastImage(getActivity()));

			fresh.setImageURI(lastimage);
			fresh.setOnClickListener(new LastImageClickListener(lastimage));

			ImageView camera = rootView
					.findViewById(R.id.menuitem1);
			camera.setOnClickListener(new CameraCaptureClickListener());

			ImageView gallery = rootView
					.findViewById(R.id.menuitem3);
			gallery.setOnClickListener(new GalleryPickClickListener());

		
			ImageView developer = rootView
					.findViewById(R.id.menuitem2);

				developer.setOnClickListener(new DeveloperLinkClickListener());

		
			
			return rootView;
		}

		@Override
		public void onActivityResult(final int requestCode, int resultCode,
				Intent returnedIntent) {
			// react on cameraintent
			if (CAMERA_REQUEST == requestCode) {
					if (resultCode == Activity.RESULT_OK) {
					// success!
					Intent intent = new Intent(getActivity(),
							PhotoEditorIdealogics.class);
					intent.setData(mMakePhotoUri);
					intent.putExtra("referer", "camera");
					startActivityForResult(intent, 17);
					// Interstitial Ad
					//display ad
                 if (mInterstitialAd.isLoaded())
        			 {
        	     	  mInterstitialAd.show();
        			 }
					
				}

			}
			if ((RESULT_LOAD_IMAGE == requestCode)
					&& (resultCode == Activity.RESULT_OK)
					&& (returnedIntent != null)) {
				// success!
				Uri chosenphoto = returnedIntent.getData();
				Intent intent = new Intent(getActivity(),
						PhotoEditorIdealogics.class);
				intent.setData(chosenphoto);
				intent.putExtra("referer", "gallery");
				startActivityForResult(intent, 17);   
				//display ad
                 if (mInterstitialAd.isLoaded())
       			 {
       	     	  mInterstitialAd.show();
       			 }
				


			}
			// Wraps the picked image's URI in an ACTION_SEND chooser instead of opening the
			// editor.
			if ((RESULT_LOAD_IMAGE_SHARE == requestCode)
					&& (resultCode == Activity.RESULT_OK)
					&& (returnedIntent != null)) {
				// success!

				Uri chosenphoto = returnedIntent.getData();
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/jpeg");
				share.putExtra(Intent.EXTRA_STREAM, chosenphoto);
				startActivity(Intent.createChooser(share, "Share image using"));
				    //display ad
                 if (mInterstitialAd.isLoaded())
       			 {
       	     	  mInterstitialAd.show();
       			 }
			}
		}
		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			outState.putParcelable("mMakePhotoUri", mMakePhotoUri);
		}

		@Override
		public void onResume()
		{
			super.onResume();
	
			
		}
		/**
		 * Queries external images sorted by DATE_TAKEN descending and returns column 1 of the
		 * first row, which is DATA (the file path) given the projection order _ID, DATA,
		 * BUCKET_DISPLAY_NAME, DATE_TAKEN, MIME_TYPE. With a null cursor or no rows it returns the
		 * literal string "null".
		 */
		public String getLastImage(Context context) 
		{
			String path = "null";
			Cursor cursor = context.getContentResolver().query(
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] {
							android.provider.MediaStore.Images.ImageColumns._ID,
							MediaStore.Images.Media.DATA,
							android.provider.MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
							MediaStore.Images.ImageColumns.DATE_TAKEN,
							MediaStore.Images.ImageColumns.MIME_TYPE }, null,
					null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");

			if (cursor == null) {
				return path;
			}
			// moveToFirst returns false on an empty result, leaving path at its initial value.
			if (cursor.moveToFirst()) {
				path = cursor.getString(1);
			}
			cursor.close();

			return path;
		}

		/**
		 * Holds the URI captured when the view was created, so a click opens that image even if a
		 * newer one has been taken since, until the view is rebuilt.
		 */
		class LastImageClickListener implements View.OnClickListener {
			final Uri lastImage;

			LastImageClickListener(Uri lastimage) {
				lastImage = lastimage;
			}

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						PhotoEditorIdealogics.class);
				intent.setData(lastImage);
				intent.putExtra("referer", "fresh");
				startActivityForResult(intent, 17);
				//display ad
		                 if (mInterstitialAd.isLoaded())
	       			 {
	       	     	  mInterstitialAd.show();
	       			 }



			}
		}

		class CameraCaptureClickListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				try {
					_imageCapturedName = "Image_"
							+ String.valueOf(System.currentTimeMillis());
					Log.e("value", "imageCapture " + _imageCapturedName);
					// If creating the temp file throws, the catch below is reached before the
					// camera is launched, so mMakePhotoUri keeps its previous value.
					fileName = FileUtilsIdealogics.createTmpImageFile();
					Log.e("value", "PlaceholderFragment.this.fileName "
							+ PlaceholderFragment.this.fileName);
					// Kept in a field, and in the saved state, because the camera writes to
					// EXTRA_OUTPUT and may return no data intent. The camera branch of
					// onActivityResult reads this field instead.
					mMakePhotoUri = Uri.fromFile(fileName);
					// The camera app writes the full-size photo to the given file URI and reports
					// back under CAMERA_REQUEST.
					startActivityForResult(
							new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
									MediaStore.EXTRA_OUTPUT, mMakePhotoUri),
							CAMERA_REQUEST);
					//display ad
	                 if (mInterstitialAd.isLoaded())
        			 {
        	     	  mInterstitialAd.show();
        			 }
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}

		class GalleryPickClickListener implements View.OnClickListener {
			@Override
			public void onClick(View v) {
				// The picker returns the chosen image's URI in the result intent's data, which the
				// RESULT_LOAD_IMAGE branch forwards to the editor.
				startActivityForResult(
						new Intent(
								Intent.ACTION_PICK,
								android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
						RESULT_LOAD_IMAGE);
				//display ad
                 if (mInterstitialAd.isLoaded())
       			 {
       	     	  mInterstitialAd.show();
       			 }
			}
		}

	
		class DeveloperLinkClickListener implements View.OnClickListener {
			@Override
			public void onClick(View v) {
				// Opens the developer listing with ACTION_VIEW, leaving the choice of handling app
				// to the system.
				Uri webpage = Uri
						.parse("https://play.google.com/store/apps/developer?id=Sample%20Developer&hl=en");
				Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
				startActivity(webIntent);
			}
		}


		
	}

	/**
	 * Returning true without adding items keeps the options menu empty.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

}
