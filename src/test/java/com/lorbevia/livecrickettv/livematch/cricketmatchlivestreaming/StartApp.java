/*
 * Runs the launcher activity against the local server, waits until its app list has rows, then
 * prints the visible view tree, with resource ids and texts, to standard output. It makes no
 * assertions.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.splashdata.Activity.FirstNextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start: opens the launcher activity against the stub server and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestSupport.startServer();
        FirstNextActivity activity = Robolectric.buildActivity(FirstNextActivity.class).setup().get();
        AppTestSupport.waitUntil("the app list", () -> activity.app_list.getChildCount() > 0);
        StringBuilder screen = new StringBuilder();
        print(activity.getWindow().getDecorView(), "", screen);
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===\n" + screen);
    }

    private static void print(View view, String indent, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids whose top byte is 0x7f, the app's own resource package, are looked up. For
        // example, 0x7f0a0123 >>> 24 is 0x7f, while generated ids have a top byte of 0 and are
        // left unnamed.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views with neither id nor text are not printed, but their children are still visited one
        // indent deeper.
        if (!id.isEmpty() || !text.isEmpty()) {
            out.append(indent).append(view.getClass().getSimpleName()).append(id).append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
