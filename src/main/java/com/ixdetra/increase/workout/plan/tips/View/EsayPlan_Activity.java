/*
 * Shows one day's exercise list for the easy plan. onCreate reads the day number from the "day"
 * extra and gets that day's exercises from WorkoutPlanBuilder.getWeek. Every day divisible by five
 * switches to a rest-day layout and saves page progress to SharedPreferences. Other days list the
 * exercises and wire a start button that opens WorkOut_Activity. Each list row starts a background
 * thread that posts the exercise's images as messages. A Handler on the thread that built the
 * adapter puts them into the row's ImageView.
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
import android.support.v7.app.AlertDialog;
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
import com.ixdetra.increase.workout.plan.tips.data.Exercise;
import com.ixdetra.increase.workout.plan.tips.data.WorkoutPlanBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * @Note Exercise images are switched from a separate Thread
 */
public class EsayPlan_Activity extends AppCompatActivity
{

    private Button startButton;
    private int dayNumber;
    private List<List<Exercise>> exerciseLists;
    /**
     * Intent extra keys. The start button sends the day, a starting exercise index of 0 and plan
     * 1, and the home button sends plan 1.
     */
    private  final  String exerciseDayKey="EXERCISEDAY";
    private final String currentExerciseKey="CURRENTEXERCISE";
    private  final  String  planKey="PLAN";
    /**
     * These static keys are filled from string resources in onCreate. The rest-day branch appends
     * the day number to the two page keys in place. Because onCreate reloads them from resources
     * first, each rest day's key is the resource value followed by that day's number.
     */
    private static String easyPrefName = "";
    private static String currentPageKey = "";
    private static String totalPageKey = "";
    /**** DIALOG ******/
    private AlertDialog dialog;

    public  EsayPlan_Activity()
    {
        exerciseLists = new ArrayList<>();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(dialog!=null)
        {
            dialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This layout stays in place when the "day" extra is missing, and it is replaced on rest
        // days.
        setContentView(R.layout.activity_esay_plan_);

        currentPageKey = getResources().getString(R.string.PREF_CURRENTPAGE);
        totalPageKey = getResources().getString(R.string.PREF_TOTALPAGE);
        easyPrefName = getResources().getString(R.string.PREF_ESAY);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_easyplan);
        toolbar.setTitleTextColor(Color.BLACK);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(getResources().getString(R.string.apptitle));

        // get the workout plan builder so that we might get the weekwise plans
        WorkoutPlanBuilder workoutPlanBuilder = new WorkoutPlanBuilder(this.getApplicationContext());
        // get the day number here if the day is not present simply returns
        dayNumber = getIntent().getIntExtra("day",0);
        // A missing "day" extra gives 0. The screen then keeps the exercise layout with no adapter
        // and no button listener.
        if(dayNumber==0) return;
        // get the week now
        List<Exercise> week = workoutPlanBuilder.getWeek(dayNumber);

        // get the listview for displaying exercises
        ListView listViewExercises = (ListView) findViewById(R.id.listview_easyplan_exercise);
        // check for rest day
        if(dayNumber%5==0)
        {
            // set the rest day layout
            setContentView(R.layout.activity_rest);

            // setContentView replaced the whole view tree, so the rest layout's own toolbar has to
            // be found and installed again.
            Toolbar toolbarRest = (Toolbar) findViewById(R.id.toolbar_restday);
            toolbarRest.setTitleTextColor(Color.BLACK);
            setSupportActionBar(toolbarRest);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Rest Day");

            // store the current page and total page of this day
            currentPageKey=currentPageKey+dayNumber;
            totalPageKey = totalPageKey+dayNumber;

            SharedPreferences prefs = getSharedPreferences(easyPrefName,MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            // A rest day stores the day number as the current page and 1 as the total page. For
            // example, day 10 writes 10 and 1 under the two keys ending in "10".
            editor.putInt(currentPageKey,dayNumber);
            editor.putInt(totalPageKey,1);
            editor.commit();
            // Returning here skips the exercise adapter and start-button setup.
            return ;
        }

        //set the adapter for the list View

        listViewExercises.setAdapter(new ExerciseAdapter(week));

        startButton = (Button) findViewById(R.id.btn_esayplan_start);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent easyPlanIntent = new Intent(EsayPlan_Activity.this,WorkOut_Activity.class);
                easyPlanIntent.putExtra(exerciseDayKey,dayNumber);
                easyPlanIntent.putExtra(currentExerciseKey,0);
                easyPlanIntent.putExtra(planKey,1);
                // The workout screen is started on top of this one, which stays in the back stack.
                startActivity(easyPlanIntent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case android.R.id.home:
                // Opens ExerciseHomeActivity as a new activity without finishing this one.
                Intent intent = new Intent(this,ExerciseHomeActivity.class);
                intent.putExtra(planKey,1);
                startActivity(intent);
                break;
        }
        // Returns true for every menu item, including ones that are not handled.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * This class holds an image view and the drawable to show in it.
     */
    class ImageDrawableHolder
    {
        /**
         * Pairs a row's ImageView with the frame to show in it, so one Message can carry both to
         * the handler.
         */
        ImageView imageView;
        Drawable drawable;
        public ImageDrawableHolder(ImageView imageView ,Drawable drawable) {
            this.imageView = imageView;
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public ImageView getImageView() {
            return imageView;
        }
    }

    /**
     * Lists the exercises passed in, one row each. The row count is fixed from the list's size at
     * construction.
     */
    class ExerciseAdapter extends BaseAdapter
    {
        private int exerciseCount ;
        private List<Exercise> exercises;
        public ExerciseAdapter(List<Exercise> exercises)
        {
            this.exercises = exercises;
            exerciseCount = exercises.size();

        }

        @Override
        public int getCount() {
            return exerciseCount;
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

            // Each getView call inflates a new row and starts a new image thread with convertView
            // ignored, so every thread owns its own ImageView.
            View layoutExercise = getLayoutInflater().inflate(R.layout.layout_exercises,null);
            TextView name = (TextView) layoutExercise.findViewById(R.id.txt_layoutexercise_exercisename);
            TextView reps = (TextView) layoutExercise.findViewById(R.id.txt_layoutexercise_repeattimes);
            final ImageView exerciseView = (ImageView) layoutExercise.findViewById(R.id.imgView_layoutexercise_repeattimes);

            // get the images and display them in the ImageView one after another every 0.8s
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    try
                    {
                        // With one image, that image is posted once and the thread ends. An empty
                        // image list makes get(0) throw, which the catch below logs.
                        if(exercises.get(position).getImages().size()<=1)
                        {
                            ImageDrawableHolder holder = new ImageDrawableHolder(exerciseView,exercises.get(position).getImages().get(0));
                            Message message = Message.obtain();
                            message.what = 1;
                            message.obj = holder;
                            handler.sendMessage(message);
                        }
                        else {
                            // With two or more images, this loop cycles through them every 800 ms.
                            // It ends once the row is no longer in the window: a row the list
                            // dropped, or any row after the screen is destroyed.
                            while (true) {
                                // Example: with three images, frames 0, 1 and 2 are posted 800 ms
                                // apart and then the cycle repeats, so one full cycle takes 2.4 s.
                                for (int i = 0; i < exercises.get(position).getImages().size(); i++) {
                                    ImageDrawableHolder holder = new ImageDrawableHolder(exerciseView,exercises.get(position).getImages().get(i));
                                    Message message = Message.obtain();
                                    message.what = 1;
                                    message.obj = holder;
                                    handler.sendMessage(message);
                                    Thread.sleep(800);
                                    // The attachment check runs after each sleep, so the frame
                                    // posted just before it was posted while the row was still
                                    // attached.
                                    if (!exerciseView.isAttachedToWindow()) return;
                                }
                            }
                        }

                    }catch (Exception re)
                    {Log.e("ESAYPLAN_ACT",re.getMessage());}
                }
            });
            // Started before the text is set. The first frame still reaches the view only through
            // the handler.
            thread.start();
            name.setText(exercises.get(position).getName());
            // A nonzero repetitions value shows with an " s" suffix, and otherwise seconds shows
            // with an " x" suffix. For example, repetitions 12 shows "12 s", and repetitions 0
            // with seconds 30 shows "30 x".
            reps.setText(exercises.get(position).getRepetitions()!=0?exercises.get(position).getRepetitions()+" s":exercises.get(position).getSeconds()+" x");
            return layoutExercise;
        }

        /**
         * This handler updates the image Drawable, since only main thread can update the corresponding UI
         */
        Handler handler = new Handler(Looper.myLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                // Only code 1 is handled, and it is the only code the image threads send.
                switch (msg.what)
                {
                    case 1:
                        ImageDrawableHolder holder = (ImageDrawableHolder) msg.obj;
                        // The handler was bound to Looper.myLooper() when the adapter was built in
                        // onCreate, on the main thread, so this view update runs there.
                        holder.getImageView().setImageDrawable(holder.getDrawable());

                }
            }
        };
    }
}
