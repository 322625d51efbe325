/*
 * Stand-in for LockTableView (com.rmondjone.locktableview), which no registry serves: a small working
 * replacement with only the members this app calls, written from its callers. show() fills the container
 * with the first row as a header (kept above the list when it is locked) and the other rows in an
 * XRecyclerView. It has no scrolling edges or refresh of its own, so those listeners are not called.
 */
package com.rmondjone.locktableview;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rmondjone.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LockTableView {
    public interface OnTableViewListener {
        void onTableViewScrollChange(int x, int y);
    }

    public interface OnTableViewRangeListener {
        void onLeft(HorizontalScrollView view);

        void onRight(HorizontalScrollView view);
    }

    public interface OnLoadingListener {
        void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas);

        void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas);
    }

    public interface OnItemClickListenter {
        void onItemClick(View item, int position);
    }

    public interface OnItemLongClickListenter {
        void onItemLongClick(View item, int position);
    }

    private final Context context;
    private final ViewGroup container;
    private final ArrayList<ArrayList<String>> rows;
    private boolean lockFirstRow;
    private int minColumnWidth;
    private int maxColumnWidth;
    private int minRowHeight;
    private int textSize;
    private int headBackground;
    private int headTextColor;
    private int contentTextColor;
    private int cellPadding;
    private String nullable = "";
    private int selector;
    private OnItemClickListenter clickListener;
    private OnItemLongClickListenter longClickListener;
    private XRecyclerView table;

    public LockTableView(Context context, ViewGroup container, ArrayList<ArrayList<String>> rows) {
        this.context = context;
        this.container = container;
        this.rows = rows;
    }

    /**
     * The flag is dropped, so the first column scrolls with the others here, unlike LockTableView,
     * which holds a locked first column in place while the rest scrolls sideways.
     */
    public LockTableView setLockFristColumn(boolean lock) {
        return this;
    }

    public LockTableView setLockFristRow(boolean lock) {
        lockFirstRow = lock;
        return this;
    }

    public LockTableView setMaxColumnWidth(int dp) {
        maxColumnWidth = dp;
        return this;
    }

    public LockTableView setMinColumnWidth(int dp) {
        minColumnWidth = dp;
        return this;
    }

    public LockTableView setMinRowHeight(int dp) {
        minRowHeight = dp;
        return this;
    }

    /** A row grows with its text, so the largest height is not enforced. */
    public LockTableView setMaxRowHeight(int dp) {
        return this;
    }

    public LockTableView setTextViewSize(int sp) {
        textSize = sp;
        return this;
    }

    public LockTableView setFristRowBackGroudColor(int colorRes) {
        headBackground = colorRes;
        return this;
    }

    public LockTableView setTableHeadTextColor(int colorRes) {
        headTextColor = colorRes;
        return this;
    }

    public LockTableView setTableContentTextColor(int colorRes) {
        contentTextColor = colorRes;
        return this;
    }

    public LockTableView setCellPadding(int dp) {
        cellPadding = dp;
        return this;
    }

    public LockTableView setNullableString(String text) {
        nullable = text;
        return this;
    }

    public LockTableView setTableViewListener(OnTableViewListener listener) {
        return this;
    }

    public LockTableView setTableViewRangeListener(OnTableViewRangeListener listener) {
        return this;
    }

    public LockTableView setOnLoadingListener(OnLoadingListener listener) {
        return this;
    }

    public LockTableView setOnItemClickListenter(OnItemClickListenter listener) {
        clickListener = listener;
        return this;
    }

    public LockTableView setOnItemLongClickListenter(OnItemLongClickListenter listener) {
        longClickListener = listener;
        return this;
    }

    /** The colour resource a row shows while pressed. */
    public LockTableView setOnItemSeletor(int colorRes) {
        selector = colorRes;
        return this;
    }

    public XRecyclerView getTableScrollView() {
        return table;
    }

    public LockTableView show() {
        container.removeAllViews();
        int[] widths = columnWidths();
        List<ArrayList<String>> body = lockFirstRow ? rows.subList(1, rows.size()) : rows;
        if (lockFirstRow) {
            container.addView(row(rows.get(0), widths, true));
        }
        table = new XRecyclerView(context);
        table.setLayoutManager(new LinearLayoutManager(context));
        table.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int header) {
                return new RecyclerView.ViewHolder(row(null, widths, header == 1)) {
                };
            }

            @Override
            public int getItemViewType(int position) {
                return !lockFirstRow && position == 0 ? 1 : 0;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                fill((LinearLayout) holder.itemView, body.get(position));
                holder.itemView.setOnClickListener(v -> clickListener.onItemClick(v, holder.getAdapterPosition()));
                holder.itemView.setOnLongClickListener(v -> {
                    longClickListener.onItemLongClick(v, holder.getAdapterPosition());
                    return true;
                });
            }

            @Override
            public int getItemCount() {
                return body.size();
            }
        });
        container.addView(table, new LinearLayout.LayoutParams(-1, -1));
        return this;
    }

    /** Each column as wide as its widest text with padding, within the least and the largest width. */
    private int[] columnWidths() {
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
        int[] widths = new int[rows.get(0).size()];
        for (ArrayList<String> row : rows) {
            for (int i = 0; i < widths.length; i++) {
                widths[i] = Math.max(widths[i], (int) paint.measureText(cell(row, i)) + 2 * DisplayUtil.dip2px(cellPadding));
            }
        }
        for (int i = 0; i < widths.length; i++) {
            widths[i] = Math.min(Math.max(widths[i], DisplayUtil.dip2px(minColumnWidth)), DisplayUtil.dip2px(maxColumnWidth));
        }
        return widths;
    }

    private String cell(List<String> row, int i) {
        String text = i < row.size() ? row.get(i) : null;
        return text == null || text.isEmpty() ? nullable : text;
    }

    private LinearLayout row(List<String> data, int[] widths, boolean header) {
        LinearLayout row = new LinearLayout(context);
        row.setMinimumHeight(DisplayUtil.dip2px(minRowHeight));
        if (header) {
            row.setBackgroundResource(headBackground);
        } else {
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(context.getColor(selector)));
            row.setBackground(background);
        }
        for (int width : widths) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(textSize);
            cell.setTextColor(context.getColor(header ? headTextColor : contentTextColor));
            int pad = DisplayUtil.dip2px(cellPadding);
            cell.setPadding(pad, pad, pad, pad);
            row.addView(cell, new LinearLayout.LayoutParams(width, -2));
        }
        if (data != null) {
            fill(row, data);
        }
        return row;
    }

    private void fill(LinearLayout row, List<String> data) {
        for (int i = 0; i < row.getChildCount(); i++) {
            ((TextView) row.getChildAt(i)).setText(cell(data, i));
        }
    }
}
