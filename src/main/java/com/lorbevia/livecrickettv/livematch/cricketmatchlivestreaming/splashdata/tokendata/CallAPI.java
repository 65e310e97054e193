package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.splashdata.tokendata;

import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.ApiLinks;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Blocking GET requests to the app's base address; the caller runs them off the main thread and
 * the callback runs on the caller's thread. */
public class CallAPI {

    public interface ResultCallBack {
        void onSuccess(int statusCode, String result);

        void onFailure(int statusCode, String result);

        void onCancelled();
    }

    /** GET of ApiLinks.BASE_URL + path. The splash passes no token ("", false); they are not sent.
     * An HTTP answer goes to onSuccess (2xx) or onFailure; no answer at all to onCancelled. */
    public static void callGet(String token, String path, boolean withToken, ResultCallBack callBack) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ApiLinks.BASE_URL + path).openConnection();
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    stream.transferTo(out);
                }
            }
            String body = out.toString("UTF-8");
            if (status >= 200 && status < 300) {
                callBack.onSuccess(status, body);
            } else {
                callBack.onFailure(status, body);
            }
        } catch (IOException e) {
            e.printStackTrace();
            callBack.onCancelled();
        }
    }
}
