/*
 * Robolectric tests that start the instruction, healthy-food, diet-calendar, meal-plan and rest
 * screens. They check pages, texts, pictures, stored choices and where up and back lead. Helpers
 * find a ViewPager page by the tag FragmentPagerAdapter gives its fragments, read a TextView's
 * text, read which drawable resource an ImageView came from, and press up and then back while
 * collecting each intent the activity started. Each test builds its own activities, but a
 * preference written in one step is read by a later activity in the same test.
 */
package com.ixdetra.increase.workout.plan.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdetra.increase.workout.plan.tips.View.DietHealthInstruction_Activity;
import com.ixdetra.increase.workout.plan.tips.View.DietHealthyPlan_Activity;
import com.ixdetra.increase.workout.plan.tips.View.DietHealthy_Activity;
import com.ixdetra.increase.workout.plan.tips.View.Instruction_Activity;
import com.ixdetra.increase.workout.plan.tips.View.RestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Exercise instructions, healthy foods, the diet calendar and its meal plan. */
@RunWith(RobolectricTestRunner.class)
public class DietAndInstructionTest {

    /**
     * The application context, used to read strings and the diet-plan preferences that the
     * calendar writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static View page(AppCompatActivity activity, int pagerId, int position) {
        // The tag has the form "android:switcher:<pager id>:<position>". Only pages the adapter
        // has created have a fragment, so the position must be the current item or one next to it.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int picture(View root, int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so the
        // assertions compare ids, not images.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String upAndBack(Activity activity, boolean back) {
        // android.R.id.home is the up button's menu id, so clicking it runs the activity's
        // options-item handling.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // getNextStartedActivity removes the intent it returns, so the back step below reads the
        // next intent, not this one again.
        String up = shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
        if (!back) return up;
        activity.onBackPressed();
        // With back, the result is two short class names joined by a space, e.g.
        // ".View.MainScreen_Activity .View.MainScreen_Activity".
        return up + " " + shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void instructionsPageThroughTheTwelveExercises() {
        Instruction_Activity activity = Robolectric.buildActivity(Instruction_Activity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager_instructionactivity);
        assertEquals(12, pager.getAdapter().getCount());
        View first = page(activity, R.id.viewpager_instructionactivity, 0);
        assertTrue(text(first, R.id.txt_description_fragmentinsturction).startsWith("Lie on your back"));
        assertEquals(R.drawable.step1, picture(first, R.id.imgview_exerciseinfo_fragmentinstuction));

        pager.setCurrentItem(2);
        // The title is the exercise name, two spaces, then position + 1 over the count: item 2
        // gives "(3/12)".
        assertEquals("The Table  (3/12)", activity.getSupportActionBar().getTitle().toString());
        View table = page(activity, R.id.viewpager_instructionactivity, 2);
        assertTrue(text(table, R.id.txt_description_fragmentinsturction).startsWith("Sit with your hands behind you"));
        assertEquals(R.drawable.tabletop1, picture(table, R.id.imgview_exerciseinfo_fragmentinstuction));
        pager.setCurrentItem(11);
        // The last item, 11, gives "(12/12)".
        assertEquals("Seated Toe Touch  (12/12)", activity.getSupportActionBar().getTitle().toString());
        assertEquals(".View.MainScreen_Activity", upAndBack(activity, false));
    }

    @Test
    public void healthyFoodPagesThroughTheNineFoods() {
        DietHealthInstruction_Activity activity = Robolectric.buildActivity(DietHealthInstruction_Activity.class).setup().get();
        assertEquals("Healthy Food", activity.getSupportActionBar().getTitle().toString());
        ViewPager pager = activity.findViewById(R.id.viewpager_diethealthactivity);
        assertEquals(9, pager.getAdapter().getCount());
        pager.setCurrentItem(8);
        View fish = page(activity, R.id.viewpager_diethealthactivity, 8);
        assertEquals("Fish", text(fish, R.id.txt_diethealthfragment_title_1));
        // Both title views hold the same food name.
        assertEquals("Fish", text(fish, R.id.txt_diethealthfragment_title_2));
        assertEquals(context.getString(R.string.fish_dep), text(fish, R.id.txt_diethealthfragment_description));
        assertEquals(R.drawable.d_fish, picture(fish, R.id.imgview_fragmentdiehealth_instruction));
        assertEquals(".View.MainScreen_Activity", upAndBack(activity, false));
    }

    private static View grid(DietHealthy_Activity activity) {
        ListView list = activity.findViewById(R.id.listview_diethealthactivity);
        // The calendar list's first row holds all 30 day cells, so getView(0) builds the whole
        // grid.
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void calendarStoresATappedDayAndMarksItDone() {
        DietHealthy_Activity activity = Robolectric.buildActivity(DietHealthy_Activity.class).setup().get();
        assertEquals("Healthy Diet", activity.getSupportActionBar().getTitle().toString());
        View grid = grid(activity);
        for (int day = 1; day <= 30; day++) {
            // getIdentifier turns "txt_dietday" + day into the cell's id, so the loop does not
            // need 30 R.id constants.
            assertEquals("DAY " + day, text(grid, activity.getResources().getIdentifier("txt_dietday" + day, "id", activity.getPackageName())));
        }
        grid.findViewById(R.id.txt_dietday7).performClick();
        // The key is "COMPELETE" + day, and its value is the day itself. The default of -1 makes a
        // missing write fail the assertion.
        assertEquals(7, context.getSharedPreferences(context.getString(R.string.PREF_DIETPLAN), 0).getInt("COMPELETE7", -1));
        assertEquals(".View.DietHealthyPlan_Activity", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());

        // A second calendar is built so that the mark comes from the stored preference, not from
        // the tap's own view update.
        View again = grid(Robolectric.buildActivity(DietHealthy_Activity.class).setup().get());
        assertEquals(R.drawable.selectedcell, shadowOf(again.findViewById(R.id.txt_dietday7).getBackground()).getCreatedFromResId());
        // Only the tapped day is marked. Day 8, next to it, is not.
        assertTrue(R.drawable.selectedcell != shadowOf(again.findViewById(R.id.txt_dietday8).getBackground()).getCreatedFromResId());
        assertEquals(".View.MainScreen_Activity .View.MainScreen_Activity", upAndBack(activity, true));
    }

    @Test
    public void mealPlanListsFourMeals() {
        DietHealthyPlan_Activity activity = Robolectric.buildActivity(DietHealthyPlan_Activity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview_diethealthyplan);
        assertEquals(4, list.getAdapter().getCount());
        String[] meals = {"Breakfast", "Snack", "Lunch", "Dinner"};
        // For each meal, column 0 is the vegetarian dish and column 1 the non-vegetarian one.
        // Pictures follow the same order.
        int[][] texts = {{R.string.breakfast_vegetarians, R.string.breakfast_nonvegtarians},
                {R.string.snack_vegetarians, R.string.snack_nonvegetarians},
                {R.string.lunch_vegetarians, R.string.lunch_nonvegetarians},
                {R.string.dinner_vegetarians, R.string.dinner_nonvegetarians}};
        int[][] pictures = {{R.drawable.breakfast_veg, R.drawable.breakfast_nonveg}, {R.drawable.snack_veg, R.drawable.snack_nonveg},
                {R.drawable.lunch_veg, R.drawable.lunch_nonveg}, {R.drawable.dinner_veg, R.drawable.dinner_nonveg}};
        for (int i = 0; i < 4; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(meals[i], text(row, R.id.txt_layoutrecipes_txt_time));
            assertEquals(context.getString(texts[i][0]), text(row, R.id.txt_layoutrecipes_txt1_1));
            assertEquals(context.getString(texts[i][1]), text(row, R.id.txt_layoutrecipes_txt2_1));
            assertEquals(pictures[i][0], picture(row, R.id.imgview_layoutrecipes_img1));
            assertEquals(pictures[i][1], picture(row, R.id.imgview_layoutrecipes_img2));
        }
        // Up and back both go to the calendar below, started again in its place, not a second one.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        activity.onBackPressed();
        // The two intents are read in the order they were started: first from up, then from back.
        for (int i = 0; i < 2; i++) {
            Intent calendar = shadowOf(activity).getNextStartedActivity();
            assertEquals(".View.DietHealthy_Activity", calendar.getComponent().getShortClassName());
            // Masking with the flag checks that CLEAR_TOP is set while allowing other flags as
            // well.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, calendar.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    @Test
    public void restActivityShowsTheRestLayout() {
        RestActivity activity = Robolectric.buildActivity(RestActivity.class).setup().get();
        // Only checks that the rest-day toolbar is inflated.
        assertNotNull(activity.findViewById(R.id.toolbar_restday));
    }
}
