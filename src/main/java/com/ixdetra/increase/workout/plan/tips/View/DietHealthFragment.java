/*
 * Shows one food entry: onCreateView inflates the layout and keeps its two title views,
 * description view and image, and onStart fills them from three integer resource ids in the
 * fragment arguments. The same title string goes into both title views. The arguments must be set,
 * and the ids under TITLE, FOODDESCRIPTION and DRAWABLEID must name existing string and drawable
 * resources, since each falls back to 0 when absent.
 */
package com.ixdetra.increase.workout.plan.tips.View;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetra.increase.workout.plan.tips.R;

public class DietHealthFragment extends Fragment {
    private TextView titleOne, titleTwo, descriptionText;
    private ImageView foodImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_diethealth_instruction, container, false);
        titleOne = view.findViewById(R.id.txt_diethealthfragment_title_1);
        titleTwo = view.findViewById(R.id.txt_diethealthfragment_title_2);
        descriptionText = view.findViewById(R.id.txt_diethealthfragment_description);
        foodImage = view.findViewById(R.id.imgview_fragmentdiehealth_instruction);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateView, so the view fields are already bound when they are
        // filled here.
        Bundle bundle = getArguments();
        int titleKey = bundle.getInt("TITLE", 0);
        int drawableid = bundle.getInt("DRAWABLEID", 0);
        int foodDescription = bundle.getInt("FOODDESCRIPTION", 0);

        titleOne.setText(getResources().getString(titleKey));
        titleTwo.setText(getResources().getString(titleKey));
        descriptionText.setText(getResources().getString(foodDescription));

        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableid);
        foodImage.setImageDrawable(drawable);
    }
}
