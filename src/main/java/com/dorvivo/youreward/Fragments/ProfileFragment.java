/*
 * Shows the signed-in user's profile, referral code, badge progress and referral progress, and
 * pays coin rewards into the realtime database. onCreateView binds the views and wires the share,
 * invite and copy buttons. It loads name, email and code through persistent listeners on the Users
 * node and translates the labels. It then reads the achievement count once and starts a persistent
 * listener on Referral Contacts. Coin balances are strings under Users/uid/coins, updated by
 * reading once, adding and writing back, with each payout logged as a pushed entry under
 * Detail/uid; onDestroyView removes the persistent listeners so a recreated view registers fresh
 * ones.
 */
package com.dorvivo.youreward.Fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dorvivo.youreward.R;
import com.dorvivo.youreward.SharedData.SharedClass;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every database path used here is keyed by the current user's uid, so the fragment assumes a
 * signed-in FirebaseUser for its whole life.
 */
public class ProfileFragment extends Fragment {
    private TextView Profile_name_fragment;
    private TextView Profile_email_fragment;
    private TextView Copy_Referral_Code;
    private Button Invite_Friend_Btn_fragment;
    private Button Share_Btn_fragment;
    private CircleImageView Profile_image_fragment;
    private View viewroot;
    /**
     * Referral code last delivered by the user-info listener; it stays null until that first
     * callback arrives, and the share, invite and copy handlers read it at click time.
     */
    private String code;
    private Context _context;
    private DatabaseReference userRef;
    /**
     * Code delivered by the second listener registered in UserCode; it is only put on screen,
     * never shared or copied.
     */
    private String Rcode;
    private Button claimbtn;
    private DatabaseReference detailRef, contactsRef, claimedref;
    TextView achievement1,achievement2,achievement3;
    TextView refferal1,refferal2,share;
    SharedPreferences sharedPreferences;
    /**
     * Editor shared by the badge payout callbacks to mark the "milestone" key in the "rewards"
     * preferences file.
     */
    SharedPreferences.Editor myEdit;
    TextView user_profile_name,reachactive,user_profile_namee,user_email_p,shareyour;
    TextView thereward,textab;
    /**
     * Number of children under Referral Contacts/uid, refreshed on every change by the contacts
     * listener.
     */
    private int countContact=0;
    /**
     * Handles kept so onDestroyView can detach the persistent listeners; userCodeListener stays
     * null when no Google account is signed in.
     */
    private ValueEventListener userInfoListener, userCodeListener, contactsListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The third argument false inflates without attaching, since the fragment manager adds the
        // returned view to the container itself.
        viewroot = inflater.inflate(R.layout.fragment_profile, container,false);
        claimedref=FirebaseDatabase.getInstance().getReference("claimed");
        contactsRef = FirebaseDatabase.getInstance().getReference().child("Referral Contacts");
        userRef = FirebaseDatabase.getInstance().getReference().child("Users");
        // _context was set in onAttach, which the fragment lifecycle runs before onCreateView, so
        // it is non-null here.
        sharedPreferences=_context.getSharedPreferences("rewards", Context.MODE_PRIVATE);
        myEdit = sharedPreferences.edit();

        // share and Share_Btn_fragment are found by the same id, so they refer to the same button:
        // one gets the click handler, the other the translated label.
        share=viewroot.findViewById(R.id.share_btn_fragment);
        claimbtn=viewroot.findViewById(R.id.claimbtn);
        refferal2=viewroot.findViewById(R.id.refferal2);
        refferal1=viewroot.findViewById(R.id.refferal1);
        achievement3=viewroot.findViewById(R.id.achievement3);
        achievement2=viewroot.findViewById(R.id.achievement2);
        achievement1=viewroot.findViewById(R.id.achievement1);
        user_profile_namee=viewroot.findViewById(R.id.user_profile_namee);
        reachactive=viewroot.findViewById(R.id.reachactive);
        user_email_p=viewroot.findViewById(R.id.user_email_p);
        thereward=viewroot.findViewById(R.id.thereward);
        textab=viewroot.findViewById(R.id.textab);
        shareyour=viewroot.findViewById(R.id.shareyour);

        Profile_image_fragment = viewroot.findViewById(R.id.user_profile_image_fragment);
        Profile_name_fragment = viewroot.findViewById(R.id.user_profile_name_fragment);
        Profile_email_fragment = viewroot.findViewById(R.id.user_email_fragment);
        Copy_Referral_Code=viewroot.findViewById(R.id.referral_code_user_copy);
        Invite_Friend_Btn_fragment = viewroot.findViewById(R.id.invite_btn_fragment);
        Share_Btn_fragment = viewroot.findViewById(R.id.share_btn_fragment);
        // getCurrentUser() is dereferenced directly, so opening this screen without a signed-in
        // user throws here.
        detailRef = FirebaseDatabase.getInstance().getReference().child("Detail").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
        Share_Btn_fragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // code is read when the button is tapped, so a tap before the user-info listener
                // has fired puts "null" into the text.
                String shareBody = "Download YouReward app to earn cash. Enter Referral Code   "+code+"   to get 50 Coins! https://download.example/youreward";
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sendIntent.setType("text/plain");

                // A null chooser title lets the system pick its default title; the chooser appears
                // even when a default share target is set.
                Intent shareIntent = Intent.createChooser(sendIntent, null);
                startActivity(shareIntent);
            }
        });
        Invite_Friend_Btn_fragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareBody = "Download YouReward app to earn cash. Enter Referral Code   "+code+"   to get 50 Coins! https://download.example/youreward";
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sendIntent.setType("text/plain");
                // Restricting the intent to one package means only that app can receive it; the
                // chooser then offers that single target if it is installed.
                sendIntent.setPackage("com.whatsapp");

                Intent shareIntent = Intent.createChooser(sendIntent, null);
                startActivity(shareIntent);
            }
        });
        Copy_Referral_Code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) viewroot.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // "EditText" is only the clip's label; the copied text is the current value of
                // code.
                ClipData clip = ClipData.newPlainText("EditText",code);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(_context, "Copy", Toast.LENGTH_SHORT).show();
            }
        });
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // When no Google account is found, updateUI itself calls UserInfoFragment, so the next
        // call returns early on its guard; when an account is found, this next call registers the
        // user-info listener.
        updateUI(user);
        UserInfoFragment(user);
        // The language code from SharedClass picks a set of label strings; any value other than
        // "en", "ch" or "ma" leaves the texts from the layout.
        if (SharedClass.getLanguage(getActivity()).equals("en")) {
            user_profile_namee.setText(getResources().getString(R.string.yourrefferalcode));
            shareyour.setText(getResources().getString(R.string.shareyour));
            Invite_Friend_Btn_fragment.setText(getResources().getString(R.string.invitefrienden));
            textab.setText(getResources().getString(R.string.premiumbadges));
            reachactive.setText(getResources().getString(R.string.reachactivereferral));
            thereward.setText(getResources().getString(R.string.thereward));
            user_email_p.setText(getResources().getString(R.string.the_reward));
            share.setText(getResources().getString(R.string.share));
        } else if (SharedClass.getLanguage(getActivity()).equals("ch")) {
            user_profile_namee.setText(getResources().getString(R.string.yourrefferalcodech));
            shareyour.setText(getResources().getString(R.string.shareyourch));
            // The invite label for this language and the next one is a literal in code rather than
            // a string resource.
            Invite_Friend_Btn_fragment.setText("邀请朋友");
            textab.setText(getResources().getString(R.string.premiumbadgesch));
            reachactive.setText(getResources().getString(R.string.reachactivereferralch));
            thereward.setText(getResources().getString(R.string.therewardch));
            user_email_p.setText(getResources().getString(R.string.the_rewardch));
            share.setText(getResources().getString(R.string.sharech));
        } else if (SharedClass.getLanguage(getActivity()).equals("ma")) {
            user_profile_namee.setText(getResources().getString(R.string.yourrefferalcodema));
            shareyour.setText(getResources().getString(R.string.shareyourma));
            Invite_Friend_Btn_fragment.setText("Menjemput kawan-kawan");
            textab.setText(getResources().getString(R.string.premiumbadgesma));
            reachactive.setText(getResources().getString(R.string.reachactivereferralma));
            thereward.setText(getResources().getString(R.string.therewardma));
            user_email_p.setText(getResources().getString(R.string.the_rewardma));
            share.setText(getResources().getString(R.string.sharema));
        }
        // One-time read of the achievement count; it is stored in a form whose toString() must
        // parse as an int, otherwise parseInt throws inside the callback.
        userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("achievement").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot datasnapshot) {
                if (datasnapshot.exists()) {
                    String achievement = datasnapshot.getValue().toString();
                    // Each badge label first shows count/target and is then overwritten with
                    // target/target once the target is reached; for a count of 25 this gives
                    // "20/20", "25/200" and "25/2000".
                    if (Integer.parseInt(achievement) <=20) {
                        achievement1.setText(achievement + "/20");
                    }
                    if (Integer.parseInt(achievement) == 20 || Integer.parseInt(achievement) >= 20) {
                        achievement1.setText("20/20");
                    }
                    if(Integer.parseInt(achievement)<=200)
                    {
                        achievement2.setText(achievement+"/200");

                    }
                    if(Integer.parseInt(achievement)==200 || Integer.parseInt(achievement)>=200)
                    {
                        achievement2.setText("200/200");
                    }
                    if(Integer.parseInt(achievement)==2000|| Integer.parseInt(achievement)>=200)
                    {
                        achievement3.setText("2000/2000");
                    }
                    if(Integer.parseInt(achievement)<=2000)
                    {
                        achievement3.setText(achievement+"/2000");

                    }
                    // "null" is only the default returned when the key was never written; a payout
                    // writes "completed", which skips the block below on later reads.
                    String milestone =sharedPreferences.getString("milestone","null");

                    // Badge 1 reward is given once, when the achievement count is exactly 20
                    if (milestone.equals("completed") || !milestone.equals("")&& milestone.equals("completed")) {

                    } else
                        if (achievement.equals("20")) {
                            // Reads the balance once, then writes back the sum as a string; for a
                            // stored "35" the new value is "45".
                            userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("coins").addListenerForSingleValueEvent(
                                    new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot datasnapshot) {
                                            if (datasnapshot.exists()) {
                                                String comingValue = datasnapshot.getValue().toString();
                                                String newValue;
                                                newValue = String.valueOf(Integer.parseInt(comingValue) + 10);
                                                datasnapshot.getRef().setValue(newValue);
                                                Toast.makeText(_context, "you get 10 coins of badge 1", Toast.LENGTH_SHORT).show();
                                                String detail= "badge 1 10  Coins";
                                                // push().getKey() makes a unique, time-ordered child
                                                // key, so each payout adds a new log line instead of
                                                // replacing an earlier one.
                                                detailRef.child(detailRef.push().getKey()).setValue(detail);
                                                myEdit.putString("milestone","completed");
                                                // commit() writes the preference synchronously, so
                                                // the flag is on disk before the callback returns.
                                                myEdit.commit();
                                            }
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {

                                        }
                                    }
                            );

                        }


                }}
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Called right after the asynchronous achievement read was started, so it checks
        // achievement1's text as it stands at this moment, before that read has delivered.
        check2020();
        // Starts the persistent referral listener last, after every view it touches has been
        // bound.
        ReferenceDetail();

        return viewroot;
    }

    /**
     * Pays the badge 1 reward when the first badge label already reads "20/20", using the same
     * read, add and write-back steps and the same log entry and preference flag as the path in
     * onCreateView.
     */
    private void check2020() {
        if(achievement1.getText().toString().trim().equals("20/20"))
                        {
                            // Badge 1 complete: add 10 coins
                            userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("coins").addListenerForSingleValueEvent(
                                    new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot datasnapshot) {
                                            if (datasnapshot.exists()) {
                                                // Balance is stored as a string, so it is parsed,
                                                // incremented and converted back before writing.
                                                String comingValue = datasnapshot.getValue().toString();
                                                String newValue;
                                                newValue = String.valueOf(Integer.parseInt(comingValue) + 10);
                                                datasnapshot.getRef().setValue(newValue);
                                                Toast.makeText(_context, "you get 10 coins of badge 1", Toast.LENGTH_SHORT).show();
                                                String detail= "badge 1 10  Coins";
                                                // Logs the payout under Detail/uid with a fresh push
                                                // key, matching the entry written by the other badge
                                                // 1 path.
                                                detailRef.child(detailRef.push().getKey()).setValue(detail);
                                                myEdit.putString("milestone","completed");
                                                myEdit.commit();

                                            }
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {

                                        }
                                    }
                            );
                        }
    }

    /**
     * Registers a persistent listener, so the body below runs once at start and again on every
     * change to this user's referral contacts.
     */
    private void ReferenceDetail() {
        contactsListener = contactsRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    // getChildrenCount() returns a long; the cast assumes fewer than 2^31
                    // contacts.
                    countContact =(int) snapshot.getChildrenCount();
                    String value = Integer.toString(countContact);
                    // The claim button is set up only when the count is exactly 2; other counts
                    // leave its visibility and click handler as they were, and each run at 2
                    // replaces the previous handler.
                    if(countContact==2){
                        claimedref.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("claim").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot snapshot) {
                                // A claim value of "10" marks the 100-point reward as already
                                // taken and hides the button; any other value, or no value at all,
                                // shows it.
                                if(snapshot.exists()){
                                    String checkcalim=snapshot.getValue().toString();
                                    Toast.makeText(getActivity(), checkcalim, Toast.LENGTH_SHORT).show();
                                    // parseInt expects a number in the claim node; a value that
                                    // does not parse throws inside this callback.
                                    if(Integer.parseInt(checkcalim)==10){
                                        claimbtn.setVisibility(View.GONE);
                                    }else{
                                        claimbtn.setVisibility(View.VISIBLE);
                                    }
                                }
                                else{
                                    Toast.makeText(getActivity(), "Not exist", Toast.LENGTH_SHORT).show();
                                    claimbtn.setVisibility(View.VISIBLE);
                                }

                            }

                            @Override
                            public void onCancelled(DatabaseError error) {

                            }
                        });
                        // The label is a fixed English string, unlike the translated labels set in
                        // onCreateView.
                        claimbtn.setText("Claim 100 points");
                        claimbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                        // Disabling first stops repeated taps from starting more
                                        // reads while this one is still pending.
                                        claimbtn.setEnabled(false);
                                        userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("coins").addListenerForSingleValueEvent(
                                                new ValueEventListener() {
                                                    @Override
                                                    public void onDataChange(DataSnapshot datasnapshot) {
                                                        if (datasnapshot.exists()) {
                                                            String comingValue = datasnapshot.getValue().toString();
                                                            String newValue;
                                                            // Adds 100 to the stored string balance, e.g. "45"
                                                            // becomes "145".
                                                            newValue = String.valueOf(Integer.parseInt(comingValue) + 100);
                                                            datasnapshot.getRef().setValue(newValue, new DatabaseReference.CompletionListener() {
                                                                @Override
                                                                public void onComplete(DatabaseError error, DatabaseReference ref) {
                                                                    // Hiding the button and writing claim "10" only
                                                                    // after the balance write completes means the next
                                                                    // contacts callback sees the claim and keeps the
                                                                    // button hidden.
                                                                    claimbtn.setVisibility(View.GONE);
                                                                    claimedref.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("claim").setValue("10");

                                                                }
                                                            });
                                                            Toast.makeText(_context, "you get 1 achievement", Toast.LENGTH_SHORT).show();
                                                        }
                                                        else {
                                                            // With no coins node yet, the balance starts at
                                                            // "100" and the same completion steps record the
                                                            // claim.
                                                            datasnapshot.getRef().setValue("100", new DatabaseReference.CompletionListener() {
                                                                @Override
                                                                public void onComplete(DatabaseError error, DatabaseReference ref) {
                                                                    claimbtn.setVisibility(View.GONE);
                                                                    claimedref.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("claim").setValue("10");
                                                                }
                                                            });
                                                            Toast.makeText(_context, "not extst sam", Toast.LENGTH_SHORT).show();

                                                        }
                                                    }

                                                    @Override
                                                    public void onCancelled(DatabaseError databaseError) {

                                                    }
                                                }
                                        );
                                        }
                        });
                    }

                    // Both referral labels follow the same count/target then target/target
                    // pattern; for 12 contacts they read "10/10 Referral" and "12/100 Referral".
                    if(countContact<=10){
                        refferal1.setText(value + "/10 Referral");
                    }
                    if(countContact==10 || countContact>=10)
                    {
                        refferal1.setText("10/10 Referral");
                    }
                    if(countContact<=100)
                    {
                        refferal2.setText(value + "/100 Referral");
                    }
                    if(countContact==100 || countContact>=100)
                    {
                        refferal2.setText("100/100 Referral");
                    }
                }
                // With no contacts node only the first referral label is reset to zero; the second
                // keeps its previous text.
                if(!snapshot.exists()){
                    refferal1.setText("0/10 Referral");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    // The listeners hold this view: they go with it, and onCreateView adds them again.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the same uid as registration; the references are rebuilt from it, and Firebase
        // matches removals by listener object, so the path must be the one the listener was added
        // to.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        userRef.child(uid).removeEventListener(userInfoListener);
        // UserCode runs only when a Google account was found, so this listener may never have been
        // created.
        if (userCodeListener != null) {
            userRef.child(uid).removeEventListener(userCodeListener);
        }
        contactsRef.child(uid).removeEventListener(contactsListener);
        // Clearing the handle lets the next onCreateView pass the early-return guard in
        // UserInfoFragment and register a listener bound to the new views.
        userInfoListener = null;
        userCodeListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored so onCreateView and the database callbacks can use a Context; it is set before
        // onCreateView runs.
        _context = context;
    }

    private void updateUI(FirebaseUser firebaseUser) {
        // The Google sign-in lookup uses the application context handed out by the Facebook SDK.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(FacebookSdk.getApplicationContext());
        if (account != null) {
            String personName = account.getDisplayName();
            String personEmail = account.getEmail();
            Uri photoUrl = account.getPhotoUrl();

            // code is usually still null here on a fresh view, since it is filled only by a
            // user-info callback; the listener registered in UserCode then sets the label.
            Copy_Referral_Code.setText(code);
            Profile_name_fragment.setText(personName);
            Profile_email_fragment.setText(personEmail);
            Picasso.get().load(photoUrl)
                    .placeholder(R.drawable.profile_icon).into(Profile_image_fragment);
            // A Google account leads to a second persistent listener on the same user node,
            // alongside the user-info listener registered from onCreateView.
            UserCode(firebaseUser);
        }
        if (account == null) {
            // Without a Google account, name, email and code come only from the database record.
            UserInfoFragment(firebaseUser);
        }
    }
    private void UserInfoFragment(FirebaseUser firebaseUser) {
        // Guard against registering twice: onCreateView may reach this method both through
        // updateUI and directly, and only the first call attaches a listener.
        if (userInfoListener != null) {
            return;
        }
        // addValueEventListener fires once with the current data and again on every later change,
        // keeping name, email and code current while the view exists.
        userInfoListener = userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot datasnapshot) {
                // a record holding only the PayPal email has no name or code yet
                if (datasnapshot.child("myreferral").exists()) {

                    // Assumes Name and Email are present whenever myreferral is; if either were
                    // missing, getValue() would return null and toString() would throw.
                    String Personname = datasnapshot.child("Name").getValue().toString();
                    String email = datasnapshot.child("Email").getValue().toString();
                    String code1 = datasnapshot.child("myreferral").getValue().toString();

                    // Stored in the shared field so the share, invite and copy handlers pick up
                    // the latest code on their next tap.
                    code=code1;
                    Profile_name_fragment.setText(Personname);
                    Profile_email_fragment.setText(email);
                    Copy_Referral_Code.setText(code);

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

        });
    }
    private void UserCode(FirebaseUser firebaseUser) {
        // The handle is overwritten without a guard, so each call attaches a new listener and only
        // the latest one is removed in onDestroyView.
        userCodeListener = userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot datasnapshot) {
                if (datasnapshot.child("myreferral").exists()) {
                    // Only the code is taken from this record, so a record without myreferral
                    // leaves the label unchanged.
                    Rcode = datasnapshot.child("myreferral").getValue().toString();
                    Copy_Referral_Code.setText(Rcode);
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
