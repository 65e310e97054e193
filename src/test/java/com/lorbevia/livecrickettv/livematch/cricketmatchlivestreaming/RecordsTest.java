/*
 * Robolectric tests of the records screens, run against a local server that
 * AppTestSupport.startServer starts once for the class. The main test goes from MainActivity to
 * CricketRecordsActivity, where two tab pages list batting and bowling categories for a format. It
 * then opens RecordsDetailsActivity for one category and expands and collapses a row. The other
 * tests cover quick format taps, leaving while loads fail, and batting details whose rows have no
 * expanding part. Each test first stores credentials through AppTestSupport, and text checks
 * compare the newline-joined output of AppTestSupport.texts.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.CricketRecordsActivity;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.MainActivity;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.RecordsDetailsActivity;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.records.BattingRecordsFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.records.BlowersRecordsFragment;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    /** Lays the screen out like a frame would (so pages and rows exist) until it shows the text. */
    private static void waitForText(Activity activity, String text) throws Exception {
        View root = activity.findViewById(android.R.id.content);
        AppTestSupport.waitUntil(text, () -> {
            // RecyclerView makes row views only during layout, so measure and layout run again on
            // each check: rows bound after data arrives appear only after a new pass. The 4000 px
            // height leaves room for several rows.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            return AppTestSupport.texts(root).contains(text);
        });
    }

    private static View rowShowing(RecyclerView list, String text) {
        // Only rows currently attached are searched, so a row laid out past the 4000 px area is
        // not found; the AssertionError fails the test with the missing text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestSupport.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void battingAndBowlingRecordsThenExpandableDetails() throws Exception {
        AppTestSupport.storeCredentials(RuntimeEnvironment.getApplication());
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.recordsClick).performClick();
        // Robolectric records a started activity without launching it, so the test takes the
        // intent here and builds the next activity from it, extras included.
        Intent toRecords = shadowOf(main).getNextStartedActivity();
        assertEquals(CricketRecordsActivity.class.getName(), toRecords.getComponent().getClassName());
        CricketRecordsActivity records = Robolectric.buildActivity(CricketRecordsActivity.class, toRecords).setup().get();

        // Both tab pages are built; each lists its own kind, Test first.
        waitForText(records, "Most wickets in career");
        // The pager's child order is not taken to be the tab order.
        View batting = records.viewPager.getChildAt(0);
        View bowling = records.viewPager.getChildAt(1);
        RecyclerView battingList = batting.findViewById(R.id.rvCategory);
        RecyclerView bowlingList = bowling.findViewById(R.id.rvCategory);
        // The page whose text holds "wickets" is treated as bowling. For example, if child 0 shows
        // "Most wickets in career", the two lists are swapped.
        if (AppTestSupport.texts(batting).contains("wickets")) {
            RecyclerView swap = battingList;
            battingList = bowlingList;
            bowlingList = swap;
        }
        // Each row yields its position and then its title, so three rows give six lines.
        assertEquals("1\nMost runs in career\n2\nHighest individual innings\n3\nMost double hundreds\n",
                AppTestSupport.texts(battingList));
        assertEquals("1\nMost wickets in career\n2\nBest figures in an innings\n3\nMost five-wicket hauls\n",
                AppTestSupport.texts(bowlingList));

        // T20 in the bowling tab.
        ((View) bowlingList.getParent()).findViewById(R.id.t20BtnClick).performClick();
        // "Four wickets in four balls" appears only in the T20 list, so waiting for it shows the
        // format switch has been drawn.
        waitForText(records, "Four wickets in four balls");
        assertEquals("1\nBest figures in an innings\n2\nFour wickets in four balls\n", AppTestSupport.texts(bowlingList));

        rowShowing(bowlingList, "Best figures in an innings").performClick();
        Intent toDetails = shadowOf(records).getNextStartedActivity();
        assertEquals(RecordsDetailsActivity.class.getName(), toDetails.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(RecordsDetailsActivity.class, toDetails).setup().get();
        waitForText(details, "Deepak Chahar (IND)");
        // The details screen's title is the category that was tapped.
        assertEquals("Best figures in an innings", details.getTitle().toString());
        RecyclerView rows = details.findViewById(R.id.rvRecordDetails);
        View row = rowShowing(rows, "Deepak Chahar (IND)");
        View child = row.findViewById(R.id.tvChildTxt);
        // isShown is false while the view or any of its ancestors is not visible.
        assertFalse(child.isShown());
        row.findViewById(R.id.clickExpandLayout).performClick();
        assertTrue(child.isShown());
        assertEquals("Deepak Chahar (IND)\n6/7 v Bangladesh, Nagpur, 2019\nOvers 3.2\nRuns 7\nWkts 6\nEcon 2.10\n",
                AppTestSupport.texts(row));
        // A second tap on the same header closes the row again.
        row.findViewById(R.id.clickExpandLayout).performClick();
        assertFalse(child.isShown());
    }

    private static Fragment page(CricketRecordsActivity records, Class<? extends Fragment> kind) {
        // The first fragment of the requested class wins; the test fails if none is attached.
        for (Fragment fragment : records.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no page " + kind.getSimpleName());
    }

    @Test
    public void quickTabTapsShowOnlyTheLastFormat() throws Exception {
        AppTestSupport.storeCredentials(RuntimeEnvironment.getApplication());
        CricketRecordsActivity records = Robolectric.buildActivity(CricketRecordsActivity.class).setup().get();
        // Both taps come in quick succession, ODI then T20, and the expected lists are the T20
        // ones. A result for the earlier ODI tap must therefore not end up on screen.
        assertEquals("1\nMost runs in career\n2\nHighest individual innings\n3\nFastest fifty\n",
                AppTestSupport.afterQuickTaps(page(records, BattingRecordsFragment.class).getView(),
                        R.id.odiBtnClick, R.id.t20BtnClick, "Fastest fifty"));
        assertEquals("1\nBest figures in an innings\n2\nFour wickets in four balls\n",
                AppTestSupport.afterQuickTaps(page(records, BlowersRecordsFragment.class).getView(),
                        R.id.odiBtnClick, R.id.t20BtnClick, "Four wickets in four balls"));
    }

    @Test
    public void leavingWhileRecordLoadsFailDoesNotCrash() throws Exception {
        AppTestSupport.storeCredentials(RuntimeEnvironment.getApplication());
        ActivityController<CricketRecordsActivity> records = Robolectric.buildActivity(CricketRecordsActivity.class).setup();
        // Released only after the activity is destroyed, so answers tied to it come in after the
        // screens are gone.
        CountDownLatch leave = new CountDownLatch(1);
        for (Class<? extends Fragment> kind : List.of(BattingRecordsFragment.class, BlowersRecordsFragment.class)) {
            Fragment page = page(records.get(), kind);
            // Both pages get their loads answered through AppTestSupport.failingWhen(leave) before
            // the ODI tap starts a load.
            AppTestSupport.answerWith(page, AppTestSupport.failingWhen(leave));
            page.getView().findViewById(R.id.odiBtnClick).performClick();
        }
        // The lifecycle is torn down before the latch is released. There is no assertion: the test
        // passes if settling the late failing answers throws nothing.
        records.pause().stop().destroy();
        leave.countDown();
        AppTestSupport.settle();
    }

    @Test
    public void battingDetailsWithRowsThatDoNotExpand() throws Exception {
        AppTestSupport.storeCredentials(RuntimeEnvironment.getApplication());
        // The extras name a Test batting category directly, so the records screen is skipped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordsDetailsActivity.class)
                .putExtra("url", "records/test/batting/most-double-hundreds").putExtra("status", "1")
                .putExtra("state", "Batting").putExtra("category", "Most double hundreds");
        Activity details = Robolectric.buildActivity(RecordsDetailsActivity.class, intent).setup().get();
        // The test waits for a later row (Lara) and then checks the first row (Bradman).
        waitForText(details, "Brian Lara (WI) - 9");
        RecyclerView rows = details.findViewById(R.id.rvRecordDetails);
        assertEquals(3, rows.getChildCount());
        // These batting rows carry no expandableLayout view, so they cannot be opened.
        assertEquals(null, rows.getChildAt(0).findViewById(R.id.expandableLayout));
        assertEquals("Don Bradman (AUS) - 12\n", AppTestSupport.texts(rows.getChildAt(0)));
    }
}
