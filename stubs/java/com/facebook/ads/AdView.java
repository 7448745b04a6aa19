// Stand-in for the ad service's SDK, which is not served: no ads are fetched or shown.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** An empty banner slot of the ad size's height. */
public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        int height = (int) (adSize.height * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /** Nothing reads whether a banner loaded, and it shows nothing either way. */
    public void loadAd() {
    }
}
