/*
 * Robolectric tests for the main screen. They cover the BMI dialog opened from two controls, its
 * results and category bands, the empty-field toast, saving to the "BMI_PREF" preferences, and the
 * buttons that start other screens. calculate() opens the dialog, fills it with age 30, presses
 * calculate and returns the still-open dialog so its results can be read.
 */
package com.ixdetra.increase.workout.plan.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdetra.increase.workout.plan.tips.View.DietHealthInstruction_Activity;
import com.ixdetra.increase.workout.plan.tips.View.DietHealthy_Activity;
import com.ixdetra.increase.workout.plan.tips.View.Instruction_Activity;
import com.ixdetra.increase.workout.plan.tips.View.MainScreen_Activity;
import com.ixdetra.increase.workout.plan.tips.View.SelectExerciseMode_Activity;
import com.ixdetra.increase.workout.plan.tips.View.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The BMI calculator, the saved BMI and the main screen's ways out. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own activity. Robolectric
     * also clears shared preferences between tests, and cancelClosesAndSavesNothing relies on
     * that.
     */
    private final MainScreen_Activity activity = Robolectric.buildActivity(MainScreen_Activity.class).setup().get();

    private Dialog openCalculator(int control) {
        activity.findViewById(control).performClick();
        // Returns the most recently shown dialog, so it has to be called right after the click
        // that opens one.
        return ShadowDialog.getLatestDialog();
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void fill(Dialog dialog, String weight, String height, String age, int unit) {
        ((EditText) dialog.findViewById(R.id.txt_weight_bmical)).setText(weight);
        ((EditText) dialog.findViewById(R.id.txt_height_bmical)).setText(height);
        ((EditText) dialog.findViewById(R.id.txt_age_bmical)).setText(age);
        ((Spinner) dialog.findViewById(R.id.spinner_heightunit)).setSelection(unit);
    }

    private Dialog calculate(String weight, String height, int unit) {
        Dialog dialog = openCalculator(R.id.btn_calculate_mainscreen);
        fill(dialog, weight, height, "30", unit);
        dialog.findViewById(R.id.btn_calculate_bmical).performClick();
        return dialog;
    }

    @Test
    public void bothControlsOpenTheCalculator() {
        for (int control : new int[]{R.id.btn_calculate_mainscreen, R.id.temp_img1}) {
            Dialog dialog = openCalculator(control);
            assertTrue(dialog.isShowing());
            // The title sits in the AppCompat alert's title view, so the dialog is an AppCompat
            // alert dialog.
            assertEquals("BMI Calculator", text(dialog, android.support.v7.appcompat.R.id.alertTitle));
            assertTrue(dialog.findViewById(R.id.txt_weight_bmical).isShown());
            dialog.dismiss();
        }
    }

    @Test
    public void calculateInCentimetresAndFeet() {
        Dialog dialog = calculate("70", "175", 0);
        // 70 / 1.75^2 = 70 / 3.0625 = 22.857142..., shown as the float text "22.857143".
        assertEquals("22.857143", text(dialog, R.id.txt_result_bmical));
        assertEquals("Normal (healthy weight)", text(dialog, R.id.txt_bmistatus_bmicalculator));

        // 5.9 is taken as decimal feet: 5.9 x 0.3048 = 1.798 m, and 70 / 1.798^2 is about 21.65.
        // Five feet nine inches would give about 22.79 instead.
        dialog = calculate("70", "5.9", 2);
        assertEquals(21.65, Double.parseDouble(text(dialog, R.id.txt_result_bmical)), 0.01);
    }

    @Test
    public void anEmptyFieldToastsAndKeepsTheResult() {
        Dialog dialog = calculate("70", "175", 0);
        for (int field : new int[]{R.id.txt_weight_bmical, R.id.txt_height_bmical, R.id.txt_age_bmical}) {
            // The fields are refilled on each round, so only the field cleared next is empty.
            fill(dialog, "80", "160", "30", 0);
            ((EditText) dialog.findViewById(field)).setText("");
            dialog.findViewById(R.id.btn_calculate_bmical).performClick();
            assertEquals("Fields are empty!", ShadowToast.getTextOfLatestToast());
            // The first calculation's result stays, because a rejected attempt does not change it.
            assertEquals("22.857143", text(dialog, R.id.txt_result_bmical));
        }
    }

    @Test
    public void saveStoresTheRoundedValueAndClosesTheDialog() {
        Dialog dialog = calculate("70", "175", 0);
        dialog.findViewById(R.id.btn_savecalculate).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("BMI has been updated!", ShadowToast.getTextOfLatestToast());
        // The stored string is rounded to two decimals, so 22.857143 becomes "22.86".
        assertEquals("22.86", activity.getSharedPreferences("BMI_PREF", Context.MODE_PRIVATE).getString("BMI", null));
        assertEquals("Last BMI Calculate : 22.86",
                ((TextView) activity.findViewById(R.id.txt_mainactivity_lastbmi)).getText().toString());

        // A new activity must read the label back from preferences, not from the first activity's
        // view.
        MainScreen_Activity again = Robolectric.buildActivity(MainScreen_Activity.class).setup().get();
        assertEquals("Last BMI Calculate : 22.86",
                ((TextView) again.findViewById(R.id.txt_mainactivity_lastbmi)).getText().toString());
    }

    @Test
    public void cancelClosesAndSavesNothing() {
        Dialog dialog = calculate("70", "175", 0);
        dialog.findViewById(R.id.btncancel).performClick();

        assertFalse(dialog.isShowing());
        // contains is used because a cancel leaves no key at all, not an empty value.
        assertFalse(activity.getSharedPreferences("BMI_PREF", Context.MODE_PRIVATE).contains("BMI"));
        assertEquals("Last BMI Calculate : 0",
                ((TextView) activity.findViewById(R.id.txt_mainactivity_lastbmi)).getText().toString());
    }

    /** A height of 100 cm makes the BMI equal the weight; each band holds its upper bound. */
    @Test
    public void bandEdgesBelongToTheLowerBand() {
        String[][] cases = {
                {"15", "Very severely underweight"}, {"15.01", "Severely underweight"},
                {"16", "Severely underweight"}, {"16.01", "Underweight"},
                {"18.5", "Underweight"}, {"18.51", "Normal (healthy weight)"},
                {"25", "Normal (healthy weight)"}, {"25.01", "Overweight"},
                {"30", "Overweight"}, {"30.01", "Moderately obese"},
                {"35", "Moderately obese"}, {"35.01", "Severely obese"},
                {"40", "Severely obese"}, {"40.01", "Very severely obese"},
        };
        for (String[] c : cases) {
            Dialog dialog = calculate(c[0], "100", 0);
            // c[0] also serves as the assertion message, so a failure names the BMI that was
            // tried.
            assertEquals(c[0], c[1], text(dialog, R.id.txt_bmistatus_bmicalculator));
            // Dismissed so that the next calculate() finds its own new dialog as the latest one.
            dialog.dismiss();
        }
    }

    @Test
    public void eachControlOpensItsScreen() {
        Object[][] routes = {
                {R.id.btn_workoutstart, SelectExerciseMode_Activity.class},
                {R.id.imgbtnworkout, SelectExerciseMode_Activity.class},
                {R.id.btn_dietstart, DietHealthy_Activity.class},
                {R.id.imgbtndiet, DietHealthy_Activity.class},
                {R.id.btn_exercise_instruction, Instruction_Activity.class},
                {R.id.btn_dietinstuction, DietHealthInstruction_Activity.class},
                {R.id.btn_settinggear, SettingActivity.class},
        };
        for (Object[] route : routes) {
            // The Integer cast unboxes the id stored in the Object array.
            activity.findViewById((Integer) route[0]).performClick();
            // Each click's intent is taken off the queue here, so the next route reads its own
            // intent.
            assertEquals(((Class<?>) route[1]).getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
