/*
 * Shows one exercise's description and picture: onCreateView binds the text and image views, and
 * onStart fills them from the arguments, the text as a string under EXERCISEDEP and the picture as
 * a Drawable carried inside a ValueBinder under EXERCISE_DRAWABLE.
 */
package com.ixdetra.increase.workout.plan.tips.View;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetra.increase.workout.plan.tips.R;
import com.ixdetra.increase.workout.plan.tips.data.ValueBinder;

public class InstructionFragment extends Fragment {

    private ImageView exerciseImage;
    private TextView descriptionText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_instruction_, container, false);
        descriptionText = view.findViewById(R.id.txt_description_fragmentinsturction);
        exerciseImage = view.findViewById(R.id.imgview_exerciseinfo_fragmentinstuction);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Bundle bundle = getArguments();
        String description = bundle.getString("EXERCISEDEP");
        // The binder is cast to ValueBinder and its value to Drawable, so the caller must put
        // exactly those types under this key; a missing key leaves null and the getValue call then
        // throws.
        Drawable drawable = (Drawable) ((ValueBinder) bundle.getBinder("EXERCISE_DRAWABLE")).getValue();
        exerciseImage.setImageDrawable(drawable);
        descriptionText.setText(description);
    }
}
