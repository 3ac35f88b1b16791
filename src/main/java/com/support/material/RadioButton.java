/*
 * Subclasses the platform radio button and adds only the constructor used by XML inflation.
 */
package com.support.material;

import android.content.Context;
import android.util.AttributeSet;

public class RadioButton extends android.widget.RadioButton {
    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
