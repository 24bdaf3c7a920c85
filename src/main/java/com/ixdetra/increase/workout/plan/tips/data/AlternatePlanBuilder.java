/*
 * Writes an alternative set of durations and repetition counts into the 30-day plan held by the
 * ExerciseLibrary singleton, then returns one day's list by its 1-based day number. Nothing is
 * copied: the constructor takes the singleton's list of day lists, and buildWeeks changes those
 * Exercise objects in place. WorkoutPlanBuilder changes the very same objects with its own
 * numbers. For a field both builders set, the builder constructed last decides what every reader
 * sees, and a field only one of them sets keeps that value.
 */
package com.ixdetra.increase.workout.plan.tips.data;

import android.content.Context;

import java.util.List;

public class AlternatePlanBuilder {

    /**
     * The library's own list, not a copy; index 0 to 29 stands for day 1 to 30, and each inner
     * list is that day's exercises in library order.
     */
    private List<List<Exercise>> weeks;
    private Context context;

    /**
     * If a library instance already exists, the context given here does not affect it, because
     * ExerciseLibrary.getInstance keeps the context from its first call.
     */
    public AlternatePlanBuilder(Context context){
        this.context = context;
        this.weeks = ExerciseLibrary.getInstance(context).getWeeks();

        // Runs before the constructor returns, so the numbers are already in the shared objects
        // when getWeek is first called.
        buildWeeks();
    }

    // Assigns seconds and repetitions to each exercise of each day; rest days are left untouched.
    private void buildWeeks() {
        // The library always builds 30 days, so the loop runs over indices 0 to 29.
        int numberOfWeeks = weeks.size();

        for(int i = 0; i < numberOfWeeks; i++){

            // Indices 4, 9, 14, 19, 24 and 29 have no case, so the single rest entry of days 5,
            // 10, 15, 20, 25 and 30 keeps seconds and repetitions at 0. In each case the exercise
            // index must stay below that day's list size in ExerciseLibrary, or get throws
            // IndexOutOfBoundsException. For example, case 5 fills day 6 (Pelvic Shift, Spot Jump,
            // Cobra Stretch, Bar Hanging, Lying Kick) with 10 s, 12 s, 20 reps, 18 s and 18 s.
            switch (i){
                case 0 :
                    setSecondsAt(12, i,0);
                    setRepetitionsAt(14,i,1);
                    setSecondsAt(22,i,2);
                    setSecondsAt(17,i,3);
                    break;
                case 1 :
                    setSecondsAt(12, i,0);
                    setSecondsAt(14,i,1);
                    setSecondsAt(14,i,2);
                    setSecondsAt(22,i,3);
                    break;
                case 2 :
                    setSecondsAt(16, i,0);
                    setRepetitionsAt(14,i,1);
                    setSecondsAt(22,i,2);
                    setRepetitionsAt(22,i,3);
                    break;
                case 3 :
                    setSecondsAt(22, i,0);
                    setSecondsAt(14,i,1);
                    setRepetitionsAt(20,i,2);
                    setRepetitionsAt(10,i,3);
                    break;
                case 5 :
                    setSecondsAt(10, i,0);
                    setSecondsAt(12,i,1);
                    setRepetitionsAt(20,i,2);
                    setSecondsAt(18,i,3);
                    setSecondsAt(18,i,4);
                    break;
                case 6 :
                    setSecondsAt(14, i,0);
                    setSecondsAt(16,i,1);
                    setRepetitionsAt(14,i,2);
                    setSecondsAt(5,i,3);
                    break;
                case 7 :
                    setSecondsAt(20, i,0);
                    setSecondsAt(8,i,1);
                    setRepetitionsAt(14,i,2);
                    setSecondsAt(18,i,3);
                    break;
                case 8 :
                    setSecondsAt(16,i,0);
                    setSecondsAt(18,i,1);
                    setRepetitionsAt(14,i,2);
                    setSecondsAt(11,i,3);
                    setSecondsAt(18,i,4);
                    break;
                // The index-4 value of case 8 and the index-4 values of later cases work only
                // because those days hold five entries in the library.
                case 10 :
                    setRepetitionsAt(20, i,0);
                    setSecondsAt(28,i,1);
                    setSecondsAt(18,i,2);
                    setSecondsAt(10,i,3);
                    break;
                case 11 :
                    setSecondsAt(28,i,0);
                    setSecondsAt(22,i,1);
                    setRepetitionsAt(10,i,2);
                    setSecondsAt(18,i,3);
                    setSecondsAt(18,i,4);
                    break;
                case 12 :
                    setSecondsAt(16,i,0);
                    setSecondsAt(38,i,1);
                    setRepetitionsAt(10,i,2);
                    setSecondsAt(10,i,3);
                    setSecondsAt(18,i,4);
                    break;
                case 13 :
                    setSecondsAt(8,i,0);
                    setSecondsAt(6,i,1);
                    setSecondsAt(6,i,2);
                    setRepetitionsAt(35,i,3);
                    break;
                case 15 :
                    setSecondsAt(20,i,0);
                    setSecondsAt(28,i,1);
                    setRepetitionsAt(22,i,2);
                    setSecondsAt(13,i,3);
                    setSecondsAt(18,i,4);
                    break;
                case 16 :
                    setSecondsAt(22,i,0);
                    setSecondsAt(26,i,1);
                    setSecondsAt(26,i,2);
                    setRepetitionsAt(14,i,3);
                    setSecondsAt(6,i,4);
                    break;
                case 17 :
                    setSecondsAt(17,i,0);
                    setRepetitionsAt(35,i,1);
                    setSecondsAt(19,i,2);
                    setSecondsAt(28,i,3);
                    setSecondsAt(18,i,4);
                    break;
                case 18 :
                    setSecondsAt(28,i,0);
                    setRepetitionsAt(14,i,1);
                    setSecondsAt(8,i,2);
                    setSecondsAt(8,i,3);
                    break;
                case 20 :
                    setRepetitionsAt(14,i,0);
                    setSecondsAt(28,i,1);
                    setSecondsAt(18,i,2);
                    setSecondsAt(19,i,3);
                    setRepetitionsAt(14,i,4);
                    break;
                // Day 22 holds six exercises, so this case goes up to index 5.
                case 21 :
                    setRepetitionsAt(10,i,0);
                    setSecondsAt(18,i,1);
                    setRepetitionsAt(10,i,2);
                    setSecondsAt(14,i,3);
                    setSecondsAt(18,i,4);
                    setSecondsAt(18,i,5);
                    break;
                case 22 :
                    setRepetitionsAt(14,i,0);
                    setSecondsAt(10,i,1);
                    setSecondsAt(10,i,2);
                    setRepetitionsAt(50,i,3);
                    setSecondsAt(18,i,4);
                    break;
                case 23 :
                    setSecondsAt(20,i,0);
                    setSecondsAt(28,i,1);
                    setRepetitionsAt(14,i,2);
                    setSecondsAt(14,i,3);
                    setSecondsAt(18,i,4);
                    setSecondsAt(18,i,5);
                    break;
                case 25 :
                    setSecondsAt(10,i,0);
                    setSecondsAt(38,i,1);
                    setSecondsAt(8,i,2);
                    setRepetitionsAt(10,i,3);
                    setSecondsAt(48,i,4);
                    break;
                case 26 :
                    setSecondsAt(26,i,0);
                    setSecondsAt(26,i,1);
                    setRepetitionsAt(10,i,2);
                    setSecondsAt(18,i,3);
                    setSecondsAt(10,i,4);
                    break;
                case 27 :
                    setSecondsAt(38,i,0);
                    setRepetitionsAt(10,i,1);
                    setRepetitionsAt(10,i,2);
                    setSecondsAt(48,i,3);
                    break;
                // Day 29 lists Downhill at index 2 and index 4, but each is a separate Exercise
                // object, so index 2 gets 10 repetitions and index 4 gets 60 without one
                // overwriting the other.
                case 28 :
                    setSecondsAt(26,i,0);
                    setSecondsAt(26,i,1);
                    setRepetitionsAt(10,i,2);
                    setSecondsAt(48,i,3);
                    setRepetitionsAt(60,i,4);
                    break;

            }
        }
    }

    /**
     * Sets only the seconds field and leaves repetitions as an earlier call left it. For day 2,
     * WorkoutPlanBuilder gives Downhill 14 repetitions and this builder gives it 14 seconds, so
     * after both builders run it carries both values. Week and exercise are zero-based indices.
     */
    private void setSecondsAt(int seconds,int week, int exercise){
        weeks.get(week).get(exercise).setSeconds(seconds);
    }

    /**
     * Sets only the repetition count and leaves seconds untouched, with the same zero-based
     * indices as setSecondsAt.
     */
    private void setRepetitionsAt(int repetitions,int week, int exercise){
        weeks.get(week).get(exercise).setRepetitions(repetitions);
    }

    /**
     * Takes a 1-based day number: getWeek(1) returns index 0, and 0 or any number above 30 throws
     * IndexOutOfBoundsException. The returned list is the shared live list, so a change made
     * through it reaches the library and the other builder.
     */
    public List<Exercise> getWeek(int week){
        return weeks.get(week - 1);
    }


}
