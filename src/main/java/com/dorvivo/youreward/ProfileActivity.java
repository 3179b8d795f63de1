/*
 * Lets a signed-in user view and complete their record under Users/<uid> in Firebase Realtime
 * Database. onCreate fills name, email and photo from the last Google sign-in, or else from the
 * emailH extra and the stored photo. It then attaches live listeners to the whole record and to
 * its PayPalEmail child. Save merges gender, country, name and email, seeding coins, date and
 * achievement only when no coins exist. It then opens HomeActivity and creates a referral code.
 * Adding a PayPal email stores it and adds 50 coins. onDestroy detaches both listeners.
 */
package com.dorvivo.youreward;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.dorvivo.youreward.SharedData.SharedClass;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Objects;

public class ProfileActivity extends AppCompatActivity {
    PrefManager prefManager;
    private CircleImageView profileImageView;
    private TextView userNameTextView, userEmail,txtCountry,gender;

    /**
     * The country and gender spinners are backed by these adapters. saveUserData reads the chosen
     * text back through them, and getIndex and getIndexGender map stored text to positions in
     * them.
     */
    ArrayAdapter<CharSequence> adapter;
    ArrayAdapter<CharSequence> adapter_gender;

    Spinner country_spinner,gender_spinner;

    private static int GalleryPick = 1;
    private Uri ImageUri;
    private String downloadUrl;
    private StorageReference userProfileImageRef;
    private TextView Save_Btn,PayPal_Button;
    private DatabaseReference userRef;
    private ProgressDialog progressDialog;
    private RadioGroup radioSexGroup;
    private RadioButton radioSexButton;
    private EditText Paypal_Email;
    String fbEmail;
    String fbProfile;
    /**
     * Mirrors whether the record has a coins child. It is refreshed by each user-info snapshot and
     * is false until the first snapshot arrives. saveUserData reads it to decide whether starting
     * values are written.
     */
    private boolean hasCoins;
    /**
     * Kept so onDestroy can detach the same listener objects that were attached. retrieveUserInfo
     * also uses userInfoListener as an attach-once guard.
     */
    private ValueEventListener payPalListener, userInfoListener;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        prefManager=new PrefManager(this);


        // The emailH extra supplies the email shown when no Google account is signed in (see
        // updateUI).
        fbEmail=getIntent().getStringExtra("emailH");
        fbProfile=getIntent().getStringExtra("profileH");


        userProfileImageRef = FirebaseStorage.getInstance().getReference().child("Profile Images");
        // Every read and write below goes to the child of this Users node named by the current
        // user's uid.
        userRef = FirebaseDatabase.getInstance().getReference().child("Users");

        gender=findViewById(R.id.gender);
        Save_Btn=findViewById(R.id.save_account_profile_btn);
        userNameTextView = findViewById(R.id.user_profile_name_p);
        txtCountry = findViewById(R.id.txtCountry);
        userEmail = findViewById(R.id.user_email_p);
        profileImageView = findViewById(R.id.user_profile_image_p);
        PayPal_Button=findViewById(R.id.PayPal_Btn);
        Paypal_Email=findViewById(R.id.papal_email_profile);




        adapter = ArrayAdapter.createFromResource(this, R.array.countries, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter_gender = ArrayAdapter.createFromResource(this, R.array.gender, android.R.layout.simple_spinner_item);
        adapter_gender.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        country_spinner=findViewById(R.id.country_spinner);
        gender_spinner=findViewById(R.id.gender_spinner);
        country_spinner.setAdapter(adapter);
        gender_spinner.setAdapter(adapter_gender);


        Save_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUserData();
            }
        });
        PayPal_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayPal();
            }
        });

        // One progress dialog is shared by the save and PayPal flows, and each flow shows and
        // dismisses it itself.
        progressDialog = new ProgressDialog(this);

        // Order matters here. updateUI fills the views first, then retrieveUserInfo attaches the
        // live listener. When a Name exists, that listener's first snapshot overwrites the name
        // and email with the stored values. When there is no Google account, updateUI has already
        // called retrieveUserInfo, and its null check keeps this second call from attaching
        // another listener.
        updateUI(FirebaseAuth.getInstance().getCurrentUser());
        retrieveUserInfo();
        PayPalCheckState();

        // Only en, ch and ma are matched, and any other code keeps the layout's own labels.
        if(SharedClass.getLanguage(ProfileActivity.this).equals("en")){
            Save_Btn.setText(getResources().getString(R.string.save));
            gender.setText(getResources().getString(R.string.gender));
            txtCountry.setText(getResources().getString(R.string.country));
            PayPal_Button.setText(getResources().getString(R.string.add));
        }
        else if(SharedClass.getLanguage(ProfileActivity.this).equals("ch")){
            Save_Btn.setText(getResources().getString(R.string.savech));
            gender.setText(getResources().getString(R.string.genderch));
            txtCountry.setText(getResources().getString(R.string.countrych));
            PayPal_Button.setText(getResources().getString(R.string.addch));
        }
        else if(SharedClass.getLanguage(ProfileActivity.this).equals("ma")){
            Save_Btn.setText(getResources().getString(R.string.savema));
            gender.setText(getResources().getString(R.string.genderma));
            txtCountry.setText(getResources().getString(R.string.countryma));
            PayPal_Button.setText(getResources().getString(R.string.addma));
        }



    }
    /**
     * Attaches a persistent listener on PayPalEmail, so the add button and the email field swap
     * every time that node appears or disappears. An absent node shows the button. A present node
     * hides the button, shows the field and loads the address.
     */
    private void PayPalCheckState(){
        payPalListener = userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("PayPalEmail").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                if(!snapshot.exists()){
                    PayPal_Button.setVisibility(View.VISIBLE);
                    Paypal_Email.setVisibility(View.GONE);
                }
                else if(snapshot.exists())
                {

                    PayPal_Button.setVisibility(View.GONE);
                    Paypal_Email.setVisibility(View.VISIBLE);
                    PayPalEmailShow();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
    /**
     * One-shot read of the whole user record to fill the email field. It runs on each PayPalEmail
     * change, because PayPalCheckState calls it only after seeing that child present.
     */
    private void PayPalEmailShow()
    {
        userRef.child(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                if(snapshot.exists()){
                    // requireNonNull throws if the record has no PayPalEmail child at the moment
                    // of this read.
                    String email = Objects.requireNonNull(snapshot.child("PayPalEmail").getValue()).toString();
                    Paypal_Email.setText(email);
                }


            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
    /**
     * Shows a dialog with a single email field. Save writes a non-empty entry to PayPalEmail. Once
     * that write succeeds, it adds 50 to the stored coins and opens HomeActivity.
     */
    private void PayPal(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("Add PayPal Email");
        builder.setIcon(R.drawable.paypal_48px);
        final EditText PayPalEmail=new EditText(this);
        PayPalEmail.setHint("Email");

        builder.setView(PayPalEmail);
        builder.setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty entry does nothing and the dialog simply closes. No other check is made
                // on the text.
                if(!PayPalEmail.getText().toString().equals("")) {
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    userRef.child(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid()).child("PayPalEmail").setValue(PayPalEmail.getText().toString()).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                // The bonus is a separate read-then-write that starts only inside
                                // the success branch of the email write.
                                userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("coins").addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                                        if (snapshot.exists()) {

                                            // coins is stored as a string, so it is parsed,
                                            // increased and written back as a string. For example,
                                            // "10" becomes "60". If coins is absent, no bonus is
                                            // written, but the progress dialog is still dismissed.
                                            int coin_number = Integer.parseInt(Objects.requireNonNull(snapshot.getValue()).toString()) + 50;
                                            String coins = String.valueOf(coin_number);
                                            snapshot.getRef().setValue(coins);
                                            Toast.makeText(ProfileActivity.this, "You Get 50 Coins", Toast.LENGTH_SHORT).show();
                                        }
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError error) {
                                        progressDialog.dismiss();
                                    }
                                });
                                // HomeActivity is started as soon as the coin read is requested,
                                // without waiting for its result. This activity is not finished
                                // here.
                                Intent intent=new Intent(ProfileActivity.this,HomeActivity.class);
                                startActivity(intent);
                            }


                        }
                    });
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }





    /**
     * Reads the chosen gender and country from the spinners and rejects empty entries. It then
     * merges the fields into Users/<uid> with updateChildren, so children not in the map, such as
     * PayPalEmail or myreferral, keep their values.
     */
    private void saveUserData() {


        // The text comes from the adapter at the selected position. An empty string in the
        // resource array is what triggers the mandatory-field messages below.
        String getGender = adapter_gender.getItem(gender_spinner.getSelectedItemPosition()).toString();
        String getCountry = adapter.getItem(country_spinner.getSelectedItemPosition()).toString();


        if (TextUtils.isEmpty(getGender))
        {
            Toast.makeText(this, "Gender is mandatory", Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(getCountry)) {
            Toast.makeText(this, "Country Name is mandatory", Toast.LENGTH_SHORT).show();
        }

        else
        {

            progressDialog.setMessage("Please Wait...");
            progressDialog.show();

            HashMap<String, Object> userMap = new HashMap<>();
            userMap.put("uid", Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid());
            userMap.put("Gender", getGender);
            userMap.put("Country", getCountry);
            // a record that already has coins keeps its coins, achievement and date
            if (!hasCoins) {
                userMap.put("coins", "10");
                userMap.put("date", "");
                userMap.put("achievement", "0");
            }
            // Name and Email come from the views. These hold either the sign-in values or the
            // values loaded from the record.
            userMap.put("Name", userNameTextView.getText().toString().trim());
            userMap.put("Email", userEmail.getText().toString().trim());

            userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).updateChildren(userMap).addOnCompleteListener(new OnCompleteListener<Void>()
            {
                @Override
                public void onComplete(@NonNull Task<Void> task)
                {
                    // On success, HomeActivity starts, a referral code is created if none exists,
                    // and this screen finishes. On failure, the exception message is shown and the
                    // user stays on this screen.
                    if (task.isSuccessful())
                    {
                        Intent intent = new Intent(ProfileActivity.this,HomeActivity.class);
                        startActivity(intent);

                        myreferral();

                        finish();
                        progressDialog.dismiss();
                        Toast.makeText(ProfileActivity.this, "Profile Updated", Toast.LENGTH_SHORT).show();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(ProfileActivity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }


    /**
     * Fills name, email and photo. With a Google account, the name shown is everything before the
     * first @ of its email, and the photo is the account's photo URL. Without one, the same split
     * is applied to the emailH extra. The photo then comes from the string stored through
     * PrefManager.
     */
    private void updateUI(FirebaseUser currentUser) {
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(getApplicationContext());
        if(signInAccount!=null){
            signInAccount.getDisplayName();
            String person_email = signInAccount.getEmail();
            Uri photoUrl = signInAccount.getPhotoUrl();

            String extractEmail = person_email.split("@")[0];
            userNameTextView.setText(extractEmail);
            userEmail.setText(person_email);
            Picasso.get().load(photoUrl).placeholder(R.drawable.profile_icon).into(profileImageView);
        }else{
            String extractEmail = fbEmail.split("@")[0];
            userNameTextView.setText(extractEmail);
            userEmail.setText(fbEmail);

            // The bundled face image is used only when the stored photo string is empty. Otherwise
            // Picasso loads that string as a path or URL.
            if(prefManager.getPhoto().equals("")) {
                Picasso.get().load(R.drawable.face).placeholder(R.drawable.profile_icon).into(profileImageView);
            }else{
                Picasso.get().load(prefManager.getPhoto()).placeholder(R.drawable.profile_icon).into(profileImageView);

            }
        }

        // Without a Google account, the record listener is attached from here. The guard in
        // retrieveUserInfo then makes the later call from onCreate do nothing.
        if (signInAccount == null) {
            retrieveUserInfo();
        }
    }

    /**
     * Attaches one persistent listener on the whole user record. Each snapshot refreshes hasCoins.
     * When a Name exists, it also overwrites the name and email views and moves both spinners to
     * the stored country and gender.
     */
    private void retrieveUserInfo()
    {
        // Returns early when a listener is already attached, so the calls from updateUI and
        // onCreate attach only one between them.
        if (userInfoListener != null) {
            return;
        }
        userInfoListener = userRef.child(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                hasCoins = snapshot.child("coins").exists();
                // a record may hold only what was added before the first save (the PayPal email)
                if (snapshot.child("Name").exists())
                {
                    // Once Name exists, Email, Country and Gender are expected too. requireNonNull
                    // throws if any of them is missing.
                    String retrieveUserName=  Objects.requireNonNull(snapshot.child("Name").getValue()).toString();
                    String retrieveEmail=  Objects.requireNonNull(snapshot.child("Email").getValue()).toString();
                    String retrieveCountry=  Objects.requireNonNull(snapshot.child("Country").getValue()).toString();
                    String retrieveGender=  Objects.requireNonNull(snapshot.child("Gender").getValue()).toString();

                    userNameTextView.setText(retrieveUserName);
                    userEmail.setText(retrieveEmail);
                    // An unmatched stored value selects position 0, because that is what getIndex
                    // returns.
                    country_spinner.setSelection(getIndex(retrieveCountry),true);
                    gender_spinner.setSelection(getIndexGender(retrieveGender),true);

                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
    /**
     * Writes a referral code under myreferral only when none exists, so later saves never replace
     * an existing code.
     */
    private void myreferral(){
        userRef.child(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid()).child("myreferral").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if(!snapshot.exists()){
                    // referral code is the first 8 characters of the user's uid
                    char[] Rcode_character=FirebaseAuth.getInstance().getCurrentUser().getUid().toCharArray();
                    char[] referralCode=new char[8];
                    for(int i=0;i<8;i++){
                        referralCode[i]=Rcode_character[i];
                    }
                    String myreferral=String.valueOf(referralCode);
                    userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("myreferral").setValue(myreferral).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {

                        }
                    });
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
    /**
     * Detaches both persistent listeners from the same paths they were attached to, so their
     * callbacks stop updating these views. The child paths must match those used in
     * PayPalCheckState and retrieveUserInfo for the removal to take effect.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DatabaseReference user = userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid());
        user.child("PayPalEmail").removeEventListener(payPalListener);
        user.removeEventListener(userInfoListener);
    }

    /**
     * Linear search of the gender adapter, ignoring case. It returns the first matching position,
     * or 0 when nothing matches, so a stored value that differs only in letter case still selects
     * its entry. Each non-matching entry is logged at verbose level. equalsIgnoreCase is called on
     * retrieveGender, so it must not be null.
     */
    public int getIndexGender(String retrieveGender) {
        int index = 0;
        for(int i=0; i<adapter_gender.getCount();i++) {
            if (retrieveGender.equalsIgnoreCase(adapter_gender.getItem(i).toString())) {
                index = i;
                return index;
            } else {
                Log.v("sssss", adapter_gender.getItem(i).toString() + i);
            }
        }

        return index;
    }

    /**
     * Same search over the country adapter. An unknown country returns 0 and shows the first
     * entry. retrieveCountry must not be null.
     */
    public int getIndex(String retrieveCountry) {
        int index = 0;
        for(int i=0; i<adapter.getCount();i++) {
            if (retrieveCountry.equalsIgnoreCase(adapter.getItem(i).toString())) {
                index = i;
                return index;
            } else {
                Log.v("sssss", adapter.getItem(i).toString() + i);
            }
        }

        return index;
    }
}
