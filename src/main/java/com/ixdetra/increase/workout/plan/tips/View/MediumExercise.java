/*
 * Shows one day of the medium plan. The day number comes from the intent extra day and the
 * exercises come from MediumPlanBuilder. Each list row animates its exercise images from a
 * background thread through a main-thread Handler. Days divisible by 5 swap in the rest layout and
 * store the day under a current-page key and 1 under a total-page key in the PREF_MED preferences.
 * Other days show the list and a start button that opens the workout screen at exercise 0 with
 * plan value 2, and the home arrow returns to the exercise home with the same plan value.
 */
package com.ixdetra.increase.workout.plan.tips.View;

import android.content.Context;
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
import com.ixdetra.increase.workout.plan.tips.data.Exercise;
import com.ixdetra.increase.workout.plan.tips.data.MediumPlanBuilder;

import java.util.ArrayList;
import java.util.List;

public class MediumExercise extends AppCompatActivity {
    /**
     * Preference file name, loaded from resources in onCreate. Because it is static, every
     * instance shares it.
     */
    private static String PREF_MED_VALUE = "";
    private int exerciseDay;

    /**
     * Both keys are reloaded from resources at each onCreate and, on a rest day, suffixed with the
     * day number. For example, day 10 writes to the current-page resource string followed by 10.
     */
    private static String prefCurrentPage = "";
    private static String prefTotalPage = "";

    /**
     * Extra names put on the intents that this screen starts.
     */
    private final String exerciseDayKey = "EXERCISEDAY";
    private final String currentExerciseKey = "CURRENTEXERCISE";
    private final String planKey = "PLAN";
    /**
     * Pairs a row's image view with the drawable to show, so one Message can carry both to the
     * handler.
     */
    class ImageDrawableHolder
    {
        Drawable drawable;
        ImageView imageView;

        public ImageDrawableHolder(ImageView imageView,Drawable drawable) {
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
     * The count is fixed at construction from the list size, so later changes to the list do not
     * change how many rows are shown.
     */
    class ExerciseAdapter extends BaseAdapter
    {
        private int itemCount = 1;
        private List<Exercise> exercises;
        /**
         * Created while the adapter is built in onCreate, so it is bound to the main thread's
         * looper. Background threads send it what 1 with an ImageDrawableHolder, and it sets the
         * drawable here because views may only be changed on the main thread. Other what values
         * are ignored.
         */
        Handler handler = new Handler(Looper.myLooper())
        {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what)
                {
                    case 1:
                        ImageDrawableHolder imageDrawableHolder = (ImageDrawableHolder) msg.obj;
                        imageDrawableHolder.getImageView().setImageDrawable(imageDrawableHolder.getDrawable());
                }
            }

        };
        public ExerciseAdapter(List<Exercise> exercisesList) {
            exercises = exercisesList;
            itemCount = exercisesList.size();
        }

        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public Object getItem(int i) {
            return exercises.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view is not reused, so each
            // call also starts a new image thread for its row.
            final View itemView = getLayoutInflater().inflate(R.layout.layout_exercises,null);

            TextView nameText = (TextView) itemView.findViewById(R.id.txt_layoutexercise_exercisename);
            TextView repeatNumText = (TextView) itemView.findViewById(R.id.txt_layoutexercise_repeattimes);
            final ImageView imageViewEx = (ImageView) itemView.findViewById(R.id.imgView_layoutexercise_repeattimes);

            // Shows the single image, or cycles through all images every 800 ms
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try
                    {
                        // With one image, that image is sent once and the thread ends. With an
                        // empty list, get(0) throws and the catch only logs it.
                        if(exercises.get(i).getImages().size() <= 1){
                            ImageDrawableHolder holder = new ImageDrawableHolder(imageViewEx,exercises.get(i).getImages().get(0));
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = holder;
                            handler.sendMessage(msg);
                        }
                        else{
                            // This loop keeps posting the next image every 800 ms until the row
                            // is no longer in the window, as after the screen is destroyed.
                            while(true)
                            {
                                for (int index = 0;index < exercises.get(i).getImages().size();index++)
                                {
                                    ImageDrawableHolder holder = new ImageDrawableHolder(imageViewEx,exercises.get(i).getImages().get(index));
                                    Message msg = Message.obtain();
                                    msg.what = 1;
                                    msg.obj = holder;
                                    handler.sendMessage(msg);
                                    Thread.sleep(800);
                                    // The check runs after each 800 ms sleep, so a thread notices
                                    // that its row has left the window within about 800 ms.
                                    if (!imageViewEx.isAttachedToWindow()) return;
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        Log.e("MEDIUMEXERCISE",e.getMessage());
                    }


                }
            }).start();
            nameText.setText(exercises.get(i).getName());
            // Repetitions take precedence; seconds are shown only when the repetition count is 0.
            if(exercises.get(i).getRepetitions() != 0)
            {
                repeatNumText.setText(exercises.get(i).getRepetitions() + " s");
            }
            else
            {
                repeatNumText.setText(exercises.get(i).getSeconds() + " x");
            }

            return itemView;
        }
    }

    private Button startButton;
    private List<List<Exercise>> exerciseGroups = new ArrayList<List<Exercise>>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medium_exercise);

        // Loaded before the day check so that the rest-day branch can build its keys from them.
        prefCurrentPage = getResources().getString(R.string.PREF_CURRENTPAGE);
        prefTotalPage = getResources().getString(R.string.PREF_TOTALPAGE);
        PREF_MED_VALUE = getResources().getString(R.string.PREF_MED);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_mediumplan);
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        exerciseDay = getIntent().getIntExtra("day",0);
        if(exerciseDay == 0)    //No day passed in the intent; nothing to show.
        {
            return;
        }
        getSupportActionBar().setTitle("Day " + exerciseDay + " Exercise Plan");
        MediumPlanBuilder planBuilder = new MediumPlanBuilder(getApplicationContext());
        // Fetched before the rest-day check, so it also runs on rest days.
        List<Exercise> exercises = planBuilder.getWeek(exerciseDay);
        ListView exercisesListView = (ListView) findViewById(R.id.listview_mediumplan_exercise);
        // Every fifth day is a rest day: days 5 and 10 take this branch, day 7 does not. The rest
        // layout replaces the plan layout, so its own toolbar has to be set up again.
        if(exerciseDay % 5 == 0)
        {
            setContentView(R.layout.activity_rest);
            Toolbar toolbarRest = (Toolbar) findViewById(R.id.toolbar_restday);
            toolbarRest.setTitleTextColor(Color.BLACK);
            setSupportActionBar(toolbarRest);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Rest Day");
            prefCurrentPage = prefCurrentPage + exerciseDay;
            prefTotalPage = prefTotalPage + exerciseDay;
            SharedPreferences sharedPreferences = getSharedPreferences(PREF_MED_VALUE,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(prefCurrentPage,exerciseDay);
            editor.putInt(prefTotalPage,1);     //Total Pages Set As 1
            // commit writes synchronously. On this path the list adapter and the start button are
            // never set up.
            editor.commit();
            return;
        }
        exercisesListView.setAdapter(new ExerciseAdapter(exercises));
        startButton = (Button) findViewById(R.id.btnstartmedium);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MediumExercise.this,WorkOut_Activity.class);
                // Starts the workout at the first exercise of this day. 2 is the plan value this
                // screen always sends, the same value the home arrow passes.
                intent.putExtra(exerciseDayKey,exerciseDay);
                intent.putExtra(currentExerciseKey,0);
                intent.putExtra(planKey,2);
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home)
        {
            Intent intent = new Intent(this,ExerciseHomeActivity.class);
            intent.putExtra(planKey,2);
            startActivity(intent);
        }
        // Returns true for every item, so items other than home are consumed without any action.
        return true;
    }
}
