/*
 * Loads one image, shows it, and on the process button runs a filter on a background thread that
 * hands the result back to the UI thread through a Handler. The worker thread writes changeBitmap
 * and then posts a message. ResultHandler moves that result into originBitmap, dismisses the
 * progress dialog, and swaps the process button for the save, share and close buttons. Share
 * writes the current bitmap as a JPEG to external storage and offers it through a chooser, while
 * save writes a timestamped PNG. Each of the four button actions shows an interstitial ad if one
 * is loaded.
 */
package com.Seltatia.photoeffect.Idealogics;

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

import cn.Ragnarok.BitmapFilter;

import com.Seltatia.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.heyzap.sdk.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PhotoEditorIdealogics extends Activity {

    /**
     * Starts as the decoded input image and is replaced by the filtered result in ResultHandler,
     * so share and save write whatever is currently shown.
     */
    Bitmap originBitmap;
    /**
     * Style number read by the worker thread. The process click writes it before calling start(),
     * and start() makes that write visible to the new thread.
     */
    public int filterIndex;
    ImageView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoeditor);
        // Kept so the inner listener classes and getPath have a Context to pass to dialogs, toasts
        // and the loader.
        context = this;

        AdView mAdView = findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mView = findViewById(R.id.image);
        mProcess = findViewById(R.id.process);
        mShare = findViewById(R.id.shareimage);
        mGallery = findViewById(R.id.galleri);
        mSave = findViewById(R.id.savephoto);

        // Callers must supply the referer extra. Its value decides how the Intent data is turned
        // into a readable Uri.
        referer = getIntent().getStringExtra("referer");
        Uri imgUri = null;

        if (referer.equalsIgnoreCase("gallery")) {
            // Gallery content Uris are resolved to a filesystem path through the MediaStore DATA
            // column, then wrapped as a file Uri.
            imgUri = Uri.fromFile(new File(getPath(getIntent().getData())));
        } else if (referer.equalsIgnoreCase("fresh")) {
            // For fresh, the data's string form is treated as a plain file path.
            imgUri = Uri.fromFile(new File(getIntent().getData().toString()));
        } else if (referer.equalsIgnoreCase("camera")) {
            // A camera Uri is opened as given.
            imgUri = getIntent().getData();
        }

        // An IOException is only logged, and a stream that does not decode gives a null bitmap. In
        // either case originBitmap stays null, which the check below and the process click guard
        // against.
        try {
            InputStream in = getContentResolver().openInputStream(imgUri);
            originBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (originBitmap != null) {
            mView.setImageBitmap(originBitmap);
        }

        // Both threads are created up front so the listener can start them. A Java Thread object
        // can be started only once.
        worker = new ApplyStyleThread();
        worker2 = new ApplyStyleTwoThread();
        mProcess.setOnClickListener(new ProcessClickListener());

        mGallery.setOnClickListener(new CloseClickListener());
        mShare.setOnClickListener(new ShareClickListener());
        mSave.setOnClickListener(new SaveClickListener());

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_EDITOR_INTERSTITIAL_AD_UNIT_ID");
        // After an ad is closed, a new one is requested so the next isLoaded() check can succeed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                requestNewInterstitial();
            }
        });


        requestNewInterstitial();
}

    /**
     * Builds a default request and loads it into mInterstitialAd. Called from onCreate and after
     * each ad close.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }




    /**
     * Created by a field initializer while the activity is constructed on the main thread, so the
     * Handler binds to the main Looper and handleMessage may touch views. It ignores msg.what, so
     * messages 1 and 2 are handled the same way.
     */
    class ResultHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Promoting the result to originBitmap means any later filter pass would start from
            // the already filtered image.
            originBitmap = changeBitmap;
            mView.setImageBitmap(originBitmap);
            progressDialog.dismiss();
            mSave.setVisibility(View.VISIBLE);
            mShare.setVisibility(View.VISIBLE);
            mGallery.setVisibility(View.VISIBLE);
            mProcess.setVisibility(View.GONE);
        }
    }

    /**
     * Runs off the UI thread. changeBitmap is written before the message is sent, so ResultHandler
     * reads the finished result.
     */
    class ApplyStyleThread extends Thread {
        public void run() {
            super.run();
            if (changeBitmap != null) {
                changeBitmap = null;
            }
            applyStyle(filterIndex);
            Message msg = Message.obtain();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    /**
     * Same work as ApplyStyleThread, but it tags its message with what = 2, which ResultHandler
     * does not tell apart.
     */
    class ApplyStyleTwoThread extends Thread {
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

    /**
     * Stores its result in changeBitmap instead of returning it. Every case call reads
     * originBitmap, and cases without a break overwrite the previous result, so the style 3 output
     * is discarded and changeBitmap ends as style 4 with argument 10. styleNo reaches the filter
     * only through default.
     */
    private void applyStyle(int styleNo) {
        // Always enters at style 3 and falls through to style 4
        switch (3) {
            case 5:
                changeBitmap = BitmapFilter.changeStyle(originBitmap, 5, 200, 100, 50);
            case 6:
                changeBitmap = BitmapFilter.changeStyle(originBitmap, 6, 10);
            case 12:
                int width = originBitmap.getWidth();
                int height = originBitmap.getHeight();
                // Arguments derived from the image size: for a 900x600 image they are 300, 300 and
                // 450.
                changeBitmap = BitmapFilter.changeStyle(originBitmap, 12, width / 3, height / 2, width / 2);
            case 13:
                // Computed in double: for width 900, 450.0 * 95 / 100.0 = 427.5, which is 95% of
                // half the width.
                changeBitmap = BitmapFilter.changeStyle(originBitmap, 13, (originBitmap.getWidth() / 2.0) * 95 / 100.0);
            case 15:
                changeBitmap = BitmapFilter.changeStyle(originBitmap, 15, 1.9);
            case 16:
                changeBitmap = BitmapFilter.changeStyle(originBitmap, 16, 0.6);
            case 18:
                changeBitmap = BitmapFilter.changeStyle(originBitmap, 18, 10, 1);
            case 3:
                changeBitmap = BitmapFilter.changeStyle(originBitmap, 3, 5);
            case 4:
                changeBitmap = BitmapFilter.changeStyle(originBitmap, 4, 10);
                break;
            default:
                changeBitmap = BitmapFilter.changeStyle(originBitmap, styleNo);
                break;
        }
    }

    String referer = null;
    public Thread worker;
    public Thread worker2;
    private ProgressDialog progressDialog;
    private Bitmap changeBitmap = null;
    private Handler handler = new ResultHandler();


    Button mProcess;
    Button mShare;
    Button mGallery;
    Button mSave;
    int counter=0;


    class ProcessClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Without a decoded bitmap, neither the dialog nor the thread starts.
            if (originBitmap != null) {
                // The indeterminate dialog blocks input until ResultHandler dismisses it.
                progressDialog = ProgressDialog.show(context, "Applying  Effect", "Please wait....", true);
                filterIndex = 4;
                worker.start();

            }
            // The ad check runs whether or not processing started.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }

    }

    class CloseClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }

    }

    class ShareClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {



            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");

            // The JPEG is built in memory at quality 100 and then written to one fixed file name
            // in the external storage root, so each share overwrites the previous file.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            originBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temporary_file.jpg");
            try {
                f.createNewFile();
                FileOutputStream fo = new FileOutputStream(f);
                fo.write(bytes.toByteArray());
                fo.close();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, "Image could not be shared", Toast.LENGTH_LONG).show();
                return;
            }
            // The receiving app reads the image through a file Uri pointing at that temporary
            // file.
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
            startActivity(Intent.createChooser(share, "Share Image"));
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                InterstitialAd.display(PhotoEditorIdealogics.this);
            }
        }

    }

    class SaveClickListener implements android.view.View.OnClickListener {


        @Override
        public void onClick(View v) {

            File folder = new File(Environment.DIRECTORY_PICTURES + "/ArtPro Prisma");
           if (!folder.exists()){
               folder.mkdir();
           }

            // The save folder sits under the external storage root. mkdirs() also creates any
            // missing parent folders.
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ArtPro Prisma");
            if (!dir.exists())
                dir.mkdirs();
            FileOutputStream fOut = null;
            try {
                // The millisecond timestamp gives each save its own name, unless two saves land in
                // the same millisecond.
                fOut = new FileOutputStream(new File(dir, "img" + System.currentTimeMillis() + ".png"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(context, "Image could not be saved", Toast.LENGTH_LONG).show();
                return;
            }
            // PNG is lossless, so the quality value 85 does not change the output.
            originBitmap.compress(Bitmap.CompressFormat.PNG, 85, fOut);
            try {
                // Flush and close failures are only logged, so the success toast still appears.
                fOut.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Toast.makeText(context, "Image was successfully saved", Toast.LENGTH_LONG).show();

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                InterstitialAd.display(PhotoEditorIdealogics.this);
            }
        }
    }

    private InterstitialAd heyzap_Iters;


    /**
     * Queries the Uri for the MediaStore DATA column and returns the first row's value. Calling
     * loadInBackground() directly runs the query synchronously on the calling thread, which here
     * is the UI thread during onCreate.
     */
    private String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(context, uri, projection, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    private Context context;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    @Override
    public void onBackPressed() {
        // The other network's ad is requested before the default back handling finishes the
        // activity.
        StartAppAd.showAd(PhotoEditorIdealogics.this);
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
