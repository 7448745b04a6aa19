/*
 * Shows languages as rows with a flag, a name and a check mark, and reports taps through
 * OnLanguageClickListener. The check mark compares each language's rank with selectedPosition, so
 * the selection is held as a rank rather than a list index. A Facebook Audience Network
 * interstitial is loaded when the adapter is built. On each row tap the loaded ad is shown and a
 * new one begins to load.
 */
package app.language.list;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.vallenor.voice.translator.R;

import app.model.LanguageInfo;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    public OnLanguageClickListener listener;

    public ArrayList<LanguageInfo> languages;

    private Context context;
    /**
     * Rank of the selected language, or -1 for none, compared with getRank rather than with the
     * list index.
     */
    private int selectedPosition = -1;
    private InterstitialAd interstitialAd;

    public LanguageAdapter(Context context, OnLanguageClickListener listener) {
        this.context = context;
        languages = new ArrayList<>();
        this.listener = listener;

        // Loading begins at construction, so an ad may be ready by the first tap.
        interstitialAd = new InterstitialAd(this.context, context.getString(R.string.fb_interstitial));
        interstitialAd.loadAd();
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder lang, int i) {
        int id = languages.get(i).getRank();
        String language = languages.get(i).getDisplayName();
        String flag = languages.get(i).getVariant();

        Log.d("FLAG_IMAGE", flag);

        // The type is given in the name as "drawable/<variant>", so the type argument is null; the
        // lookup uses this app's package.
        int resId = context.getResources().getIdentifier(
                "drawable/" + flag, null, context.getPackageName());

        // getIdentifier returns 0 when no drawable matches; the row then shows no flag rather than
        // the one a recycled row showed before.
        if (resId > 0)
            lang.flagImage.setImageResource(resId);
        else
            lang.flagImage.setImageDrawable(null);

        lang.languageName.setText(language);

        // INVISIBLE keeps the mark's space, so the row's layout does not move when the selection
        // changes.
        lang.checkedImage.setVisibility(selectedPosition == id ? View.VISIBLE : View.INVISIBLE);

        // The row index is captured at bind time and read back by LanguageClickListener.
        lang.rowLayout.setOnClickListener(new LanguageClickListener(this, i));
    }

    /**
     * Fills the same list object in place, so LanguageClickListener, which reads languages through
     * the adapter, sees the new contents. selected is matched against ranks.
     */
    public void updateLanguages(List<LanguageInfo> list, int selected) {
        languages.clear();

        selectedPosition = selected;

        languages.addAll(list);

        notifyDataSetChanged();

    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup p, int i) {
        return new LanguageViewHolder(LayoutInflater.from(p.getContext()).inflate(R.layout.lang_row_data, p, false));
    }

    /**
     * The value is compared with each language's rank. All rows are redrawn so that both the old
     * mark and the new mark update.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {
        public TextView languageName;

        public ImageView flagImage;
        public ImageView checkedImage;

        public RelativeLayout rowLayout;
        private RelativeLayout languagesLayout;

        public LanguageViewHolder(View view) {

            super(view);

            languageName = view.findViewById(R.id.tv_language);
            flagImage = view.findViewById(R.id.imgv_flag);
            checkedImage = view.findViewById(R.id.imgv_checked);
            rowLayout = view.findViewById(R.id.rl_parent);
            languagesLayout = view.findViewById(R.id.languages_layout);

        }
    }

    /**
     * The current ad is shown only if it has loaded. It is then always replaced by a new ad that
     * starts loading, so a tap before loading completes drops the ad still in progress.
     */
    public void showInterstitialAd() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
         interstitialAd = new InterstitialAd(this.context, context.getString(R.string.fb_interstitial));
                 interstitialAd.loadAd();

    }

    /**
     * index is the row's list position, and language is the item at that position when tapped.
     */
    public interface OnLanguageClickListener {
        void onLanguageClick(int index, LanguageInfo language);
    }
}
