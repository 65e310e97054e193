// Stand-in for the ad SDK (an ad service, not rebuilt): it loads and shows no ads; an
// interstitial request calls its callback at once, as the SDK does when no ad is ready.
package com.pesonal.adsdk;

import android.content.Context;
import android.view.ViewGroup;

public class AppManage {
    public static String ADMOB_I1 = "";
    public static String ADMOB_N1 = "";
    private static AppManage instance;

    public interface MyCallback {
        void callbackCall();
    }

    public static AppManage getInstance(Context context) {
        if (instance == null) {
            instance = new AppManage();
        }
        return instance;
    }

    public void loadintertialads(Context context, String adUnit, String extra) {
    }

    public void show_NATIVE(ViewGroup container, String adUnit, String extra) {
    }

    public void show_INTERSTIAL(Context context, MyCallback callback) {
        callback.callbackCall();
    }
}
