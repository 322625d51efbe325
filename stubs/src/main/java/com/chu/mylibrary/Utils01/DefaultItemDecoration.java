/*
 * Stand-in for the chu library's divider (see Chu_Recyle01): a strip of the colour, width px to the right of
 * and height px below each item, except items whose view type is left out.
 */
package com.chu.mylibrary.Utils01;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DefaultItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int width;
    private final int height;
    private final int[] leftOut;

    public DefaultItemDecoration(int color, int width, int height, int... leftOutViewTypes) {
        paint.setColor(color);
        this.width = width;
        this.height = height;
        this.leftOut = leftOutViewTypes;
    }

    private boolean divided(View view, RecyclerView parent) {
        int type = parent.getChildViewHolder(view).getItemViewType();
        for (int left : leftOut) {
            if (left == type) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divided(view, parent)) {
            outRect.set(0, 0, width, height);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (divided(child, parent)) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + width, child.getBottom() + height, paint);
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
            }
        }
    }
}
