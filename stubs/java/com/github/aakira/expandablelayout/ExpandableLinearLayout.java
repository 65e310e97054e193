// Stand-in for the com.github.aakira:expandablelayout library (not served here), written for this app.
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that shows (expanded) or hides (collapsed) its content; toggle() tells the
 * listener before it opens or closes. No height animation.
 */
public class ExpandableLinearLayout extends LinearLayout {
    private boolean expanded = true;
    private boolean inRecyclerView;
    private ExpandableLayoutListenerAdapter listener;

    public ExpandableLinearLayout(Context context) {
        super(context);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void toggle() {
        if (expanded) {
            if (listener != null) {
                listener.onPreClose();
            }
            setExpanded(false);
        } else {
            if (listener != null) {
                listener.onPreOpen();
            }
            setExpanded(true);
        }
    }

    /** Opens or closes at once, without calling the listener. */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        setVisibility(expanded ? VISIBLE : GONE);
    }

    /** Kept for the callers; without a height animation there is nothing to measure differently. */
    public void setInRecyclerView(boolean inRecyclerView) {
        this.inRecyclerView = inRecyclerView;
    }

    public void setListener(ExpandableLayoutListenerAdapter listener) {
        this.listener = listener;
    }
}
