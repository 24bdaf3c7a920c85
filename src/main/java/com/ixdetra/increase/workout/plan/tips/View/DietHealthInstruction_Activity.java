/*
 * Shows nine healthy foods as swipeable pages. onCreate fills three parallel resource-id arrays
 * (titles, descriptions, images) and gives a ViewPager an adapter. For each page index, the
 * adapter packs the three ids at that index into a new fragment's arguments under the keys TITLE,
 * FOODDESCRIPTION and DRAWABLEID. The arrays must keep the same length and food order as each
 * other and as the fixed page count. The toolbar home button opens the main screen.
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

/**
 * This is for the viewing the health food.
 * user swipe to next food which we implement using view pager
 */
public class DietHealthInstruction_Activity extends AppCompatActivity {

    /**
     * Index i of titleIds, descriptionIds and drawableIds must describe the same food, because the
     * adapter reads all three at one shared page position.
     */
    private int[] titleIds;
    private int[] descriptionIds;
    private int[] drawableIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet_health_instruction_);
        // set the title id's
        titleIds = new int[]{R.string.diaryproducts,
                R.string.eggs,
                R.string.chicken,
                R.string.soybean,
                R.string.banana,
                R.string.oatmeal,
                R.string.nutsandseeds,
                R.string.leafygreenvegetables,
                R.string.fish};
        // Healthy food description
        descriptionIds = new int[]{
                R.string.diaryproducts_dep,
                R.string.eggs_dep,
                R.string.chicken_dep,
                R.string.soybean_dep,
                R.string.banana_dep,
                R.string.oatmeal_dep,
                R.string.nutsandseeds_dep,
                R.string.leafygreenvegetables_dep,
                R.string.fish_dep
        };
        // Drawable id's for the food images
        drawableIds = new int[]{
                R.drawable.d_diaryproducts,
                R.drawable.d_eggs,
                R.drawable.d_chicken,
                R.drawable.d_soybean,
                R.drawable.d_banana,
                R.drawable.d_oatmeal,
                R.drawable.d_nutsandseeds,
                R.drawable.d_leafygreenvegetables,
                R.drawable.d_fish
        };

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_diethealthacitivity);
        // The getSupportActionBar calls below rely on this toolbar being installed as the action
        // bar first.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Healthy Food");

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_diethealthactivity);
        DietPagerAdapter dietPagerAdapter = new DietPagerAdapter(getSupportFragmentManager());
        // The arrays are already filled at this point. The adapter reads them only later, when the
        // pager asks for a page.
        viewPager.setAdapter(dietPagerAdapter);

        // Implementing the onPageChangeListener interface for the viewpager
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Starts the main screen as a new activity and leaves this one in the back stack.
                Intent intent = new Intent(this, MainScreen_Activity.class);
                startActivity(intent);
        }
        // Returns true for every menu item, so items other than home are consumed with no action.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

        /**
         * An inner, non-static class, so getItem can read the enclosing activity's id arrays.
         * FragmentPagerAdapter keeps created fragments in the fragment manager, so getItem runs
         * only when a page's fragment does not exist yet.
         */
        class DietPagerAdapter extends FragmentPagerAdapter {

        public DietPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            DietHealthFragment dietHealthFragment = new DietHealthFragment();
            Bundle bundle = new Bundle();
            // For example, position 2 gives arguments holding R.string.chicken,
            // R.string.chicken_dep and R.drawable.d_chicken.
            bundle.putInt("TITLE", titleIds[position]);
            bundle.putInt("FOODDESCRIPTION",descriptionIds[position]);
            bundle.putInt("DRAWABLEID",drawableIds[position]);
            dietHealthFragment.setArguments(bundle);
            return dietHealthFragment;
        }

        @Override
        public int getCount() {
            // Fixed at the length of the three arrays. A larger value would make getItem index
            // past their end.
            return 9;
        }
    }
}
