/*
 * Builds every request address by appending a path to BASE_URL. Each JSON request body is built
 * from alternating name and value strings by one shared helper.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support;

import org.json.JSONException;
import org.json.JSONObject;

/** Addresses of the app's own data API and the JSON bodies its requests send. */
public class ApiLinks {

    /** The app's one base address (the same as the cric_live string). */
    public static final String BASE_URL = "http://127.0.0.1:8765/";

    public static final String APP_PRIVACY_POLICY = BASE_URL + "privacy-policy";

    /**
     * Each address getter concatenates on every call, for example fixtures() returns BASE_URL
     * followed by "fixtures".
     */
    public static String getUserIPurl() {
        return BASE_URL + "user/location";
    }

    public static String fixtures() {
        return BASE_URL + "fixtures";
    }

    public static String pointTableSeriesUrl() {
        return BASE_URL + "point-table/series";
    }

    public static String pointTableGroupsUrl() {
        return BASE_URL + "point-table/groups";
    }

    public static String pointTableUrl() {
        return BASE_URL + "point-table/table";
    }

    public static String liveTvUrl() {
        return BASE_URL + "live-tv/streams";
    }

    /**
     * The names passed here are the JSON field names the server receives. In org.json, putting a
     * null value removes that name instead of storing it.
     */
    public static JSONObject requestGetUser(String api_key, String app_unique_key) {
        return body("api_key", api_key, "app_unique_key", app_unique_key);
    }

    public static JSONObject requestFixtures(String api_key, String type) {
        return body("api_key", api_key, "type", type);
    }

    public static JSONObject requestStream(String api_key, String app_unique_key, String ip, String country) {
        return body("api_key", api_key, "app_unique_key", app_unique_key, "ip", ip, "country", country);
    }

    /**
     * Arguments must come in name-value pairs. For ("api_key", k, "type", t) the loop runs for i =
     * 0 and i = 2. An odd count makes namesAndValues[i + 1] throw ArrayIndexOutOfBoundsException,
     * which is not caught.
     */
    private static JSONObject body(String... namesAndValues) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                jsonObject.put(namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // A failing put is only logged, and the loop stops, so any pairs after it are left out
            // of the returned body.
            e.printStackTrace();
        }
        return jsonObject;
    }
}
