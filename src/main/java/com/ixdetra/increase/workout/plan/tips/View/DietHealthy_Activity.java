/*
 * Shows a 30-day diet calendar and remembers which days the user has opened. The list has a single
 * row whose layout holds all 30 day cells. getView looks each cell up by its resource name,
 * highlights it when its completion flag exists in SharedPreferences, and gives it a click
 * listener. A tap stores that day's flag and opens the meal-plan screen. Both back and the toolbar
 * home button start the main screen and finish this one.
 */
package com.ixdetra.increase.workout.plan.tips.View;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdetra.increase.workout.plan.tips.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity shows the 30 day healthy diet calendar.
 */
public class DietHealthy_Activity extends AppCompatActivity {

    private List<String> dayLabels;
    /**
     * Name of the preference file the adapter reads and writes. onCreate replaces this default
     * with the R.string.PREF_DIETPLAN value before the list is built.
     */
    private static String dietPlanPrefName = "DIET_PLAN";

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen. Starting the main screen after it makes back
        // always land there.
        super.onBackPressed();
        startActivity(new Intent(this, MainScreen_Activity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet_healthy_);

        dietPlanPrefName = getResources().getString(R.string.PREF_DIETPLAN);

        // list of the 30 day labels
        dayLabels = new ArrayList<>(30);
        // set the toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_diethealthactivity);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Healthy Diet");

        ListView listView = (ListView) findViewById(R.id.listview_diethealthactivity);

        // generate a label of day
        // in the following format like DAY 1, DAY 2, DAY 3, ....

        for (int i = 1; i <= 30; i++) {
            dayLabels.add("DAY " + i);

        }
        //setting the listview adapter to the list view

        listView.setAdapter(new DayAdapter());
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Starts a new main screen rather than returning to an existing one, then closes
                // this calendar.
                Intent intent = new Intent(this, MainScreen_Activity.class);
                startActivity(intent);
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
    /** Single-item adapter holding the 30 day text views; completed days are highlighted **/

    class DayAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Exactly one row, because the whole 30-day grid is one inflated layout, so getView is
            // asked only for position 0.
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflated afresh on each call with convertView ignored, so the highlights always
            // reflect the preferences as they are now.
            View layout = getLayoutInflater().inflate(R.layout.layout_diethealthactivity, null);

            SharedPreferences prefs = getSharedPreferences(dietPlanPrefName, MODE_PRIVATE);

            for (int i = 1; i <= 30; i++) {

                String textIdStr = "txt_dietday" + i;
                Log.i("DIETACTIVITY", textIdStr);
                // Cell ids are resolved by name. For example, i = 7 looks up the id named
                // txt_dietday7, so the layout must define txt_dietday1 through txt_dietday30.
                int textId = getResources().getIdentifier(textIdStr, "id", getPackageName());
                Log.i("DIETACTIVITY", "Clear 1");
                TextView dayText = (TextView) layout.findViewById(textId);
                Log.i("DIETACTIVITY", "Clear 1");
                // The day number is stored as the tag so the click listener can tell which day was
                // tapped.
                dayText.setTag(i);
                // A day counts as completed when the key COMPELETE<i> exists, with -1 as the
                // default for a missing key. The stored value is the day number itself, so day 12
                // stores 12 under COMPELETE12.
                if(prefs.getInt("COMPELETE"+i,-1)!=-1)
                {
                    dayText.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.selectedcell));
                }
                dayText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag was stored as an Integer and is unboxed here.
                        int tag = (int) v.getTag();
                        SharedPreferences prefs = getSharedPreferences(dietPlanPrefName,MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("COMPELETE"+tag,tag);
                        // commit writes synchronously before the plan screen starts, so the flag
                        // is already saved when this calendar is built again. Tapping the same day
                        // twice rewrites the same value.
                        editor.commit();
                        Intent intent = new Intent(DietHealthy_Activity.this, DietHealthyPlan_Activity.class);
                        startActivity(intent);
                    }
                });
            }

            return layout;
        }
    }
}
