/*
 * Wraps a SpeechEngine bound to one activity and carries its mute state across instances in a
 * static flag. The constructor builds the engine and applies the last stored state. mute, unmute
 * and speak forward to the engine, and close() copies the engine's state back into the flag.
 */
package com.ixdetra.increase.workout.plan.tips.sound;

import android.app.Activity;
import android.content.Context;

import com.ixdetra.increase.workout.plan.tips.util.SpeechEngine;

import java.util.ArrayList;
import java.util.List;

public class SoundPlayer implements AutoCloseable {

    /**
     * Static so the mute state outlives a controller: close() stores the engine's state and the
     * next constructor stops or resumes its new engine to match.
     */
    private static boolean muted;
    private SpeechEngine engine;
    private Context context;
    private Activity activity;
    private List<Integer> pendingIds = new ArrayList<>();

    public SoundPlayer(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        // initEngine must run first, because the mute check below calls the engine.
        initEngine();
        if (muted) {
            engine.stop();
        } else {
            engine.resume();
        }
    }

    /**
     * Returns the state stored by the last close(), not the live engine's state, so it does not
     * reflect a mute made since then.
     */
    public static boolean isMuted() {
        return muted;
    }

    private void initEngine() {
        engine = new SpeechEngine(activity.getApplication());
        engine.attachActivity(activity);
    }

    public void mute() {
        if (engine != null) {
            engine.stop();
        }
    }

    public void speak(String text, Activity activity) {
        if (engine != null) {
            engine.say(text);
        }
    }

    public void unmute() {
        if (engine != null) {
            engine.resume();
        }
    }

    @Override
    public void close() {
        // Without this call, a mute or unmute made through this controller is not carried to the
        // next one.
        muted = engine.isMuted();
    }

}
