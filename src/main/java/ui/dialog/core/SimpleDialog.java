/*
 * Installs a vertical layout once as the dialog's whole content: a content frame above a
 * right-aligned row of buttons. Later views go into the frame only. Buttons are added to the row,
 * and nothing ever clears it.
 */
package ui.dialog.core;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A dialog with a title, a content view and up to two buttons below it.
 */
public class SimpleDialog extends Dialog {
    private final FrameLayout content;
    private final LinearLayout buttons;

    public SimpleDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        content = new FrameLayout(context);
        buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        root.addView(content);
        root.addView(buttons);
        // Dialog's own setContentView is needed here, because the override below would put the
        // root into its own child frame.
        super.setContentView(root);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        addButton(text, listener, buttons.getChildCount());
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        // Index 0 places it before any earlier button, while positive ones append, so setting
        // positive then negative lays out negative, positive.
        addButton(text, listener, 0);
    }

    private void addButton(String text, View.OnClickListener listener, int index) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        buttons.addView(button, index);
    }

    /**
     * Puts the view between the title and the buttons.
     */
    @Override
    public void setContentView(View view) {
        // Only this overload is redirected; setContentView by layout id or with LayoutParams still
        // replaces the whole root.
        content.removeAllViews();
        content.addView(view);
    }
}
