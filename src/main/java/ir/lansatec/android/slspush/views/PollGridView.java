package ir.lansatec.android.slspush.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A single-column grid without scroll bars.
 */
public class PollGridView extends GridView {

    /**
     * Every constructor ends with configureGrid, so the single-column setup holds however the view
     * is created.
     */
    public PollGridView(Context context) {
        super(context);
        configureGrid();
    }

    public PollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureGrid();
    }


         @TargetApi(Build.VERSION_CODES.HONEYCOMB)
         public PollGridView(Context context, AttributeSet attrs, int defStyle) {super(context, attrs, defStyle); configureGrid();  }


    /**
     * Sets the basic grid configurations, such as the number of columns and
     * style.
     */
    protected void configureGrid() {
        // One column stretched to the full width, so each option row spans the grid.
        setNumColumns(1);
        setStretchMode(STRETCH_COLUMN_WIDTH);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }
}
