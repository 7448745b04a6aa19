package app.speech;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider under each visible child, spanning the parent's width inside its horizontal
 * padding.
 */
public class DividerItemDecoration extends RecyclerView.h {

    private static final int[] DIVIDER_ATTRS = {android.R.attr.listDivider};

    private Drawable divider;

    public DividerItemDecoration(Context context, int resId) {
        divider = a.g.a.a_2.c(context, resId);
    }


    @Override
    public void a(Canvas c, RecyclerView parent, RecyclerView.u state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.j params = (RecyclerView.j) child.getLayoutParams();

            // The divider starts after the bottom margin. E.g. bottom 200, margin 8, intrinsic
            // height 2 gives bounds 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
