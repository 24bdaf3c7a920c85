/*
 * Runs the settings screen, where each option has an icon and a label that both route through one
 * onClick switch. Reset clears the preference files named by the PREF_ESAY, PREF_MED, PREF_HARD
 * and PREF_DIETPLAN strings. Share sends a plain-text store link through a chooser, rate opens the
 * app's Google Play page, and the privacy option opens a web page. Back and the toolbar home arrow
 * both start the main screen and finish this one.
 */
package com.ixdetra.increase.workout.plan.tips.View;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdetra.increase.workout.plan.tips.R;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView privacyPolicyIcon;
    private ImageView resetProgressIcon;
    private ImageView shareIcon;
    private ImageView rateIcon;
    private TextView resetProgressText;
    private TextView shareText;
    private TextView rateText;
    private TextView privacyPolicyText;
    private Toolbar toolbar;

    /**
     * Must run after setContentView, because it looks the views up in the current layout. All
     * eight views share this activity as their click listener.
     */
    private void bindViews()
    {
        privacyPolicyIcon = (ImageView) findViewById(R.id.imgbtn_setting_privatepolicy);
        resetProgressIcon = (ImageView) findViewById(R.id.imgbtn_setting_resetPrg);
        rateIcon = (ImageView) findViewById(R.id.imgbtn_setting_rateus);
        shareIcon = (ImageView) findViewById(R.id.imgbtn_setting_share);

        resetProgressText = (TextView) findViewById(R.id.txt_setting_prgReset);
        shareText = (TextView) findViewById(R.id.txt_setting_share);
        rateText = (TextView) findViewById(R.id.txt_setting_rateus);
        privacyPolicyText = (TextView) findViewById(R.id.txt_setting_privacypolicy);

        privacyPolicyIcon.setOnClickListener(this);
        resetProgressIcon.setOnClickListener(this);
        rateIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        resetProgressText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        rateText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);

    }
    /**
     * Clears those four preference files but not BMI_PREF, so the main screen's last BMI survives
     * a reset. Each clear is written synchronously by commit.
     */
    private void resetPlans()
    {
        String prgESAY = getResources().getString(R.string.PREF_ESAY);
        String prgHARD = getResources().getString(R.string.PREF_HARD);
        String prgMEDIUM = getResources().getString(R.string.PREF_MED);
        String prgDIET = getResources().getString(R.string.PREF_DIETPLAN);


        SharedPreferences easyPrgPref = getSharedPreferences(prgESAY,MODE_PRIVATE);
        SharedPreferences mediumPrgPref = getSharedPreferences(prgMEDIUM,MODE_PRIVATE);
        SharedPreferences hardPrgPref = getSharedPreferences(prgHARD,MODE_PRIVATE);
        SharedPreferences dietPlanPref = getSharedPreferences(prgDIET,MODE_PRIVATE);

        easyPrgPref.edit().clear().commit();
        mediumPrgPref.edit().clear().commit();
        hardPrgPref.edit().clear().commit();
        dietPlanPref.edit().clear().commit();

        Toast.makeText(getApplicationContext(),"Plans Has Been Reset!",
                Toast.LENGTH_SHORT).show();


    }
    /**
     * EXTRA_SUBJECT carries the package name and EXTRA_TEXT carries a store link built from it. If
     * the chooser cannot be started, the catch shows a toast.
     */
    private void shareApp()
    {
        try
        {
            String packageName = getPackageName();

            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT,packageName);
            intent.putExtra(Intent.EXTRA_TEXT,"\nLet me recommend you this application\n\n" +
                    "https://play.google.com/store/apps/details?id=" + packageName + " \n\n");

            startActivity(Intent.createChooser(intent,"choose one"));

        }
        catch(Exception e)
        {
            Toast.makeText(getApplicationContext(),"Unable To Share This App",
                    Toast.LENGTH_SHORT).show();
            Log.e("SETTINGACTIVITY",e.getMessage());
        }
    }

    /**
     * The market scheme needs a store app to handle it. Without one, startActivity throws, and the
     * catch turns that into a toast.
     */
    private void rateApp()
    {
        Uri uri = Uri.parse("market://details?id=" +
                getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        }
        catch (Exception e) {
            Toast.makeText(this, "App Not Found at Google Play Store",
                    Toast.LENGTH_LONG).show();
            Log.e("SETTINGACTIVITY",e.getMessage());
        }
    }
    private void openPrivacyPolicy()
    {
        try
        {
            // Opens the privacy policy's web page. If no app can open it, a toast is shown
            // instead.
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://privacy.example/policy")));
        }
        catch (Exception e)
        {
            Toast.makeText(this, "Unable To Open The Privacy Policy", Toast.LENGTH_LONG).show();
            Log.e("SETTINGACTIVITY",e.getMessage());
        }

    }
    /**
     * super already finishes this screen; the main screen is then started fresh, so its onCreate
     * re-reads the last BMI.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(SettingActivity.this,MainScreen_Activity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        toolbar = (Toolbar) findViewById(R.id.toolbar_setting);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bindViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Same navigation as onBackPressed, but without calling super. Any other item is consumed
        // with no action.
        if(id == android.R.id.home)
        {
           Intent intent = new Intent(SettingActivity.this,MainScreen_Activity.class);
           startActivity(intent);
           finish();
        }
        return true;
    }

    /**
     * The icon id and label id of each option share a case, so tapping either one runs the same
     * action. Any other id matches no case and does nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id)
        {
            case R.id.imgbtn_setting_resetPrg:
            case R.id.txt_setting_prgReset:
                resetPlans();
                break;
            case R.id.imgbtn_setting_rateus:
            case R.id.txt_setting_rateus:
                rateApp();
                break;
            case R.id.imgbtn_setting_share:
            case R.id.txt_setting_share:
                shareApp();
                break;
            case R.id.txt_setting_privacypolicy:
            case R.id.imgbtn_setting_privatepolicy:
                openPrivacyPolicy();
                break;


        }
    }
}
