package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

/** Test helpers: the stub server (started once if it isn't running), stored credentials, waiting. */
public final class AppTestSupport {
    public static final String SERVER = "http://127.0.0.1:8765/";
    private static Process server;

    private AppTestSupport() {
    }

    /** Starts stubs/server/server.py on port 8765 unless something already answers there. */
    public static synchronized void startServer() throws Exception {
        if (listening()) {
            return;
        }
        server = new ProcessBuilder("python3", "stubs/server/server.py").inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 100 && !listening(); i++) {
            Thread.sleep(100);
        }
        if (!listening()) {
            fail("stub server did not start");
        }
    }

    private static boolean listening() {
        try (Socket ignored = new Socket("127.0.0.1", 8765)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Stores the credentials node as the splash screen does, so screens can be opened directly. */
    public static void storeCredentials(Context context) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + "cric-live-tv.json").openConnection();
        JSONObject node;
        try (InputStream in = connection.getInputStream()) {
            node = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
        context.getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE).edit()
                .putString("api_key", node.getString("key"))
                .putString("app_unique_key", node.getString("app_unique_key"))
                .putString("point_table_key", node.getString("point_table_key"))
                .putString("CRIC-LIVE-APP-EM", "HAVE")
                .commit();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** All texts shown under a view, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
