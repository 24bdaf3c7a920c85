/*
 * Holds one exercise: its name, description text and pictures, plus a duration in seconds and a
 * repetition count that the plan builders set after construction. Both numbers start at 0, and the
 * picture list stays empty unless the three-argument constructor supplies one.
 */
package com.ixdetra.increase.workout.plan.tips.data;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class Exercise {

    private String name;
    private String description;
    private int seconds;
    private int repetitions;
    /**
     * The three-argument constructor replaces this default with the caller's list instance.
     */
    private List<Drawable> images = new ArrayList<>();

    public Exercise(){}

    public Exercise(String name, String description){
        this.name = name;
        this.description = description;
    }

    public Exercise(String name, String description,List<Drawable> images ){
        this.name = name;
        this.description = description;
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public void setSeconds(int seconds){
        this.seconds = seconds;
    }

    public String getDescription() {
        return description;
    }

    public void setRepetitions(int repetitions){
        this.repetitions = repetitions;
    }

    public int getSeconds(){
        return seconds;
    }

    public int getRepetitions(){
        return repetitions;
    }

    public List<Drawable> getImages(){
        return images;
    }
}
