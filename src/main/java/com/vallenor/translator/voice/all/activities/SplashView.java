package com.vallenor.translator.voice.all.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: after a short delay SplashNavigator opens MainView and finishes this screen.
 */
public class SplashView extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).postDelayed(new SplashNavigator(this), 1000);
    }
}
