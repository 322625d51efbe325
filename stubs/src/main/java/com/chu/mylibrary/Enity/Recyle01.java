/* Stand-in for the chu library's grid cell (see Chu_Recyle01): a text and an image; the value is not shown. */
package com.chu.mylibrary.Enity;

public class Recyle01 extends Chu_Recyle01 {
    public Recyle01(String text, int img, long value) {
        super(img, text, "");
    }
}
