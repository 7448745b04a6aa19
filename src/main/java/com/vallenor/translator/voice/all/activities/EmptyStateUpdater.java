package com.vallenor.translator.voice.all.activities;

import android.text.TextUtils;

class EmptyStateUpdater implements Runnable {
   final SlectLangTo activity;
   final String query;

   EmptyStateUpdater(SlectLangTo list, String query) {
      this.activity = list;
      this.query = query;
   }

   @Override
   public void run() {
      if(!this.activity.suppressQuery) {
         // An empty query or no matches shows the recycler list instead of the results; 8, 0 and 4
         // are GONE, VISIBLE and INVISIBLE.
         if(TextUtils.isEmpty(this.query) || this.activity.languageAdapter.getCount() <= 0) {
            this.activity.listView.setVisibility(8);
            this.activity.recyclerView.setVisibility(0);
         } else {
            this.activity.listView.setVisibility(0);
            this.activity.recyclerView.setVisibility(4);
         }

      }
   }
}
