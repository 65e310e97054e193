package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support;

/**
 * Shared texts and hand-over values: the gate dialogs' titles and messages, the fixture types sent
 * to the server, and the match a list row hands to the scorecard screen.
 */
public class AppValues {

    public static String captureTitle = "Network capture detected";
    public static String captureMessage = "This app's traffic is being routed through a proxy. Turn the proxy off and open the app again.";
    public static String noConnectionTitle = "No Internet Connection";
    public static String noConnectionMessage = "Please check your internet connection and try again.";

    public static String typeTest = "Test";
    public static String typeOdi = "ODI";
    public static String typeT20 = "T20";

    /** Set by LiveAdapter and RecentAdapter when a match is tapped, read by DetailsScoreCopyActivity. */
    public static String liveUrl = "", scrCardUrl = "";
    public static boolean isLive = false;
}
