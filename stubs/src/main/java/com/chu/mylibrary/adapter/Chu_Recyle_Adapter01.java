/*
 * Stand-in for the chu library's list adapter (see Chu_Recyle01): one row per item (image, t1, t2) on the
 * given background; a tap reports click(position), a long press longclick().
 */
package com.chu.mylibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chu.mylibrary.Enity.Chu_Recyle01;

import java.util.List;

public class Chu_Recyle_Adapter01 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface onChu_Recyle01Listner {
        void click(int position);

        void checkclick(boolean ischeck, int position);

        void longclick();
    }

    /** HORIZONTAL: image, t1 and t2 in a row; VERTICAL: image above the texts. */
    protected int orientation = LinearLayout.HORIZONTAL;
    private final Context context;
    private final boolean showImage;
    private final int background;
    private List<? extends Chu_Recyle01> items;
    private String mark = "";
    private int t1Color = Color.WHITE;
    private int t2Color = Color.WHITE;
    private int linsize = 50;
    private boolean recyclable = true;
    private onChu_Recyle01Listner listener;

    /** showImage: whether each row shows its image; background: the rows' drawable resource. */
    public Chu_Recyle_Adapter01(Context context, List<? extends Chu_Recyle01> items, boolean showImage, int background) {
        this.context = context;
        this.items = items;
        this.showImage = showImage;
        this.background = background;
    }

    /** The colours of t1 and t2; 0 keeps that text's default, white. */
    public void textcolor(int t1, int t2) {
        t1Color = t1 == 0 ? t1Color : t1;
        t2Color = t2 == 0 ? t2Color : t2;
        notifyDataSetChanged();
    }

    /** The row height in dp. */
    public void set_linsize(int dp) {
        linsize = dp;
        notifyDataSetChanged();
    }

    public void setIsRecyclable(boolean recyclable) {
        this.recyclable = recyclable;
    }

    public void setData(List<? extends Chu_Recyle01> items, boolean a, boolean b) {
        setData(items, "");
    }

    /** Replaces the rows; each occurrence of mark in t1 is shown in yellow. */
    public void setData(List<? extends Chu_Recyle01> items, String mark) {
        this.items = items;
        this.mark = mark;
        notifyDataSetChanged();
    }

    public void setClick(onChu_Recyle01Listner listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(orientation);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundResource(background);
        row.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (linsize * density)));
        int size = (int) (36 * density);
        row.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
        boolean across = orientation == LinearLayout.HORIZONTAL;
        row.addView(text(density), across ? new LinearLayout.LayoutParams(0, -2, 1) : new LinearLayout.LayoutParams(-2, -2));
        row.addView(text(density));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    private TextView text(float density) {
        TextView view = new TextView(context);
        view.setPadding((int) (8 * density), 0, 0, 0);
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.setIsRecyclable(recyclable);
        LinearLayout row = (LinearLayout) holder.itemView;
        Chu_Recyle01 item = items.get(position);
        ImageView image = (ImageView) row.getChildAt(0);
        image.setVisibility(showImage ? ImageView.VISIBLE : ImageView.GONE);
        item.showImage(image);
        SpannableString t1 = new SpannableString(item.getT1());
        for (int at = mark.isEmpty() ? -1 : item.getT1().indexOf(mark); at >= 0; at = item.getT1().indexOf(mark, at + 1)) {
            t1.setSpan(new ForegroundColorSpan(Color.YELLOW), at, at + mark.length(), 0);
        }
        TextView first = (TextView) row.getChildAt(1);
        first.setText(t1);
        first.setTextColor(t1Color);
        TextView second = (TextView) row.getChildAt(2);
        second.setText(item.getT2());
        second.setTextColor(t2Color);
        row.setOnClickListener(v -> listener.click(holder.getAdapterPosition()));
        row.setOnLongClickListener(v -> {
            listener.longclick();
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
