// Stand-in for the com.github.aakira:expandablelayout library (not served here), written for this app.
package com.github.aakira.expandablelayout;

/** Told by ExpandableLinearLayout.toggle() just before the layout opens or closes. */
public abstract class ExpandableLayoutListenerAdapter {
    public void onPreOpen() {
    }

    public void onPreClose() {
    }
}
