/*
 * Robolectric tests of the launcher activity FirstNextActivity against the local server. They
 * cover credentials being saved in the "CRIC-LIVE-APP-EM" preferences along with a five-cell
 * more-apps grid whose taps open store pages. They also check that Start opens MainActivity when
 * storage permissions are granted, or once they are granted after being asked for again through
 * Dexter. Further tests cover a second splash fetching credentials again and a no-connection
 * dialog that closes the splash. FirebaseApp instances are cleared before each test.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.karumi.dexter.DexterActivity;

import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.MainActivity;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.splashdata.Activity.FirstNextActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Before
    public void freshProcess() {
        // FirebaseApp's registry is static and outlives one test's application.
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void splashStoresCredentialsAndShowsMoreAppsGrid() throws Exception {
        FirstNextActivity activity = Robolectric.buildActivity(FirstNextActivity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        RecyclerView grid = activity.findViewById(R.id.grid_More_Apps);
        // The marker "HAVE", stored under a key named like the preference file, shows the
        // credentials have been saved. The grid needs its adapter as well before the checks below.
        AppTestSupport.waitUntil("credentials and app grid", () ->
                "HAVE".equals(prefs.getString("CRIC-LIVE-APP-EM", null)) && grid.getAdapter() != null);
        // These are the key values the local server answers with.
        assertEquals("k-4f1c2a", prefs.getString("api_key", null));
        assertEquals("u-77d0e3", prefs.getString("app_unique_key", null));
        assertEquals("p-19b6c5", prefs.getString("point_table_key", null));

        assertEquals(5, grid.getAdapter().getItemCount());
        // Plain ints act as UNSPECIFIED MeasureSpecs (mode bits zero), so the grid may grow to
        // whatever height its rows need; layout then creates the cells.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        String shown = AppTestSupport.texts(grid);
        // The shown text is the failure message, so a failing run prints what the grid held.
        assertTrue(shown, shown.contains("Cricket Score Live") && shown.contains("Test Match Stats"));

        // A tap on a cell opens that app's store page.
        grid.getChildAt(1).performClick();
        // Cell 1 is the second app, and its intent is a VIEW of its store page.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.iplschedule", opened.getDataString());

        // "more" opens the account link the list answer gave.
        activity.findViewById(R.id.more).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Lorbevia",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void startOpensMainScreenOnceStoragePermissionsAreGranted() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so pressing Start needs no permission request.
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FirstNextActivity activity = Robolectric.buildActivity(FirstNextActivity.class).setup().get();

        // Reads the text of the start button's parent, so a label held in a sibling view is found
        // too.
        String label = AppTestSupport.texts((android.view.View) activity.findViewById(R.id.start).getParent());
        assertTrue(label, label.contains("Start"));
        activity.findViewById(R.id.start).performClick();
        // peekNextStartedActivity leaves the intent in place, and the wait polls because the main
        // screen may start only after later work.
        AppTestSupport.waitUntil("main screen started", () -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void startAfterAnEarlierDenialAsksAgainAndOpensMainScreenOnceGranted() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A rationale flag for both permissions makes them look as if they were denied earlier.
        for (String permission : storage) {
            shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        FirstNextActivity activity = Robolectric.buildActivity(FirstNextActivity.class).setup().get();
        activity.findViewById(R.id.start).performClick();
        // Runs pending main-looper work so that Dexter's own activity start is recorded.
        shadowOf(Looper.getMainLooper()).idle();

        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The permission request Dexter made from its activity; null would mean nothing was asked
        // again.
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        assertNotNull("the permissions are asked for again", asked);
        shadowOf(application).grantPermissions(storage);
        // Robolectric delivers no permission result by itself, so the grant is fed to Dexter by
        // hand with one PERMISSION_GRANTED per requested permission.
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppTestSupport.waitUntil("main screen started", () -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void splashBuiltAgainBeforeCredentialsArriveStillFetchesThem() throws Exception {
        Robolectric.buildActivity(FirstNextActivity.class).setup();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        // Removing the marker with a synchronous commit makes the credentials look not yet arrived
        // when the second splash is built.
        prefs.edit().remove("CRIC-LIVE-APP-EM").commit();

        Robolectric.buildActivity(FirstNextActivity.class).setup();
        AppTestSupport.waitUntil("credentials", () -> "HAVE".equals(prefs.getString("CRIC-LIVE-APP-EM", null)));
        // The point table key reappearing proves the second splash fetched the credentials again.
        assertEquals("p-19b6c5", prefs.getString("point_table_key", null));
    }

    @Test
    public void noConnectionShowsDialogThatClosesSplash() {
        Application application = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means the device has no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        FirstNextActivity activity = Robolectric.buildActivity(FirstNextActivity.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());
        // No api_key is stored, so no credential fetch completed.
        assertTrue(activity.getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE).getString("api_key", null) == null);
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Idling runs whatever the button's click posted before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
