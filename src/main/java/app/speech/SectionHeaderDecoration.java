/*
 * Draws section headers in a RecyclerView using one inflated header view. getItemOffsets leaves
 * headerOffset pixels above each child the callbacks mark as a header position. onDrawOver
 * inflates and lays out the header on its first call. It then walks the visible children, sets
 * each child's title and draws the header above that child when the title differs from the last
 * drawn one or the child starts a section. With stickToTop, a header that would rise above the top
 * edge is held at y = 0.
 */
package app.speech;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenor.voice.translator.R;

public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {
    private final int headerOffset;
    private final boolean stickToTop;
    private final SectionCallbacks callbacks;
    /**
     * Inflated on the first draw, when the parent has a size to measure against, and reused for
     * every header drawn.
     */
    private View headerView;
    private TextView headerTextView;

    public interface SectionCallbacks {
        boolean isHeaderPosition(int position);
        CharSequence getHeaderTitle(int pos);
    }

    public SectionHeaderDecoration(int headerHeight, boolean sticky, SectionCallbacks sectionCallbacks) {
        headerOffset = headerHeight;
        stickToTop = sticky;
        callbacks = sectionCallbacks;
    }

    private View inflateHeader(RecyclerView parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.section_header_view, parent, false);
    }

    private void drawHeader(Canvas c, View child, View header) {
        c.save();
        if (stickToTop) {
            // For a child top of 30 and header height 50, sticky mode draws at 0 while the other
            // mode draws at -20, partly off screen.
            c.translate(0, Math.max(0, child.getTop() - header.getHeight()));
        } else {
            c.translate(0, child.getTop() - header.getHeight());
        }
        header.draw(c);
        c.restore();
    }

    private void measureAndLayout(View header, ViewGroup parent) {
        // Width is the parent's exact width less its horizontal padding, adjusted by the header's
        // own layout width; height is unconstrained, so the header takes its content height.
        int widthSpec = ViewGroup.getChildMeasureSpec(
                View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width
        );
        int heightSpec = ViewGroup.getChildMeasureSpec(
                View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED),
                parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height
        );
        header.measure(widthSpec, heightSpec);
        // Laid out at the origin; drawHeader moves it into place by translating the canvas.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A view being removed can report NO_POSITION (-1), so callbacks must accept that value.
        if (callbacks.isHeaderPosition(parent.getChildAdapterPosition(view))) {
            outRect.top = headerOffset;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (headerView == null) {
            headerView = inflateHeader(parent);
            headerTextView = headerView.findViewById(R.id.tv_header);
            measureAndLayout(headerView, parent);
        }
        CharSequence previousHeaderTitle = "";
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            CharSequence headerTitle = callbacks.getHeaderTitle(position);
            headerTextView.setText(headerTitle);
            // Children that share the last drawn title get no extra header unless the callbacks
            // say they start a section.
            if (!previousHeaderTitle.equals(headerTitle) || callbacks.isHeaderPosition(position)) {
                drawHeader(c, child, headerView);
                previousHeaderTitle = headerTitle;
            }
        }
    }

}
