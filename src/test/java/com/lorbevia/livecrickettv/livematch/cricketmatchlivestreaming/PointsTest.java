/*
 * Robolectric test of the point-table path from series list to group list to table, against the
 * stub server. tapRow lays a list out by hand at a fixed size until a row with the text appears,
 * then clicks the row whose whole text is that string. Each click's intent is read from the
 * activity's shadow and used to build the next screen, so its extras carry over.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.PointTwoDtlsActivity;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.PointsActivity;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.PtbViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    /** Lays the list out like a frame would, so its rows exist, and taps the row showing the text. */
    private static void tapRow(Activity activity, int listId, String text) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        AppTestSupport.waitUntil(text, () -> {
            // Only the list is measured and laid out, not the whole screen, which is enough for it
            // to bind its rows.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return AppTestSupport.texts(list).contains(text);
        });
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The whole trimmed text of the row must equal the target, so a row that merely
            // contains it, such as a longer name, is not tapped.
            if (AppTestSupport.texts(row).trim().equals(text)) {
                row.performClick();
                return;
            }
        }
        // Reached only if the text showed up in the list as a whole but no single row matched it
        // exactly.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void seriesThenGroupThenTable() throws Exception {
        // Stored before the first screen is built, as the splash screen would have done.
        AppTestSupport.storeCredentials(RuntimeEnvironment.getApplication());
        Activity points = Robolectric.buildActivity(PointsActivity.class).setup().get();
        tapRow(points, R.id.ptbTableRecyclerView, "Asia Cup 2023");

        Intent toGroups = shadowOf(points).getNextStartedActivity();
        assertEquals(PtbViewActivity.class.getName(), toGroups.getComponent().getClassName());
        Activity groups = Robolectric.buildActivity(PtbViewActivity.class, toGroups).setup().get();
        assertEquals("Asia Cup 2023", ((TextView) groups.findViewById(R.id.tvCategoryName)).getText().toString());
        tapRow(groups, R.id.ptbGroupRecyclerView, "Super Four");

        Intent toTable = shadowOf(groups).getNextStartedActivity();
        assertEquals(PointTwoDtlsActivity.class.getName(), toTable.getComponent().getClassName());
        Activity table = Robolectric.buildActivity(PointTwoDtlsActivity.class, toTable).setup().get();
        RecyclerView rows = table.findViewById(R.id.detailsPointRecView);
        AppTestSupport.waitUntil("table", () -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            // Exactly four rows are expected for this group, so the wait ends only once the whole
            // table is bound.
            return rows.getChildCount() == 4;
        });
        assertEquals("Super Four", ((TextView) table.findViewById(R.id.tvCategoryName)).getText().toString());
        assertEquals(View.VISIBLE, table.findViewById(R.id.detailsLayoutView).getVisibility());
        // texts() puts each TextView on its own line, so this pins the row's full column order:
        // position, team, then each number in column order.
        assertEquals("1\nIndia\n3\n2\n1\n0\n4\n+1.753\n", AppTestSupport.texts(rows.getChildAt(0)));
        assertTrue(AppTestSupport.texts(rows.getChildAt(3)).startsWith("4\nPakistan\n"));
    }
}
