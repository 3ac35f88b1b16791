package com.support.photoeditor.adapter;

public class FontItem {
    /**
     * The font's file name under assets/fonts.
     */
    public String name;
    /**
     * The text shown in the font.
     */
    public String sample;

    public FontItem(String name, String sample) {
        this.name = name;
        this.sample = sample;
    }
}
