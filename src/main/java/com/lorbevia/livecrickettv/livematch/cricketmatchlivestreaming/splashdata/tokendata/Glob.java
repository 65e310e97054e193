package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.splashdata.tokendata;

import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.ApiLinks;

/** Values the splash screen shares: this app's id for the app-list request, and the links the
 * list answer may replace. */
public class Glob {
    public static String appID = "com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming";
    public static String acc_link = "https://play.google.com/store/apps/details?id=com.example.app";
    public static String privacy_link = ApiLinks.APP_PRIVACY_POLICY;
}
