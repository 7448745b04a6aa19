/*
 * Backs a ListView of languages. Each row shows the entry's display name, a flag drawable looked
 * up by the entry's variant string, and a check mark when the entry's rank equals
 * selectedPosition. The rows draw from items, which LanguageFilter replaces with its results while
 * searching a copy kept in filteredItems. Each bound row gets a LanguageItemClickListener holding
 * this adapter and the row position. An interstitial ad starts loading at construction, and
 * showAdAndReload shows it if ready and then starts a new one loading.
 */
package app.language.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.vallenor.voice.translator.R;

import app.model.LanguageInfo;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter2 extends BaseAdapter {
    private Context context;
    public LanguageSelectListener listener;
    /**
     * Public so LanguageFilter can swap in filtered results; getCount, getItem and getView all
     * read whatever list is here at the time.
     */
    public List<LanguageInfo> items;
    /**
     * Filled by LanguageFilter with a copy of items the first time it filters, and searched
     * instead of items after that.
     */
    public ArrayList<LanguageInfo> filteredItems;
    /**
     * Compared with each row's rank, not its position, so -1 checks no row unless some entry has
     * rank -1.
     */
    private int selectedPosition = -1;
    private InterstitialAd interstitialAd;

    public LanguageAdapter2(Context context, List<LanguageInfo> languageInfos, LanguageSelectListener listener) {
        this.context = context;
        this.items = languageInfos;
        this.listener = listener;
        // Loading begins at once so the ad may be ready by the first showAdAndReload call.
        interstitialAd = new InterstitialAd(this.context, this.context.getString(R.string.fb_interstitial));
        interstitialAd.loadAd();
    }

    public interface LanguageSelectListener {
        void onLanguageSelected(int position, LanguageInfo languageInfo);
    }


    public Filter createFilter() {
        return new LanguageFilter(this);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws the rows so the check mark moves to the newly selected rank.
        notifyDataSetChanged();
    }

    public void showAdAndReload() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
        // reload the ad
        interstitialAd = new InterstitialAd(context, context.getString(R.string.fb_interstitial));
        interstitialAd.loadAd();
    }

    @Override
    public int getCount() {
        // A null list reads as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id follows the row position, so the same language gets a different id after
        // filtering moves it.
        return position;
    }

    static class LanguageViewHolder {
        TextView languageName;
        ImageView flagImage, checkImage;
        RelativeLayout parentLayout;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        View v = view;
        LanguageViewHolder holder;
        // Rank, not position, decides the check mark below, so the check stays with the same
        // language when filtering changes its position.
        int rank = items.get(position).getRank();
        String languageName = items.get(position).getDisplayName();
        String imageName = items.get(position).getVariant();

        LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation and view lookups run only for new rows; recycled rows reuse the holder stored
        // in their tag.
        if (v == null) {
            if (vi != null) {
                v = vi.inflate(R.layout.lang_row_data, parent, false);
            }

            holder = new LanguageViewHolder();
            holder.languageName = v.findViewById(R.id.tv_language);
            holder.flagImage = v.findViewById(R.id.imgv_flag);
            holder.checkImage = v.findViewById(R.id.imgv_checked);
            holder.parentLayout = v.findViewById(R.id.rl_parent);
            v.setTag(holder);
        } else {
            holder = (LanguageViewHolder) v.getTag();
        }

        // 0 means no drawable has that name; the row then shows no flag rather than the one a
        // recycled row had.
        int imgid = context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());
        if (imgid > 0) {
            holder.flagImage.setImageResource(imgid);
        } else {
            holder.flagImage.setImageDrawable(null);
        }

        holder.languageName.setText(languageName);
        // INVISIBLE keeps the icon's space, so names line up whether or not a row is checked.
        holder.checkImage.setVisibility(selectedPosition == rank ? View.VISIBLE : View.INVISIBLE);
        // A new listener is set on every bind because a recycled row can now show a different
        // position.
        v.setOnClickListener(new LanguageItemClickListener(this, position));
        return v;
    }
}
