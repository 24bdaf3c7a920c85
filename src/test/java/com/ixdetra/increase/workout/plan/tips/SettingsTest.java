/*
 * Robolectric tests that drive a real SettingActivity by clicking its controls and then read back
 * what changed: stored preferences, the latest toast, or the next intent the activity started.
 * Each action is checked through both its image button and its text label. The failure paths are
 * forced by onlyAppsFor, which makes the shadow package manager refuse any intent that no
 * registered activity can handle. The activity is held in an instance field, and JUnit makes a new
 * instance for every test method, so each test starts from a freshly created screen.
 */
package com.ixdetra.increase.workout.plan.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.ixdetra.increase.workout.plan.tips.View.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The settings' reset, share, rate and privacy policy, and the way back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static final String PACKAGE = "com.ixdetra.increase.workout.plan.tips";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * setup() runs create, start and resume, so the click listeners are wired before any test
     * clicks.
     */
    private final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

    /** Makes startActivity fail as on a device where no app opens the intent, except for the given scheme. */
    private void onlyAppsFor(String scheme) {
        // With checkActivities on, startActivity throws unless the package manager can resolve the
        // intent, which is what makes the activity's toast branches reachable; a null scheme
        // returns here, so nothing resolves at all.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        if (scheme == null) return;
        // A made-up viewer that only accepts VIEW intents with the given scheme, so passing
        // "market" lets the store link resolve while an https page still fails.
        ComponentName viewer = new ComponentName("viewer.app", "viewer.app.View");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    /**
     * Takes the oldest started intent not yet read and removes it from the queue; it is null when
     * nothing was started, which the failure checks rely on.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void resetClearsThePlansButKeepsTheBmi() {
        int[] files = {R.string.PREF_ESAY, R.string.PREF_MED, R.string.PREF_HARD, R.string.PREF_DIETPLAN};
        // The seed, click and check cycle repeats for the icon and for the label, and the files
        // are seeded again each round because the first round empties them.
        for (int control : new int[]{R.id.imgbtn_setting_resetPrg, R.id.txt_setting_prgReset}) {
            for (int file : files) context.getSharedPreferences(context.getString(file), 0).edit().putInt("COMPELETE3", 3).commit();
            // BMI_PREF is seeded as a control: the reset must empty only the four plan files and
            // leave this value as it was.
            context.getSharedPreferences("BMI_PREF", 0).edit().putString("BMI", "22.86").commit();
            activity.findViewById(control).performClick();
            for (int file : files) assertTrue(context.getSharedPreferences(context.getString(file), 0).getAll().isEmpty());
            assertEquals("22.86", context.getSharedPreferences("BMI_PREF", 0).getString("BMI", null));
            assertEquals("Plans Has Been Reset!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void shareOffersTheRecommendation() {
        for (int control : new int[]{R.id.imgbtn_setting_share, R.id.txt_setting_share}) {
            // Each click queues one chooser, and next() takes it off the queue, so the second
            // control's intent is read on its own.
            activity.findViewById(control).performClick();
            Intent chooser = next();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the actual SEND intent in EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertEquals(PACKAGE, send.getStringExtra(Intent.EXTRA_SUBJECT));
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Let me recommend you this application"));
            // The trailing space marks where the package id ends in the shared text, so an id with
            // extra characters would not match.
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/store/apps/details?id=" + PACKAGE + " "));
        }
    }

    @Test
    public void rateOpensTheStoreOrToasts() {
        for (int control : new int[]{R.id.imgbtn_setting_rateus, R.id.txt_setting_rateus}) {
            activity.findViewById(control).performClick();
            Intent rate = next();
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals(Uri.parse("market://details?id=" + PACKAGE), rate.getData());
        }
        // Now no app can open the market URI, so startActivity fails, nothing is queued and the
        // activity has to fall back to its toast.
        onlyAppsFor(null);
        activity.findViewById(R.id.imgbtn_setting_rateus).performClick();
        assertNull(next());
        assertEquals("App Not Found at Google Play Store", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyOpensItsWebPageOrToasts() {
        for (int control : new int[]{R.id.imgbtn_setting_privatepolicy, R.id.txt_setting_privacypolicy}) {
            activity.findViewById(control).performClick();
            Intent web = next();
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertEquals(Uri.parse("https://privacy.example/policy"), web.getData());
        }
        // Only market links resolve here, so the https policy page has no handler; this also shows
        // that the failure depends on the scheme and not on every intent being refused.
        onlyAppsFor("market");
        activity.findViewById(R.id.txt_setting_privacypolicy).performClick();
        assertNull(next());
        assertEquals("Unable To Open The Privacy Policy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAndUpOpenTheMainScreen() {
        // Up arrives as the android.R.id.home menu item, and the target is compared by its short
        // class name relative to the app package.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(".View.MainScreen_Activity", next().getComponent().getShortClassName());
        activity.onBackPressed();
        assertEquals(".View.MainScreen_Activity", next().getComponent().getShortClassName());
    }
}
