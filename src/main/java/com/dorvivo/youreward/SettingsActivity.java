/*
 * Settings screen that shows its labels in one of three languages, lets the user switch language,
 * and links out to social pages and to in-app FAQ, terms and privacy screens. onCreate binds the
 * views and installs the toolbar. It then fills the labels and checks a radio button from the
 * language code stored through SharedClass, and only after that registers the language listener
 * and the card click listeners. The stored language code is the state this screen shares with the
 * rest of the app: picking a new one writes it through SharedClass and opens HomeActivity.
 */
package com.dorvivo.youreward;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.dorvivo.youreward.SharedData.SharedClass;

public class SettingsActivity extends AppCompatActivity
{

    private String Facebook="com.facebook";
    private String Insta="com.intsagram";
    private String Twitter="com.twitter";
    private CardView FAQ_CardView;
    private CardView FaceBook_CardView;
    private CardView Instgram_CardView;
    private CardView Twitter_CardView;
    private CardView Privacy_CardView;
    private CardView Term_CardView;
    /**
     * Label views whose text is replaced from string resources according to the stored language;
     * if no language branch matches, they keep the text from the layout.
     */
    TextView likeusonfb,findus, txtFaq, txtInstagram, txtTwitter, txtTos, txtPrivacy, txtSupport;
    TextView act_profile_et_fname;
    /**
     * At startup only the button matching the stored language code is checked, and the RadioGroup
     * keeps the three mutually exclusive.
     */
    RadioButton rbMalay,rbChinese,rbEnglish;
    private Toolbar mToolbar;
    RadioGroup languagesGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        likeusonfb = findViewById(R.id.likeusonfb);
        findus = findViewById(R.id.findus);
        act_profile_et_fname = findViewById(R.id.act_profile_et_fname);

        rbMalay = findViewById(R.id.rbMalay);
        rbChinese = findViewById(R.id.rbChinese);
        rbEnglish = findViewById(R.id.rbEnglish);

        languagesGroup = findViewById(R.id.languagesGroup);

        mToolbar =  findViewById(R.id.toolbar_setting);

        txtFaq = findViewById(R.id.txtFaq);
        txtInstagram = findViewById(R.id.followInstagram);
        txtTwitter = findViewById(R.id.followTwitter);
        txtTos = findViewById(R.id.tos);
        txtPrivacy = findViewById(R.id.privacyPOlicy);
        txtSupport = findViewById(R.id.txtSupport);


        // Installing the toolbar first makes getSupportActionBar() return it, so the up arrow and
        // the hidden title apply to this toolbar. Enabling up is what makes the home arrow reach
        // onOptionsItemSelected.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Each branch sets every label from the resource set for one code ("en", "ch" or "ma") and
        // checks the matching radio button. Any other code leaves the layout's own text with no
        // button checked. The stored language is read again for each comparison rather than held
        // in a local.
        if(SharedClass.getLanguage(SettingsActivity.this).equals("en")){

            likeusonfb.setText(getResources().getString(R.string.likeusonfb));
            findus.setText(getResources().getString(R.string.findus));
            act_profile_et_fname.setText(getResources().getString(R.string.selectlanguage));
            txtSupport.setText(getResources().getString(R.string.support));
            txtFaq.setText(getResources().getString(R.string.faq));
            txtPrivacy.setText(getResources().getString(R.string.privacy));
            txtTos.setText(getResources().getString(R.string.tos));
            txtTwitter.setText(getResources().getString(R.string.follow_us_on_twitter));
            txtInstagram.setText(getResources().getString(R.string.follow_us_on_instagram));
            rbEnglish.setChecked(true);

        } else if(SharedClass.getLanguage(SettingsActivity.this).equals("ch")){

            txtSupport.setText(getResources().getString(R.string.supportch));
            likeusonfb.setText(getResources().getString(R.string.likeusonfbch));
            findus.setText(getResources().getString(R.string.findusch));
            act_profile_et_fname.setText(getResources().getString(R.string.selectlanguagech));
            rbChinese.setChecked(true);
            txtFaq.setText(getResources().getString(R.string.faqch));
            txtPrivacy.setText(getResources().getString(R.string.privacych));
            txtTos.setText(getResources().getString(R.string.tosch));
            txtTwitter.setText(getResources().getString(R.string.follow_us_on_twitterch));
            txtInstagram.setText(getResources().getString(R.string.follow_us_on_instagramch));

        } else if(SharedClass.getLanguage(SettingsActivity.this).equals("ma")){

            txtSupport.setText(getResources().getString(R.string.supportma));
            likeusonfb.setText(getResources().getString(R.string.likeusonfbma));
            findus.setText(getResources().getString(R.string.findusma));
            act_profile_et_fname.setText(getResources().getString(R.string.selectlanguagema));
            rbMalay.setChecked(true);
            txtFaq.setText(getResources().getString(R.string.faqma));
            txtPrivacy.setText(getResources().getString(R.string.privacyma));
            txtTos.setText(getResources().getString(R.string.tosma));
            txtTwitter.setText(getResources().getString(R.string.follow_us_on_twitterma));
            txtInstagram.setText(getResources().getString(R.string.follow_us_on_instagramma));




        }

        // Registered only after the initial setChecked calls above, so marking the stored language
        // does not fire this listener and relaunch HomeActivity every time the screen opens. Each
        // real change saves the new code and starts HomeActivity; this activity is not finished,
        // so it stays on the back stack.
        languagesGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the id of the newly checked button; any id other than the three
                // buttons, such as -1 when the group is cleared, falls through with no action.
                switch (checkedId)
                {
                    case R.id.rbEnglish:
                        SharedClass.setLanguage(SettingsActivity.this, "en");
                        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                        break;
                    case R.id.rbMalay:
                        SharedClass.setLanguage(SettingsActivity.this, "ma");
                        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                        break;
                    case R.id.rbChinese:
                        SharedClass.setLanguage(SettingsActivity.this, "ch");
                        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                        break;
                }
            }
        });

        // Cards are looked up after the label and language setup; each one gets a listener that
        // either opens a web page or starts an in-app screen.
        FaceBook_CardView=findViewById(R.id.settings_facebook_share);
        Instgram_CardView=findViewById(R.id.settings_instagram_share);
        Twitter_CardView=findViewById(R.id.settings_twitter_share);
        FAQ_CardView=findViewById(R.id.settings_Faq);
        Term_CardView=findViewById(R.id.settings_terms_services);
        Privacy_CardView=findViewById(R.id.settings_privacy_policy);



        // An ACTION_VIEW intent on a web address lets the system choose a browser or the matching
        // app; if nothing on the device can handle it, startActivity throws
        // ActivityNotFoundException.
        FaceBook_CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Uri uri=Uri.parse("https://www.facebook.com/SampleAppPage/");
                Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);

            }
        });

        // Same pattern as the Facebook card, pointing at the Instagram profile.
        Instgram_CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri=Uri.parse("https://www.instagram.com/sampleapp01/");
                Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });

        // Same pattern again, pointing at the Twitter profile.
        Twitter_CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Uri uri=Uri.parse("https://twitter.com/sampleapp01");
                Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);

            }
        });

        // The FAQ, terms and privacy cards each start their own activity on top of this one and
        // pass no extras.
        FAQ_CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SettingsActivity.this,FaqActivity.class);
                startActivity(intent);
            }
        });

        Term_CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SettingsActivity.this,TermActivity.class);
                startActivity(intent);
            }
        });

        Privacy_CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SettingsActivity.this,PrivacyActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is handled as a Back press,
        // returning to the previous screen; other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only delegates to the default behaviour, which finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
