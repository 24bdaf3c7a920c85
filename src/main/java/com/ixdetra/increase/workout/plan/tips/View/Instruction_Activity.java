/*
 * Pages through every exercise in the ExerciseLibrary, one InstructionFragment each, and keeps the
 * toolbar title showing the current exercise's name and its 1-based position. Each fragment gets
 * its description and first image in an argument Bundle. Up goes to MainScreen_Activity.
 */
package com.ixdetra.increase.workout.plan.tips.View;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.ixdetra.increase.workout.plan.tips.R;
import com.ixdetra.increase.workout.plan.tips.data.Exercise;
import com.ixdetra.increase.workout.plan.tips.data.ExerciseLibrary;
import com.ixdetra.increase.workout.plan.tips.data.ValueBinder;

import java.util.ArrayList;
import java.util.List;

public class Instruction_Activity extends AppCompatActivity {

    /**
     * Replaced in onCreate by the library's list before the pager adapter reads it.
     */
    private List<Exercise> exercises = new ArrayList<>();
    private int currentPage = 0;

    /**
     * The title is the name, two spaces, then (position/total), so the third of 12 exercises shows
     * "Name  (3/12)". It needs at least one exercise, because get(0) on an empty list throws.
     */
    private void updateTitle() {
        getSupportActionBar().setTitle(exercises.get(currentPage).getName() +
                "  (" + (currentPage+1) + "/" + exercises.size() + ")"
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction_);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_instructionactivity);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        exercises = ExerciseLibrary.getInstance(getApplicationContext()).getAllExercises();

        ViewPager pager = (ViewPager) findViewById(R.id.viewpager_instructionactivity);
        pager.setAdapter(new ExercisePagerAdapter(getSupportFragmentManager()));
        // The first exercise's title; the listener below keeps it in step with the page.
        updateTitle();

        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Stored so that updateTitle reads the page now shown.
                currentPage = position;
                updateTitle();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up opens MainScreen_Activity. Every menu item reports true.
        if(item.getItemId() == android.R.id.home){
            startActivity(new Intent(this, MainScreen_Activity.class));
        }
        return true;

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
    class ExercisePagerAdapter extends FragmentPagerAdapter {

        public ExercisePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Each exercise needs at least one image, because get(0) is read without a check. The
            // Drawable is wrapped in a ValueBinder so the Bundle can carry it as a binder.
            InstructionFragment fragment = new InstructionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("EXERCISEDEP", exercises.get(i).getDescription());
            bundle.putBinder("EXERCISE_DRAWABLE", new ValueBinder(exercises.get(i)
                    .getImages().get(0)));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return exercises.size();
        }

    }
}
