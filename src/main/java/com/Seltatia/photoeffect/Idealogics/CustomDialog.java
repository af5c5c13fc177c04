/*
 * Holds the activity it was opened from so that a click can finish that activity. onCreate puts
 * the custom layout in place and points both buttons at the dialog itself, and onClick tells them
 * apart by view id.
 */
package com.Seltatia.photoeffect.Idealogics;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.Seltatia.R;

/**
 * Asks whether to exit. Exit finishes the activity that opened the dialog; Stay only closes the
 * dialog and leaves the activity as it was.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {
    private final Activity activity;

    public CustomDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws;
        // this one drops the dialog's title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        findViewById(R.id.exit).setOnClickListener(this);
        findViewById(R.id.stay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.exit) {
            activity.finish();
        }
        // Runs for both buttons, so Exit also closes the dialog after finishing the activity.
        dismiss();
    }
}
