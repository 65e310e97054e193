package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support;

/**
 * Shared texts and hand-over values: the gate dialogs' titles and messages, the fixture types sent
 * to the server, and the match a list row hands to the scorecard screen.
 */
public class KeyLog {

    public static String title1 = "Network capture detected";
    public static String message1 = "This app's traffic is being routed through a proxy. Turn the proxy off and open the app again.";
    public static String title3 = "No Internet Connection";
    public static String message3 = "Please check your internet connection and try again.";

    public static String type1 = "Test";
    public static String type2 = "ODI";
    public static String type3 = "T20";

    /** Set by LiveAdapter and RecentAdapter when a match is tapped, read by DetailsScoreCopyActivity. */
    public static String liveUrl = "", scrCardUrl = "";
    public static boolean isLive = false;
}
