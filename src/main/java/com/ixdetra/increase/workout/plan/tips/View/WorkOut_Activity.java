/*
 * Runs one day of a workout plan: onCreate reads the day and plan type from the intent, loads that
 * day's exercises from one of three plan builders, stores the list size in the plan's shared
 * preferences, and shows one WorkoutFragment per exercise in a ViewPager. Each page change pauses
 * the previous fragment and calls showExercise, which updates the toolbar, counters and circle
 * markers and records the furthest page reached. The adapter receives each fragment's progress
 * text through Callback and writes it to timesText. Back and home both open the plan screen
 * matching planType for the same day.
 */
package com.ixdetra.increase.workout.plan.tips.View;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetra.increase.workout.plan.tips.R;
import com.ixdetra.increase.workout.plan.tips.callback.Callback;
import com.ixdetra.increase.workout.plan.tips.data.AlternatePlanBuilder;
import com.ixdetra.increase.workout.plan.tips.data.Exercise;
import com.ixdetra.increase.workout.plan.tips.data.MediumPlanBuilder;
import com.ixdetra.increase.workout.plan.tips.data.ValueBinder;
import com.ixdetra.increase.workout.plan.tips.data.WorkoutPlanBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WorkOut_Activity extends AppCompatActivity {

    /**
     * Selects the plan: 1 for WorkoutPlanBuilder and EsayPlan_Activity, 2 for MediumPlanBuilder
     * and MediumExercise, 3 for AlternatePlanBuilder and HardPlan_Activity; any other value loads
     * no exercises.
     */
    private int planType = 0;
    /**
     * Intent extra keys; planKey is also the argument key WorkoutFragment reads its exercise from,
     * so the two strings must stay equal.
     */
    private final String planKey = "EXERCISE_PLAN", dayKey = "EXERCISEDAY", currentExerciseKey = "CURRENTEXERCISE", planTypeKey = "PLAN";
    private int day = 0;

    private int currentExercise = 0;
    /**
     * Static, so it is loaded once per process from the application context and reused by later
     * instances.
     */
    private static Drawable checkIcon;
    private List<Exercise> exercises;
    private TextView workoutText, timesText, repeatText, toolbarTitle;
    private ImageView infoImage;
    /**
     * Static and shared by all instances; onCreate and showExercise rebuild the keys from string
     * resources plus the day, and prefName names the preference file of the plan type.
     */
    private static String prefName = "", pageKey = "", totalKey = "";
    //pager
    private WorkoutPagerAdapter pagerAdapter;
    /**
     * Position of the page shown before the latest change, used to find the fragment to pause.
     */
    private int currentPage = 0;
    public WorkoutFragment currentFragment;
    AlertDialog infoDialog;

    @Override
    public void onBackPressed() {
        // The back handling of the superclass runs first; then the matching plan screen is opened
        // with the same day, and finish runs for every planType, including values with no screen.
        super.onBackPressed();

        Intent intent;
        if (planType == 1) {
            intent = new Intent(this, EsayPlan_Activity.class);
            intent.putExtra("day", day);
            startActivity(intent);
        } else if (planType == 2) {
            intent = new Intent(this, MediumExercise.class);
            intent.putExtra("day", day);
            startActivity(intent);
        } else if (planType == 3) {
            intent = new Intent(this, HardPlan_Activity.class);
            intent.putExtra("day", day);
            startActivity(intent);

        }
        finish();
    }

    /**
     * Index must lie within the exercise list. The layout must hold circle views with ids
     * btn_circle1 to btn_circleN for N exercises, looked up by name; each is reset to bgcolor and
     * made visible before the one at index gets checkbgcolor.
     */
    private void showExercise(int index) {
        String[] names = new String[exercises.size()];
        for (int i = 1; i <= exercises.size(); i++) {

            names[i - 1] = "btn_circle" + i;

            CircleImageView img = findViewById(getResources().getIdentifier(names[i - 1], "id", getPackageName()));
            img.setImageResource(R.drawable.bgcolor);
            img.setVisibility(View.VISIBLE);
        }

        CircleImageView img = findViewById(getResources().getIdentifier(names[index], "id", getPackageName()));
        img.setImageResource(R.drawable.checkbgcolor);
        toolbarTitle.setText(exercises.get(index).getName() + "  (DAY " + day + ")");

        // The displayed position is one-based: index 2 of 5 exercises shows 3/5.
        int i = index + 1;

        String pages;
        pages = i + "/" + exercises.size();
        workoutText.setText(pages);
        // A nonzero repetition count is shown as a number of seconds; with zero, timesText keeps
        // its last text and only the label changes.
        if (exercises.get(index).getRepetitions() != 0) {
            timesText.setText("" + exercises.get(index).getRepetitions());
            repeatText.setText("Seconds");
        } else {
            repeatText.setText("Repeats");
        }
        // The day is appended to the key, so each day of a plan keeps its own counter in the
        // prefName file.
        pageKey = getResources().getString(R.string.PREF_CURRENTPAGE);
        pageKey = pageKey + day;

        Log.i("WORKOUTACTIVITY", pageKey);
        int currentCount = getSharedPreferences(prefName, MODE_PRIVATE).getInt(pageKey, 0);

        // Only raises the stored value, so it holds the furthest one-based position reached: with
        // 4 stored, viewing 2 writes nothing and viewing 5 writes 5. commit writes synchronously.
        if (currentCount < i) {
            SharedPreferences.Editor editor = getSharedPreferences(prefName, MODE_PRIVATE).edit();
            editor.putInt(pageKey, i);
            editor.commit();
        }
    }

    /**
     * Shows the current exercise's name, first image and description in a cancelable dialog; the
     * exercise needs at least one image.
     */
    private void showInfoDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        infoDialog = builder.create();
        infoDialog.setCancelable(true);
        builder.setCancelable(true);

        View layout = inflater.inflate(R.layout.layout_info, null);

        TextView title = layout.findViewById(R.id.txt_title);
        title.setText(exercises.get(currentExercise).getName());

        TextView info = layout.findViewById(R.id.txt_main3description);
        ImageView imageView = layout.findViewById(R.id.imgview_exerciseinfo_exercisetype);
        Drawable drawable = exercises.get(currentExercise).getImages().get(0);
        imageView.setImageDrawable(drawable);
        info.setText(exercises.get(currentExercise).getDescription());
        Button okButton = layout.findViewById(R.id.btn_ok);
        // The listener reads the infoDialog field when clicked, so it dismisses the dialog created
        // after setView, the one that is shown.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoDialog.dismiss();
            }
        });
        builder.setView(layout);
        infoDialog = builder.create();

        infoDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_work_out_);
        if (checkIcon == null) {
            checkIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.checkbgcolor);
        }

        // Base keys from resources; totalKey gets the day appended in the switch below, pageKey in
        // showExercise.
        pageKey = getResources().getString(R.string.PREF_CURRENTPAGE);
        totalKey = getResources().getString(R.string.PREF_TOTALPAGE);

        Toolbar toolbar = findViewById(R.id.main2_toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        workoutText = findViewById(R.id.txt_workout);
        timesText = findViewById(R.id.txt_times);
        repeatText = findViewById(R.id.txt_repeat);
        infoImage = findViewById(R.id.imgview_info);
        toolbarTitle = findViewById(R.id.txt_toolbar_title);

        Intent intent1 = getIntent();
        day = intent1.getIntExtra(dayKey, 0);
        planType = intent1.getIntExtra(planTypeKey, 0);
        // Without a day extra nothing else is set up: no exercises, pager or info listener.
        if (day == 0) return;
        SharedPreferences.Editor editor;
        switch (planType) {
            case 1:
                WorkoutPlanBuilder weekBuilder = new WorkoutPlanBuilder(getApplicationContext());
                exercises = weekBuilder.getWeek(day);

                prefName = getResources().getString(R.string.PREF_ESAY);
                totalKey = totalKey + day;
                Log.i("WORKOUTACTIVITY", totalKey);
                editor = getSharedPreferences(prefName, MODE_PRIVATE).edit();
                // Stores how many exercises this day has under the day-suffixed totalKey, in the
                // same file where showExercise records the furthest page.
                editor.putInt(totalKey, weekBuilder.getWeek(day).size());
                editor.commit();
                break;
            case 2:
                MediumPlanBuilder planBuilder = new MediumPlanBuilder(getApplicationContext());
                exercises = planBuilder.getWeek(day);

                prefName = getResources().getString(R.string.PREF_MED);
                totalKey = totalKey + day;
                Log.i("WORKOUTACTIVITY", totalKey);
                editor = getSharedPreferences(prefName, MODE_PRIVATE).edit();
                editor.putInt(totalKey, planBuilder.getWeek(day).size());
                editor.commit();
                break;
            case 3:
                AlternatePlanBuilder builder = new AlternatePlanBuilder(getApplicationContext());
                exercises = builder.getWeek(day);

                prefName = getResources().getString(R.string.PREF_HARD);
                totalKey = totalKey + day;
                Log.i("WORKOUTACTIVITY", totalKey);
                editor = getSharedPreferences(prefName, MODE_PRIVATE).edit();
                editor.putInt(totalKey, builder.getWeek(day).size());
                editor.commit();
                break;
        }
        // The starting exercise comes from the intent, defaulting to the first, and is shown
        // before the pager exists.
        currentExercise = intent1.getIntExtra(currentExerciseKey, 0);
        showExercise(currentExercise);

        //Setup ViewPager
        ViewPager pager = findViewById(R.id.viewpager_workout);

        pagerAdapter = new WorkoutPagerAdapter(getSupportFragmentManager(), exercises);
        pager.setAdapter(pagerAdapter);
        // On a page change, the previous page's fragment (under the tag its adapter gives it) is
        // paused, and exceptions are only logged.
        // Then the position, currentExercise and the display follow the new page.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    // For a WorkoutFragment, onPause calls stopExercise, which sets the flags that
                    // end its countdown or image thread.
                    getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_workout + ":" + currentPage).onPause();
                } catch (Exception e) {
                    Log.e("FRAGMENT_WORKOUT", e.getMessage());
                }
                currentPage = position;
                currentExercise = position;
                showExercise(position);
            }
        });
        // Jumps to the starting exercise; when it differs from page 0 the listener above runs and
        // sets currentPage.
        pager.setCurrentItem(currentExercise);

        infoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoDialog();
            }
        });
    }

    /**
     * Creates the pages and serves as the Callback of every WorkoutFragment it creates, so their
     * progress text lands in timesText.
     */
    class WorkoutPagerAdapter extends FragmentPagerAdapter implements Callback {
        private int position;
        private List<Exercise> exercises;
        private Fragment fragment;

        public WorkoutPagerAdapter(FragmentManager fm, List<Exercise> exercises) {
            super(fm);
            position = 0;
            this.exercises = exercises;
        }

        @Override
        public int getCount() {
            return exercises.size();
        }

        /**
         * Builds a new fragment on every call. The exercise is wrapped in a ValueBinder under
         * planKey, and currentFragment points to the most recently built one.
         */
        @Override
        public Fragment getItem(int position) {
            WorkoutFragment workoutFragment = new WorkoutFragment();
            workoutFragment.setProgressListener(this);
            Bundle bundle = new Bundle();
            bundle.putBinder(planKey, new ValueBinder(exercises.get(position)));

            workoutFragment.setArguments(bundle);
            fragment = workoutFragment;
            currentFragment = workoutFragment;
            return workoutFragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public void onResult(String result) {
            // result is a countdown value or a pass count such as 3/10 sent from a
            // WorkoutFragment's handler; it replaces the text showExercise set.
            timesText.setText(result);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button navigates; every item, handled or not, returns true.
        int id = item.getItemId();
        Intent intent;
        switch (id) {
            case android.R.id.home:
                // Unlike onBackPressed, this path does not call finish, and planType values
                // outside 1 to 3 open nothing.
                if (planType == 1) {
                    intent = new Intent(this, EsayPlan_Activity.class);
                } else if (planType == 2) {
                    intent = new Intent(this, MediumExercise.class);

                } else if (planType == 3) {
                    intent = new Intent(this, HardPlan_Activity.class);

                } else {
                    return true;
                }
                intent.putExtra("day", day);
                startActivity(intent);

                return true;
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
