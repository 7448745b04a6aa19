/*
 * Runnable that switches the activity between listView and recyclerView for one captured query,
 * using the languageAdapter match count; it changes nothing while the activity's suppressQuery
 * flag is set.
 */
package com.vallenor.translator.voice.all.activities;

import android.text.TextUtils;
import android.view.View;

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
         // An empty query or no matches shows the recycler list instead of the results.
         if(TextUtils.isEmpty(this.query) || this.activity.languageAdapter.getCount() <= 0) {
            this.activity.listView.setVisibility(View.GONE);
            this.activity.recyclerView.setVisibility(View.VISIBLE);
         } else {
            this.activity.listView.setVisibility(View.VISIBLE);
            // INVISIBLE hides the recycler but keeps its layout space, unlike the GONE used for
            // listView.
            this.activity.recyclerView.setVisibility(View.INVISIBLE);
         }

      }
   }
}
