/*
 * Robolectric tests of the fixtures and live-stream fragments, each hosted alone in a plain
 * AppCompatActivity against the stub server. host writes the credentials and the chosen continent
 * to the app's preferences before setup, then adds the fragment to the content view synchronously.
 * The controller is kept in a field so a test can later drive the activity through pause, stop and
 * destroy. The tall screen qualifier lets lists bind their rows without the hand-made layout
 * passes used in the other test classes.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming;

import static com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.AppTestSupport.texts;
import static com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.LiveStreamFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.MatchFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.match.OdiFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.match.T20Fragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.match.TestFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.player.OwnPlayerActivity;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.player.PartyPlayerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class MatchTvTest {
    private static final String STREAMS = AppTestSupport.SERVER + "streams/";

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    private ActivityController<AppCompatActivity> c;

    private AppCompatActivity host(Fragment fragment, String continent) throws Exception {
        // The theme is set before setup, because an activity's theme has to be in place before its
        // views are created.
        c = Robolectric.buildActivity(AppCompatActivity.class);
        c.get().setTheme(R.style.AppTheme);
        AppTestSupport.storeCredentials(c.get().getApplicationContext());
        // The continent is what the stream list filters on; writing it before setup puts it in
        // place before the fragment is added.
        c.get().getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE).edit()
                .putString("uCnTNT", continent).commit();
        c.setup();
        // commitNow adds the fragment at once, so its views and fields exist when host returns.
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return c.get();
    }

    /**
     * Returns an empty string while that tab's page hasn't been created yet, so callers can keep
     * polling it with waitUntil.
     */
    private String page(MatchFragment match, Class<?> type) {
        for (Fragment f : match.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return texts(f.getView());
        }
        return "";
    }

    @Test
    public void eachTabListsItsOwnFormat() throws Exception {
        // Counted before anything is hosted, so the final wait checks that the tabs left no
        // dispatcher threads behind.
        int running = AppTestSupport.volleyThreads();
        MatchFragment match = new MatchFragment();
        host(match, "asia");
        TabLayout tabs = match.tabLayout;
        assertEquals("ODI", tabs.getTabAt(1).getText().toString());

        waitUntil("Test fixtures", () -> page(match, TestFragment.class).contains("Sydney Cricket Ground"));
        String test = page(match, TestFragment.class);
        assertTrue(test.contains("Border-Gavaskar Trophy 2026-27") && test.contains("England tour of South Africa 2027"));
        // The Test page must hold no ODI or T20 entries, since each tab lists only its own format.
        assertFalse(test.contains("ODI") || test.contains("T20"));

        // Selecting a tab brings its page into the child fragment manager, after which page()
        // starts returning its text.
        tabs.getTabAt(1).select();
        waitUntil("ODI fixtures", () -> page(match, OdiFragment.class).contains("3rd ODI"));
        assertFalse(page(match, OdiFragment.class).contains("Test"));

        tabs.getTabAt(2).select();
        waitUntil("T20 fixtures", () -> page(match, T20Fragment.class).contains("Eden Gardens, Kolkata"));
        String t20 = page(match, T20Fragment.class);
        assertTrue(t20.contains("West Indies") && !t20.contains("ODI") && !t20.contains("Test"));

        // Leaving the screen ends the tabs' request queues.
        c.pause().stop().destroy();
        waitUntil("queues stopped", () -> AppTestSupport.volleyThreads() <= running);
    }

    @Test
    public void streamsOfTheContinentOpenTheirPlayer() throws Exception {
        LiveStreamFragment live = new LiveStreamFragment();
        AppCompatActivity activity = host(live, "asia");
        RecyclerView list = live.watchLiveRcView;
        // Exactly three rows are expected once the streams for the asia continent are bound.
        waitUntil("streams", () -> list.getAdapter() != null && list.getChildCount() == 3);
        String shown = texts(list);
        // global + Asian streams only
        assertTrue(shown.contains("Test - HD 720p") && shown.contains("ODI - HD 720p"));
        assertFalse(shown.contains("South Africa") || shown.contains("West Indies") || shown.contains("ODI - SD 360p"));

        // Row 0 opens the in-app player with its link in the stream_link extra; row 1 goes to the
        // activity that hands its link to another app.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent own = shadowOf(activity).getNextStartedActivity();
        assertEquals(OwnPlayerActivity.class.getName(), own.getComponent().getClassName());
        assertEquals(STREAMS + "aus-ind-hd.m3u8", own.getStringExtra("stream_link"));
        OwnPlayerActivity player = Robolectric.buildActivity(OwnPlayerActivity.class, own).setup().get();
        assertEquals("Test - HD 720p", player.getTitle().toString());
        // The VideoView's shadow reports the URI it was given, which shows the extra reached the
        // player.
        assertEquals(STREAMS + "aus-ind-hd.m3u8", shadowOf((VideoView) player.videoView).getVideoURIString());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent party = shadowOf(activity).getNextStartedActivity();
        assertEquals(PartyPlayerActivity.class.getName(), party.getComponent().getClassName());
        PartyPlayerActivity outside = Robolectric.buildActivity(PartyPlayerActivity.class, party).setup().get();
        // PartyPlayerActivity is expected to start an ACTION_VIEW intent with the video MIME type
        // and the stream link during setup, and then to finish itself.
        Intent view = shadowOf(outside).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        assertEquals(STREAMS + "aus-ind-sd.m3u8", view.getDataString());
        assertTrue(outside.isFinishing());
    }
}
