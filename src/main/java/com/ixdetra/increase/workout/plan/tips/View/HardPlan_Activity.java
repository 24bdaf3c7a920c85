/*
 * Shows one day of the hard plan, given by the "day" extra, as a list of exercises from
 * AlternatePlanBuilder.getWeek. Its button starts WorkOut_Activity at exercise 0 of that day under
 * plan 3. Every fifth day instead switches to the rest layout and records the day as complete in
 * the hard plan's preferences, which ExerciseHomeActivity reads back. Each list row starts a
 * background thread that shows the exercise's images by posting ImageFrame messages to a Handler
 * on the thread that built the adapter.
 */
package com.ixdetra.increase.workout.plan.tips.View;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdetra.increase.workout.plan.tips.R;
import com.ixdetra.increase.workout.plan.tips.data.AlternatePlanBuilder;
import com.ixdetra.increase.workout.plan.tips.data.Exercise;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class HardPlan_Activity extends AppCompatActivity {

    /**
     * These are reset from resources at the start of each onCreate, so the rest-day suffix below
     * is always appended to a fresh prefix.
     */
    private static String hardPlanPref = "", currentPageKey = "", totalPageKey = "";
    private int dayNumber;
    private Button startButton;
    private List<List<Exercise>> exerciseSets = new ArrayList<>();
    private final String dayKey = "EXERCISEDAY";
    private final String currentExerciseKey = "CURRENTEXERCISE";
    private final String planKey = "PLAN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hard_plan_);

        currentPageKey = getResources().getString(R.string.PREF_CURRENTPAGE);
        totalPageKey = getResources().getString(R.string.PREF_TOTALPAGE);
        hardPlanPref = getResources().getString(R.string.PREF_HARD);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_hardplan);
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dayNumber = getIntent().getIntExtra("day", 0);
        // Without a day number, the base layout stays as it is, with no title, no list content and
        // no button listener.
        if (dayNumber == 0) return;
        getSupportActionBar().setTitle("Day " + dayNumber + " Exercise Plan");

        AlternatePlanBuilder planBuilder = new AlternatePlanBuilder(getApplicationContext());
        // The exercises are fetched before the rest-day check, so rest days fetch them too.
        List<Exercise> hardExercises = planBuilder.getWeek(dayNumber);

        final ListView listView = (ListView) findViewById(R.id.listview_hardplan_exercise);
        if (dayNumber % 5 == 0) {
            setContentView(R.layout.activity_rest);
            Toolbar toolbarRest = (Toolbar) findViewById(R.id.toolbar_restday);
            toolbarRest.setTitleTextColor(Color.BLACK);
            setSupportActionBar(toolbarRest);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Rest Day");
            // A rest day is stored as already completed
            currentPageKey = currentPageKey + dayNumber;
            totalPageKey = totalPageKey + dayNumber;
            SharedPreferences.Editor editor = getSharedPreferences(hardPlanPref, MODE_PRIVATE).edit();
            editor.putInt(currentPageKey, dayNumber);
            editor.putInt(totalPageKey, 1);
            // commit writes synchronously, so the values are stored before this method returns.
            editor.commit();
            // Returning here leaves the exercise list and the start button unset for rest days.
            return;
        }
        listView.setAdapter(new ExerciseListAdapter(hardExercises));

        startButton = (Button) findViewById(R.id.btnstarthardplan);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HardPlan_Activity.this, WorkOut_Activity.class);
                intent.putExtra(dayKey, dayNumber);
                intent.putExtra(currentExerciseKey, 0);
                // Plan 3 travels with the workout, so ExerciseInfoActivity can later send it back
                // to WorkOut_Activity.
                intent.putExtra(planKey, 3);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up reopens the day list with PLAN 3, so it loads the hard plan's progress.
            Intent intent = new Intent(this, ExerciseHomeActivity.class);
            intent.putExtra(planKey, 3);
            startActivity(intent);
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Pairs a target view with the drawable to show, so a single Message carries both to the
     * handler.
     */
    class ImageFrame {
        Drawable drawable;
        ImageView imageView;

        public ImageFrame(ImageView iv, Drawable dr) {
            imageView = iv;
            drawable = dr;
        }
        public Drawable getDrawable() {
            return drawable;
        }

        public ImageView getImageView() {
            return imageView;
        }
    }

    class ExerciseListAdapter extends BaseAdapter {

        private List<Exercise> exercises;
        /**
         * The count is fixed at construction from the list size, so later changes to the list are
         * not reflected in it.
         */
        private int count = 1;
        public ExerciseListAdapter(List<Exercise> exercises) {
            this.exercises = exercises;
            count = exercises.size();
        }
        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return exercises.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            convertView = getLayoutInflater().inflate(R.layout.layout_exercises, null);
            final TextView exName = (TextView) convertView.findViewById(R.id.txt_layoutexercise_exercisename);
            final TextView repTimes = (TextView) convertView.findViewById(R.id.txt_layoutexercise_repeattimes);
            final ImageView iv = (ImageView) convertView.findViewById(R.id.imgView_layoutexercise_repeattimes);

            // Shows the single image, or keeps cycling through all images every 800 ms while the
            // row is in the window
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // With several images, the thread loops indefinitely and stops only when
                        // the row's view is found detached after a sleep. With one image, it posts
                        // once and ends. An empty image list throws on get(0), and the catch below
                        // logs it.
                        if (exercises.get(position).getImages().size() > 1) {
                            while (true) {
                                for (int i = 0; i < exercises.get(position).getImages().size(); i++) {
                                    ImageFrame imageInfo = new ImageFrame(iv, exercises.get(position).getImages().get(i));
                                    Message message = Message.obtain();
                                    message.what = 1;
                                    message.obj = imageInfo;
                                    // Views must be changed on the thread that owns them, so the
                                    // frame is posted to the handler rather than set from this
                                    // thread.
                                    imageHandler.sendMessage(message);
                                    // Example: with three images, they show at 0, 800 and 1600 ms,
                                    // and the cycle repeats from 2400 ms.
                                    Thread.sleep(800);
                                    if (!iv.isAttachedToWindow()) return;
                                }
                            }
                        } else {
                            ImageFrame imageInfo = new ImageFrame(iv, exercises.get(position).getImages().get(0));
                            Message message = Message.obtain();
                            message.what = 1;
                            message.obj = imageInfo;
                            imageHandler.sendMessage(message);
                        }
                    } catch (Exception ex) {
                        Log.e("HARDPLAN", ex.getMessage());
                    }
                }
            }).start();

            exName.setText(exercises.get(position).getName());
            // A nonzero repetition count is shown followed by " s"; otherwise the seconds value is
            // shown followed by " x".
            repTimes.setText(exercises.get(position).getRepetitions() != 0 ?
                    exercises.get(position).getRepetitions() + " s": exercises.get(position).getSeconds() + " x");

            return convertView;
        }

        /**
         * The handler is created along with the adapter, so Looper.myLooper() is the looper of the
         * constructing thread: the main thread during onCreate, where setImageDrawable is allowed.
         */
        Handler imageHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only what == 1 carries an ImageFrame; other message codes are ignored.
                switch (msg.what) {
                    case 1:
                        ImageFrame imageInfo = (ImageFrame) msg.obj;
                        imageInfo.getImageView().setImageDrawable(imageInfo.getDrawable());
                    break;
                }
            }
        };
    }
}
