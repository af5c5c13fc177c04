/*
 * Shows a picture passed in by the launching intent, runs an image filter on it on a background
 * thread, and then lets the user save it as a PNG or share it as a JPEG. onCreate turns the
 * intent's data into a URI according to the "referer" extra, decodes it into originBitmap and
 * wires up the buttons. The process button starts a worker thread that fills changeBitmap through
 * applyStyle and posts a message. ResultHandler runs on the main thread and copies changeBitmap
 * into originBitmap, so later saves and shares write the filtered image. Each button press shows
 * an interstitial ad if one is loaded, and a new ad is requested whenever one closes.
 */
package com.evratix.photoeffect.prisma;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evratix.R;
import com.startapp.android.publish.StartAppAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PhotoEditorIdealogics extends Activity {

	ImageView mView;
	Button mProcess, mShare, mGallery, mSave;
	int i = 0;
	private Context context;
	com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	private com.heyzap.sdk.ads.InterstitialAd heyzap_Iters;
	/*
	 * Changing the BITMAP. This is going to be loaded as the main bitmap in the
	 * imageview
	 */
	private Bitmap changeBitmap = null;
	/**
	 * The image being shown. It starts as the decoded input and is replaced by the filtered result
	 * in ResultHandler, and save and share both write this bitmap.
	 */
	Bitmap originBitmap;
	/**
	 * Read from the intent's "referer" extra. The values "gallery", "fresh" and "camera", compared
	 * ignoring case, decide how the intent's data becomes a URI.
	 */
	String referer = null;
	private ProgressDialog progressDialog;

	/*
	 * Handler that is to be triggered when the algorithm has completed doing it
	 * work
	 */
	private Handler handler;

	/*
	 * thread that will process to do the algorithm
	 */
	public Thread worker;

	/* thread 2 that will process to do the algorithm */
	public Thread worker2;

	/* base filter */
	public int filterIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoeditor);

		// A Handler made without a Looper is bound to the current thread, which is the main thread
		// during onCreate. That lets handleMessage touch the views safely from worker results.
		handler = new ResultHandler();
		this.context = this;

		AdView mAdView = findViewById(R.id.adView1);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		

		mView = findViewById(R.id.image);
		mProcess = findViewById(R.id.process);
		mShare = findViewById(R.id.shareimage);
		mGallery = findViewById(R.id.galleri);
		mSave = findViewById(R.id.savephoto);

		// Any value other than the three checked below leaves pathURI null.
		referer = getIntent().getStringExtra("referer");
		/*
		 * when referer is gallery, get the image's path
		 */
		Uri pathURI = null;
		if (referer.equalsIgnoreCase("gallery")) {
			// For gallery, the data is a media content URI. getPath resolves it to a file path,
			// which is then wrapped back into a file URI.
			String selectedImagePath = getPath(getIntent().getData());
			pathURI = Uri.fromFile(new File(selectedImagePath));
		} else if (referer.equalsIgnoreCase("fresh")) {
			// For fresh, the data's string form is taken as a plain file-system path.
			pathURI = Uri.fromFile(new File(getIntent().getData().toString()));
		} else if (referer.equalsIgnoreCase("camera")) {
			pathURI = getIntent().getData();

		}
		/*
		 * decode the image from the path
		 */
		try {
			// openInputStream accepts both file: and content: URIs, so all three branches share
			// this decode step.
			InputStream in = getContentResolver().openInputStream(pathURI);
			originBitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e2) {
			e2.printStackTrace();

		}

		// decodeStream returns null for data it cannot decode. In that case the view keeps its
		// layout image, and ProcessClickListener's null check skips filtering.
		if (originBitmap != null) {
			mView.setImageBitmap(originBitmap);
		}

		worker = new ApplyStyleThread();
		worker2 = new ApplySecondStyleThread();

		mProcess.setOnClickListener(new ProcessClickListener());
		mGallery.setOnClickListener(new GalleryClickListener());
		mShare.setOnClickListener(new ShareClickListener());
		mSave.setOnClickListener(new SaveClickListener());

		/* interstitial ad initialization */
		mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Requesting a new ad on close means the next isLoaded check can succeed.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				requestNewInterstitial();
			}
		});
		requestNewInterstitial();
	}

	/*
	 * loads a new interstitial ad
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	/*
	 * resolves a content URI to a file path
	 */
	private String getPath(Uri uri) {
		// Queries the media provider for the DATA column of the given URI and reads the first row.
		// loadInBackground runs the query on the calling thread, which here is the main thread.
		CursorLoader loader = new CursorLoader(context, uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				null);
		Cursor cursor = loader.loadInBackground();
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String path = cursor.getString(column_index);
		cursor.close();
		return path;
	}

	/**
	 * Each case overwrites changeBitmap, so after the fall-through it holds only the output of the
	 * last case run. styleNo is read only by the default branch.
	 */
	private void applyStyle(int styleNo) {

		/* always enters at case 3 and falls through to case 4 */
		switch (3) {
		case 5:
			changeBitmap = cn.Ragnarok.BitmapFilter.changeStyle(originBitmap, 5, 200, 100,
					50);
		case 6:
			changeBitmap = cn.Ragnarok.BitmapFilter.changeStyle(originBitmap, 6, 10);
		case 12:
			// Worked example for case 12: a 900x600 bitmap passes 300, 300 and 450.
			int width = originBitmap.getWidth();
			int height = originBitmap.getHeight();
			changeBitmap = cn.Ragnarok.BitmapFilter.changeStyle(originBitmap, 12, width / 3,
					height / 2, width / 2);
		case 13:
			// Worked example: a 1000 px wide bitmap gives 500 * 95 / 100 = 475, which is 95% of half
			// the width.
			changeBitmap = cn.Ragnarok.BitmapFilter.changeStyle(originBitmap, 13,
					originBitmap.getWidth() / 2.0 * 95.0 / 100.0);
		case 15:
			changeBitmap = cn.Ragnarok.BitmapFilter.changeStyle(originBitmap, 15, 1.9);
		case 16:
			changeBitmap = cn.Ragnarok.BitmapFilter.changeStyle(originBitmap, 16, 0.6);
		case 18:
			changeBitmap = cn.Ragnarok.BitmapFilter.changeStyle(originBitmap, 18, 10, 1);
		case 3:
			changeBitmap = cn.Ragnarok.BitmapFilter.changeStyle(originBitmap, 3, 5);
		case 4:
			changeBitmap = cn.Ragnarok.BitmapFilter.changeStyle(originBitmap, 4, 10);
			break;
		default:
			changeBitmap = cn.Ragnarok.BitmapFilter
					.changeStyle(originBitmap, styleNo);
			break;
		}
	}

	/**
	 * msg.what is never checked, so messages from both threads are handled the same way.
	 */
	class ResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// The filtered bitmap becomes the base image for any later filter, save or share.
			originBitmap = changeBitmap;
			mView.setImageBitmap(originBitmap);
			progressDialog.dismiss();
			
			// Once a result is shown, the process button is hidden and the save, share and gallery
			// buttons appear.
			mSave.setVisibility(View.VISIBLE);
			mShare.setVisibility(View.VISIBLE);
			mGallery.setVisibility(View.VISIBLE);
			mProcess.setVisibility(View.GONE);
			
		}
	}

	class ProcessClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (originBitmap != null) {
				// The final true makes the dialog indeterminate. ResultHandler dismisses it when
				// the worker reports back.
				progressDialog = ProgressDialog.show(context,
						"Applying  Effect", "Please wait....", true);
				// filterIndex is set before start(), so the new thread sees the value because of
				// the happens-before edge that start() creates.
				filterIndex = 4;
				worker.start();

			}
			if (mInterstitialAd.isLoaded())
				mInterstitialAd.show();

		}
	}

	class ApplyStyleThread extends Thread {
		@Override
		public void run() {
			super.run();
			// Clears the previous result before the new filter writes its own.
			if (changeBitmap != null) {
				changeBitmap = null;
			}
			applyStyle(filterIndex);
			Message msg = Message.obtain();
			// The what codes 1 and 2 tell the two threads' messages apart.
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}

	class ApplySecondStyleThread extends Thread {
		@Override
		public void run() {
			super.run();
			if (changeBitmap != null) {
				changeBitmap = null;
			}
			applyStyle(filterIndex);

			Message msg = Message.obtain();
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}

	class ShareClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// The bitmap is first compressed to memory at the maximum JPEG quality of 100, then
			// written in one call.
			originBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
			// A fixed file name at the external storage root, overwritten by each share.
			File f = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "temporary_file.jpg");
			try {
				f.createNewFile();
				FileOutputStream fo = new FileOutputStream(f);
				fo.write(bytes.toByteArray());
				fo.close();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(context, "Image could not be shared",
						Toast.LENGTH_LONG).show();
				// If the write fails, the user gets a toast and no chooser opens.
				return;
			}
			// The receiving app gets a file URI pointing at the JPEG just written.
			share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
			startActivity(Intent.createChooser(share, "Share Image"));

			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
				heyzap_Iters.display(PhotoEditorIdealogics.this);
			}

		}
	}

	class GalleryClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// finish closes this screen and returns to the previous activity. The ad check below
			// still runs in this call.
			finish();
			if (mInterstitialAd.isLoaded())
				mInterstitialAd.show();

		}
	}

	class SaveClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			File file = new File(Environment.DIRECTORY_PICTURES
					+ "/ArtPro" + " Prisma");
			if (!file.exists()) {
				file.mkdir();
			}
			// Saved images go in an "ArtPro Prisma" folder under the external storage root. mkdirs
			// also creates any missing parent folders.
			File dir = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/ArtPro" + " Prisma");
			if (!dir.exists()) {
				dir.mkdirs();

			}
			FileOutputStream fOut = null;
			try {
				// Naming the file with the current time in milliseconds keeps saves from
				// overwriting one another unless two happen in the same millisecond.
				fOut = new FileOutputStream(new File(dir, "img"
						+ System.currentTimeMillis() + ".png"));
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				Toast.makeText(context, "Image could not be saved",
						Toast.LENGTH_LONG).show();
				return;
			}
			// PNG is lossless, so Bitmap.compress ignores the quality value of 85 here.
			originBitmap.compress(Bitmap.CompressFormat.PNG, 85, fOut);
			try {
				fOut.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				fOut.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Toast.makeText(context, "Image was successfully saved",
					Toast.LENGTH_LONG).show();
			
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
				heyzap_Iters.display(PhotoEditorIdealogics.this);
			}


		}
	}

	@Override
	public void onBackPressed() {
		// Shows one more ad before the default back handling finishes the activity.
		StartAppAd.showAd(this);
		super.onBackPressed();

	}

	@Override
	protected void onPause() {
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		
		super.onResume();
	}
}
