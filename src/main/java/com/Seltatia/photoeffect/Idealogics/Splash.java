/*
 * Shows a full-screen splash layout, waits three seconds in a background task, then opens
 * MainActivityMIdealogics. It also initializes an ad SDK and loads an interstitial that is
 * reloaded after each close. Because onPause finishes the activity, leaving during the wait ends
 * the splash, and the post-delay check then skips the launch.
 */
package com.Seltatia.photoeffect.Idealogics;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.Seltatia.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppSDK;

public class Splash extends AppCompatActivity {
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID");
        // The flag is set before setContentView so the layout is drawn without the status bar.
        Splash.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_SPLASH_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                requestNewInterstitial();
            }
        });
        requestNewInterstitial();


        new splash().execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause keeps the splash out of the back stack. It ends both when the user
        // leaves and when the next activity covers it.
        finish();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * The task only provides a delay off the UI thread. Its String parameters and result carry
     * nothing.
     */
    public class splash extends AsyncTask<String, String, String> {


        @Override
        protected String doInBackground(final String... params) {

            try {
                // Sleeping on the worker thread keeps the UI responsive. An interrupt only ends
                // the wait early, and the launch still follows.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


            return "";
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The user left during the delay and onPause finished the splash.
            if (isFinishing()) {
                return;
            }
            // Splash is not finished here. The onPause caused by the new activity covering it
            // finishes it.
            Intent intent = new Intent(Splash.this, MainActivityMIdealogics.class);
            startActivity(intent);

        }


    }


}
