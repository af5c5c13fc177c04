/*
 * Runs the app's start screen. The activity locks portrait orientation, adds the fragment on first
 * creation and keeps one static interstitial ad that reloads each time it is closed. The fragment
 * wires four image buttons: the newest photo in the media store, camera capture, gallery pick and
 * a store page. Camera and gallery results return through onActivityResult, which passes the image
 * URI to the photo editor with a "referer" extra naming the source. A share result opens a share
 * chooser instead. After most launches the interstitial is shown if it is already loaded.
 */
package com.evratix.photoeffect.prisma;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialAd;
import com.evratix.R;
import com.Seltatia.photoeffect.Idealogics.CustomDialog;
import com.Seltatia.photoeffect.Idealogics.FileUtilsIdealogics;

import java.io.File;

public class MainActivityMIdealogics extends FragmentActivity
{
	int i=0;
	/**
	 * Static so the static nested fragment and its listeners can reach it without an activity
	 * reference; each onCreate replaces it with a new instance.
	 */
	static com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	private static InterstitialAd heyzap_Iters;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("value", "inOncreate");
		HeyzapAds.start("", this);
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.main);

		// Only on first creation: after recreation the fragment manager restores the existing
		// fragment, and adding another would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new PlaceholderFragment())
					.commit();
		}
		mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

		mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");


		// An interstitial can be shown once per load, so closing it triggers the next load and
		// keeps one ready.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Load the next interstitial once the current one is dismissed
				super.onAdClosed();
				requestNewInterstitial();
			}
		});

		// Loading is asynchronous, and isLoaded stays false until it finishes, so taps before then
		// skip the ad.
		requestNewInterstitial();

	}
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}
	@Override
	public void onBackPressed()
	{
			Log.e("value", "inBackPressed");
			// Super is not called, so back shows the dialog instead of finishing the activity
			// here.
			CustomDialog cdd = new CustomDialog(MainActivityMIdealogics.this);

			cdd.show();
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
	}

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
		Log.e("value","inOnStart");
		super.onStart();
	}
	@Override
	protected void onPause()
	{
		Log.e("value", "inOnpause");
		super.onPause();
	}
	@Override
	protected void onDestroy()
	{
		Log.e("value", "inOnDestroy");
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
	 * Returns true without inflating anything, so the options menu is empty.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment 
	{
		private String _imageCapturedName = null;
		private File fileName = null;
		private Uri mMakePhotoUri;
		/**
		 * The request codes tell onActivityResult which launch returned; code 17, used for the
		 * editor, has no branch there.
		 */
		private static final int CAMERA_REQUEST = 188;
		private static final int RESULT_LOAD_IMAGE = 1555;
		private static final int RESULT_LOAD_IMAGE_SHARE = 1333;
	
		public PlaceholderFragment() {}


		@SuppressWarnings("deprecation")
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
		{
			View rootView = inflater.inflate(R.layout.fragment_main, container, false);
			// The camera may run while this fragment is recreated, so its output URI is restored
			// here to match the save in onSaveInstanceState.
			if (savedInstanceState != null) {
				mMakePhotoUri = savedInstanceState.getParcelable("mMakePhotoUri");
			}
			// start ad
			ImageView fresh = rootView.findViewById(R.id.fresh);
			// The banner's load runs asynchronously and does not block view creation.
			AdView mAdView = rootView.findViewById(R.id.adView);
			AdRequest request_adview = new AdRequest.Builder().build();
			mAdView.loadAd(request_adview);
			// end ad



			Uri photouri = Uri.parse(getLastImage(getActivity()));
			// The path is read once at view creation, so a newer photo shows only after the view
			// is rebuilt; the same URI is captured for the click listener.
			fresh.setImageURI(photouri);
			fresh.setOnClickListener(new LastImageListener(photouri));
			// Camera Image Capture
			ImageView imgCapture = rootView.findViewById(R.id.menuitem1);
			imgCapture.setOnClickListener(new CameraCaptureListener());
			//Gallery Image from gallery		
			ImageView imgFromGallery = rootView.findViewById(R.id.menuitem3);
			imgFromGallery.setOnClickListener(new GalleryPickListener());

			ImageView imgfromDeveloper = rootView.findViewById(R.id.menuitem2);
			imgfromDeveloper.setOnClickListener(new DeveloperPageListener());
			return rootView;
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode,Intent imageReturnedIntent)
		{
			if(requestCode==CAMERA_REQUEST)
			{
				// The camera's returned intent is not read, because the image was written to
				// mMakePhotoUri set before launch.
				if (resultCode == Activity.RESULT_OK)
				{
					Intent intent = new Intent(getActivity(),PhotoEditorIdealogics.class);
					intent.setData(mMakePhotoUri);
					intent.putExtra("referer", "camera");
					startActivityForResult(intent, 17);

					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					}
				}

			}
			// A gallery pick returns the chosen image URI as the intent's data, so a null intent
			// is skipped.
			if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && imageReturnedIntent != null)
			{
				Uri photo = imageReturnedIntent.getData();
				Intent intent = new Intent(getActivity(), PhotoEditorIdealogics.class);
				intent.setData(photo);
				intent.putExtra("referer", "gallery");
				startActivityForResult(intent, 17);

				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();

		}

			}

			// Forwards the selected image as image/jpeg through a chooser, so the user chooses the
			// receiving app.
			if (requestCode == RESULT_LOAD_IMAGE_SHARE && resultCode == Activity.RESULT_OK && imageReturnedIntent != null)
			{
				Uri selectedImage = imageReturnedIntent.getData();

				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("image/jpeg");
				sharingIntent.putExtra(Intent.EXTRA_STREAM, selectedImage);
				startActivity(Intent.createChooser(sharingIntent, "Share image using"));

				if (mInterstitialAd.isLoaded()) {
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
		 * Sorting by DATE_TAKEN descending puts the newest image first. For example, with photos
		 * taken at 100 and 200, the row at 200 is read. Index 1 is DATA because of the projection
		 * order. If there are no rows, the literal string "null" is returned.
		 */
		public String getLastImage(Context context) {
			// get the most recently taken image
			String path = "null";
			Cursor cursor = context.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] {
							MediaStore.Images.ImageColumns._ID,
							MediaStore.Images.ImageColumns.DATA,
							MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
							MediaStore.Images.ImageColumns.DATE_TAKEN,
							MediaStore.Images.ImageColumns.MIME_TYPE },
					null, null, MediaStore.Images.ImageColumns.DATE_TAKEN
							+ " DESC");
			if (cursor.moveToFirst()) {
				path = cursor.getString(1);
			}
			cursor.close();
			return path;

		}
		class DeveloperPageListener implements OnClickListener
		{
			@Override
			public void onClick(View v)
			{
				Uri dev_Page = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio");
		        Intent intent = new Intent(Intent.ACTION_VIEW, dev_Page);
		        startActivity(intent);
			}
		}
		class GalleryPickListener implements OnClickListener
		{
			public void onClick(View v)
			{
				// Results come back under RESULT_LOAD_IMAGE. The ad shows as the picker opens.
				startActivityForResult(new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();

		}
			}


		}
		class CameraCaptureListener implements OnClickListener
		{
			public void onClick(View v)
			{
				try
				{
					// Launch camera to take photo
					_imageCapturedName="Image_"+String.valueOf(System.currentTimeMillis());
					Log.e("value", "imageCapture "+_imageCapturedName);
					fileName=FileUtilsIdealogics.createTmpImageFile();
					Log.e("value", "PlaceholderFragment.this.fileName "+String.valueOf(fileName));
					// Stored in the field before launch so that onActivityResult and
					// onSaveInstanceState can reach the file after the camera returns.
					mMakePhotoUri = Uri.fromFile(fileName);
					// EXTRA_OUTPUT makes the camera write the full image into the file instead of
					// returning a thumbnail in the result intent.
					startActivityForResult(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, mMakePhotoUri), CAMERA_REQUEST);

					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();

		}
				}
				catch(Exception e)
				{
					// Any failure here, such as file creation, is printed. If it happens before
					// the launch line, the camera does not open.
					e.printStackTrace();
				}

			}
		}

		class LastImageListener implements OnClickListener
		{
			/**
			 * Holds the URI captured when the view was built, not a fresh media store query.
			 */
			final Uri lastImage;
			LastImageListener(Uri input) {
				lastImage = input;
			}
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),PhotoEditorIdealogics.class);
				intent.setData(lastImage);
				// "fresh" marks this source for the editor, alongside "camera" and "gallery".
				intent.putExtra("referer", "fresh");
				startActivityForResult(intent, 17);
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();

		}
			}
			
		}
	}
}
