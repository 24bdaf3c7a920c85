/*
 * Plays one exercise taken from its arguments. The start button toggles between calling
 * startExercise and setting the stop flags; a single-image exercise runs a thread counting down
 * from its repetitions once per second, and one with several images runs a thread that cycles the
 * images every 800 ms and counts passes. The threads post messages that the handler applies on its
 * looper, updating the image or progress bar, speaking numbers through SoundPlayer, reporting text
 * to the Callback and pressing the start button again when the count ends. onPause and
 * stopExercise end a run through the flags the threads poll.
 */
package com.ixdetra.increase.workout.plan.tips.View;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixdetra.increase.workout.plan.tips.R;
import com.ixdetra.increase.workout.plan.tips.callback.Callback;
import com.ixdetra.increase.workout.plan.tips.data.Exercise;
import com.ixdetra.increase.workout.plan.tips.data.ValueBinder;
import com.ixdetra.increase.workout.plan.tips.sound.SoundPlayer;

public class WorkoutFragment extends Fragment {
    public ImageButton startButton;
    private View rootView;
    private Exercise exercise;
    private Button soundButton;

    private final String planKey = "EXERCISE_PLAN";
    private final int stepSize = 1;
    private boolean cancelled, running, muted;
    /**
     * Static, so one value is shared by every WorkoutFragment: a stop in one instance also ends
     * the loops of the others, and a start clears it for all.
     */
    private static boolean paused = true;
    private Thread countdownThread, imageThread;
    private Callback progressListener;
    /**
     * Passes completed by the image thread, starting from 0; a stop does not clear it, so a
     * restarted run continues the count.
     */
    int repeatCount = 0;
    private ImageView exerciseImage;
    private SoundPlayer soundPlayer;
    /**
     * Built with the looper of the thread that constructs the fragment, so the view calls below
     * need that to be the main thread. what 1 carries a Drawable, 2 the remaining count, -1 the
     * pass count.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Drawable drawable = (Drawable) msg.obj;
                    exerciseImage.setImageDrawable(drawable);
                    break;
                case 2:
                    int result = (int) msg.obj;
                    // Percent of the countdown left, e.g. 3 of 10 gives 30.
                    int position = (int) (((double) result / (double) exercise.getRepetitions()) * 100);
                    ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
                    progressBar.setProgress(position);
                    // When the countdown reaches zero (at once with zero repetitions) the bar is
                    // filled, and the simulated press takes the stop branch. The full repetition
                    // count is reported instead of 0.
                    if (result <= 0) {
                        progressBar.setProgress(100);
                        startButton.performClick();
                        soundPlayer.speak("Completed", getActivity());
                        if (progressListener != null) {
                            progressListener.onResult(exercise.getRepetitions() + "");
                        }
                        return;
                    }
                    soundPlayer.speak("" + result, getActivity());
                    if (progressListener != null) {
                        progressListener.onResult("" + result);
                    }
                    break;
                case -1:
                    // Example with getSeconds 10: the tenth pass speaks 10, presses the start
                    // button to stop and reports 10/10, then the line below reports 10/10 again;
                    // repeatCount is reset only when a listener is set.
                    int seconds = (int) msg.obj;
                    soundPlayer.speak("" + seconds, getActivity());
                    if (seconds == exercise.getSeconds()) {
                        startButton.performClick();
                        if (progressListener != null) {
                            repeatCount = 0;
                            progressListener.onResult(exercise.getSeconds() + "/" + exercise.getSeconds());
                            soundPlayer.speak("Completed", getActivity());
                        }
                    }
                    if (progressListener == null) return;
                    progressListener.onResult(seconds + "/" + exercise.getSeconds());
                    break;
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fragment__work_out, container, false);
        return rootView;
    }

    /**
     * The activity's adapter sets itself here before the fragment is added; with a null listener
     * the handler just skips reporting.
     */
    public void setProgressListener(Callback cb) {
        progressListener = cb;
    }

    /**
     * Called from onPause. running is left true, so the next press of the start button takes its
     * stop branch and only resets the icon; the press after that starts again.
     */
    public void stopExercise() {
        running = true;
        cancelled = true;
        paused = true;
    }

    private void startExercise() {
        final Exercise current = exercise;
        // An exercise without images never starts; onActivityCreated also leaves the button
        // without a listener in that case.
        if (current.getImages().size() == 0) return;
        if (current.getImages().size() == 1) {
            try {
                // Example with 3 repetitions: messages 3, 2, 1 and 0 a second apart, and 0 makes
                // the handler stop the run.
                final int count = exercise.getRepetitions();
                countdownThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = count; i >= 0; i--) {
                            try {
                                // A thread that a later start replaced ends here too.
                                if (cancelled || countdownThread != Thread.currentThread()) break;
                                // A pause ends the countdown outright; a new start counts again
                                // from the full repetitions.
                                if (paused) break;
                                Message message = Message.obtain();
                                message.what = 2;
                                message.obj = i;
                                handler.sendMessage(message);
                                Thread.sleep(stepSize * (1000));
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
                countdownThread.start();
            } catch (Exception e) {
                Log.e("FRAGMENT_WORKOUT_", e.getMessage());
            }
            return;
        }
        imageThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only cancelled, or a later start replacing this thread, ends this loop;
                    // paused just ends the current pass over the images.
                    while (true) {
                        if (cancelled || imageThread != Thread.currentThread()) break;
                        boolean repeatUpdated = false;
                        for (Drawable drawable : current.getImages()) {
                            Log.i("FRAGMENT_WORKOUT_", "" + paused);
                            if (cancelled || paused || imageThread != Thread.currentThread()) {
                                break;
                            }
                            Message message = Message.obtain();
                            message.what = 1;
                            message.obj = drawable;
                            handler.sendMessage(message);
                            // Only the first image of each pass raises repeatCount, so a pass of 4
                            // images at 800 ms counts one every 3.2 seconds.
                            if (!repeatUpdated) {
                                repeatCount++;
                                message = Message.obtain();
                                message.what = -1;
                                message.obj = repeatCount;
                                handler.sendMessage(message);
                                repeatUpdated = true;
                            }
                            Thread.sleep(800);
                        }
                    }
                } catch (Exception e) {
                    Log.e("FRAGMENT_WORKOUT_", e.getMessage());
                }
            }
        });
        imageThread.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter puts the exercise under this same key; without arguments or the key this
        // throws before any view exists.
        ValueBinder binder = (ValueBinder) getArguments().getBinder(planKey);
        exercise = (Exercise) binder.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        soundButton = getView().findViewById(R.id.imgbtn_sound);

        soundPlayer = new SoundPlayer(getContext(), getActivity());
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // muted true shows the sound image and false the mute image; close is called on
                // the player after either change.
                if (!muted) {
                    muted = true;
                    soundButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.sound));
                    soundPlayer.mute();
                } else {
                    muted = false;
                    soundButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.mute));
                    soundPlayer.unmute();
                }
                soundPlayer.close();
            }
        });
        // When SoundPlayer reports muted, muted is cleared first so the simulated press takes the
        // mute branch and the button matches.
        if (SoundPlayer.isMuted()) {
            muted = false;
            soundButton.performClick();
        }

        exerciseImage = getView().findViewById(R.id.imageview_workoutfragment_showImage);
        startButton = getView().findViewById(R.id.btn_fragment_startexercise);

        ProgressBar progressBar = rootView.findViewById(R.id.progressBar);

        // Multi-image exercises count passes, not a countdown, so the progress bar is hidden.
        if (exercise.getImages().size() > 1) {
            progressBar.setVisibility(View.GONE);
        }
        if (exercise.getImages().size() == 0) return;

        exerciseImage.setImageDrawable(exercise.getImages().get(0));
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancelled is cleared on every press, but the stop branch sets it again; a start
                // clears it before startExercise so the new thread runs.
                cancelled = false;
                if (!running) {
                    paused = false;
                    running = true;
                    startButton.setBackgroundResource(R.drawable.ic_stop);
                    startExercise();
                } else {
                    paused = true;
                    running = false;
                    cancelled = true;
                    startButton.setBackgroundResource(R.drawable.ic_play);
                }
            }
        });
    }

    @Override
    public void onPause() {
        // The activity's pager also calls this directly on the page it leaves.
        super.onPause();
        stopExercise();
    }
}
