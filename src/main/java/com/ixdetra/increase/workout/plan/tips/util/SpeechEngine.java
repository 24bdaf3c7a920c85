package com.ixdetra.increase.workout.plan.tips.util;

import android.app.Activity;
import android.app.Application;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Wraps TextToSpeech: filters and rewrites text, holds text said before initialisation, posts
 * per-utterance callbacks to the main thread, and shuts down when the attached activity is
 * destroyed.
 */
public class SpeechEngine implements TextToSpeech.OnInitListener {

    /**
     * The tag for logging purpose.
     */
    static final String TAG = "SpeechEngine";

    /**
     * The text to speech.
     */
    private final TextToSpeech tts;

    /**
     * The application.
     */
    private final Application application;

    /**
     * The activity where the audio coach applies volume control.
     */
    private Activity activity = null;

    /**
     * The flag to indicate that TTS is now ready.
     */
    private boolean ready = false;

    /**
     * The flag to indicate that the text playout is disabled.
     */
    private boolean muted = false;

    /**
     * The text waiting to be spoken. Typically, these are the text played before the onInit kicked in.
     */
    private String pendingText = null;

    /**
     * The stream type; speak does not pass it, so speech plays on the engine's default stream,
     * the music stream that applyVolumeControl gives the volume keys.
     */
    private int streamType = 0;

    //region Text Replacements
    /**
     * The map for the text replacement.
     */
    private final LinkedHashMap<String, String> replacements = new LinkedHashMap<String, String>();

    /**
     * The list of words in which the present of one of them will make the text ignored.
     */
    private final ArrayList<String> ignoreList = new ArrayList<String>();
    //endregion

    //region Callbacks
    /**
     * The callbacks when a text playing starts.
     */
    private Map<String, Runnable> startCallbacks = new ConcurrentHashMap<String, Runnable>();

    /**
     * The callbacks when a text playing completes.
     */
    private Map<String, Runnable> doneCallbacks = new ConcurrentHashMap<String, Runnable>();

    /**
     * The callbacks when a text playing is interrupted.
     */
    private Map<String, Runnable> errorCallbacks = new ConcurrentHashMap<String, Runnable>();
    //endregion

    /**
     * Constructs a new voice coach.
     * @param application   The application.
     */
    public SpeechEngine(Application application) {
        this.application = application;
        // Initialisation is asynchronous; until onInit reports success, speak only stores
        // pendingText.
        this.tts = new TextToSpeech(application, this);
        this.tts.setOnUtteranceProgressListener(progressListener);

        // Make sure the TTS is released when the attached activity is destroyed.
        this.application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Applies the text replacement.
     * @param text  The text to be processed.
     * @return      The processed text.
     */
    private String applyReplacements(String text) {
        // Rules run in insertion order, so a later rule sees the output of earlier ones. With an
        // empty map the text is returned unchanged.
        for (String old_text : replacements.keySet()) {
            if (text.contains(old_text)) {
                String new_text = replacements.get(old_text);
                text = text.replace(old_text, new_text);
            }
        }
        return text;
    }

    /**
     * Handles the different APIs for TTS.
     * @param text  The text to be spoken.
     */
    @SuppressWarnings("deprecation")
    private void speakText(String text, String utteranceId) {
        // Muted text is dropped, not queued; resume() does not replay it.
        if (this.muted) {
            return;
        }

        Log.d(TAG, "Playing: \"" + text + "\"");

        // Before API 21 the utterance ID travels in the params map; without it progressListener
        // would receive no ID to match callbacks.
        // Queued, so that a new text does not cut off the one being spoken.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.tts.speak(text, TextToSpeech.QUEUE_ADD, null, utteranceId);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
            this.tts.speak(text, TextToSpeech.QUEUE_ADD, params);
        }
    }

    /**
     * Runs a callback if it exists.
     * @param utteranceId   The utterance ID of the callback.
     * @param callbacks     The callbacks to use.
     * @return              True if the callback has been executed.
     */
    private boolean runCallback(String utteranceId, Map<String, Runnable> callbacks) {
        // Each callback runs at most once because it is removed after posting, and it runs on the
        // main thread whatever thread reports progress.
        if (callbacks.containsKey(utteranceId)) {
            Runnable callback = callbacks.get(utteranceId);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(callback);
            callbacks.remove(utteranceId);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks if the text should be spoken.
     * @param text  The text to be spoken.
     * @return      True if it can be spoken, false otherwise.
     */
    private boolean shouldSpeak(String text) {
        // One matching substring blocks the whole text. The check sees the text before
        // replacements; an empty list blocks nothing.
        for (String bad : this.ignoreList) {
            if (text.contains(bad)) {
                return false;
            }
        }
        return true;
    }

    //region APIs
    /**
     * Stops the audio coach temporarily.
     */
    public void stop() {
        // Only cuts the current utterance and sets the flag; the engine stays alive, so resume()
        // can re-enable it.
        this.muted = true;
        if (this.tts.isSpeaking()) {
            this.tts.stop();
        }
    }

    /**
     * Attaches an activity to the audio coach.
     * @param activity The activity to attach.
     */
    public void attachActivity(Activity activity) {
        this.activity = activity;
        this.applyVolumeControl(this.activity);
    }

    public void say(CharSequence text) {
        // Passes no callbacks, so nothing is added to the callback maps.
        speak(text.toString(), null, null, null);
    }

    public void speak(String text, Runnable start, Runnable done, Runnable error) {
        if (shouldSpeak(text)) {
            text = applyReplacements(text);
            // This ID keys the callback maps and is what progressListener receives back; each
            // call gets its own.
            String utteranceId = UUID.randomUUID().toString();
            // Before init, callbacks are discarded and only the latest text is kept; an earlier
            // pending text is replaced.
            if (this.ready) {
                if (start != null) {
                    this.startCallbacks.put(utteranceId, start);
                }
                if (done != null) {
                    this.doneCallbacks.put(utteranceId, done);
                }
                if (error != null) {
                    this.errorCallbacks.put(utteranceId, error);
                }
                speakText(text, utteranceId);
            } else {
                // Cache the pending text in case the TTS engine isn't initialized.
                this.pendingText = text;
                return;
            }
        }
    }

    /**
     * Resumes the audio coach if it is stopped.
     */
    public void resume() {
        // Only clears the flag; text dropped while muted is not spoken.
        this.muted = false;
    }

    /**
     * Applies volume control to an activity.
     * @param activity  The activity to be applied.
     */
    public void applyVolumeControl(Activity activity) {
        if (activity != null) {
            // Makes the hardware volume keys adjust the music stream while this activity is in
            // front.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * Checks if the audio coach is stopped.
     * @return True if the coach is stopped. False otherwise.
     */
    public boolean isMuted() {
        return muted;
    }

    /**
     * Releases the resources used by the audio coach.
     */
    public void release() {
        // After shutdown the TextToSpeech cannot speak again, so this engine is not reusable.
        this.tts.shutdown();
        this.application.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }
    //endregion

    //region OnInitListener
    @Override
    public void onInit(int status) {
        // On failure ready stays false, so every later speak only replaces pendingText.
        if (status == TextToSpeech.SUCCESS) {
            this.ready = true;

            // Speaks the pending text.
            if (this.pendingText != null) {
                // Spoken under ID "-1", which never has callbacks, and still subject to the muted
                // check in speakText.
                speakText(this.pendingText, "-1");
                return;
            }
        } else {
            Log.e(TAG, "Initialization failed.");
        }
    }
    //endregion

    //region Audio Focus
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    tts.setPitch(1.0f);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    tts.setPitch(0.5f);
                    break;
            }
        }
    };
    //endregion

    //region Progress Listener
    UtteranceProgressListener progressListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
            runCallback(utteranceId, startCallbacks);
        }

        @Override
        public void onDone(String utteranceId) {
            // When a done callback ran, the paired error callback is dropped, so an utterance
            // fires at most one of the two.
            if (runCallback(utteranceId, doneCallbacks)) {
                if (errorCallbacks.containsKey(utteranceId)) {
                    errorCallbacks.remove(utteranceId);
                }
            }
        }

        @Override
        public void onError(String utteranceId) {
            // Mirrors onDone: a fired error callback drops the paired done callback.
            if (runCallback(utteranceId, errorCallbacks)) {
                if (doneCallbacks.containsKey(utteranceId)) {
                    doneCallbacks.remove(utteranceId);
                }
            }
        }
    };
    //endregion

    /**
     * Handles the lifecycle of an activity.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Only the attached activity triggers release; other activities being destroyed leave
            // the engine running.
            if (SpeechEngine.this.activity == activity) {
                SpeechEngine.this.release();
            }
        }
    };
}
