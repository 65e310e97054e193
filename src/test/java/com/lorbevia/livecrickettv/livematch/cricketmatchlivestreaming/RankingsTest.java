/*
 * Robolectric tests of the men's and women's ranking screens and the player profile screen,
 * against the stub server. Each ranking page switches format through its buttons and shows the
 * matching slice of one table; the tests check both the rows that appear and that rows of an
 * earlier format are gone. Some tests swap a page's request queue for one with a scripted network,
 * to feed it an odd answer or a failure that arrives after the screen is destroyed. Screens are
 * opened by clicking through from MainActivity or built directly, with started intents read from
 * the application's shadow.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.ICCMenRankingActivity;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.ICCWomenRankingActivity;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.MainActivity;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.PlayerDetailsActivity;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.apis.mCommon;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.rankingListFragment.AllRoundersFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.rankingListFragment.BatsmanFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.rankingListFragment.BowlersFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.womenRanking.WomanAllRoundersFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.womenRanking.WomanBatsmanFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.womenRanking.WomanBowlersFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.womenRanking.WomanTeamsFragment;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RankingsTest {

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
        View root = activity.findViewById(android.R.id.content);
        AppTestSupport.waitUntil(text, () -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            return AppTestSupport.texts(view).contains(text);
        });
    }

    private static View page(AppCompatActivity activity, Class<? extends Fragment> kind) {
        return fragment(activity, kind).getView();
    }

    private static <T extends Fragment> T fragment(AppCompatActivity activity, Class<T> kind) {
        // Searches only the activity's own fragment manager, where the pager's pages are expected
        // to sit, and fails the test instead of returning null.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return kind.cast(fragment);
            }
        }
        throw new AssertionError("no page " + kind.getSimpleName());
    }

    private static Intent opened(Activity from, Class<?> to) {
        // Starts are recorded on the application's shadow, so the intent is found there whichever
        // activity started it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void menBatsmenByFormatThenPlayerProfile() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click only records the start; the rankings screen is then built by hand from that
        // intent.
        main.findViewById(R.id.iccRankingManClick).performClick();
        ICCMenRankingActivity rankings = Robolectric.buildActivity(ICCMenRankingActivity.class,
                opened(main, ICCMenRankingActivity.class)).setup().get();

        // The Test block of the table, up to where the ODI block starts.
        RecyclerView list = page(rankings, BatsmanFragment.class).findViewById(R.id.rvCategory);
        waitForText(rankings, list, "Kane Williamson");
        // The exact match shows the Test view stops before the next format's block begins.
        assertEquals("1\nJoe Root\nEngland\n899\n2\nKane Williamson\nNew Zealand\n859\n", AppTestSupport.texts(list));

        // ODI keeps only the middle block.
        page(rankings, BatsmanFragment.class).findViewById(R.id.odiBtnClick).performClick();
        waitForText(rankings, list, "Shubman Gill");
        assertEquals("1\nBabar Azam\nPakistan\n824\n2\nShubman Gill\nIndia\n781\n", AppTestSupport.texts(list));

        // T20 runs to the end of the table; then back to Test to open a player.
        page(rankings, BatsmanFragment.class).findViewById(R.id.t20BtnClick).performClick();
        waitForText(rankings, list, "Phil Salt");
        // The T20 view must not keep a row that belongs only to the ODI block.
        assertFalse(AppTestSupport.texts(list).contains("Gill"));
        page(rankings, BatsmanFragment.class).findViewById(R.id.testBtnClick).performClick();
        waitForText(rankings, list, "Joe Root");

        // Clicking the first row is expected to store the player's profile link in the static
        // field checked below, before the profile screen is built.
        list.getChildAt(0).performClick();
        assertEquals("https://www.cricbuzz.com/profiles/1001/joe-root", mCommon.playerDetailsProfileLink);
        PlayerDetailsActivity details = Robolectric.buildActivity(PlayerDetailsActivity.class,
                opened(rankings, PlayerDetailsActivity.class)).setup().get();
        // The profile text comes from a request, so the wait is on a word from it before the
        // fields are compared.
        waitForText(details, details.tvProfile, "Sheffield");
        assertEquals("Joe Root", details.tvPlayerName.getText().toString());
        assertEquals("Born: 30 Dec 1990, Sheffield\nRole: Batsman\nBatting style: Right-handed",
                details.tvProfile.getText().toString());
    }

    @Test
    public void womenTeamsOpenOnOdiThenT20() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iccRabkingWomanClick).performClick();
        ICCWomenRankingActivity rankings = Robolectric.buildActivity(ICCWomenRankingActivity.class,
                opened(main, ICCWomenRankingActivity.class)).setup().get();
        // Page 3 is the teams page; selecting it makes the pager create that fragment.
        rankings.viewPager.setCurrentItem(3);

        View teams = page(rankings, WomanTeamsFragment.class);
        RecyclerView list = teams.findViewById(R.id.rvCategory);
        waitForText(rankings, list, "England");
        String odi = AppTestSupport.texts(list);
        // The ODI view shows only its own block, so a team seen only in the T20 block must be
        // absent.
        assertTrue(odi, odi.contains("Australia") && odi.contains("4008") && !odi.contains("New Zealand"));

        teams.findViewById(R.id.testBtnClick).performClick();
        waitForText(rankings, list, "New Zealand");
        String t20 = AppTestSupport.texts(list);
        assertTrue(t20, t20.contains("9018") && !t20.contains("England"));
    }

    @Test
    public void quickTabTapsShowOnlyTheLastFormat() throws Exception {
        ICCMenRankingActivity men = Robolectric.buildActivity(ICCMenRankingActivity.class).setup().get();
        // Each call taps ODI and then T20 at once; the T20 row must appear and, after settling, no
        // ODI row may remain, so a late ODI answer must neither replace nor join the T20 list.
        String batsmen = AppTestSupport.afterQuickTaps(page(men, BatsmanFragment.class), R.id.odiBtnClick, R.id.t20BtnClick, "Phil Salt");
        assertFalse(batsmen, batsmen.contains("Babar Azam"));
        // Moving the pager makes the next page's fragment exist before page() looks it up.
        men.viewPager.setCurrentItem(1);
        String bowlers = AppTestSupport.afterQuickTaps(page(men, BowlersFragment.class), R.id.odiBtnClick, R.id.t20BtnClick, "Rashid Khan");
        assertFalse(bowlers, bowlers.contains("Keshav Maharaj"));
        men.viewPager.setCurrentItem(2);
        String allRounders = AppTestSupport.afterQuickTaps(page(men, AllRoundersFragment.class), R.id.odiBtnClick, R.id.t20BtnClick, "Hardik Pandya");
        assertFalse(allRounders, allRounders.contains("Mohammad Nabi"));

        // The women's pages: ODI, then T20 (the first tab's button).
        ICCWomenRankingActivity women = Robolectric.buildActivity(ICCWomenRankingActivity.class).setup().get();
        // Each pair holds a row expected after the second tap and a row that only the first tap's
        // format would show, one pair per page in the order of kinds.
        String[][] pages = {{"Beth Mooney", "Smriti Mandhana"}, {"Deepti Sharma", "Sophie Ecclestone"},
                {"Hayley Matthews", "Marizanne Kapp"}, {"New Zealand", "England"}};
        Class<?>[] kinds = {WomanBatsmanFragment.class, WomanBowlersFragment.class, WomanAllRoundersFragment.class, WomanTeamsFragment.class};
        for (int i = 0; i < kinds.length; i++) {
            women.viewPager.setCurrentItem(i);
            String shown = AppTestSupport.afterQuickTaps(page(women, kinds[i].asSubclass(Fragment.class)),
                    R.id.odiBtnClick, R.id.testBtnClick, pages[i][0]);
            assertFalse(shown, shown.contains(pages[i][1]));
        }
    }

    @Test
    public void womenBowlersIndexWithEmptyOdiStartEndsTheLoad() throws Exception {
        ICCWomenRankingActivity women = Robolectric.buildActivity(ICCWomenRankingActivity.class).setup().get();
        women.viewPager.setCurrentItem(1);
        WomanBowlersFragment bowlers = fragment(women, WomanBowlersFragment.class);
        // The scripted network answers every request with this body: an index whose second entry
        // has an empty serial_id, and an empty bowling list.
        RequestQueue queue = AppTestSupport.answerWith(bowlers, request -> new NetworkResponse(
                "{\"index\":[{\"serial_id\":\"1\"},{\"serial_id\":\"\"}],\"bowling\":[]}".getBytes(StandardCharsets.UTF_8)));
        bowlers.getView().findViewById(R.id.testBtnClick).performClick();
        // The load counts as ended when the loader is hidden; the list must then still be empty.
        AppTestSupport.waitUntil("load ended", () -> bowlers.gifLoader.getVisibility() == View.GONE);
        assertTrue(bowlers.rankingList.isEmpty());
        // answerWith started this queue, so it is stopped here to end its dispatcher threads.
        queue.stop();
    }

    @Test
    public void leavingWhileARankingLoadFailsDoesNotCrash() throws Exception {
        ActivityController<ICCMenRankingActivity> men = Robolectric.buildActivity(ICCMenRankingActivity.class).setup();
        // The latch holds the failing answer back until the screen is destroyed, so the error
        // reaches a fragment whose screen is already gone.
        CountDownLatch leave = new CountDownLatch(1);
        AppTestSupport.answerWith(fragment(men.get(), BatsmanFragment.class), AppTestSupport.failingWhen(leave));
        // The ODI tap sends the request that blocks on the latch.
        page(men.get(), BatsmanFragment.class).findViewById(R.id.odiBtnClick).performClick();
        men.pause().stop().destroy();
        leave.countDown();
        // settle runs the main looper so the error callback is delivered; the test passes if
        // nothing is thrown.
        AppTestSupport.settle();
    }

    @Test
    public void playerWithoutProfileShowsError() throws Exception {
        // The profile screen is built with no intent extras, so these static fields, set before it
        // is built, are its input.
        mCommon.playerName = "Unknown Player";
        mCommon.playerDetailsProfileLink = "https://www.cricbuzz.com/profiles/9999/unknown";
        PlayerDetailsActivity details = Robolectric.buildActivity(PlayerDetailsActivity.class).setup().get();
        // Polls because the error is shown only after the profile request returns.
        AppTestSupport.waitUntil("error shown", () -> details.errorTV.getVisibility() == View.VISIBLE);
        assertEquals("No profile found for this player.", details.errorTV.getText().toString());
    }
}
