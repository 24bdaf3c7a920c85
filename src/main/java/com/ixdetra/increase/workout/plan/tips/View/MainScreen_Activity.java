/*
 * Runs the home screen: it links buttons and images to the workout, diet, instruction and settings
 * screens, and opens a BMI calculator dialog from two places. The dialog reads weight and height,
 * converts feet to centimetres when the unit spinner is at position 2, and passes both values
 * through calculateBmi and getBmiCategory. Calculate only shows the result. Save also rounds it,
 * stores it under the key BMI in the BMI_PREF preferences and updates the last-BMI label. onCreate
 * fills that label from the same store when the screen opens.
 */
package com.ixdetra.increase.workout.plan.tips.View;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdetra.increase.workout.plan.tips.R;

import java.text.DecimalFormat;

public class MainScreen_Activity extends AppCompatActivity {

    private Button workoutStartButton;
    private Button dietStartButton;
    /**
     * Assigned again each time the dialog opens, so it points at the save button of the most
     * recently built dialog.
     */
    private Button saveButton;
    private Button calculateButton;

    private Button dietInstructionButton;
    private Button exerciseInstructionButton;
    private Button dietHealthyButton;


    private ImageButton settingsButton;
    /**
     * Written by onCreate from the stored value and by saveBmi after each successful save.
     */
    private TextView lastBmiText;

    /**
     * Image on the home layout that opens the BMI calculator, the same as calculateButton.
     */
    private ImageView tempImage;

    /**
     * Weight is in kg and height in cm. For example, 70 kg and 175 cm give 70 / 1.75 / 1.75 =
     * 22.86. A height of 0 throws, so no Infinity or NaN is shown or saved.
     */
    private double calculateBmi(double weight, double height)
    {
        if (height == 0) throw new ArithmeticException("Height is 0");
        // Converts centimetres to metres before squaring; the feet conversion in the dialog has
        // already produced centimetres by this point.
        double heightInMeters = height * 0.01;
        return weight / heightInMeters / heightInMeters;
    }
    /**
     * Each band includes its upper bound, so exactly 25 is Normal and 25.01 is Overweight, while
     * 22.86 lands in the 18.5 to 25 band. A BMI of 0 from a zero weight falls in the first band.
     * Anything above 40, and NaN (because every comparison fails), falls to the last branch.
     */
    private String getBmiCategory(double bmi)
    {
        if (bmi <= 15) {
            return "Very severely underweight";
        } else if (bmi > 15 && bmi <= 16) {
            return "Severely underweight";
        } else if (bmi > 16 && bmi <= 18.5) {
            return "Underweight";
        } else if (bmi > 18.5 && bmi <= 25) {
            return "Normal (healthy weight)";
        } else if (bmi > 25 && bmi <= 30) {
            return "Overweight";
        } else if (bmi > 30 && bmi <= 35) {
            return "Moderately obese";
        } else if (bmi > 35 && bmi <= 40) {
            return "Severely obese";
        } else {
            return "Very severely obese";
        }
    }
    /**
     * The label is updated before the write, using the same prefix as getLastBmiText. commit
     * writes synchronously to the key that getLastBmiText reads.
     */
    private void saveBmi(String value)
    {
        lastBmiText.setText("Last BMI Calculate : " + value);
        SharedPreferences preferences = getSharedPreferences("BMI_PREF", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("BMI",value);
        editor.commit();
    }
    private String getLastBmiText()
    {
        SharedPreferences preferences = getSharedPreferences("BMI_PREF", MODE_PRIVATE);
        // When nothing has been saved yet, the default 0 makes the label read "Last BMI Calculate
        // : 0".
        String message =  preferences.getString("BMI","0");
        return "Last BMI Calculate : " + message;

    }
    /**
     * Builds a new dialog on each call, and its listeners close over that dialog's own fields. The
     * dialog is shown before the listeners are attached; this works because clicks are only
     * handled on the main thread after this method returns.
     */
    private void showBmiCalculator()
    {   View bmiView = getLayoutInflater().inflate(R.layout.layout_bmicalculator,null);
        final EditText weightEditText = (EditText) bmiView.findViewById(R.id.txt_weight_bmical);
        final EditText heightEditText = (EditText) bmiView.findViewById(R.id.txt_height_bmical);
        final EditText ageEditText = (EditText) bmiView.findViewById(R.id.txt_age_bmical);
        Button calculate = (Button) bmiView.findViewById(R.id.btn_calculate_bmical);
        final TextView resultText = (TextView) bmiView.findViewById(R.id.txt_result_bmical);
        final TextView bmiStatsText = (TextView) bmiView.findViewById(R.id.txt_bmistatus_bmicalculator);
        saveButton =  (Button) bmiView.findViewById(R.id.btn_savecalculate);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("BMI Calculator");
        alertDialog.setView(bmiView);

        final AlertDialog dialog = alertDialog.create();
        dialog.show();

        final Spinner heightSpinner = (Spinner) bmiView.findViewById(R.id.spinner_heightunit);
        Button cancelButton = (Button) bmiView.findViewById(R.id.btncancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Only position 2 is treated as feet; every other position is taken as centimetres.
        heightSpinner.setSelection(0);
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Age must also be filled in, although it takes no part in the result.
                    if (!TextUtils.isEmpty(ageEditText.getText()) && !TextUtils.isEmpty(heightEditText.getText())
                            && !TextUtils.isEmpty(weightEditText.getText())) {
                        double weight = 0.0;
                        double height = 0.0;
                        double bmi = 0.0;
                        String bmiCategory="";
                        height = Double.parseDouble(heightEditText.getText().toString());
                        if (heightSpinner.getSelectedItemPosition() == 2)  //Foot From Spinner - Position
                        {
                            // For example, 5.75 ft becomes 175.26 cm.
                            height = height * 30.48;   //Converting Height From Foot To CM

                        }
                        weight = Double.parseDouble(weightEditText.getText().toString());
                        // A height of 0 throws inside calculateBmi and lands in the catch below,
                        // as does text that parseDouble rejects.
                        bmi = calculateBmi(weight, height);
                        bmiCategory = getBmiCategory(bmi);

                        // Shown unrounded as a float, e.g. 22.857143, while the save path rounds
                        // to two places.
                        resultText.setText(String.valueOf((float) bmi));
                        bmiStatsText.setText(bmiCategory);


                    } else {
                        Toast.makeText(getApplicationContext(), "Fields are empty!", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e)
                {
                    Log.e("Main",e.getMessage());
                    Toast.makeText(getApplicationContext(), "Enter a valid weight and height!", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // Parses and converts the fields again instead of reading the shown result, so it saves
        // what the fields hold now even if Calculate was never pressed.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    double height = 0.0;
                    double bmi = 0.0;
                    double weight = 0.0;
                    String bmiCategory = "";
                    // Empty fields are not checked here. An empty field makes parseDouble throw,
                    // the exception is logged and shown in a toast, and the dialog stays open.
                    height = Double.parseDouble(heightEditText.getText().toString());
                    if(heightSpinner.getSelectedItemPosition() == 2) //Foot From Spinner - Position
                    {
                        height = height * 30.48;  //Converting Foot TO CM
                    }
                    weight = Double.parseDouble(weightEditText.getText().toString());
                    bmi = calculateBmi(weight, height);
                    bmiCategory = getBmiCategory(bmi);

                    // Keeps at most two decimals and drops trailing zeros, so 22.857 is saved as
                    // 22.86, 22.5 as 22.5 and 22.0 as 22.
                    DecimalFormat decimalFormat = new DecimalFormat("####.##");
                    saveBmi(decimalFormat.format((float) bmi));

                    Toast.makeText(getApplicationContext(), "BMI has been updated!", Toast.LENGTH_SHORT).show();
                    // Besides the cancel button, this is the only place the dialog is closed.
                    dialog.dismiss();

                }
                catch (Exception e)
                {
                    Log.e("MAINACTIVITY",e.getMessage());
                    Toast.makeText(getApplicationContext(), "Enter a valid weight and height!", Toast.LENGTH_SHORT).show();
                }



            }
        });
    }

    /**
     * Binds every view, wires each one to its target, and then loads the last saved BMI into the
     * label.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen_);
        workoutStartButton = (Button) findViewById(R.id.btn_workoutstart);
        dietStartButton = (Button) findViewById(R.id.btn_dietstart);
        calculateButton = (Button) findViewById(R.id.btn_calculate_mainscreen);

        exerciseInstructionButton = (Button) findViewById(R.id.btn_exercise_instruction);
        dietInstructionButton = (Button) findViewById(R.id.btn_dietinstuction);
        // Looked up by the same id as dietStartButton, so both fields hold one view. The listener
        // set further down replaces the empty one, and that button opens the healthy diet screen.
        dietHealthyButton = (Button) findViewById(R.id.btn_dietstart);
        tempImage = (ImageView) findViewById(R.id.temp_img1);
        lastBmiText = (TextView) findViewById(R.id.txt_mainactivity_lastbmi);
        settingsButton =(ImageButton) findViewById(R.id.btn_settinggear);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainScreen_Activity.this,SettingActivity.class);
                startActivity(intent);
            }
        });
        tempImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBmiCalculator();
            }
        });
        workoutStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainScreen_Activity.this,SelectExerciseMode_Activity.class);
                startActivity(intent);

            }
        });
        dietStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        exerciseInstructionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainScreen_Activity.this,Instruction_Activity.class);
                startActivity(intent);
            }
        });
        dietInstructionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainScreen_Activity.this,DietHealthInstruction_Activity.class);
                startActivity(intent);
            }
        });
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBmiCalculator();
            }
        });
        dietHealthyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainScreen_Activity.this,DietHealthy_Activity.class);
                startActivity(intent);
            }
        });
        // Read on every creation, so a new instance of this screen shows the latest saved value.
        lastBmiText.setText(getLastBmiText());

        // These two images lead to the same screens as the workout button and the healthy diet
        // listener.
        ImageView workoutbtn = (ImageView) findViewById(R.id.imgbtnworkout);
        ImageView dietbtn = (ImageView) findViewById(R.id.imgbtndiet);
        workoutbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainScreen_Activity.this,SelectExerciseMode_Activity.class);
                startActivity(intent);
            }
        });

        dietbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainScreen_Activity.this,DietHealthy_Activity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Only forwards to the superclass; no focus handling is added.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
