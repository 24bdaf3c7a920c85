/*
 * Robolectric tests across the plan screens. They cover choosing a level, the 30-day list with its
 * progress rings and its rest and done marks, each level's day screen with its exercises and
 * alternating pictures, and the three plan builders. storePages writes a day's current and total
 * page counts into the level's own preferences before a day list is built, and ring and
 * statusImage read back what a row shows. Intents are taken one at a time from the
 * started-activity queue. Several tests wait in real time and then run the main looper to see
 * timed picture changes.
 */
package com.ixdetra.increase.workout.plan.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdetra.increase.workout.plan.tips.View.DonutProgress;
import com.ixdetra.increase.workout.plan.tips.View.EsayPlan_Activity;
import com.ixdetra.increase.workout.plan.tips.View.ExerciseHomeActivity;
import com.ixdetra.increase.workout.plan.tips.View.HardPlan_Activity;
import com.ixdetra.increase.workout.plan.tips.View.MediumExercise;
import com.ixdetra.increase.workout.plan.tips.View.SelectExerciseMode_Activity;
import com.ixdetra.increase.workout.plan.tips.View.WorkOut_Activity;
import com.ixdetra.increase.workout.plan.tips.data.AlternatePlanBuilder;
import com.ixdetra.increase.workout.plan.tips.data.Exercise;
import com.ixdetra.increase.workout.plan.tips.data.MediumPlanBuilder;
import com.ixdetra.increase.workout.plan.tips.data.WorkoutPlanBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Choosing a plan, the 30 days with their progress, and a day's exercises. */
@RunWith(RobolectricTestRunner.class)
public class PlansTest {

    /**
     * Index plan - 1 maps levels 1 to 3 to their day screen here and to their preference file in
     * PREFS.
     */
    private static final Class<?>[] DAY_SCREENS = {EsayPlan_Activity.class, MediumExercise.class, HardPlan_Activity.class};
    private static final int[] PREFS = {R.string.PREF_ESAY, R.string.PREF_MED, R.string.PREF_HARD};
    private final Context context = RuntimeEnvironment.getApplication();

    private static <T extends Activity> T start(Class<T> type, String key, int value) {
        return Robolectric.buildActivity(type, new Intent().putExtra(key, value)).setup().get();
    }

    private void storePages(int plan, int day, int current, int total) {
        // The keys are the PREF_CURRENTPAGE and PREF_TOTALPAGE strings with the day number
        // appended. commit writes at once, so the activity built next sees the values.
        context.getSharedPreferences(context.getString(PREFS[plan - 1]), 0).edit()
                .putInt(context.getString(R.string.PREF_CURRENTPAGE) + day, current)
                .putInt(context.getString(R.string.PREF_TOTALPAGE) + day, total).commit();
    }

    private static View row(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    private static String ring(View row) throws Exception {
        DonutProgress donut = row.findViewById(R.id.prgbar_completeexercisestatus);
        // null marks a hidden ring, which differs from the text "0" of a day not yet started.
        if (donut.getVisibility() != View.VISIBLE) return null;
        // progress is private in DonutProgress, so reflection reads the text last passed to
        // setDonut_progress.
        Field progress = DonutProgress.class.getDeclaredField("progress");
        progress.setAccessible(true);
        return (String) progress.get(donut);
    }

    private static int statusImage(View row) {
        ImageView status = row.findViewById(R.id.imgview_completeexercisestatus);
        // 0 marks a hidden status image, since no Android resource id is 0.
        if (status.getVisibility() != View.VISIBLE) return 0;
        return shadowOf(status.getDrawable()).getCreatedFromResId();
    }

    private static String nextStarted(Activity activity, String key) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A missing extra reads as -1, which the back and up test uses to show that no level was
        // sent.
        return next.getComponent().getShortClassName() + " " + next.getIntExtra(key, -1);
    }

    @Test
    public void eachLevelOpensItsDayList() {
        SelectExerciseMode_Activity select = Robolectric.buildActivity(SelectExerciseMode_Activity.class).setup().get();
        int[] buttons = {R.id.btn_selectmode_easy, R.id.btn_selectmode_medium, R.id.btn_selectmode_hard};
        for (int plan = 1; plan <= 3; plan++) {
            select.findViewById(buttons[plan - 1]).performClick();
            assertEquals(".View.ExerciseHomeActivity " + plan, nextStarted(select, "PLAN"));
        }
    }

    @Test
    public void dayListShowsDaysRingsRestAndDone() throws Exception {
        // Medium level: day 3 at 3 of 4, day 6 at 4 of 4, and day 10 at 10 of 1.
        storePages(2, 3, 3, 4);
        storePages(2, 6, 4, 4);
        storePages(2, 10, 10, 1);
        ExerciseHomeActivity home = start(ExerciseHomeActivity.class, "PLAN", 2);
        ListView list = home.findViewById(R.id.listview_days_homeactivity);
        assertEquals(30, list.getAdapter().getCount());
        for (int day = 1; day <= 30; day++) {
            View row = row(home, R.id.listview_days_homeactivity, day - 1);
            assertEquals("DAY " + day, ((TextView) row.findViewById(R.id.layout_exercisehome_txtDay)).getText().toString());
        }
        View never = row(home, R.id.listview_days_homeactivity, 0);
        assertEquals("0", ring(never));
        assertEquals(0, statusImage(never));
        // Row 2 is day 3, and 3 * 100 / 4 = 75.
        assertEquals("75", ring(row(home, R.id.listview_days_homeactivity, 2)));
        // Row 4 is day 5, which shows the rest icon instead of a ring.
        View rest = row(home, R.id.listview_days_homeactivity, 4);
        assertEquals(null, ring(rest));
        assertEquals(R.drawable.restdayicon, statusImage(rest));
        // Rows 5 and 9 are days 6 and 10. Both 4 of 4 and 10 of 1, where current passes total,
        // show done.
        for (int done : new int[]{5, 9}) {
            View row = row(home, R.id.listview_days_homeactivity, done);
            assertEquals(null, ring(row));
            assertEquals(R.drawable.done, statusImage(row));
        }
    }

    @Test
    public void percentageIsCurrentOverTotalTruncated() throws Exception {
        // Each entry is current, total and expected percent. 2 of 3 is 66.67 and 5 of 6 is 83.33,
        // cut down to 66 and 83.
        int[][] cases = {{1, 4, 25}, {2, 3, 66}, {3, 4, 75}, {5, 6, 83}};
        for (int i = 0; i < cases.length; i++) storePages(1, i + 1, cases[i][0], cases[i][1]);
        ExerciseHomeActivity home = start(ExerciseHomeActivity.class, "PLAN", 1);
        for (int i = 0; i < cases.length; i++) {
            assertEquals(String.valueOf(cases[i][2]), ring(row(home, R.id.listview_days_homeactivity, i)));
        }
        ExerciseHomeActivity other = start(ExerciseHomeActivity.class, "PLAN", 3);
        // Level 3 reads its own preference file, so the easy plan's day 3 does not affect this
        // row, which stays "0".
        assertEquals("0", ring(row(other, R.id.listview_days_homeactivity, 2)));
        // With no PLAN extra the list still builds and shows "0".
        ExerciseHomeActivity noPlan = Robolectric.buildActivity(ExerciseHomeActivity.class).setup().get();
        assertEquals("0", ring(row(noPlan, R.id.listview_days_homeactivity, 0)));
    }

    @Test
    public void tappingADayOpensThePlansDayScreen() {
        for (int plan = 1; plan <= 3; plan++) {
            ExerciseHomeActivity home = start(ExerciseHomeActivity.class, "PLAN", plan);
            ListView list = home.findViewById(R.id.listview_days_homeactivity);
            // Position 6 is the seventh row, so the started screen gets day 7 in its "day" extra.
            list.performItemClick(null, 6, 0);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(DAY_SCREENS[plan - 1].getName(), next.getComponent().getClassName());
            assertEquals(7, next.getIntExtra("day", 0));
        }
    }

    @Test
    public void backAndUpLeaveTheDayListForTheLevels() {
        ExerciseHomeActivity home = start(ExerciseHomeActivity.class, "PLAN", 1);
        shadowOf(home).clickMenuItem(android.R.id.home);
        assertEquals(".View.SelectExerciseMode_Activity -1", nextStarted(home, "PLAN"));
        // A fresh list is started so that back is tested apart from up.
        home = start(ExerciseHomeActivity.class, "PLAN", 1);
        home.onBackPressed();
        assertEquals(".View.SelectExerciseMode_Activity -1", nextStarted(home, "PLAN"));
    }

    @Test
    public void allThirtyDaysBuildUnderEachPlan() {
        WorkoutPlanBuilder easy = new WorkoutPlanBuilder(context);
        MediumPlanBuilder medium = new MediumPlanBuilder(context);
        AlternatePlanBuilder hard = new AlternatePlanBuilder(context);
        for (int day = 1; day <= 30; day++) {
            // getWeek is 1-based, so this loop also checks that each builder holds at least 30
            // weeks.
            assertFalse(easy.getWeek(day).isEmpty());
            assertFalse(medium.getWeek(day).isEmpty());
            assertFalse(hard.getWeek(day).isEmpty());
        }
    }

    @Test
    public void dayScreensListTheDaysExercises() {
        // day 1: easy sets 8 seconds then 14 repetitions, medium 10 seconds then 14, hard 12 seconds then 14
        int[] lists = {R.id.listview_easyplan_exercise, R.id.listview_mediumplan_exercise, R.id.listview_hardplan_exercise};
        // The first row shows a number followed by " x" and the second a number followed by " s".
        // The expected texts match the day 1 values in the comment above.
        String[] firstCount = {"8 x", "10 x", "12 x"};
        for (int plan = 1; plan <= 3; plan++) {
            @SuppressWarnings("unchecked")
            Activity screen = start((Class<? extends Activity>) DAY_SCREENS[plan - 1], "day", 1);
            ListAdapter adapter = ((ListView) screen.findViewById(lists[plan - 1])).getAdapter();
            assertEquals(4, adapter.getCount());
            View first = row(screen, lists[plan - 1], 0);
            assertEquals("Lying Kick", ((TextView) first.findViewById(R.id.txt_layoutexercise_exercisename)).getText().toString());
            assertEquals(firstCount[plan - 1], ((TextView) first.findViewById(R.id.txt_layoutexercise_repeattimes)).getText().toString());
            View second = row(screen, lists[plan - 1], 1);
            assertEquals("Downhill", ((TextView) second.findViewById(R.id.txt_layoutexercise_exercisename)).getText().toString());
            assertEquals("14 s", ((TextView) second.findViewById(R.id.txt_layoutexercise_repeattimes)).getText().toString());
        }
    }

    @Test
    public void twoPicturesTakeTurnsEvery800ms() throws Exception {
        EsayPlan_Activity screen = start(EsayPlan_Activity.class, "day", 1);
        ListView list = screen.findViewById(R.id.listview_easyplan_exercise);
        // getItem returns the Exercise whose picture list this row cycles through.
        Exercise kick = (Exercise) list.getAdapter().getItem(0);
        ImageView picture = list.getChildAt(0).findViewById(R.id.imgView_layoutexercise_repeattimes);
        // Sampling at 400, 1200 and 2000 ms falls midway between 800 ms swaps, so small timing
        // drift does not land on a swap.
        Thread.sleep(400);
        // Runs the main-looper messages that are now due, so delayed swaps take effect before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(kick.getImages().get(0), picture.getDrawable());
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(kick.getImages().get(1), picture.getDrawable());
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(kick.getImages().get(0), picture.getDrawable());

        // The second row is checked at about 2300 ms after setup and still shows its first
        // picture.
        ImageView single = list.getChildAt(1).findViewById(R.id.imgView_layoutexercise_repeattimes);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(((Exercise) list.getAdapter().getItem(1)).getImages().get(0), single.getDrawable());
    }

    @Test
    public void picturesStopTakingTurnsOnceTheScreenIsGone() throws Exception {
        int[] lists = {R.id.listview_easyplan_exercise, R.id.listview_mediumplan_exercise, R.id.listview_hardplan_exercise};
        for (int plan = 1; plan <= 3; plan++) {
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    (Class<? extends Activity>) DAY_SCREENS[plan - 1], new Intent().putExtra("day", 1)).setup();
            ImageView picture = ((ListView) screen.get().findViewById(lists[plan - 1])).getChildAt(0)
                    .findViewById(R.id.imgView_layoutexercise_repeattimes);
            // Runs the activity through the rest of its lifecycle, after which no swap may happen.
            screen.pause().stop().destroy();
            // 900 ms is longer than one 800 ms interval, so anything already queued has run before
            // the baseline picture is taken.
            Thread.sleep(900);
            shadowOf(Looper.getMainLooper()).idle();
            Drawable last = picture.getDrawable();
            // For one second, sampling every 20 ms, the row must keep the same drawable object.
            for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                assertSame(last, picture.getDrawable());
            }
        }
    }

    @Test
    public void startOpensTheWorkoutAtTheFirstExercise() {
        int[] buttons = {R.id.btn_esayplan_start, R.id.btnstartmedium, R.id.btnstarthardplan};
        for (int plan = 1; plan <= 3; plan++) {
            @SuppressWarnings("unchecked")
            Activity screen = start((Class<? extends Activity>) DAY_SCREENS[plan - 1], "day", 3);
            screen.findViewById(buttons[plan - 1]).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(WorkOut_Activity.class.getName(), next.getComponent().getClassName());
            // EXERCISEDAY carries the day, CURRENTEXERCISE starts at index 0, and PLAN carries the
            // level.
            assertEquals(3, next.getIntExtra("EXERCISEDAY", 0));
            assertEquals(0, next.getIntExtra("CURRENTEXERCISE", -1));
            assertEquals(plan, next.getIntExtra("PLAN", 0));
        }
    }

    @Test
    public void aRestDayIsShownAndStoredAsDone() throws Exception {
        for (int plan = 1; plan <= 3; plan++) {
            @SuppressWarnings("unchecked")
            AppCompatActivity screen = start((Class<? extends AppCompatActivity>) DAY_SCREENS[plan - 1], "day", 15);
            // Day 15 opens the rest layout under every level.
            assertNotNull(screen.findViewById(R.id.toolbar_restday));
            assertEquals("Rest Day", screen.getSupportActionBar().getTitle().toString());
            // The day list is built after the rest screen has opened, so row 14, which is day 15,
            // shows done from what that screen stored.
            View row = row(start(ExerciseHomeActivity.class, "PLAN", plan), R.id.listview_days_homeactivity, 14);
            assertEquals(null, ring(row));
            assertEquals(R.drawable.done, statusImage(row));
        }
    }

    @Test
    public void upOpensTheSamePlansDayList() {
        for (int plan = 1; plan <= 3; plan++) {
            @SuppressWarnings("unchecked")
            Activity screen = start((Class<? extends Activity>) DAY_SCREENS[plan - 1], "day", 2);
            shadowOf(screen).clickMenuItem(android.R.id.home);
            // Up sends the level back as PLAN, so the list reopens on the same plan.
            assertEquals(".View.ExerciseHomeActivity " + plan, nextStarted(screen, "PLAN"));
        }
    }
}
