/*
 * Wraps any object in a Binder so whoever receives the binder can read it back with getValue.
 */
package com.ixdetra.increase.workout.plan.tips.data;

import android.os.Binder;

/**
 * Binder that carries an arbitrary value.
 */
public class ValueBinder extends Binder {

    private Object value;

    public ValueBinder(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

}
