/*
 * Opens or closes the expandable panel of a history row and keeps the adapter's shared expansion
 * state in step with it. The adapter's public fields hold the position last toggled, a flag per
 * position, and the open panel and arrow views. This listener reads and writes those fields
 * directly, and onBindViewHolder reads them on every bind. Each branch reports the new state to
 * the listener first, then shows or hides the panel and turns the arrow between 0 and 180 degrees
 * over 300 ms.
 */
package app.language.list;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import com.vallenor.voice.translator.R;

class ExpandClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final int position;
    final HistoryAdapter.HistoryViewHolder holder;

    ExpandClickListener(HistoryAdapter adapter, int position, HistoryAdapter.HistoryViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        RotateAnimation ra;
        // A click on a row other than the one last toggled: the previous panel, if still visible,
        // is hidden, and this row opens, so through this path only one panel is shown at a time.
        if (this.position != adapter.expandedPosition) {
            adapter.listener.onRowToggled(position, true);
            // collapse the row that is currently open
            if (adapter.expandedLayout != null && adapter.expandedLayout.getVisibility() == View.VISIBLE) {
                adapter.expandedLayout.setVisibility(View.GONE);
                // Turns the previous row's arrow back from 180 to 0 degrees about its centre;
                // fillAfter keeps the final angle once the animation ends.
                ra = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                ra.setDuration(300);
                ra.setFillAfter(true);
                ra.setInterpolator(new LinearInterpolator());
                adapter.expandButton.startAnimation(ra);
                adapter.expandButton.animate().rotation(adapter.expandButton.getRotation() + 0f).setInterpolator(new AccelerateDecelerateInterpolator());
            }
            // The clicked row must have a laid-out view holder, because
            // findViewHolderForAdapterPosition returns null for a position that has none.
            adapter.expandedItemView = adapter.recyclerView.findViewHolderForAdapterPosition(position).itemView;
            adapter.expandLayout = adapter.expandedItemView.findViewById(R.id.item_expand_layout);
            adapter.expandLayout.setVisibility(View.VISIBLE);
            // Recorded so that the next click on another row finds and hides this panel.
            adapter.expandedLayout = adapter.expandLayout;
            adapter.expandedPosition = position;
            // expandedStates is sized to the adapter's list, so position must be below its length.
            adapter.expandedStates[position] = true;

            ra = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            ra.setDuration(300);
            ra.setFillAfter(true);
            ra.setInterpolator(new LinearInterpolator());

            // Kept so that a later click on another row can turn this arrow back.
            adapter.expandButton = holder.expandButton;
            holder.expandButton.startAnimation(ra);

            holder.expandButton.animate().rotation(holder.expandButton.getRotation() + 0f).setInterpolator(new AccelerateDecelerateInterpolator());

        } else {
            // Same row clicked again: its flag decides the branch. Example: row 2 is open; a click
            // closes it and sets its flag false; a second click finds expandedPosition still 2 and
            // the flag false, so the else branch reopens it.
            if (adapter.expandedStates[position]) {
                adapter.listener.onRowToggled(position, false);
                adapter.expandedItemView = adapter.recyclerView.findViewHolderForAdapterPosition(adapter.expandedPosition).itemView;
                adapter.expandLayout = adapter.expandedItemView.findViewById(R.id.item_expand_layout);
                // expandedLayout still points at this panel; because the panel is now GONE, a
                // later click on another row skips the block that closes it.
                adapter.expandLayout.setVisibility(View.GONE);
                // expandedPosition stays on this row even while it is closed; the false flag alone
                // marks it closed, and onBindViewHolder checks both.
                adapter.expandedPosition = position;
                adapter.expandedStates[position] = false;
                ra = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                ra.setDuration(300);
                ra.setFillAfter(true);
                ra.setInterpolator(new LinearInterpolator());
                holder.expandButton.startAnimation(ra);
                holder.expandButton.animate().rotation(holder.expandButton.getRotation() + 0f).setInterpolator(new AccelerateDecelerateInterpolator());

            } else {
                adapter.listener.onRowToggled(position, true);
                // expandedPosition equals position here, so this looks up the clicked row itself.
                adapter.expandedItemView = adapter.recyclerView.findViewHolderForAdapterPosition(adapter.expandedPosition).itemView;
                adapter.expandLayout = adapter.expandedItemView.findViewById(R.id.item_expand_layout);
                adapter.expandLayout.setVisibility(View.VISIBLE);
                adapter.expandedLayout = adapter.expandLayout;
                adapter.expandedPosition = position;
                adapter.expandedStates[position] = true;
                ra = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                ra.setDuration(300);
                ra.setFillAfter(true);
                ra.setInterpolator(new LinearInterpolator());
                holder.expandButton.startAnimation(ra);
                holder.expandButton.animate().rotation(holder.expandButton.getRotation() + 0f).setInterpolator(new AccelerateDecelerateInterpolator());

            }
        }

    }
}
