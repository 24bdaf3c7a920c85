/*
 * Shows one exercise's title, description and picture, all passed in as intent extras; the picture
 * arrives as a Drawable inside a ValueBinder stored under "EXERCISEPIC". onCreate also keeps the
 * day, exercise index and plan, so the up button can reopen WorkOut_Activity at the same exercise.
 * When the activity is opened with INSTRUCTION set to true, up goes to MainScreen_Activity
 * instead.
 */
package com.ixdetra.increase.workout.plan.tips.View;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetra.increase.workout.plan.tips.R;
import com.ixdetra.increase.workout.plan.tips.data.ValueBinder;

public class ExerciseInfoActivity extends AppCompatActivity {

    private boolean fromInstruction = false;
    private int exerciseDay = 0, currentExercise = 0, plan = 0;
    /**
     * These extra keys match the ones HardPlan_Activity uses when it starts WorkOut_Activity.
     */
    private final String dayExtraKey = "EXERCISEDAY";
    private final String currentExerciseKey = "CURRENTEXERCISE";
    private final String planKey = "PLAN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main3toolbar);
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Title");

        final Intent intent = getIntent();
        final String title = intent.getStringExtra("exercisetitle");
        final String des = intent.getStringExtra("exercisedes");
        final int exerciseIndex = intent.getIntExtra("exindex", 0);
        plan = intent.getIntExtra(planKey, 0);

        // The caller must supply the EXERCISEPIC binder, because getValue is called on it without
        // a null check. A null Drawable inside it is handled below.
        final ValueBinder valueBinder = (ValueBinder) intent.getExtras()
                .getBinder("EXERCISEPIC");
        final Drawable image = (Drawable) valueBinder.getValue();
        fromInstruction = intent.getBooleanExtra("INSTRUCTION", false);
        exerciseDay = intent.getIntExtra("day", 0);
        currentExercise = exerciseIndex;

        final TextView txtdes = (TextView) findViewById(R.id.txt_main3description);

        ImageView exercisePic = (ImageView) findViewById(R.id.imgview_exerciseinfo_exercisetype);
        if (image != null) exercisePic.setImageDrawable(image);

        txtdes.setText(des);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        if (!fromInstruction) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            // Passing back the same day, exercise index and plan lets the workout screen resume at
            // the exercise this screen was opened from. Every menu item reports true.
            if (!fromInstruction) {
                Intent intent = new Intent(this, WorkOut_Activity.class);
                intent.putExtra(dayExtraKey, exerciseDay);
                intent.putExtra(currentExerciseKey, currentExercise);
                intent.putExtra(planKey, plan);
                startActivity(intent);
                Log.i("EXERCISEINFOACTIVTIY","EXERCISE DAY = " + exerciseDay);
                Log.i("EXERCISEINFOACTIVTIY","CURRENT EXERCISE = " + currentExercise);
                Log.i("EXERCISEINFOACTIVTIY","PLAN = " + plan);
            } else {
                startActivity(new Intent(this, MainScreen_Activity.class));
            }
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }
}
