/*
 * Binds a list of translation pairs to expandable history rows that show both languages' flags,
 * names and sentences. Expansion state lives in public fields shared with ExpandClickListener: the
 * position last toggled, a flag per position, and the open panel and arrow. onBindViewHolder
 * restores that state on each bind, since holders are recycled, and attaches new per-row listeners
 * that send copy, delete, share, speak, sentence taps and toggles to the ChangeListener.
 * updateItems swaps in a new list and resets the expansion state.
 */
package app.language.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenor.voice.translator.R;

import app.callbacks.ChangeListener;
import app.model.TranslationPair;
import app.speech.AppUtils;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    /**
     * Set by reference in the constructor and in updateItems, so the adapter shows the caller's
     * list object itself.
     */
    private ArrayList<TranslationPair> items = new ArrayList<>();
    /**
     * Scratch reference that ExpandClickListener sets to the panel it has just looked up.
     */
    public LinearLayout expandLayout = null;

    /**
     * Panel of the row opened last; ExpandClickListener hides it when a different row opens.
     */
    public LinearLayout expandedLayout = null;
    /**
     * Arrow of the row opened last, turned back when a different row opens.
     */
    public ImageButton expandButton = null;
    /**
     * Position last opened or toggled, or -1 when there is none; the open row is the one where
     * this matches and its flag is true.
     */
    public int expandedPosition = -1;
    public View expandedItemView = null;
    private Context context;
    public RecyclerView recyclerView;
    /**
     * One flag per position, true while that row's panel is open. Its length is fixed when the
     * array is created, so it is created again whenever the list is replaced.
     */
    public boolean[] expandedStates;
    public ChangeListener listener;

    public HistoryAdapter(Context context, ArrayList<TranslationPair> items1, RecyclerView recyclerView, boolean[] state, ChangeListener listener)
    {
        this.context = context;
        this.recyclerView=recyclerView;
        // All flags start false, and the array matches the size of the list passed in.
        expandedStates=new boolean[items1.size()];
        items=items1;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        // Each language's variant string is used as the name of its drawable flag resource.
        String fromFlag = items.get(position).getOriginal().getLanguage().getVariant();
        String toFlag = items.get(position).getTranslated().getLanguage().getVariant();

        // getIdentifier returns 0 when no drawable has that name.
        int resFromId = context.getResources().getIdentifier(
                fromFlag, "drawable", context.getPackageName());

        int resToId = context.getResources().getIdentifier(
                toFlag, "drawable", context.getPackageName());

        holder.fromFlag.setImageResource(resFromId);
        holder.toFlag.setImageResource(resToId);

        holder.fromLangName.setText(items.get(position).getOriginal().getLanguage().getDisplayName());
        holder.toLangName.setText(items.get(position).getTranslated().getLanguage().getDisplayName());

        holder.fromSentence.setText(items.get(position).getOriginal().getText());
        holder.toSentence.setText(items.get(position).getTranslated().getText());

        // the newest entry opens expanded once
        if (AppUtils.expandNewestRow && items.size() - 1 == position) {

            // Turns the arrow to 180 degrees over 300 ms and shows the panel, then records this
            // row as the open one, so the check below keeps it shown.
            RotateAnimation ra = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            ra.setDuration(300);
            ra.setFillAfter(true);
            ra.setInterpolator(new LinearInterpolator());
            holder.expandButton.startAnimation(ra);

            holder.expandLayout.setVisibility(View.VISIBLE);
            holder.expandButton.animate().rotation(holder.expandButton.getRotation() + 0f).setInterpolator(new AccelerateDecelerateInterpolator());
            expandedStates[position] = true;
            expandedPosition = position;
            expandedLayout = holder.expandLayout;
            expandButton = holder.expandButton;

            // After this reset, only a later true value of this shared flag makes another newest
            // row open by itself.
            AppUtils.expandNewestRow = false;
        }
        // Recycled holders may still show another row's panel and arrow, so every row except the
        // open one is hidden with its arrow reset. The open row is shown, and its arrow turned
        // unless a turn is already running (a view loses its animation when it leaves the window).
        if (expandedPosition != position || !expandedStates[position]) {
            holder.expandLayout.setVisibility(View.GONE);
            holder.expandButton.clearAnimation();
        } else if (holder.expandButton.getAnimation() == null) {
            // With no duration set, the animation's length is 0, so the arrow goes straight to 180
            // degrees and fillAfter holds it there.
            RotateAnimation ra = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            ra.setFillAfter(true);
            holder.expandButton.startAnimation(ra);
            holder.expandLayout.setVisibility(View.VISIBLE);
            // Pointed at this holder's views, because the open row may now be shown by a different
            // recycled holder than the one it was opened in.
            expandedLayout = holder.expandLayout;
            expandButton = holder.expandButton;
        }

        // New listeners are created on every bind because each one captures position; a holder
        // reused for another row gets that row's position.
        holder.copyButton.setOnClickListener(new CopyClickListener(this, position));
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
        holder.shareButton.setOnClickListener(new ShareClickListener(this, position));
        holder.speakButton.setOnClickListener(new SpeakClickListener(this, position));
        // This listener takes the holder, not a position, and reads the sentence text only when
        // clicked.
        holder.fromLayout.setOnClickListener(new FromSentenceClickListener(this, holder));
        holder.toLangLayout.setOnClickListener(new ExpandClickListener(this, position, holder));
    }

    public void updateItems(ArrayList<TranslationPair> items1) {
        // Resets to no open row and to false flags sized to the new list before redrawing, so
        // indexes from the old list never reach the new array.
        expandedPosition = -1;
        expandedStates = new boolean[items1.size()];
        this.items=items1;

        notifyDataSetChanged();

    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup p, int i) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new HistoryViewHolder(LayoutInflater.from(p.getContext()).inflate(R.layout.expendable_item, p, false));
    }

    /**
     * Looks up a row's child views once, when the row is inflated, so binds reuse them.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder {

        ImageView fromFlag;
        ImageView toFlag;
        TextView fromLangName;
        TextView toLangName;
        TextView fromSentence;
        TextView toSentence;

        /**
         * Tapping this area opens or closes the panel.
         */
        RelativeLayout toLangLayout;
        /**
         * Tapping this area reports the source sentence.
         */
        RelativeLayout fromLayout;

        ImageButton expandButton;

        /**
         * Has the item_expand_layout id, the same id ExpandClickListener looks up in the row view.
         */
        LinearLayout expandLayout;

        ImageView copyButton;
        ImageView deleteButton;
        ImageView shareButton;
        ImageView speakButton;

        HistoryViewHolder(View view) {
            super(view);

            toLangLayout = view.findViewById(R.id.tolang_layout);

            fromLayout = view.findViewById(R.id.from_layout);

            expandButton = view.findViewById(R.id.expand_btn);

            expandLayout = view.findViewById(R.id.item_expand_layout);

            fromFlag = view.findViewById(R.id.from_flag);

            toFlag = view.findViewById(R.id.tolang_flag);

            copyButton = view.findViewById(R.id.copy_btn);

            deleteButton = view.findViewById(R.id.delete_btn);

            shareButton = view.findViewById(R.id.share_btn);

            speakButton = view.findViewById(R.id.speak_btn);

            fromLangName = view.findViewById(R.id.from_lang_name);

            toLangName = view.findViewById(R.id.to_lang_name);

            fromSentence = view.findViewById(R.id.from_lang_sentense);

            toSentence = view.findViewById(R.id.to_lang_sentense);
        }
    }
}
