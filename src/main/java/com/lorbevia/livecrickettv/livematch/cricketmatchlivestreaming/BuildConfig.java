package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming;

/** Build settings: the Firebase app the splash screen reads its credentials from (the stub server here). */
public final class BuildConfig {
    public static final String API_KEY = "local-api-key";
    public static final String APP_ID = "1:0:android:cricketmatchlivestreaming";
    public static final String DATABASE_URL = "http://127.0.0.1:8765";
    public static final String APP_NAME = "cric-live";
}
