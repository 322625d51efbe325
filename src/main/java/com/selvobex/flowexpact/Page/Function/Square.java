package com.selvobex.flowexpact.Page.Function;

/**
 * 面积换算: the screen of Traffic_Conversion with area units.
 */
public class Square extends Traffic_Conversion {
    public Square() {
        title = "面积换算";
        units = new String[]{"平方米", "平方千米", "公顷", "亩", "平方英尺"};
        factors = new double[]{1, 1000000, 10000, 10000 / 15d, 0.09290304};
    }
}
