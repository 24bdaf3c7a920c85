/*
 * Robolectric tests for the paged workout screen. Each test launches WorkOut_Activity with day,
 * starting-exercise and plan extras, turns pages, presses a page's start button and then checks
 * the counters, markers, progress bar, pictures and spoken counts. Speech is captured by reaching
 * through each page's soundPlayer into its engine's TextToSpeech by reflection and firing its init
 * callback by hand. The exercise timers run on real threads, so run() waits in wall-clock steps
 * and drains the main looper between them, and every timed assertion depends on those delays. A
 * static mute flag is shared by all pages and activities, so it is reset before each test.
 */
package com.ixdetra.increase.workout.plan.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdetra.increase.workout.plan.tips.View.ExerciseHomeActivity;
import com.ixdetra.increase.workout.plan.tips.View.ExerciseInfoActivity;
import com.ixdetra.increase.workout.plan.tips.View.WorkOut_Activity;
import com.ixdetra.increase.workout.plan.tips.View.WorkoutFragment;
import com.ixdetra.increase.workout.plan.tips.data.Exercise;
import com.ixdetra.increase.workout.plan.tips.data.ValueBinder;
import com.ixdetra.increase.workout.plan.tips.data.WorkoutPlanBuilder;
import com.ixdetra.increase.workout.plan.tips.sound.SoundPlayer;
import com.ixdetra.increase.workout.plan.tips.util.SpeechEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The paged workout, its counters, spoken counts, sound button and info. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The mute carried between players lives in a static field, so each test starts unmuted. */
    @Before
    public void startUnmuted() throws Exception {
        // set(null, …) works only because the field is static; a mute left on by the sound-button
        // test would otherwise make later tests see no speech.
        Field muted = SoundPlayer.class.getDeclaredField("muted");
        muted.setAccessible(true);
        muted.set(null, false);
    }

    private static WorkOut_Activity start(int day, int plan) {
        // CURRENTEXERCISE is always 0 here, so the pager opens on the first exercise and tests
        // turn pages themselves; setup() runs the whole lifecycle, so the fragments exist when
        // this returns.
        Intent intent = new Intent().putExtra("EXERCISEDAY", day).putExtra("CURRENTEXERCISE", 0).putExtra("PLAN", plan);
        return Robolectric.buildActivity(WorkOut_Activity.class, intent).setup().get();
    }

    private static WorkoutFragment page(WorkOut_Activity activity, int position) {
        // Builds the tag under which the pager's adapter registers the fragment for each position;
        // findFragmentByTag returns null for a page that has not been created.
        return (WorkoutFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_workout + ":" + position);
    }

    /** Turns the pager to a page and returns that page's fragment. */
    private static WorkoutFragment turnTo(WorkOut_Activity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.viewpager_workout)).setCurrentItem(position);
        // The lookup relies on setCurrentItem having already created the fragment for that
        // position.
        return page(activity, position);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField does not search superclasses, so each name passed in must be declared
        // on the runtime class of that owner.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The page's speech, started as the device's speech service would start it. */
    private static TextToSpeech speech(WorkoutFragment page) throws Exception {
        // The private-field chain page, soundPlayer, engine, tts must match those classes exactly;
        // the SUCCESS callback is what readies the engine, as the utterance test also shows by
        // calling onInit itself.
        TextToSpeech tts = (TextToSpeech) field(field(field(page, "soundPlayer"), "engine"), "tts");
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    private static List<String> spoken(TextToSpeech tts) {
        // The shadow records the text of each speak call in order, so whole lists can be compared,
        // for example ["10", "9"] after one and a half seconds.
        return shadowOf(tts).getSpokenTextList();
    }

    /** Lets the exercise threads run for a while, handling their messages on the main looper. */
    private static void run(long millis) throws InterruptedException {
        // This waits on the real clock because the exercise threads sleep for real; idling the
        // main looper every 20 ms delivers the messages they post, so the views update while the
        // loop runs.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int resource(Drawable drawable) {
        // Compares drawables by the resource id Robolectric loaded them from, since two drawables
        // from one resource are not equal objects.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int storedPage(int keyPrefix, int day) {
        // Reads a per-day counter from the PREF_ESAY file under the keyPrefix string followed by
        // the day number; -1 means nothing was stored.
        return context.getSharedPreferences(context.getString(R.string.PREF_ESAY), 0).getInt(context.getString(keyPrefix) + day, -1);
    }

    private static void checkMarkers(WorkOut_Activity activity, int count, int current) {
        for (int i = 1; i <= 6; i++) {
            // Markers btn_circle1 to btn_circle6 are found by resource name. With count 4 and
            // current 2, markers 1 to 4 are visible, 2 uses checkbgcolor, 1, 3 and 4 use bgcolor,
            // and 5 and 6 are hidden.
            ImageView marker = activity.findViewById(activity.getResources().getIdentifier("btn_circle" + i, "id", activity.getPackageName()));
            assertEquals(i <= count, marker.getVisibility() == View.VISIBLE);
            if (i <= count) assertEquals(i == current ? R.drawable.checkbgcolor : R.drawable.bgcolor, resource(marker.getDrawable()));
        }
    }

    @Test
    public void pagesCountersAndStoredProgressFollowThePage() throws Exception {
        // Plan 1, day 1 has four exercises, so the counter reads 1/4, four markers show, and both
        // page counts are stored as soon as the screen opens.
        WorkOut_Activity activity = start(1, 1);
        ViewPager pager = activity.findViewById(R.id.viewpager_workout);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("1/4", text(activity, R.id.txt_workout));
        assertEquals("Lying Kick  (DAY 1)", text(activity, R.id.txt_toolbar_title));
        assertEquals("Repeats", text(activity, R.id.txt_repeat));
        checkMarkers(activity, 4, 1);
        assertEquals(4, storedPage(R.string.PREF_TOTALPAGE, 1));
        assertEquals(1, storedPage(R.string.PREF_CURRENTPAGE, 1));

        // One page change updates the counter, title, unit and stored page together; Downhill is
        // timed, so the unit becomes Seconds and txt_times shows its 14.
        pager.setCurrentItem(1);
        assertEquals("2/4", text(activity, R.id.txt_workout));
        assertEquals("Downhill  (DAY 1)", text(activity, R.id.txt_toolbar_title));
        assertEquals("Seconds", text(activity, R.id.txt_repeat));
        assertEquals("14", text(activity, R.id.txt_times));
        checkMarkers(activity, 4, 2);
        assertEquals(2, storedPage(R.string.PREF_CURRENTPAGE, 1));

        // Going back to the first page moves the marker, but the stored page stays at 2 and does
        // not go back down.
        pager.setCurrentItem(0);
        checkMarkers(activity, 4, 1);
        assertEquals(2, storedPage(R.string.PREF_CURRENTPAGE, 1));
        ExerciseHomeActivity home = Robolectric.buildActivity(ExerciseHomeActivity.class,
                new Intent().putExtra("PLAN", 1)).setup().get();
        android.widget.ListView days = home.findViewById(R.id.listview_days_homeactivity);
        // The day list reads that store: 2 of 4 pages gives a donut progress of 2 / 4 × 100 = 50,
        // which is held in a String field, hence the comparison with "50".
        Object donut = days.getAdapter().getView(0, null, days).findViewById(R.id.prgbar_completeexercisestatus);
        assertEquals("50", field(donut, "progress"));
    }

    @Test
    public void infoShowsTheExerciseUntilOk() {
        WorkOut_Activity activity = start(1, 1);
        activity.findViewById(R.id.imgview_info).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A fresh builder is used for the expected text and picture; assertSame passes only if the
        // dialog shows that same Drawable object.
        Exercise kick = new WorkoutPlanBuilder(context).getWeek(1).get(0);
        assertTrue(dialog.isShowing());
        assertEquals("Lying Kick", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(kick.getDescription(), ((TextView) dialog.findViewById(R.id.txt_main3description)).getText().toString());
        assertTrue(kick.getDescription().startsWith("Lie on your back"));
        assertSame(kick.getImages().get(0), ((ImageView) dialog.findViewById(R.id.imgview_exerciseinfo_exercisetype)).getDrawable());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void onePictureCountsDownOnceASecondAndCompletes() throws Exception {
        WorkOut_Activity activity = start(4, 1);
        // Day 4, second page is a single-picture exercise that counts down from 10, speaking each
        // number and lowering txt_times.
        WorkoutFragment hanging = turnTo(activity, 1);
        TextToSpeech tts = speech(hanging);
        ProgressBar bar = hanging.getView().findViewById(R.id.progressBar);
        assertEquals(R.drawable.ic_play, resource(hanging.startButton.getBackground()));

        hanging.startButton.performClick();
        assertEquals(R.drawable.ic_stop, resource(hanging.startButton.getBackground()));
        // After 1.5 s two ticks have run, speaking 10 and then 9; a progress of 90 is 9 of 10
        // seconds left, scaled to 100.
        run(1500);
        assertEquals(Arrays.asList("10", "9"), spoken(tts));
        assertEquals("9", text(activity, R.id.txt_times));
        assertEquals(90, bar.getProgress());
        // After 11.4 s in total the countdown is over: "Completed" is spoken, the counter is back
        // to the full 10, the bar is full and the button shows play again.
        run(9900);
        assertEquals(Arrays.asList("10", "9", "8", "7", "6", "5", "4", "3", "2", "1", "Completed"), spoken(tts));
        assertEquals("10", text(activity, R.id.txt_times));
        assertEquals(100, bar.getProgress());
        assertEquals(R.drawable.ic_play, resource(hanging.startButton.getBackground()));
    }

    @Test
    public void severalPicturesCountRoundsUpToTheSeconds() throws Exception {
        WorkOut_Activity activity = start(7, 1);
        // Day 7, fourth page has several pictures and counts rounds upward, showing round/total (5
        // here) and speaking each round's number.
        WorkoutFragment jump = turnTo(activity, 3);
        TextToSpeech tts = speech(jump);
        ImageView picture = jump.getView().findViewById(R.id.imageview_workoutfragment_showImage);
        List<Drawable> images = new WorkoutPlanBuilder(context).getWeek(7).get(3).getImages();

        jump.startButton.performClick();
        run(400);
        assertEquals("1/5", text(activity, R.id.txt_times));
        assertSame(images.get(0), picture.getDrawable());
        // By 1.2 s the displayed picture has moved from the first image to the second.
        run(800);
        assertSame(images.get(1), picture.getDrawable());
        // By 7.2 s all five rounds have been counted and "Completed" follows; unlike the
        // countdown, the counter stays at the last round, 5/5.
        run(6000);
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "Completed"), spoken(tts));
        assertEquals("5/5", text(activity, R.id.txt_times));
        assertEquals(R.drawable.ic_play, resource(jump.startButton.getBackground()));
        // queued, so that "Completed" does not cut off the last round's count
        assertEquals(TextToSpeech.QUEUE_ADD, shadowOf(tts).getQueueMode());
    }

    @Test
    public void stoppingAndStartingAgainRunsOneCountdown() throws Exception {
        // Stopping and then at once starting again must leave exactly one running countdown; a
        // leftover thread would add extra numbers after the restarted 10 and 9.
        WorkoutFragment hanging = turnTo(start(4, 1), 1);
        TextToSpeech tts = speech(hanging);
        hanging.startButton.performClick();
        run(1500);
        hanging.startButton.performClick();
        hanging.startButton.performClick();
        run(1400);
        assertEquals(Arrays.asList("10", "9", "10", "9"), spoken(tts));
        // Stops the countdown so that its thread does not keep speaking after the test.
        hanging.startButton.performClick();
    }

    @Test
    public void eachUtteranceRunsItsOwnCallbacks() {
        // The Runnable passed to each speak call must fire for its own utterance, in order; the
        // callbacks arrive through the main looper, hence the idle before the check.
        SpeechEngine engine = new SpeechEngine(RuntimeEnvironment.getApplication());
        engine.onInit(TextToSpeech.SUCCESS);
        List<String> done = new ArrayList<>();
        engine.speak("1", null, () -> done.add("1"), null);
        engine.speak("2", null, () -> done.add("2"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1", "2"), done);
    }

    @Test
    public void aSecondPressOrAPageChangeStopsTheExercise() throws Exception {
        WorkOut_Activity activity = start(1, 1);
        WorkoutFragment kick = page(activity, 0);
        TextToSpeech tts = speech(kick);
        kick.startButton.performClick();
        run(1000);
        // A second press stops the exercise: the button shows play again and the spoken list stops
        // growing over the next 2 s.
        kick.startButton.performClick();
        assertEquals(R.drawable.ic_play, resource(kick.startButton.getBackground()));
        int said = spoken(tts).size();
        run(2000);
        assertEquals(said, spoken(tts).size());

        kick.startButton.performClick();
        run(1000);
        // tts belongs to the first page, so its silence while Downhill runs for 2.5 s shows that
        // turning the page stopped the first exercise.
        WorkoutFragment downhill = turnTo(activity, 1);
        said = spoken(tts).size();
        downhill.startButton.performClick();
        run(2500);
        assertEquals(said, spoken(tts).size());
        // Downhill's txt_times holds a plain seconds count, not a round/total pair.
        assertTrue(text(activity, R.id.txt_times).matches("\\d+"));
        downhill.startButton.performClick();
    }

    @Test
    public void soundButtonMutesUnmutesAndCarriesTheMute() throws Exception {
        WorkOut_Activity activity = start(4, 1);
        WorkoutFragment first = page(activity, 0);
        TextToSpeech tts = speech(first);
        View sound = first.getView().findViewById(R.id.imgbtn_sound);
        // The button shows the action it offers: mute while sound is on, and sound once muted.
        assertEquals(R.drawable.mute, resource(sound.getBackground()));

        sound.performClick();
        assertEquals(R.drawable.sound, resource(sound.getBackground()));
        first.startButton.performClick();
        run(1000);
        first.startButton.performClick();
        // While muted, a full second of running speaks nothing.
        assertTrue(spoken(tts).isEmpty());

        sound.performClick();
        assertEquals(R.drawable.mute, resource(sound.getBackground()));
        first.startButton.performClick();
        run(500);
        first.startButton.performClick();
        // Unmuted again, half a second speaks only the first count.
        assertEquals(1, spoken(tts).size());

        sound.performClick();
        // Muting on the first page is already shown by the third page's button.
        assertEquals(R.drawable.sound, resource(turnTo(activity, 2).getView().findViewById(R.id.imgbtn_sound).getBackground()));

        // A page in a newly started activity starts muted as well, because the flag is static, and
        // its own speech stays silent.
        WorkoutFragment next = page(start(1, 1), 0);
        assertEquals(R.drawable.sound, resource(next.getView().findViewById(R.id.imgbtn_sound).getBackground()));
        TextToSpeech nextTts = speech(next);
        next.startButton.performClick();
        run(500);
        next.startButton.performClick();
        assertTrue(spoken(nextTts).isEmpty());
    }

    @Test
    public void backAndUpReturnToTheDayScreen() {
        // Plan 2 leads to MediumExercise, and the day extra carries day 3 back to it; up and back
        // must both go there.
        WorkOut_Activity activity = start(3, 2);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(activity).getNextStartedActivity();
        assertEquals(".View.MediumExercise 3", up.getComponent().getShortClassName() + " " + up.getIntExtra("day", 0));
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(".View.MediumExercise 3", back.getComponent().getShortClassName() + " " + back.getIntExtra("day", 0));
    }

    @Test
    public void exerciseInfoShowsItsExtrasAndGoesUp() {
        Drawable picture = context.getDrawable(R.drawable.hanging);
        for (boolean instruction : new boolean[]{false, true}) {
            Bundle extras = new Bundle();
            // The Drawable travels inside a ValueBinder in the extras, and assertSame later checks
            // that the very same object reaches the image view.
            extras.putBinder("EXERCISEPIC", new ValueBinder(picture));
            Intent intent = new Intent().putExtras(extras).putExtra("exercisetitle", "Bar Hanging")
                    .putExtra("exercisedes", "Hang still.").putExtra("exindex", 2).putExtra("day", 4)
                    .putExtra("PLAN", 3).putExtra("INSTRUCTION", instruction);
            ExerciseInfoActivity info = Robolectric.buildActivity(ExerciseInfoActivity.class, intent).setup().get();
            assertEquals("Bar Hanging", info.getSupportActionBar().getTitle().toString());
            assertEquals("Hang still.", text(info, R.id.txt_main3description));
            assertSame(picture, ((ImageView) info.findViewById(R.id.imgview_exerciseinfo_exercisetype)).getDrawable());

            shadowOf(info).clickMenuItem(android.R.id.home);
            Intent up = shadowOf(info).getNextStartedActivity();
            // With INSTRUCTION set, up goes to the main screen; otherwise it reopens the workout
            // at the day, exercise index and plan taken from the info screen's own extras, 4, 2
            // and 3 here.
            if (instruction) {
                assertEquals(".View.MainScreen_Activity", up.getComponent().getShortClassName());
            } else {
                assertEquals(".View.WorkOut_Activity 4 2 3", up.getComponent().getShortClassName() + " "
                        + up.getIntExtra("EXERCISEDAY", 0) + " " + up.getIntExtra("CURRENTEXERCISE", 0) + " " + up.getIntExtra("PLAN", 0));
            }
        }
    }
}
