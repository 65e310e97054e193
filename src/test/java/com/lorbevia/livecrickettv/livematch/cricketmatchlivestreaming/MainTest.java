/*
 * Robolectric tests of the main screen and the screens it opens, run against the local stub
 * server. The server is started once per class and the credentials node is stored before each
 * test, so MainActivity can be built directly instead of through the splash screen. Robolectric
 * draws no frames, so waitForText measures and lays out the content view by hand on every poll;
 * only then do the RecyclerViews bind rows that the shared text collector can read. find reaches
 * fragments nested inside pagers by walking child fragment managers.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.DetailsScoreCopyActivity;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.MainActivity;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.HomeFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.LiveStreamFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.MatchFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.PointTableFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.matches.LiveMatchesFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.matches.RecentFragment;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Before
    public void credentials() throws Exception {
        AppTestSupport.storeCredentials(RuntimeEnvironment.getApplication());
    }

    /** Lays the screen out like a frame would (so pages and rows exist) until the view shows the text. */
    private static void waitForText(Activity activity, View view, String text) throws Exception {
        // The content root is laid out rather than the target view, so pager pages and the lists
        // inside them all get a size; the tall, exact 1080 by 4000 pixel size lets a list bind
        // many rows at once.
        View root = activity.findViewById(android.R.id.content);
        // Layout runs inside the polled condition because rows that come from a network answer
        // only appear after another layout pass.
        AppTestSupport.waitUntil(text, () -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            return AppTestSupport.texts(view).contains(text);
        });
    }

    /** The shown fragment of that kind, looked up through nested fragment managers. */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> kind) {
        // Depth-first: a fragment that matches is returned before its children are searched, and
        // the first match wins; null means no fragment of that kind is attached anywhere below
        // this manager.
        for (Fragment fragment : manager.getFragments()) {
            if (kind.isInstance(fragment)) {
                return kind.cast(fragment);
            }
            T inner = find(fragment.getChildFragmentManager(), kind);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void homeListsLiveAndRecentMatchesAndStoresLocation() throws Exception {
        // setup() runs create, start and resume, so the home page and its first pager page exist
        // before the live list is looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView live = find(main.getSupportFragmentManager(), LiveMatchesFragment.class).liveRecyclerview;
        // Waiting on one expected row proves the live answer arrived; the other rows are then
        // checked on that same layout.
        waitForText(main, live, "Big Bash League * Sydney Sixers vs Perth Scorchers");
        String shown = AppTestSupport.texts(live);
        assertTrue(shown, shown.contains("Australia lead by 55 runs") && shown.contains("--Preview--"));

        // Page 1 of the home pager holds the recent list; selecting it makes the pager create that
        // fragment so find can reach it.
        find(main.getSupportFragmentManager(), HomeFragment.class).viewPager.setCurrentItem(1);
        View recent = find(main.getSupportFragmentManager(), RecentFragment.class).getView();
        waitForText(main, recent, "New Zealand won by 5 wickets");
        assertTrue(AppTestSupport.texts(recent).contains("Pakistan won by 16 runs"));

        SharedPreferences prefs = main.getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        // The location fields are stored after their own answer, so the test polls for the
        // continent key first and then reads the country and IP keys, which are expected to be
        // there by then.
        AppTestSupport.waitUntil("location stored", () -> "asia".equals(prefs.getString("uCnTNT", null)));
        assertEquals("India", prefs.getString("uCTN", null));
        assertEquals("127.0.0.1", prefs.getString("uIP", null));
    }

    @Test
    public void recentListShownOnceWhenItsViewIsBuiltAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        find(main.getSupportFragmentManager(), HomeFragment.class).viewPager.setCurrentItem(1);
        RecentFragment recent = find(main.getSupportFragmentManager(), RecentFragment.class);
        waitForText(main, recent.getView(), "New Zealand won by 5 wickets");
        // The item count after the first load is the baseline that the rebuilt view must match.
        int matches = recent.recentAdapter.getItemCount();

        FragmentManager pages = recent.getParentFragmentManager();
        // Detach and attach with commitNow destroy and recreate the fragment's view at once while
        // keeping the same fragment instance; if items kept on the instance were added again, the
        // count would grow past the baseline.
        pages.beginTransaction().detach(recent).commitNow();
        pages.beginTransaction().attach(recent).commitNow();
        // The test waits until the rebuilt list has an adapter before comparing counts.
        AppTestSupport.waitUntil("recent list again", () -> recent.recentRecyclerView.getAdapter() != null);
        assertEquals(matches, recent.recentRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshLeavesNoQueueRunningBehind() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveMatchesFragment live = find(main.getSupportFragmentManager(), LiveMatchesFragment.class);
        waitForText(main, live.liveRecyclerview, "Border-Gavaskar Trophy");
        // Dispatcher threads alive after the first load form the baseline that the three refreshes
        // must not raise.
        int running = AppTestSupport.volleyThreads();

        // SwipeRefreshLayout has no getter for its listener, so the private field is read by
        // reflection to call the screen's refresh handler directly, as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) listener.get(live.swipeRefreshLayout);
        for (int i = 0; i < 3; i++) {
            // Refreshing is turned on first, so the wait below only ends once the handler's work
            // turns the spinner off again.
            live.swipeRefreshLayout.setRefreshing(true);
            refresh.onRefresh();
            AppTestSupport.waitUntil("refreshed", () -> !live.swipeRefreshLayout.isRefreshing());
        }
        // If a refresh left an earlier queue running, its dispatcher threads would stay alive and
        // this wait would time out.
        AppTestSupport.waitUntil("earlier queues stopped", () -> AppTestSupport.volleyThreads() <= running);
    }

    @Test
    public void bottomNavigationSwitchesFragmentAndTitle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigationView);
        TextView title = main.findViewById(R.id.titleNameTv);

        nav.setSelectedItemId(R.id.nav_match);
        // idle() runs the posted fragment transaction, so the lookup below sees the newly shown
        // page.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Live Matches", title.getText().toString());
        assertTrue(find(main.getSupportFragmentManager(), MatchFragment.class) != null);
        nav.setSelectedItemId(R.id.nav_news);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Point Table", title.getText().toString());
        assertTrue(find(main.getSupportFragmentManager(), PointTableFragment.class) != null);
        nav.setSelectedItemId(R.id.nav_ranking);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Watch Live", title.getText().toString());
        assertTrue(find(main.getSupportFragmentManager(), LiveStreamFragment.class) != null);
        nav.setSelectedItemId(R.id.nav_home);
        // No idle runs before this check, so the home title must already be set by the selection
        // call itself.
        assertEquals("Cric Live", title.getText().toString());
    }

    @Test
    public void liveTvEntryRemovedWhenTurnedOff() {
        // The flag is written before the activity is built, so it is in place when setup creates
        // the screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE)
                .edit().putString("liveControl", "0").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigationView);
        // findItem returning null means the Watch Live entry was removed from the menu, not just
        // hidden.
        assertNull(nav.getMenu().findItem(R.id.nav_ranking));
    }

    @Test
    public void tapOnLiveMatchOpensItsScorecard() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView live = find(main.getSupportFragmentManager(), LiveMatchesFragment.class).liveRecyclerview;
        waitForText(main, live, "Border-Gavaskar Trophy");
        // Child 0 is the first bound row after layout; clicking it records a start of the
        // scorecard activity.
        live.getChildAt(0).performClick();

        // The application's shadow records started intents instead of launching them; the recorded
        // intent is then used to build the scorecard so its extras reach it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailsScoreCopyActivity.class.getName(), intent.getComponent().getClassName());
        DetailsScoreCopyActivity card = Robolectric.buildActivity(DetailsScoreCopyActivity.class, intent).setup().get();
        // Only the bowling row is awaited; the title, status and batting rows are then checked
        // without further waiting.
        waitForText(card, card.bowlingRecyclerView, "Jasprit Bumrah");
        assertEquals("Australia vs India, 2nd Test", card.matchTitleTv.getText().toString());
        assertEquals("LIVE: Australia lead by 55 runs", card.matchStatusTv.getText().toString());
        String batting = AppTestSupport.texts(card.battingRecyclerView);
        assertTrue(batting, batting.contains("Usman Khawaja") && batting.contains("c Pant b Bumrah")
                && batting.contains("Steven Smith"));
        assertTrue(AppTestSupport.texts(card.bowlingRecyclerView).contains("Mohammed Siraj"));
    }
}
