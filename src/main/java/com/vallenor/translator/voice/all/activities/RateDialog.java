/*
 * Untitled dialog shown over MainView with two buttons from the rate_dialog layout. Exit finishes
 * MainView. Rate opens a store page for this app's package with a VIEW intent, shows a thank-you
 * toast and dismisses the dialog. Tapping outside the dialog cancels it. Each listener class also
 * implements DialogInterface.OnClickListener, but only the View click methods are wired to
 * buttons.
 */
package com.vallenor.translator.voice.all.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenor.voice.translator.R;

public class RateDialog extends Dialog {
    private MainView activity;

    public RateDialog(MainView context, int theme) {
        super(context, theme);
        this.activity = context;
        // Must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rate_dialog);
        setCanceledOnTouchOutside(true);
        // findViewById finds these buttons only because setContentView has already inflated the
        // layout. If it ran earlier it would return null, and setOnClickListener would throw.
        TextView tvExit = findViewById(R.id.btExit);
        TextView tvRate = findViewById(R.id.btRate);
        tvExit.setOnClickListener(new ExitClickListener());
        tvRate.setOnClickListener(new RateClickListener());
    }

    class ExitClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
        ExitClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }

        @Override
        public void onClick(View v) {
            RateDialog.this.activity.finish();
        }
    }

    class RateClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
        RateClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }

        @Override
        public void onClick(View v) {
            // The page address is built from getPackageName, so it follows the installed
            // application id.
            RateDialog.this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + RateDialog.this.activity.getPackageName())));
            Toast.makeText(RateDialog.this.activity, "Thank for your rating and comment :)", Toast.LENGTH_LONG).show();
            RateDialog.this.dismiss();
        }
    }
}
