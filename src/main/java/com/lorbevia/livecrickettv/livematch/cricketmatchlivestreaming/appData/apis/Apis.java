/*
 * Builds endpoint URLs by joining a caller-supplied base with fixed path suffixes. Fourteen
 * methods put SSLCapturing.key between the base and the path. The four record-detail, profile and
 * scorecard methods append their path straight to the base. No method adds a separator between the
 * base and whatever follows it.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.apis;

import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.SSLCapturing;

public class Apis {


    /**
     * With base B, the result is B, then the key, then "/cricket/one/news". Any slash needed
     * between B and the key must already be at the end of B or the start of the key.
     */
    public static String esp_news(String url)
    {
        return url+ SSLCapturing.key+"/cricket/one/news";
    }
    public static String detailsNews(String url)
    {
        return url+SSLCapturing.key+"/cricket/one/details-news";
    }
    public static String rankingBatting(String url) {
        return url+SSLCapturing.key+"/icc-ranking/man/batting";
    }
    public static String rankingTeams(String url) {
        return url+SSLCapturing.key+"/icc-ranking/man/teams";
    }
    public static String rankingAllRounder(String url) {
        return url+SSLCapturing.key+"/icc-ranking/man/all-rounder";
    }
    public static String rankingBowling(String url) {
        return url+SSLCapturing.key+"/icc-ranking/man/bowling";
    }

    public static String rankingWomanBatting(String url) {
        return url+SSLCapturing.key+"/icc-ranking/woman/batting";
    }
    public static String rankingWomanBowling(String url) {
        return url+SSLCapturing.key+"/icc-ranking/woman/bowling";
    }


    public static String rankingWomanAllRounder(String url) {
        return url +SSLCapturing.key+"/icc-ranking/woman/all-rounder";
    }
    public static String rankingWomanTeams(String url) {
        return url+SSLCapturing.key+"/icc-ranking/woman/teams";
    }
    public static String cricketRecordsBatting(String url) {
        return url+SSLCapturing.key+"/cricket/batting/records";
    }
    public static String cricketRecordsBowling(String url) {
        return url+SSLCapturing.key+"/cricket/bowling/records";
    }
    public static String cricketRecordsDetails(String url) {
        // There is no key in this path and no leading slash, so B must end with "/". For example,
        // base "B/" gives "B/emzios/cricket-rcds-dtls/batting/json.php".
        return url+"emzios/cricket-rcds-dtls/batting/json.php";
    }
    public static String cricketRecordsDetailsBlowing(String url) {
        return url+"emzios/cricket-rcds-dtls/bowling/json.php";
    }

    public static String playerDetailsProfile(String url) {
        return url+"emzios/player-profile/json.php";
    }

    public static String RECENT_URL(String url) {
        return url+SSLCapturing.key+"/cricket/recent";
    }

    public static String LIVE_URL(String url) {
        return url + SSLCapturing.key+"/cricket/live-match";
    }

    public static String SCORECARD(String url) {
        return url+ "emzios/scorecard/json.php";
    }
}
