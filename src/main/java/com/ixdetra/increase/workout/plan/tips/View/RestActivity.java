/*
 * Displays the rest-day layout with no toolbar, listeners or saved state; MediumExercise shows the
 * same layout itself on rest days.
 */
package com.ixdetra.increase.workout.plan.tips.View;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixdetra.increase.workout.plan.tips.R;

public class RestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest);
    }

}
