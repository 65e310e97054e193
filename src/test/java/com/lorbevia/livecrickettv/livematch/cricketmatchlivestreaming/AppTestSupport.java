package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.CacheDispatcher;
import com.android.volley.Network;
import com.android.volley.NetworkDispatcher;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.toolbox.NoCache;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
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

    /** Runs the main looper for half a second, so that answers still on their way arrive. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Volley dispatcher threads still running. */
    public static int volleyThreads() {
        int running = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && (thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher)) {
                running++;
            }
        }
        return running;
    }

    /** Gives the screen a started queue whose answers come from the network given, in place of its own. */
    public static RequestQueue answerWith(Object screen, Network network) throws Exception {
        RequestQueue queue = new RequestQueue(new NoCache(), network);
        queue.start();
        Field field = screen.getClass().getDeclaredField("requestQueue");
        field.setAccessible(true);
        field.set(screen, queue);
        return queue;
    }

    /** A network whose every request fails with a server error once the latch opens. */
    public static Network failingWhen(CountDownLatch open) {
        return request -> {
            try {
                open.await();
            } catch (InterruptedException ignored) {
                // the queue was stopped
            }
            throw new ServerError();
        };
    }

    /**
     * Taps two format tabs of a page one right after the other, waits for the second one's row,
     * then lets any other answer arrive; returns what the page's list shows then.
     */
    public static String afterQuickTaps(View page, int first, int second, String secondsRow) throws InterruptedException {
        View root = page.getRootView();
        RecyclerView list = page.findViewById(R.id.rvCategory);
        page.findViewById(first).performClick();
        page.findViewById(second).performClick();
        BooleanSupplier shown = () -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            return texts(list).contains(secondsRow);
        };
        waitUntil(secondsRow, shown);
        settle();
        shown.getAsBoolean();
        return texts(list);
    }
}
