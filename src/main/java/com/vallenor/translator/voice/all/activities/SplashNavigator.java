/*
 * Runnable that opens MainView from the splash screen's application context, then finishes the
 * splash activity so it leaves the back stack.
 */
package com.vallenor.translator.voice.all.activities;

import android.content.Intent;

class SplashNavigator implements Runnable {
   final SplashView splashView;

   SplashNavigator(SplashView splashView) {
      this.splashView = splashView;
   }

   @Override
   public void run() {
      Intent intent = new Intent(this.splashView.getApplicationContext(), MainView.class);
      this.splashView.startActivity(intent);
      this.splashView.finish();
   }
}
