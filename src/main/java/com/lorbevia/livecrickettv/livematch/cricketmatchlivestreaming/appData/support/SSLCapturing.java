package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support;

/** Capture check for the data API and the path key that Apis inserts in its URLs. */
public class SSLCapturing {

    public static String key = "cricapi";

    /** True when the traffic goes through a proxy (http or https proxy set in the system properties). */
    public static boolean checkSSLStatus() {
        return !isEmpty(System.getProperty("http.proxyHost")) || !isEmpty(System.getProperty("https.proxyHost"));
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
