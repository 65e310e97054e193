// Stand-in for the Firebase Realtime Database client: reads the node once over HTTP and hands it
// to the listener on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONTokener;

public class DatabaseReference {
    private final String url;

    DatabaseReference(String url) {
        this.url = url;
    }

    /**
     * Reads the node once and calls onDataChange or onCancelled a single time, unlike the Firebase
     * client, whose listener stays attached and is called again after each later change.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url + ".json").openConnection();
                    int status = connection.getResponseCode();
                    if (status != 200) {
                        throw new Exception("HTTP " + status + " for " + url);
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        in.transferTo(out);
                    }
                    final DataSnapshot snapshot = new DataSnapshot(new JSONTokener(out.toString("UTF-8")).nextValue());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDataChange(snapshot);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCancelled(new DatabaseError(String.valueOf(e.getMessage())));
                        }
                    });
                }
            }
        }).start();
        return listener;
    }
}
