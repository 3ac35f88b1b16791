package com.support.photoeditor.utils;

/**
 * Counts the interstitial checks of every screen, so an ad shows on every fifth one.
 */
public class AdCounter {
    public static int count;
}
