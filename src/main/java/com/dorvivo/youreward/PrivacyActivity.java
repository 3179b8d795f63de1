/*
 * Shows the privacy text in the language code stored through SharedClass. A toolbar Up arrow acts
 * exactly like the Back key.
 */
package com.dorvivo.youreward;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dorvivo.youreward.SharedData.SharedClass;

public class PrivacyActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    TextView theseprivacy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        mToolbar=findViewById(R.id.toolbar_privacy);
        theseprivacy=findViewById(R.id.theseprivacy);
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns this toolbar only because setSupportActionBar ran on the
        // line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Only the codes en, ch and ma are matched. Any other value leaves the TextView with
        // whatever text the layout gives it.
        if(SharedClass.getLanguage(PrivacyActivity.this).equals("en")){
            theseprivacy.setText(getResources().getString(R.string.privacy));
        }else if(SharedClass.getLanguage(PrivacyActivity.this).equals("ch")){
            theseprivacy.setText(getResources().getString(R.string.privacy_china));
        }else if(SharedClass.getLanguage(PrivacyActivity.this).equals("ma")){
            theseprivacy.setText(getResources().getString(R.string.privacy_malay));
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the Up arrow enabled in onCreate. Routing it to onBackPressed makes
        // it behave like the hardware Back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
