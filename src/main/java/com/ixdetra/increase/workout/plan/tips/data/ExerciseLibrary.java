/*
 * Builds the 30-day plan once per process and hands it out through getInstance. The private
 * constructor calls buildWeeks, which asks buildWeek for days 1 to 30 in order. Each day method
 * calls exercise factories, and each factory call creates a new Exercise whose description comes
 * from AssetTextLoader under the exercise's name and whose pictures come from drawable resources.
 * The lists and Exercise objects go to callers of getWeeks, and the plan builders write seconds
 * and repetitions into them in place.
 */
package com.ixdetra.increase.workout.plan.tips.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.ixdetra.increase.workout.plan.tips.R;
import com.ixdetra.increase.workout.plan.tips.assets.AssetTextLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton holding the exercises of every day of the plan.
 */
public class ExerciseLibrary {

    /**
     * Index 0 to 29 holds day 1 to 30; the constructor fills it once and nothing shown rebuilds
     * it.
     */
    private List<List<Exercise>> weeks;

    /**
     * Replaced with a fresh list on each getAllExercises call.
     */
    private List<Exercise> allExercises;

    /**
     * The context from the first getInstance call, used for every asset and drawable load.
     */
    private Context context;

    /**
     * Set at most once by getInstance while holding the class lock; it has package access, not
     * private.
     */
    static ExerciseLibrary instance;
    private final String logTag = "EXERCISES";

    /**
     * Loads every description and picture for all 30 days right here, so the first getInstance
     * call does all of that loading synchronously on the thread that calls it.
     */
    private ExerciseLibrary(Context context){
        this.context = context;
        this.weeks = new ArrayList<>(30);
        buildWeeks();
    }

    private void buildWeeks() {
        // Day numbers run from 1 to 30, so buildWeek never reaches its null default, and each day
        // lands at list index day minus one.
        for(int i = 1; i <= 30; i++){
            List<Exercise> week = buildWeek(i);
            weeks.add(week);
        }
    }

    /**
     * Each day method returns a list whose capacity matches its entry count, and the order of adds
     * fixes the indices the plan builders write to: here Lying Kick is 0, Downhill 1, The Table 2
     * and Spot Jump 3.
     */
    private List<Exercise> week1(){
        List<Exercise> week = new ArrayList<>(4);
        week.add(lyingKick());
        week.add(downhill());
        week.add(theTable());
        week.add(spotJump());
        return week;
    }

    private List<Exercise> week2(){
        List<Exercise> week = new ArrayList<>(4);
        week.add(theTable());
        week.add(frogJumping());
        week.add(downhill());
        week.add(lyingKick());
        return week;
    }

    private List<Exercise> week3(){
        List<Exercise> week = new ArrayList<>(4);
        week.add(catCowStretch());
        week.add(downhill());
        week.add(spotJump());
        week.add(lyingKick());
        return week;
    }

    private List<Exercise> week4(){
        List<Exercise> week = new ArrayList<>(4);
        week.add(lyingKick());
        week.add(barHanging());
        week.add(cobraStretch());
        week.add(downhill());
        return week;
    }

    /**
     * Rest days use the two-argument constructor, so the entry has no pictures. Its seconds and
     * repetitions stay 0 because neither plan builder has a case for indices 4, 9, 14, 19, 24 or
     * 29.
     */
    private List<Exercise> week5(){
        List<Exercise> week = new ArrayList<>(1);
        Exercise rest = new Exercise("Rest Day", "Reset Day");
        week.add(rest);
        return week;
    }

    private List<Exercise> week6(){
        List<Exercise> week = new ArrayList<>(5);
        week.add(pelvicShift());
        week.add(spotJump());
        week.add(cobraStretch());
        week.add(barHanging());
        week.add(lyingKick());
        return week;
    }

    private List<Exercise> week7(){
        List<Exercise> week = new ArrayList<>(4);
        week.add(pelvicShift());
        week.add(frogJumping());
        week.add(downhill());
        week.add(spotJump());
        return week;
    }

    private List<Exercise> week8(){
        List<Exercise> week = new ArrayList<>(4);
        week.add(spotJump());
        week.add(frogJumping());
        week.add(trianglePose());
        week.add(lyingKick());
        return week;
    }

    private List<Exercise> week9(){
        List<Exercise> week = new ArrayList<>(5);
        week.add(spotJump());
        week.add(catCowStretch());
        week.add(downhill());
        week.add(frogJumping());
        week.add(lyingKick());
        return week;
    }

    private List<Exercise> week10(){
        List<Exercise> week = new ArrayList<>(1);
        Exercise rest = new Exercise("Rest Day", "Reset Day");
        week.add(rest);
        return week;
    }

    private List<Exercise> week11(){
        List<Exercise> week = new ArrayList<>(4);
        week.add(trianglePose());
        week.add(lyingKick());
        week.add(barHanging());
        week.add(spotJump());
        return week;
    }

    private List<Exercise> week12(){
        List<Exercise> week = new ArrayList<>(5);
        week.add(standingToeTouch());
        week.add(seatedToeTouch());
        week.add(downhill());
        week.add(frogJumping());
        week.add(pelvicShift());
        return week;
    }

    private List<Exercise> week13(){
        List<Exercise> week = new ArrayList<>(5);
        week.add(frogJumping());
        week.add(spotJump());
        week.add(trianglePose());
        week.add(catCowStretch());
        week.add(lyingKick());
        return week;
    }

    private List<Exercise> week14(){
        List<Exercise> week = new ArrayList<>(4);
        week.add(spotJump());
        week.add(theTable());
        week.add(catCowStretch());
        week.add(downhill());
        return week;
    }

    private List<Exercise> week15(){
        List<Exercise> week = new ArrayList<>(1);
        Exercise rest = new Exercise("Rest Day", "Reset Day");
        week.add(rest);
        return week;
    }

    private List<Exercise> week16(){
        List<Exercise> week = new ArrayList<>(5);
        week.add(pelvicShift());
        week.add(frogJumping());
        week.add(downhill());
        week.add(theTable());
        week.add(seatedToeTouch());
        return week;
    }

    private List<Exercise> week17(){
        List<Exercise> week = new ArrayList<>(5);
        week.add(frogJumping());
        week.add(seatedToeTouch());
        week.add(lyingKick());
        week.add(trianglePose());
        week.add(pelvicShift());
        return week;
    }

    private List<Exercise> week18(){
        List<Exercise> week = new ArrayList<>(5);
        week.add(theTable());
        week.add(standingToeTouch());
        week.add(spotJump());
        week.add(pelvicShift());
        week.add(lyingKick());
        return week;
    }

    private List<Exercise> week19(){
        List<Exercise> week = new ArrayList<>(4);
        week.add(lyingKick());
        week.add(downhill());
        week.add(frogJumping());
        week.add(pelvicShift());
        return week;
    }

    private List<Exercise> week20(){
        List<Exercise> week = new ArrayList<>(1);
        Exercise rest = new Exercise("Rest Day", "Reset Day");
        week.add(rest);
        return week;
    }

    /**
     * Triangle Pose appears at index 0 and index 4. Each factory call returns a separate object,
     * so the builders set the two entries independently.
     */
    private List<Exercise> week21(){
        List<Exercise> week = new ArrayList<>(5);
        week.add(trianglePose());
        week.add(catCowStretch());
        week.add(lyingKick());
        week.add(frogJumping());
        week.add(trianglePose());
        return week;
    }

    /**
     * The only six-entry days are this one and day 24, and the builders' cases 21 and 23 write up
     * to index 5 to match.
     */
    private List<Exercise> week22(){
        List<Exercise> week = new ArrayList<>(6);
        week.add(cobraStretch());
        week.add(catCowStretch());
        week.add(standingToeTouch());
        week.add(seatedToeTouch());
        week.add(pelvicShift());
        week.add(lyingKick());
        return week;
    }

    private List<Exercise> week23(){
        List<Exercise> week = new ArrayList<>(5);
        week.add(trianglePose());
        week.add(pelvicShift());
        week.add(catCowStretch());
        week.add(standingToeTouch());
        week.add(lyingKick());
        return week;
    }

    private List<Exercise> week24(){
        List<Exercise> week = new ArrayList<>(6);
        week.add(spotJump());
        week.add(catCowStretch());
        week.add(downhill());
        week.add(pelvicShift());
        week.add(theTable());
        week.add(lyingKick());
        return week;
    }

    private List<Exercise> week25(){
        List<Exercise> week = new ArrayList<>(1);
        Exercise rest = new Exercise("Rest Day", "Reset Day");
        week.add(rest);
        return week;
    }

    private List<Exercise> week26(){
        List<Exercise> week = new ArrayList<>(5);
        week.add(spotJump());
        week.add(seatedToeTouch());
        week.add(catCowStretch());
        week.add(trianglePose());
        week.add(lyingKick());
        return week;
    }

    private List<Exercise> week27(){
        List<Exercise> week = new ArrayList<>(5);
        week.add(seatedToeTouch());
        week.add(frogJumping());
        week.add(downhill());
        week.add(lyingKick());
        week.add(spotJump());
        return week;
    }

    private List<Exercise> week28(){
        List<Exercise> week = new ArrayList<>(4);
        week.add(seatedToeTouch());
        week.add(cobraStretch());
        week.add(standingToeTouch());
        week.add(pelvicShift());
        return week;
    }

    /**
     * Downhill appears at index 2 and index 4 as two distinct objects, which is what lets the
     * builders give them different repetition counts.
     */
    private List<Exercise> week29(){
        List<Exercise> week = new ArrayList<>(5);
        week.add(seatedToeTouch());
        week.add(frogJumping());
        week.add(downhill());
        week.add(pelvicShift());
        week.add(downhill());
        return week;
    }

    private List<Exercise> week30(){
        List<Exercise> week = new ArrayList<>(1);
        Exercise rest = new Exercise("Rest Day", "Reset Day");
        week.add(rest);
        return week;
    }

    /**
     * Returns the live list, so the plan builders' writes change the library's own Exercise
     * objects and every later caller sees them.
     */
    public List<List<Exercise>> getWeeks(){
        return weeks;
    }

    /**
     * Creates twelve new Exercise objects on each call, one per factory, in a fixed order. They
     * are separate from the day lists, so they start at 0 seconds and 0 repetitions and never
     * carry the plan builders' values. Each call also repeats all of their asset and drawable
     * loading.
     */
    public List<Exercise> getAllExercises(){
        allExercises = new ArrayList<>();
        allExercises.add(lyingKick());
        allExercises.add(downhill());
        allExercises.add(theTable());
        allExercises.add(spotJump());
        allExercises.add(frogJumping());
        allExercises.add(catCowStretch());
        allExercises.add(barHanging());
        allExercises.add(cobraStretch());
        allExercises.add(pelvicShift());
        allExercises.add(trianglePose());
        allExercises.add(standingToeTouch());
        allExercises.add(seatedToeTouch());
        return allExercises;
    }

    /**
     * The string passed to loadText is the asset key, and it matches the name stored in the
     * Exercise. Pictures are stored in the order they are added.
     */
    private Exercise seatedToeTouch(){
        String description = AssetTextLoader.getInstance(context).loadText("Seated Toe Touch");
        List<Drawable> images = new ArrayList<>();
        images.add(loadDrawableById(R.drawable.seatjumping1));
        images.add(loadDrawableById(R.drawable.seatjumping2));
        return new Exercise("Seated Toe Touch", description, images);
    }

    private Exercise standingToeTouch(){
        String description = AssetTextLoader.getInstance(context).loadText("Standing Toe Touch");
        List<Drawable> images = new ArrayList<>();
        images.add(loadDrawableById(R.drawable.seatjumping1));
        images.add(loadDrawableById(R.drawable.seatjumping2));
        return new Exercise("Standing Toe Touch", description, images);
    }

    private Exercise trianglePose(){
        String description = AssetTextLoader.getInstance(context).loadText("Triangle Pose");
        List<Drawable> images = new ArrayList<>();
        images.add(loadDrawableById(R.drawable.downward_facing_dog_pose));
        return new Exercise("Triangle Pose", description, images);
    }

    private Exercise pelvicShift(){
        String description = AssetTextLoader.getInstance(context).loadText("Pelvic Shift");
        List<Drawable> images = new ArrayList<>();
        images.add(loadDrawableById(R.drawable.pelvicstretch1));
        images.add(loadDrawableById(R.drawable.pelvicstretch2));
        return new Exercise("Pelvic Shift", description, images);
    }

    private Exercise cobraStretch(){
        String description = AssetTextLoader.getInstance(context).loadText("Cobra Stretch");
        List<Drawable> images = new ArrayList<>();
        images.add(loadDrawableById(R.drawable.standingdownwardtouch));
        return new Exercise("Cobra Stretch", description, images);
    }

    private Exercise barHanging(){
        String description = AssetTextLoader.getInstance(context).loadText("Bar Hanging");
        List<Drawable> images = new ArrayList<>();
        images.add(loadDrawableById(R.drawable.hanging));
        return new Exercise("Bar Hanging", description, images);
    }

    private Exercise catCowStretch(){
        String description = AssetTextLoader.getInstance(context).loadText("Cat and Cow Stretch");
        List<Drawable> images = new ArrayList<>();
        images.add(loadDrawableById(R.drawable.catandcowstretch1));
        images.add(loadDrawableById(R.drawable.catandcowstretch2));
        return new Exercise("Cat and Cow Stretch", description, images);
    }

    private Exercise frogJumping(){
        String description = AssetTextLoader.getInstance(context).loadText("Frog Jumping");
        List<Drawable> images = new ArrayList<>();
        images.add(loadDrawableById(R.drawable.sitjump1));
        images.add(loadDrawableById(R.drawable.sitjump2));
        return new Exercise("Frog Jumping", description, images);
    }

    private Exercise spotJump(){
        String description = AssetTextLoader.getInstance(context).loadText("Spot Jump");
        List<Drawable> images = new ArrayList<>();
        images.add(loadDrawableById(R.drawable.spotjumping1));
        images.add(loadDrawableById(R.drawable.spotjumping2));
        return new Exercise("Spot Jump", description, images);
    }

    private Exercise theTable(){
        String description = AssetTextLoader.getInstance(context).loadText("The Table");
        List<Drawable> images = new ArrayList<>();
        images.add(loadDrawableById(R.drawable.tabletop1));
        images.add(loadDrawableById(R.drawable.tabletop2));
        return new Exercise("The Table", description, images);
    }

    private Exercise downhill(){
        String description = AssetTextLoader.getInstance(context).loadText("Downhill");
        List<Drawable> images = new ArrayList<>();
        images.add(loadDrawableById(R.drawable.downward_facing_dog_pose));
        return new Exercise("Downhill", description, images);
    }

    // Falls back to a default image when the resource cannot be loaded.
    private Drawable loadDrawableById(int resourceId) {
        // Any exception is logged under logTag and replaced by the catandcowstretch1 drawable, so
        // a failed load still fills its picture slot. An exception from that fallback load is not
        // caught here and reaches the calling factory.
        try {
            return ContextCompat.getDrawable(context, resourceId);
        }
        catch (Exception e){
            Log.e(logTag, e.getMessage());
            return ContextCompat.getDrawable(context, R.drawable.catandcowstretch1);
        }
    }

    /**
     * Finds the id with getIdentifier in this package's drawable type. An unknown name yields id
     * 0, getDrawable then throws Resources.NotFoundException, and the same fallback picture is
     * returned.
     */
    private Drawable loadDrawableByName(String resourceName) {
        try {
            return context.getResources().getDrawable(context.getResources().
                    getIdentifier(resourceName,
                            "drawable", context.getPackageName()));
        }
        catch (Exception e){
            Log.e(logTag, e.getMessage());
            return ContextCompat.getDrawable(context, R.drawable.catandcowstretch1);
        }
    }

    /**
     * The only factory that finds its pictures by resource name, using step1 then step2 through
     * loadDrawableByName.
     */
    private Exercise lyingKick(){
        String description = AssetTextLoader.getInstance(context).loadText("Lying Kick");
        List<Drawable> images = new ArrayList<>();
        images.add(loadDrawableByName("step1"));
        images.add(loadDrawableByName("step2"));
        return new Exercise("Lying Kick", description, images);
    }

    /**
     * Maps a day number from 1 to 30 to its day method; any other number returns null, which
     * buildWeeks never passes.
     */
    private List<Exercise> buildWeek(int dayNumber){
        switch (dayNumber){
            case 1 : return week1();
            case 2 : return week2();
            case 3 : return week3();
            case 4 : return week4();
            case 5 : return week5();
            case 6 : return week6();
            case 7 : return week7();
            case 8 : return week8();
            case 9 : return week9();
            case 10 : return week10();
            case 11 : return week11();
            case 12 : return week12();
            case 13 : return week13();
            case 14 : return week14();
            case 15 : return week15();
            case 16 : return week16();
            case 17 : return week17();
            case 18 : return week18();
            case 19 : return week19();
            case 20 : return week20();
            case 21 : return week21();
            case 22 : return week22();
            case 23 : return week23();
            case 24 : return week24();
            case 25 : return week25();
            case 26 : return week26();
            case 27 : return week27();
            case 28 : return week28();
            case 29 : return week29();
            case 30 : return week30();

            default : return null;
        }
    }


    /**
     * Locking on the class makes concurrent first calls create exactly one instance. The first
     * call's context is kept, and a context passed to a later call is ignored.
     */
    public static ExerciseLibrary getInstance(final Context context){
        synchronized (ExerciseLibrary.class){
            if (instance == null){
                instance = new ExerciseLibrary(context);
            }
            return instance;
        }
    }

}
