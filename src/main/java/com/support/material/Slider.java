/*
 * Extends SeekBar so its progress doubles as an integer value, and turns progress changes into
 * position callbacks that carry the previous and new values and their positions.
 */
package com.support.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A horizontal slider whose value runs from android:min to android:max. A position is the value's
 * place along the track, from 0 to 1.
 */
public class Slider extends SeekBar {
    /**
     * Last progress passed to the position listener, so the next callback can report it as the old
     * value.
     */
    private int value;

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getValue() {
        return getProgress();
    }

    public void setValue(float value, boolean animate) {
        // Rounds to the nearest whole value, e.g. 24.5 becomes 25, before SeekBar clamps it into
        // min..max.
        setProgress(Math.round(value), animate);
    }

    public void setOnPositionChangeListener(final OnPositionChangeListener listener) {
        // Seeds the old value with the current progress and replaces any earlier
        // OnSeekBarChangeListener.
        value = getValue();
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int oldValue = value;
                value = progress;
                listener.onPositionChanged(Slider.this, getPosition(oldValue),
                        getPosition(progress), oldValue, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private float getPosition(int value) {
        // Example: min 0, max 200, value 50 gives 0.25.
        return (value - getMin()) / (float) (getMax() - getMin());
    }

    public interface OnPositionChangeListener {
        void onPositionChanged(Slider view, float oldPos, float newPos, int oldValue, int newValue);
    }
}
