/*
 * Stand-in for the chu library (com.chu.mylibrary), which no registry serves: a small working replacement
 * with only the members this app calls, written from its callers. One row: an image, t1 and t2.
 */
package com.chu.mylibrary.Enity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class Chu_Recyle01 {
    private final int img;
    private final Drawable icon;
    private final String t1;
    private final String t2;

    public Chu_Recyle01(int img, String t1, String t2) {
        this(img, null, t1, t2);
    }

    public Chu_Recyle01(Drawable icon, String t1, String t2) {
        this(0, icon, t1, t2);
    }

    private Chu_Recyle01(int img, Drawable icon, String t1, String t2) {
        this.img = img;
        this.icon = icon;
        this.t1 = t1;
        this.t2 = t2;
    }

    /** Shows the drawable, or else the drawable resource, in the view. */
    public void showImage(ImageView view) {
        if (icon != null) {
            view.setImageDrawable(icon);
        } else {
            view.setImageResource(img);
        }
    }

    public String getT1() {
        return t1;
    }

    public String getT2() {
        return t2;
    }
}
