package com.ixdetra.increase.workout.plan.tips.callback;

/**
 * Receives a string result.
 */
public interface Callback {
    /**
     * Single abstract method, so callers may pass a lambda or method reference.
     */
    void onResult(String result);
}
