package views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Lays its adapter's items out in one horizontally scrolling row and reports a tapped item to its
 * OnItemClickListener.
 */
public class HorizontalListView extends Gallery {
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
