/*
 * Sets the medium plan's per-day numbers. The constructor takes the week lists from
 * ExerciseLibrary, and buildWeeks walks them by index, calling setSeconds or setRepetitions on
 * chosen exercises through two small helpers. getWeek reads the result back and turns a 1-based
 * day into a list index. Values are assigned, not added, so building a second instance writes the
 * same numbers again instead of stacking changes. Anything else holding the same Exercise objects
 * sees the new values.
 */
package com.ixdetra.increase.workout.plan.tips.data;

import android.content.Context;

import java.util.List;

/**
 * Overwrites durations and repetition counts on the exercises loaded by ExerciseLibrary, once per
 * instance, at construction time.
 */
public class MediumPlanBuilder {

    /**
     * Indexed by day minus one. Each inner list holds that day's exercises in display order, and
     * the positions in buildWeeks index into it.
     */
    private List<List<Exercise>> weeks;
    private Context context;

    /**
     * The schedule is applied before the constructor returns, so getWeek never hands out lists
     * with the loaded values for scheduled positions.
     */
    public MediumPlanBuilder(Context context) {
        this.context = context;
        // Must be set before buildWeeks runs, because every helper reads through this field.
        this.weeks = ExerciseLibrary.getInstance(context).getWeeks();
        buildWeeks();
    }

    /**
     * Weeks with no case (4, 9, 14, 19, 24) keep their loaded values. Every position used must
     * exist in that week's list, or get throws IndexOutOfBoundsException: weeks 5, 8, 11, 12, 15,
     * 16, 17, 20, 22, 25, 26 and 28 need at least five exercises, weeks 21 and 23 need six, and
     * the rest need four.
     */
    private void buildWeeks() {
        // Base values that many cases offset, e.g. hard - 3 = 15, primary + 25 = 35, finish + 8 =
        // 28, secondary - 8 = 6.
        int primary = 10;
        int secondary = 14;
        int hard = 18;
        int finish = 20;

        // Bounded by weeks.size(), so cases above the last loaded week are never reached and
        // cause no error.
        for (int week = 0; week < weeks.size(); week++) {
            // Case labels are zero-based indexes, so case 0 is day 1 and case 28 is day 29. Index
            // 29, if loaded, has no case and keeps its loaded values.
            switch (week) {
                case 0:
                    // Day 1 gets 10 s, 14 repetitions, 20 s and hard - 3 = 15 s. PlansTest reads
                    // the first two back as its first two rows.
                    addPrimaryTip(primary, week, 0);
                    addSecondaryTip(secondary, week, 1);
                    // finish is used here as seconds. The base names do not decide which setter
                    // receives a value.
                    addPrimaryTip(finish, week, 2);
                    addPrimaryTip(hard - 3, week, 3);
                    break;
                case 1:
                    addPrimaryTip(primary, week, 0);
                    // primary + 2 = 12 seconds.
                    addPrimaryTip(primary + 2, week, 1);
                    addPrimaryTip(secondary, week, 2);
                    addPrimaryTip(finish, week, 3);
                    break;
                case 2:
                    addPrimaryTip(secondary, week, 0);
                    addSecondaryTip(secondary, week, 1);
                    addPrimaryTip(finish, week, 2);
                    addSecondaryTip(finish, week, 3);
                    break;
                case 3:
                    addPrimaryTip(finish, week, 0);
                    addPrimaryTip(primary + 2, week, 1);
                    addSecondaryTip(finish, week, 2);
                    addSecondaryTip(primary, week, 3);
                    break;
                case 5:
                    addPrimaryTip(primary, week, 0);
                    addPrimaryTip(primary + 2, week, 1);
                    addSecondaryTip(finish, week, 2);
                    // hard is set at both positions 3 and 4, 18 seconds each.
                    addPrimaryTip(hard, week, 3);
                    addPrimaryTip(hard, week, 4);
                    break;
                case 6:
                    addPrimaryTip(secondary, week, 0);
                    addPrimaryTip(16, week, 1);
                    addSecondaryTip(secondary, week, 2);
                    // primary - 5 = 5 seconds.
                    addPrimaryTip(primary - 5, week, 3);
                    break;
                case 7:
                    addPrimaryTip(finish, week, 0);
                    // primary - 2 = 8 seconds.
                    addPrimaryTip(primary - 2, week, 1);
                    addSecondaryTip(secondary, week, 2);
                    addPrimaryTip(hard, week, 3);
                    break;
                case 8:
                    addPrimaryTip(16, week, 0);
                    addPrimaryTip(18, week, 1);
                    addSecondaryTip(secondary, week, 2);
                    // hard - 7 = 11 seconds.
                    addPrimaryTip(hard - 7, week, 3);
                    addPrimaryTip(hard, week, 4);
                    break;
                case 10:
                    addSecondaryTip(finish, week, 0);
                    // Literal numbers such as 28 do not follow the base values, so changing
                    // primary or hard leaves them as they are.
                    addPrimaryTip(28, week, 1);
                    addPrimaryTip(hard, week, 2);
                    addPrimaryTip(primary, week, 3);
                    break;
                case 11:
                    addPrimaryTip(28, week, 0);
                    addPrimaryTip(22, week, 1);
                    addSecondaryTip(primary, week, 2);
                    addPrimaryTip(hard, week, 3);
                    addPrimaryTip(hard, week, 4);
                    break;
                case 12:
                    addPrimaryTip(16, week, 0);
                    addPrimaryTip(38, week, 1);
                    addSecondaryTip(primary, week, 2);
                    addPrimaryTip(primary, week, 3);
                    addPrimaryTip(hard, week, 4);
                    break;
                case 13:
                    // secondary - 6 = 8 seconds.
                    addPrimaryTip(secondary - 6, week, 0);
                    addPrimaryTip(6, week, 1);
                    addPrimaryTip(6, week, 2);
                    addSecondaryTip(primary + 25, week, 3);
                    break;
                case 15:
                    addPrimaryTip(finish, week, 0);
                    addPrimaryTip(28, week, 1);
                    addSecondaryTip(22, week, 2);
                    // hard - 5 = 13 seconds.
                    addPrimaryTip(hard - 5, week, 3);
                    addPrimaryTip(hard, week, 4);
                    break;
                case 16:
                    addPrimaryTip(22, week, 0);
                    addPrimaryTip(26, week, 1);
                    addPrimaryTip(26, week, 2);
                    addSecondaryTip(secondary, week, 3);
                    addPrimaryTip(secondary - 8, week, 4);
                    break;
                case 17:
                    addPrimaryTip(17, week, 0);
                    // finish + 15 = 35 repetitions, then secondary + 5 = 19 seconds at position 2.
                    addSecondaryTip(finish + 15, week, 1);
                    addPrimaryTip(secondary + 5, week, 2);
                    addPrimaryTip(finish + 8, week, 3);
                    addPrimaryTip(hard, week, 4);
                    break;
                case 18:
                    addPrimaryTip(finish + 8, week, 0);
                    addSecondaryTip(secondary, week, 1);
                    // secondary - 6 = 8 seconds, at both positions 2 and 3.
                    addPrimaryTip(secondary - 6, week, 2);
                    addPrimaryTip(secondary - 6, week, 3);
                    break;
                case 20:
                    // On this day positions 0 and 4 get repetition counts, and positions 1 to 3
                    // get seconds.
                    addSecondaryTip(secondary, week, 0);
                    addPrimaryTip(28, week, 1);
                    addPrimaryTip(hard, week, 2);
                    addPrimaryTip(hard + 1, week, 3);
                    addSecondaryTip(secondary, week, 4);
                    break;
                case 21:
                    addSecondaryTip(primary, week, 0);
                    addPrimaryTip(hard, week, 1);
                    addSecondaryTip(primary, week, 2);
                    // finish - 6 = 14 seconds.
                    addPrimaryTip(finish - 6, week, 3);
                    addPrimaryTip(hard, week, 4);
                    addPrimaryTip(hard, week, 5);
                    break;
                case 22:
                    addSecondaryTip(secondary, week, 0);
                    addPrimaryTip(primary, week, 1);
                    addPrimaryTip(primary, week, 2);
                    addSecondaryTip(50, week, 3);
                    addPrimaryTip(hard, week, 4);
                    break;
                case 23:
                    addPrimaryTip(finish, week, 0);
                    addPrimaryTip(28, week, 1);
                    addSecondaryTip(secondary, week, 2);
                    addPrimaryTip(finish - 6, week, 3);
                    addPrimaryTip(hard, week, 4);
                    addPrimaryTip(hard, week, 5);
                    break;
                case 25:
                    addPrimaryTip(primary, week, 0);
                    addPrimaryTip(38, week, 1);
                    addPrimaryTip(8, week, 2);
                    addSecondaryTip(primary, week, 3);
                    addPrimaryTip(48, week, 4);
                    break;
                case 26:
                    addPrimaryTip(26, week, 0);
                    addPrimaryTip(26, week, 1);
                    addSecondaryTip(primary, week, 2);
                    addPrimaryTip(hard, week, 3);
                    addPrimaryTip(primary, week, 4);
                    break;
                case 27:
                    addPrimaryTip(38, week, 0);
                    addSecondaryTip(primary, week, 1);
                    addSecondaryTip(primary, week, 2);
                    addPrimaryTip(48, week, 3);
                    break;
                case 28:
                    addPrimaryTip(26, week, 0);
                    addPrimaryTip(26, week, 1);
                    addSecondaryTip(primary, week, 2);
                    addPrimaryTip(48, week, 3);
                    addSecondaryTip(60, week, 4);
                    break;
            }
        }
    }

    /**
     * Replaces the seconds value of one exercise; week and position are zero-based indexes into
     * weeks.
     */
    private void addPrimaryTip(int seconds, int week, int position) {
        // Only List.get checks the indexes. A missing week or position throws out of the
        // constructor partway through, and the earlier weeks stay changed.
        weeks.get(week).get(position).setSeconds(seconds);
    }

    /**
     * Same as addPrimaryTip but sets the repetition count instead of the duration.
     */
    private void addSecondaryTip(int repetitions, int week, int position) {
        // Only the repetition count changes. The exercise's seconds value keeps whatever was
        // loaded or set earlier.
        weeks.get(week).get(position).setRepetitions(repetitions);
    }

    /**
     * weekNo is 1-based: getWeek(1) returns index 0, and 0 or a value above the week count
     * throws. Callers get the stored list itself, sharing its Exercise objects.
     */
    public List<Exercise> getWeek(int weekNo) {
        return weeks.get(weekNo - 1);
    }

}
