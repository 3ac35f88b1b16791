/*
 * Builds an AlertDialog whose content is a colour swatch above three sliders running 0 to 255, one
 * per RGB channel. Each slider change recomputes the colour from all three sliders through
 * getColor and repaints the swatch. OK passes that same getColor value to the listener. getColor
 * reads slider 0 as red, 1 as green and 2 as blue.
 */
package com.support.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Picks a colour with a red, a green and a blue slider over a swatch of the result. OK reports the
 * colour; any other way out reports nothing.
 */
public class ColorPickerDialog extends AlertDialog {
    /**
     * Used only to tint each slider's progress bar, so its order fixes which channel slider i
     * shows.
     */
    private static final int[] CHANNELS = {Color.RED, Color.GREEN, Color.BLUE};

    private final SeekBar[] sliders = new SeekBar[CHANNELS.length];
    private final View swatch;

    public ColorPickerDialog(Context context, int initialColor,
                             final OnColorSelectedListener listener) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        swatch = new View(context);
        swatch.setBackgroundColor(initialColor);
        content.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        // Splits the starting colour into channels, e.g. Color.RED gives 255, 0, 0; alpha is
        // dropped, so getColor always yields an opaque colour.
        int[] channels = {Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor)};
        for (int i = 0; i < sliders.length; i++) {
            sliders[i] = new SeekBar(context);
            sliders[i].setMax(255);
            // The progress is set before the listener is attached, so this starting value does not
            // call getColor while later sliders are still null.
            sliders[i].setProgress(channels[i]);
            sliders[i].setProgressTintList(ColorStateList.valueOf(CHANNELS[i]));
            sliders[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    swatch.setBackgroundColor(getColor());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            content.addView(sliders[i]);
        }
        setView(content);
        setButton(BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onColorSelected(getColor());
            }
        });
        // With a null listener, Cancel only closes the dialog.
        setButton(BUTTON_NEGATIVE, "Cancel", (DialogInterface.OnClickListener) null);
    }

    private int getColor() {
        return Color.rgb(sliders[0].getProgress(), sliders[1].getProgress(), sliders[2].getProgress());
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
