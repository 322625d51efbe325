/* Stand-in for the chu library's grid adapter (see Chu_Recyle_Adapter01): cells with the image above the text. */
package com.chu.mylibrary.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.chu.mylibrary.Enity.Recyle01;

import java.util.List;

public class Recyle_Adapter01 extends Chu_Recyle_Adapter01 {
    public interface onRecyle01Listner extends onChu_Recyle01Listner {
    }

    public Recyle_Adapter01(Context context, List<Recyle01> items, boolean showImage, int background) {
        super(context, items, showImage, background);
        orientation = LinearLayout.VERTICAL;
    }
}
