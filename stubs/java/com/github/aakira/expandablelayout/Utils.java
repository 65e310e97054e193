// Stand-in for the com.github.aakira:expandablelayout library (not served here), written for this app.
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class Utils {
    /** 8 (the only type the app asks for) is linear; any other type accelerates and decelerates. */
    public static TimeInterpolator createInterpolator(int interpolatorType) {
        if (interpolatorType == 8) {
            return new LinearInterpolator();
        }
        return new AccelerateDecelerateInterpolator();
    }
}
