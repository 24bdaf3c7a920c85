package com.ixdetra.increase.workout.plan.tips.View;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdetra.increase.workout.plan.tips.R;

/**
 * Shows one day's meal plan as a fixed four-row list. Both back and the toolbar home button close
 * this screen and start the DietHealthy_Activity below it again, so that its grid is rebuilt.
 */
public class DietHealthyPlan_Activity extends AppCompatActivity {


    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs first. FLAG_ACTIVITY_CLEAR_TOP replaces the day calendar below
        // this screen with a new one, so no second calendar piles up in the back stack.
        super.onBackPressed();
        Intent intent = new Intent(this,DietHealthy_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet_healthy_plan_);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_diethealthyplan);
        ListView listView = (ListView) findViewById(R.id.listview_diethealthyplan);
        // set the toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is left empty, so the toolbar shows no text.
        getSupportActionBar().setTitle("");
        // set the adapter for the meal list
        PlanAdapter planAdapter = new PlanAdapter();
        listView.setAdapter(planAdapter);

    }


    /**
     * This is the plan adapter, which lists breakfast, snack, lunch and dinner,
     * each with a veg and a non-veg option.
     */
    class PlanAdapter extends BaseAdapter {

        /**
         * This list view contains only four items: breakfast, snack, lunch and dinner
         */
        @Override
        public int getCount() {
            // Fixed at 4 to match cases 0 to 3 in getView. A higher count would produce rows that
            // fall through the switch and keep the layout's default text and images.
            return 4;
        }

        @Override
        public Object getItem(int position) {
            // Rows are built from the position alone, so there is no item object and every id is
            // 0.
            return null;
        }

        @Override
        public long getItemId(int position) { return 0;}

        /**
         * return the view of one meal with its veg and non-veg option
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new row is inflated on every call, and the recycled view passed in is not used.
            View layout = getLayoutInflater().inflate(R.layout.layout_recipes,null);
            TextView timemeal = (TextView) layout.findViewById(R.id.txt_layoutrecipes_txt_time);
            TextView mealVegText = (TextView) layout.findViewById(R.id.txt_layoutrecipes_txt1_1);
            TextView mealNonVegText = (TextView) layout.findViewById(R.id.txt_layoutrecipes_txt2_1);
            ImageView vegImgview = (ImageView) layout.findViewById(R.id.imgview_layoutrecipes_img1);
            ImageView nonVegImgview = (ImageView) layout.findViewById(R.id.imgview_layoutrecipes_img2);
            // The position selects the meal: 0 Breakfast, 1 Snack, 2 Lunch, 3 Dinner. Each case
            // sets the heading, then the veg text and image, then the non-veg text and image.
            switch (position)
            {
                case 0:
                    timemeal.setText("Breakfast");
                    mealVegText.setText(getResources().getString(R.string.breakfast_vegetarians));
                    mealNonVegText.setText(getResources().getString(R.string.breakfast_nonvegtarians));
                    vegImgview.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.breakfast_veg));
                    nonVegImgview.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.breakfast_nonveg));
                    break;
                case 1:
                    timemeal.setText("Snack");
                    mealVegText.setText(getResources().getString(R.string.snack_vegetarians));
                    mealNonVegText.setText(getResources().getString(R.string.snack_nonvegetarians));
                    vegImgview.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.snack_veg));
                    nonVegImgview.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.snack_nonveg));
                    break;
                case 2:
                    timemeal.setText("Lunch");
                    mealVegText.setText(getResources().getString(R.string.lunch_vegetarians));
                    mealNonVegText.setText(getResources().getString(R.string.lunch_nonvegetarians));
                    vegImgview.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.lunch_veg));
                    nonVegImgview.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.lunch_nonveg));
                    break;
                case 3:
                    timemeal.setText("Dinner");
                    mealVegText.setText(getResources().getString(R.string.dinner_vegetarians));
                    mealNonVegText.setText(getResources().getString(R.string.dinner_nonvegetarians));
                    vegImgview.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.dinner_veg));
                    nonVegImgview.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.dinner_nonveg));
                    break;
            }

            return layout;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId())
        {
            case android.R.id.home:
                Intent intent = new Intent(this,DietHealthy_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
        }
        // Every menu item is reported as handled, not only home.
        return true;
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
