/*
 * Writes the standard set of durations and repetition counts into the 30-day plan held by the
 * ExerciseLibrary singleton, then returns one day's list by its 1-based day number. The
 * constructor takes the singleton's live list and buildWeeks changes its Exercise objects in
 * place. AlternatePlanBuilder changes those same objects with other numbers. For any field both
 * builders set, the one constructed last decides the value, and a field set by only one keeps it.
 * An exercise can therefore end up with both seconds and repetitions nonzero.
 */
package com.ixdetra.increase.workout.plan.tips.data;

import android.content.Context;

import java.util.List;

public class WorkoutPlanBuilder {

    /**
     * The library's own list rather than a copy, indexed 0 to 29 for day 1 to 30.
     */
    private List<List<Exercise>> weeks;

    public WorkoutPlanBuilder(Context context){
        this.weeks = ExerciseLibrary.getInstance(context).getWeeks();
        // Runs during construction, so the shared objects hold this builder's numbers by the time
        // it can be used.
        buildWeeks();
    }

    // Assigns seconds and repetitions to each exercise of each day; rest days are left untouched.
    private void buildWeeks() {
        // Always 30, because the library builds exactly 30 days.
        int numberOfWeeks = weeks.size();

        for(int i = 0; i < numberOfWeeks; i++){

            // Indices 4, 9, 14, 19, 24 and 29 have no case, so the rest entry of days 5, 10, 15,
            // 20, 25 and 30 stays at 0 seconds and 0 repetitions. Each exercise index in a case
            // must stay below that day's list size, or get throws IndexOutOfBoundsException. For
            // example, case 0 gives day 1 Lying Kick 8 s, Downhill 14 reps, The Table 18 s and
            // Spot Jump 13 s.
            switch (i){
                case 0 :
                    setSecondsAt(8, i,0);
                    setRepetitionsAt(14,i,1);
                    setSecondsAt(18,i,2);
                    setSecondsAt(13,i,3);
                    break;
                // Day 2 is The Table, Frog Jumping, Downhill, Lying Kick. Downhill gets 14
                // repetitions here, while AlternatePlanBuilder gives it 14 seconds, so after both
                // builders run the object holds both values.
                case 1 :
                    setSecondsAt(8, i,0);
                    setSecondsAt(10,i,1);
                    setRepetitionsAt(14,i,2);
                    setSecondsAt(18,i,3);
                    break;
                case 2 :
                    setSecondsAt(12, i,0);
                    setRepetitionsAt(14,i,1);
                    setSecondsAt(18,i,2);
                    setRepetitionsAt(18,i,3);
                    break;
                case 3 :
                    setSecondsAt(18, i,0);
                    setRepetitionsAt(10,i,1);
                    setRepetitionsAt(20,i,2);
                    setRepetitionsAt(10,i,3);
                    break;
                case 5 :
                    setSecondsAt(8, i,0);
                    setSecondsAt(6,i,1);
                    setRepetitionsAt(10,i,2);
                    setRepetitionsAt(18,i,3);
                    setSecondsAt(18,i,4);
                    break;
                case 6 :
                    setSecondsAt(12, i,0);
                    setSecondsAt(8,i,1);
                    setRepetitionsAt(14,i,2);
                    setSecondsAt(5,i,3);
                    break;
                case 7 :
                    setSecondsAt(10, i,0);
                    setSecondsAt(8,i,1);
                    setRepetitionsAt(14,i,2);
                    setSecondsAt(18,i,3);
                    break;
                case 8 :
                    setSecondsAt(6,i,0);
                    setSecondsAt(8,i,1);
                    setRepetitionsAt(14,i,2);
                    setSecondsAt(11,i,3);
                    setSecondsAt(18,i,4);
                    break;
                case 10 :
                    setRepetitionsAt(10, i,0);
                    setSecondsAt(18,i,1);
                    setRepetitionsAt(18,i,2);
                    setSecondsAt(10,i,3);
                    break;
                case 11 :
                    setSecondsAt(18,i,0);
                    setSecondsAt(22,i,1);
                    setRepetitionsAt(10,i,2);
                    setSecondsAt(18,i,3);
                    setSecondsAt(18,i,4);
                    break;
                case 12 :
                    setSecondsAt(6,i,0);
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
                    setSecondsAt(18,i,1);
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
                // Day 22 holds six exercises, which is why this case reaches index 5.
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
                // Day 29 has Downhill at index 2 and index 4 as separate objects, so they get 10
                // and 60 repetitions respectively.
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
     * Writes only the seconds field and leaves repetitions as earlier calls or the other builder
     * left them. Both indices are zero-based.
     */
    private void setSecondsAt(int seconds,int week, int exercise){
        weeks.get(week).get(exercise).setSeconds(seconds);
    }

    /**
     * Writes only the repetition count and leaves seconds unchanged, with the same zero-based
     * indices as setSecondsAt.
     */
    private void setRepetitionsAt(int repetitions,int week, int exercise){
        weeks.get(week).get(exercise).setRepetitions(repetitions);
    }

    /**
     * Takes a 1-based day number, so getWeek(1) returns index 0, and 0 or anything above 30 throws
     * IndexOutOfBoundsException. The list returned is the shared live list.
     */
    public List<Exercise> getWeek(int week){
        return weeks.get(week - 1);
    }

}
