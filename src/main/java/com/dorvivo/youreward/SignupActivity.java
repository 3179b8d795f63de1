/*
 * Registration screen that collects email, username, password, gender and country, creates a
 * Firebase Authentication account, and then writes the user's profile under Users/<uid> in the
 * Realtime Database. The Join button runs check() on the text fields, then checkConnection(), then
 * Signup(), which also rejects the spinner placeholders before anything is sent. Account creation
 * and the profile write are chained callbacks: the profile is written only after the account
 * exists. myreferral() runs only after the profile write succeeds, and then the user is sent to
 * LoginActivity. Labels and hints are localized from the language code kept by SharedClass.
 */
package com.dorvivo.youreward;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dorvivo.youreward.SharedData.SharedClass;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The spinners register this class as their selection listener, but the selected items are read
 * directly in Signup() rather than tracked in these callbacks.
 */
public class SignupActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnTouchListener {
    /**
     * A single dialog serves the whole flow: Signup() shows it, and every completion or failure
     * path dismisses it.
     */
    private ProgressDialog loadingBar;

    /**
     * Reference to the Users node; myreferral() reads and writes the current user's child under
     * it.
     */
    private DatabaseReference userRef;

    private Button joinus_btn;
    private EditText Email_et, Uname_et, Pass_et;
    private TextView login_et;
    private FirebaseAuth mAuth;

    Spinner gender_spinner, country_spinner;
    TextView regyourself;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // Fetched once here so that myreferral() can use the Users path later without rebuilding
        // it.
        userRef = FirebaseDatabase.getInstance().getReference().child("Users");

        regyourself = findViewById(R.id.regyourself);
        joinus_btn = findViewById(R.id.reg_button_join_us);
        Email_et = findViewById(R.id.reg_name_et);
        Uname_et = findViewById(R.id.reg_username_et);
        country_spinner = findViewById(R.id.reg_country_et);
        gender_spinner = findViewById(R.id.reg_gender_spin);
        Pass_et = findViewById(R.id.reg_password_et);
        login_et = findViewById(R.id.btn_sign_in);

        mAuth = FirebaseAuth.getInstance();
        loadingBar = new ProgressDialog(this);
        List<String> list = new ArrayList<String>();

        // The selected string itself is stored, so the spellings in these lists are exactly what
        // ends up in the Gender and Country fields of the profile.
        list.add("Select Gender");
        list.add("Male");
        list.add("Female");
        List<String> list2 = new ArrayList<String>();

        list2.add("Select Country");
        list2.add("Argentina");
        list2.add("Australia");
        list2.add("Afghanistan");
        list2.add("Albania");
        list2.add("Algeria");
        list2.add("Ausrtia");
        list2.add("Angola");
        list2.add("Armenia");
        list2.add("Azerbaijan");
        list2.add("Bahamas");
        list2.add("Bahrain");
        list2.add("Bangladesh");
        list2.add("Belgium");
        list2.add("Belize");
        list2.add("Brazil");
        list2.add("Brunei");
        list2.add("Bhutan");
        list2.add("Benin");
        list2.add("Cameroon");
        list2.add("Canada");
        list2.add("Central African Republic");
        list2.add("Chile");
        list2.add("China");
        list2.add("Colombia");
        list2.add("Comoros");
        list2.add("Cuba");
        list2.add("Denmark");
        list2.add("Dijibouti");
        list2.add("Dominica");
        list2.add("Egypt");
        list2.add("Eritrea");
        list2.add("Estonia");
        list2.add("Ethiopia");
        list2.add("Fiji");
        list2.add("Finland");
        list2.add("France");
        list2.add("Gabon");
        list2.add("Georgia");
        list2.add("Germany");
        list2.add("Ghana");
        list2.add("Greece");
        list2.add("Grenada");
        list2.add("Guinea");
        list2.add("Guyana");
        list2.add("Haiti");
        list2.add("Holy See");
        list2.add("Honduras");
        list2.add("Hungary");
        list2.add("Iceland");
        list2.add("India");
        list2.add("Indonesia");
        list2.add("Iran");
        list2.add("Iraq");
        list2.add("Ireland");
        list2.add("Israel");
        list2.add("Italy");
        list2.add("Japan");
        list2.add("Jordan");
        list2.add("Kazakhstan");
        list2.add("Kenya");
        list2.add("Kuwait");
        list2.add("Laos");
        list2.add("Lebanon");
        list2.add("Liberia");
        list2.add("Libya");
        list2.add("Madagascar");
        list2.add("Malawi");
        list2.add("Malaysia");
        list2.add("Maldives");
        list2.add("Mali");
        list2.add("Malta");
        list2.add("Mexico");
        list2.add("Moldova");
        list2.add("Monaco");
        list2.add("Mongolia");
        list2.add("Morocco");
        list2.add("Namibia");
        list2.add("Nauru");
        list2.add("Nepal");
        list2.add("Netherlands");
        list2.add("New Zealand");
        list2.add("Niger");
        list2.add("Nigeria");
        list2.add("North Korea");
        list2.add("Norway");
        list2.add("Oman");
        list2.add("Pakistan");
        list2.add("Palau");
        list2.add("Palestine State");
        list2.add("Panama");
        list2.add("Paraguay");
        list2.add("Peru");
        list2.add("Philippines");
        list2.add("Poland");
        list2.add("Portugal");
        list2.add("Qatar");
        list2.add("Romania");
        list2.add("Russia");
        list2.add("Rwanda");
        list2.add("Samoa");
        list2.add("Saudi Arabia");
        list2.add("Senegal");
        list2.add("Serbia");
        list2.add("Singapore");
        list2.add("Solovakia");
        list2.add("Somalia");
        list2.add("South Africa");
        list2.add("South Korea");
        list2.add("Spain");
        list2.add("Sri Lanka");
        list2.add("Sudan");
        list2.add("Sweden");
        list2.add("Switzerland");
        list2.add("Syria");
        list2.add("Tajikistan");
        list2.add("Tanzania");
        list2.add("Thailand");
        list2.add("Togo");
        list2.add("Tonga");
        list2.add("Tunisia");
        list2.add("Turkey");
        list2.add("Turkmenistan");
        list2.add("Uganda");
        list2.add("Ukraine");
        list2.add("United Arab Emirates");
        list2.add("United Kingdom");
        list2.add("United States of America");
        list2.add("Uruguay");
        list2.add("Uzbekistan");
        list2.add("Vanuata");
        list2.add("Venezuela");
        list2.add("Vietnam");
        list2.add("Yemen");
        list2.add("Zambia");
        list2.add("Zimbabwe");

        // The anonymous subclass restyles every row: getView styles the closed spinner's view and
        // getDropDownView the rows of the open list. Styling is applied on every call because
        // super may hand back a recycled view. setAllCaps changes only the display, so the stored
        // value keeps its case: MALE is shown but Male is saved.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, list) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setTextSize(17);
                tv.setAllCaps(true);
                return tv;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setTextSize(17);
                tv.setAllCaps(true);
                return tv;
            }

        };

        // Replaces the dropdown layout given in the constructor; getDropDownView still restyles
        // each row that layout produces.
        dataAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        gender_spinner.setAdapter(dataAdapter);
        gender_spinner.setOnItemSelectedListener(this);

        // country

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, list2) {

            // Same styling as the gender adapter, kept as a separate copy for the country list.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setTextSize(17);
                tv.setAllCaps(true);
                return tv;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setTextSize(17);
                tv.setAllCaps(true);
                return tv;
            }

        };

        dataAdapter2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        country_spinner.setAdapter(dataAdapter2);
        country_spinner.setOnItemSelectedListener(this);

        // Opens LoginActivity without finishing this screen, so Back returns to the form.
        login_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignupActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });


        // check() validates the text fields and shows the first error. Only when it passes is the
        // network checked and Signup() run. The spinners are not checked until Signup().
        joinus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(check()){
                    checkConnection();
                }

            }
        });

        // Only the heading, hints, button and login link are localized here; the toasts and field
        // errors elsewhere stay in English. An unknown language code leaves the layout text in
        // place.
        if (SharedClass.getLanguage(SignupActivity.this).equals("en")) {
            regyourself.setText(getResources().getString(R.string.regyourself));
            Email_et.setHint(getResources().getString(R.string.email));
            Uname_et.setHint(getResources().getString(R.string.username));
            Pass_et.setHint(getResources().getString(R.string.password));
            joinus_btn.setText(getResources().getString(R.string.joinus));
            login_et.setText(getResources().getString(R.string.alreadyhaveacclogin));


        } else if (SharedClass.getLanguage(SignupActivity.this).equals("ch")) {
            regyourself.setText(getResources().getString(R.string.regyourselfch));
            Email_et.setHint(getResources().getString(R.string.emailch));
            Uname_et.setHint(getResources().getString(R.string.usernamech));
            Pass_et.setHint(getResources().getString(R.string.passwordch));
            joinus_btn.setText(getResources().getString(R.string.joinusch));
            login_et.setText(getResources().getString(R.string.alreadyhaveaccloginch));
        } else if (SharedClass.getLanguage(SignupActivity.this).equals("ma")) {
            regyourself.setText(getResources().getString(R.string.regyourselfma));
            Email_et.setHint(getResources().getString(R.string.emailma));
            Uname_et.setHint(getResources().getString(R.string.usernamema));
            Pass_et.setHint(getResources().getString(R.string.passwordma));
            joinus_btn.setText(getResources().getString(R.string.joinusma));
            login_et.setText(getResources().getString(R.string.alreadyhaveaccloginma));
        }

    }

    private void Signup() {
        String name, country, gender, password, email;
        // These values are captured by the callbacks below, so they must stay effectively final
        // local variables.
        name = Uname_et.getText().toString();
        email = Email_et.getText().toString();
        country = country_spinner.getSelectedItem().toString();
        gender = gender_spinner.getSelectedItem().toString();
        password = Pass_et.getText().toString();


        // The first item of each spinner is its placeholder ("Select Country", "Select Gender"), not a choice.
        if (!name.equals("") && !password.equals("") && !email.equals("") && country_spinner.getSelectedItemPosition() > 0 && gender_spinner.getSelectedItemPosition() > 0) {


            // Shown before the network call, and touching outside does not dismiss it, so the form
            // stays covered while the request runs.
            loadingBar.setTitle("Creating Account");
            loadingBar.setMessage("Please wait, while we are checking the credentials.");
            loadingBar.setCanceledOnTouchOutside(false);
            loadingBar.show();

            // On success Firebase signs the new account in, which is why getCurrentUser() below
            // yields its uid. On failure, for example an email already in use or a password the
            // service rejects, the exception message is shown as a toast.
            mAuth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {

                    if (task.isSuccessful()) {

                        DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();
                        String currentUserId = mAuth.getCurrentUser().getUid();

                        // Profile keyed by uid. Key spellings are case-sensitive as written.
                        // achievement and date are stored as strings, while coins is stored as the
                        // integer 10.
                        HashMap<String, Object> userDataMap = new HashMap<>();

                        userDataMap.put("uid", currentUserId);

                        userDataMap.put("Email", email);
                        userDataMap.put("Name", name);

                        userDataMap.put("Country", country);
                        userDataMap.put("achievement", "0");
                        userDataMap.put("date", "");
                        userDataMap.put("Gender", gender);
                        // Each account gets a fresh 16-byte salt from SecureRandom, so two users
                        // with the same password get different stored strings.
                        byte[] salt = new byte[16];
                        new SecureRandom().nextBytes(salt);
                        userDataMap.put("password", hashPassword(password, salt));
                        userDataMap.put("coins", 10);


                        // updateChildren sets only the listed keys and leaves any other children
                        // of the record in place.
                        rootRef.child("Users").child(currentUserId).updateChildren(userDataMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()) {
                                    Toast.makeText(SignupActivity.this, "Congratulations, your account has been created.", Toast.LENGTH_SHORT).show();
                                    loadingBar.dismiss();
                                    // Started just before leaving for LoginActivity; it runs
                                    // asynchronously, and the navigation does not wait for it.
                                    myreferral();

                                    Intent intent = new Intent(SignupActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    loadingBar.dismiss();
                                    Toast.makeText(SignupActivity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    } else {
                        loadingBar.dismiss();
                        Toast.makeText(SignupActivity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            });

        } else {

            Toast.makeText(SignupActivity.this, "Please Complete Register Form", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * getActiveNetworkInfo() is null when no network is active. A non-null value only means a
     * network exists, not that Firebase is reachable; failures after that surface through the task
     * callbacks in Signup().
     */
    private void checkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null) {
            Signup();
        } else {
            Toast.makeText(SignupActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            loadingBar.dismiss();
        }
    }

    /**
     * Gives the user a referral code only once: it reads Users/<uid>/myreferral and writes the
     * code only if that child is absent, so repeated calls keep an existing code.
     */
    private void myreferral() {

        userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("myreferral").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (!dataSnapshot.exists()) {

                    // The referral code is the first 8 characters of the user id
                    String id = FirebaseAuth.getInstance().getCurrentUser().getUid();
                    // Requires a uid of at least 8 characters, otherwise indexing idChars goes out
                    // of bounds. For a 28-character uid, characters 0 to 7 are copied and the
                    // other 20 are dropped.
                    char idChars[] = id.toCharArray();
                    char codeChars[] = new char[8];
                    for (int i = 0; i < 8; i++) {
                        codeChars[i] = idChars[i];
                    }
                    String referralCode = String.valueOf(codeChars);
                    userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                            .child("myreferral")
                            .setValue(referralCode).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {

                        }
                    });
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }

    // The Users record keeps a salted PBKDF2 hash of the password, never the password: "salt:hash", both in Base64.
    static String hashPassword(String password, byte[] salt) {
        // PBKDF2 with HMAC-SHA1 at 10000 iterations and a 256-bit key length yields 32 hash bytes.
        // Base64 of the 16 salt bytes is 24 characters and of the 32 hash bytes 44, so the stored
        // string is 24 + 1 + 44 = 69 characters. NO_WRAP keeps line breaks out of the value. To
        // verify a password, split at ':', decode the salt, and rerun with the same parameters.
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] hash = factory.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean check() {

        if (TextUtils.isEmpty(Email_et.getText().toString().trim())) {
            Email_et.setError("Enter email!");
            Email_et.requestFocus();
            return false;

        } else if(!Patterns.EMAIL_ADDRESS.matcher(Email_et.getText().toString()).matches()){
            Email_et.setError("Enter a valid email!");
            Email_et.requestFocus();
            return false;
        }
        else if (TextUtils.isEmpty(Uname_et.getText().toString().trim())) {
            Uname_et.setError("Enter username!");
            Uname_et.requestFocus();
            return false;

        } else if (TextUtils.isEmpty(Pass_et.getText().toString().trim())) {
            Pass_et.setError("Enter password!");
            Pass_et.requestFocus();
            return false;
        }

        return true;
    }


    /**
     * Nothing is needed here, because Signup() reads each spinner's current item when the button
     * is pressed.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Returning false leaves the touch event unconsumed, so the view's normal handling continues.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
