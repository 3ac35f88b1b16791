/*
 * Groups small static helpers: a null-or-empty string check, a short toast, a connectivity check
 * and a listing of the bundled font files.
 */
package com.support.photoeditor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class StringUtils {
    public static boolean isNotEmpty(String value) {
        // Only length counts, so whitespace such as "   " is not empty.
        return value != null && value.length() > 0;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network gives null, which is reported as offline.
        return network != null && network.isConnected();
    }

    /**
     * The file names under assets/fonts, as FontLoader takes them.
     */
    public static List<String> getFontNames(Context context) throws IOException {
        // Arrays.asList gives a fixed-size list; adding or removing throws
        // UnsupportedOperationException.
        return Arrays.asList(context.getAssets().list("fonts"));
    }
}
