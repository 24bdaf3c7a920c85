/*
 * Shows three buttons and starts ExerciseHomeActivity with the chosen level in the int extra
 * "PLAN". PlansTest checks that each button sends its own number.
 */
package com.ixdetra.increase.workout.plan.tips.View;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.ixdetra.increase.workout.plan.tips.R;

/**
 * Offers the three plans. Each opens ExerciseHomeActivity with the "PLAN" extra: 1 easy, 2 medium,
 * 3 hard.
 */
public class SelectExerciseMode_Activity extends AppCompatActivity {

    /**
     * Each call builds a new intent and starts a new activity. The receiving screen reads the
     * level from "PLAN", and this method passes any number through unchanged.
     */
    private void openPlan(int plan) {
        Intent intent = new Intent(SelectExerciseMode_Activity.this, ExerciseHomeActivity.class);
        intent.putExtra("PLAN", plan);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_exercise_mode_);
        // The casts require Buttons with these ids in the layout. Without them findViewById
        // returns null and setOnClickListener fails.
        Button easyButton = (Button) findViewById(R.id.btn_selectmode_easy);
        Button mediumButton = (Button) findViewById(R.id.btn_selectmode_medium);
        Button hardButton = (Button) findViewById(R.id.btn_selectmode_hard);
        easyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlan(1);
            }
        });
        mediumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlan(2);
            }
        });
        hardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlan(3);
            }
        });
    }
}
