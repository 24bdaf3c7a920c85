package com.ixdetra.increase.workout.plan.tips.assets;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;

public class AssetTextLoader {

    private static AssetTextLoader instance;
    private Context context;

    private AssetTextLoader(Context context ){
        this.context = context;
    }

    /**
     * The first caller's context is kept for the process lifetime; later context arguments are
     * ignored.
     */
    public static AssetTextLoader getInstance(Context context) {
        synchronized (new Object()) {
            if (instance == null) {
                instance = new AssetTextLoader(context);
            }
        }

        return instance;
    }

    /**
     * Reads "<name>.txt" from assets as platform-default text; on any exception it logs and
     * returns an empty string.
     */
    private String readAsset(String name){
        String reading = "";

        // The stream is closed whether the read succeeds or throws.
        try (InputStream is = context.getAssets().open(name + ".txt")) {
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            reading = new String(buffer);
        } catch (Exception e) {
            Log.e("errorfiling",e.getMessage());
        }

        return reading;
    }

    public String loadText(String name) {
        return readAsset(name);
    }
}
