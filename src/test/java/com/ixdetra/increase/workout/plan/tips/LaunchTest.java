/*
 * Asks the package manager for the app's launcher intent, loads the activity class it names and
 * starts it with that intent. It then checks that the result is the main screen, with its six
 * entry buttons visible and no saved BMI.
 */
package com.ixdetra.increase.workout.plan.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ixdetra.increase.workout.plan.tips.View.MainScreen_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's start command: starts the app as a launcher does, from the manifest's entry. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherEntryStartsTheMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric answers from the app's manifest, so this finds the activity declared with
        // the MAIN action and LAUNCHER category.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // Passing the launch intent gives the activity the same intent a launcher would send.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(MainScreen_Activity.class, activity.getClass());
        for (int id : new int[]{R.id.btn_workoutstart, R.id.btn_dietstart, R.id.btn_calculate_mainscreen,
                R.id.btn_exercise_instruction, R.id.btn_dietinstuction, R.id.btn_settinggear}) {
            // isShown also requires every ancestor to be visible, so a hidden container fails it
            // too.
            assertTrue(activity.findViewById(id).isShown());
        }
        // "0" is the label's text while no BMI has been saved.
        assertEquals("Last BMI Calculate : 0",
                ((TextView) activity.findViewById(R.id.txt_mainactivity_lastbmi)).getText().toString());
        System.out.println("Started " + launcher.getName() + " from the launcher entry of " + context.getPackageName());
    }
}
