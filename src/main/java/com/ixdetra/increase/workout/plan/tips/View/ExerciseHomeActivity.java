/*
 * Shows a 30-day list for one workout plan, chosen by the PLAN extra, with each day's completion
 * taken from that plan's shared preferences. onCreate first reads the preference file names and
 * key prefixes from string resources into static fields. One loader then fills progressPercents
 * with 30 percentages, and buildDayItems fills dayItems with 30 rows; DayAdapter pairs the two
 * lists by position. Tapping a row opens the plan's day screen with the 1-based day number, and
 * back or up returns to the mode selection screen. Each resume forces portrait orientation.
 */
package com.ixdetra.increase.workout.plan.tips.View;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdetra.increase.workout.plan.tips.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExerciseHomeActivity extends AppCompatActivity {

    /**
     * Preference file names, one per plan, filled from string resources in onCreate before any
     * loader runs.
     */
    private static String easyPlanPref = "", mediumPlanPref = "", hardPlanPref = "";
    private static String easyDayPref = "", mediumDayPref = "", hardDayPref = "";
    /**
     * Key prefixes: a day's key is the prefix followed by its number, so day 7 is read under
     * prefix + "7".
     */
    private static String  currentPageKey, totalPageKey;
    /**
     * Parallel lists read by list position, so entry k describes day k+1. Both end up with 30
     * entries, so DayAdapter finds a percentage for every row.
     */
    private final List<DayItem> dayItems = new ArrayList<>(30);
    private final List<Integer> progressPercents = new ArrayList<>(30);

    /**
     * Appends one percentage for each day from 1 to 30, read from the easy plan's file. A day
     * counts only when both its current and total page are stored, since the -1 default marks a
     * missing key; otherwise the day gets 0. The value is truncated, not rounded: 3 of 8 pages
     * gives 0.375, then 37.5, then 37. A stored total of 0 gives infinity, or NaN when current is
     * also 0, and the int cast turns these into Integer.MAX_VALUE or 0.
     */
    private void loadEasyProgress() {
        SharedPreferences sharedPreferences = getSharedPreferences(easyPlanPref, MODE_PRIVATE);
        int currentPage, totalPage;
        double progress;
        int p;
        for (int i = 1; i <= 30; i++) {
            currentPage = sharedPreferences.getInt(currentPageKey + i, -1);
            totalPage = sharedPreferences.getInt(totalPageKey + i, -1);
            if (currentPage != -1 && totalPage != -1) {
                Log.i("EXERCISEHOME_", "Day : " + i + "Current Page : " + currentPage +
                        " , Total Page : " + totalPage );
                progress = (double) currentPage / (double) totalPage;
                Log.i("EXERCISEHOME_", "Prg : " + progress);
                progress *= 100.0;
                Log.i("EXERCISEHOME_", "Prg*100 : " + progress);
                p = (int) progress;
                Log.i("EXERCISEHOME_", "P : " + p);
                progressPercents.add(p);
            } else
                progressPercents.add(0);
        }
    }

    /**
     * Same computation as loadEasyProgress, reading the medium plan's file instead.
     */
    private void loadMediumProgress() {
        Log.i("EXERCISEHOME_", "Medium Plan");
        SharedPreferences sharedPreferences = getSharedPreferences(mediumPlanPref, MODE_PRIVATE);
        int currentPage, totalPage;
        double progress;
        int p;
        for (int i = 1; i <= 30; i++) {
            currentPage = sharedPreferences.getInt(currentPageKey + i, -1);
            totalPage = sharedPreferences.getInt(totalPageKey + i, -1);
            if (currentPage != -1 && totalPage != -1) {
                Log.i("EXERCISEHOME_", "Day : " + i + "Current Page : " + currentPage +
                        " , Total Page : " + totalPage );
                progress = (double) currentPage / (double) totalPage;
                Log.i("EXERCISEHOME_", "Prg : " + progress);
                progress *= 100.0;
                Log.i("EXERCISEHOME_", "Prg*100 : " + progress);
                p = (int) progress;
                Log.i("EXERCISEHOME_", "P : " + p);
                progressPercents.add(p);
            } else
                progressPercents.add(0);
        }
    }

    /**
     * Same computation, reading the hard plan's file. HardPlan_Activity stores a rest day there as
     * current = day number and total = 1, so day 10 comes out as 1000 percent.
     */
    private void loadHardProgress() {
        SharedPreferences sharedPreferences = getSharedPreferences(hardPlanPref, MODE_PRIVATE);
        int currentPage, totalPage;
        double progress;
        int p;
        for (int i = 1; i <= 30; i++) {
            currentPage = sharedPreferences.getInt(currentPageKey + i, -1);
            totalPage = sharedPreferences.getInt(totalPageKey + i, -1);
            if (currentPage != -1 && totalPage != -1) {
                Log.i("EXERCISEHOME_", "Day : " + i + "Current Page : " + currentPage +
                        " , Total Page : " + totalPage );
                progress = (double) currentPage / (double) totalPage;
                Log.i("EXERCISEHOME_", "Prg : " + progress);
                progress *= 100.0;
                Log.i("EXERCISEHOME_", "Prg*100 : " + progress);
                p = (int) progress;
                Log.i("EXERCISEHOME_", "P : " + p);
                progressPercents.add(p);
            } else
                progressPercents.add(0);
        }
    }

    /**
     * Requests portrait only when a different orientation is currently requested, so repeated
     * resumes don't issue the request again.
     */
    private void lockPortrait() {
        final int orientation = getRequestedOrientation();
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void buildDayItems() {
        // Every fifth day is a rest day
        for (int i = 1; i <= 30; i++) {
            // Days 5, 10, 15, 20, 25 and 30 become rest rows with the rest drawable. The other 24
            // use the constructor without an icon, which leaves iconRes at 0.
            if (i % 5 == 0) {
                dayItems.add(new DayItem("DAY " + i, "Rest Day", R.drawable.rest_final, 0));
            } else dayItems.add(new DayItem("DAY " + i, "Exercise Day", 0));
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the mode selection screen is opened instead of
        // returning to whatever screen was underneath.
        super.onBackPressed();
        startActivity(new Intent(this, SelectExerciseMode_Activity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_home);

        // These assignments must come before the switch below, because the loaders open preference
        // files and build keys from these fields.
        easyPlanPref = getResources().getString(R.string.PREF_ESAY);
        mediumPlanPref = getResources().getString(R.string.PREF_MED);
        hardPlanPref = getResources().getString(R.string.PREF_HARD);
        easyDayPref = getResources().getString(R.string.PREF_ESAYDAY);
        mediumDayPref = getResources().getString(R.string.PREF_MEDDAY);
        hardDayPref = getResources().getString(R.string.PREF_HARDDAY);
        currentPageKey = getResources().getString(R.string.PREF_CURRENTPAGE);
        totalPageKey = getResources().getString(R.string.PREF_TOTALPAGE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.exercisehomeToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Values 1, 2 and 3 select the easy, medium and hard loaders and day screens. The value is
        // 0 when the extra is missing.
        final int plan = getIntent().getIntExtra("PLAN", 0);
        Log.i("EXERCISEHOME_", "Plan : " + plan);

        // Each loader appends exactly 30 entries, matching the 30 rows from buildDayItems. Any
        // other plan value gets 30 zeros.
        switch (plan) {
            case 1: loadEasyProgress(); break;
            case 2: loadMediumProgress(); break;
            case 3: loadHardProgress(); break;
            default: progressPercents.addAll(Collections.nCopies(30, 0));
        }

        buildDayItems();

        ListView listView = (ListView) findViewById(R.id.listview_days_homeactivity);
        // The adapter keeps references to these same list objects, not copies.
        listView.setAdapter(new DayAdapter(dayItems, progressPercents));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                switch (plan) {
                    case 1:
                        intent = new Intent(ExerciseHomeActivity.this, EsayPlan_Activity.class);
                        break;
                    case 2:
                        intent = new Intent(ExerciseHomeActivity.this, MediumExercise.class);
                        break;
                    case 3:
                        intent = new Intent(ExerciseHomeActivity.this, HardPlan_Activity.class);
                        break;
                    // An unknown plan has no day screen, so the tap does nothing.
                    default: return;
                }

                // Row position 0 is day 1, which matches the "DAY i" titles and the "day" extra
                // that HardPlan_Activity reads.
                intent.putExtra("day", position + 1);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up returns to mode selection. Every menu item, handled or not, reports true.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, SelectExerciseMode_Activity.class));
            finish();
        }
        return true;

    }

    @Override
    protected void onResume() {
        super.onResume();
        lockPortrait();
    }

    /**
     * Draws each day row from the two parallel lists. getItem and getItemId return fixed
     * placeholder values, so the row data exists only in the lists.
     */
    class DayAdapter extends BaseAdapter {

        private List<DayItem> dayItems;
        private List<Integer> progressList;
        public DayAdapter(List<DayItem> dayItems, List<Integer> progressList) {
            this.dayItems = dayItems;
            this.progressList = progressList;
        }
        @Override
        public int getCount() {
            return dayItems.size();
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
            // A new row is inflated on every call, and the recycled convertView is not reused.
            convertView = getLayoutInflater().inflate(R.layout.layout__homeactivity_exercises, null);

            TextView txt_day = (TextView) convertView.findViewById(R.id.layout_exercisehome_txtDay);
            txt_day.setText(dayItems.get(position).getTitle());

            final ImageView statusImage = (ImageView) convertView
                    .findViewById(R.id.imgview_completeexercisestatus);
            final DonutProgress progress = (DonutProgress) convertView.findViewById(R.id.prgbar_completeexercisestatus);

            int p = progressList.get(position);
            // Which view shows depends on the percentage and the day. Below 100 on an exercise
            // day, the donut shows the percentage. Below 100 on a rest day (for example position
            // 4, which is day 5), the rest icon replaces the donut. At 100 or more, the status
            // image with its layout drawable replaces the donut.
            if (p < 100) {
                progress.setDonut_progress(progressList.get(position).toString());
                // Unfinished exercise days keep showing their progress
                if ((position + 1) % 5 != 0) {
                    return convertView;
                }
                statusImage.setVisibility(View.VISIBLE);
                statusImage.setImageDrawable(ContextCompat.getDrawable(ExerciseHomeActivity.this,
                        R.drawable.restdayicon));
            } else statusImage.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);

            return convertView;
        }
    }

    /**
     * Row data for one day; getTitle is its only accessor.
     */
    class DayItem {
        private String title, subtitle;
        private int iconRes;
        private int variant;
        public DayItem(String title, String subtitle, int variant) {
            this.title = title;
            this.subtitle = subtitle;
            this.variant = variant;
        }

        public DayItem(String title, String subtitle, int iconRes, int variant) {
            this.title = title;
            this.subtitle = subtitle;
            this.iconRes = iconRes;
            this.variant = variant;
        }
        public String getTitle() {
            return title;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
