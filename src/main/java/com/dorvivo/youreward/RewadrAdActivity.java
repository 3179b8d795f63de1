/*
 * Lets the signed-in user watch a rewarded video ad from any of five buttons, each claimable once
 * per calendar day for 10 coins under Users/<uid> in the Realtime Database. onCreate wires the
 * buttons, starts loading an ad, seeds the five per-button date fields if absent, and hides every
 * button when the user has no coins node. A tap reads that button's date field and, if it differs
 * from today's formatted date, reads coins, shows the loaded ad and stores a Runnable in reward.
 * When the ad SDK calls onRewarded, that Runnable adds 10 coins and writes today's date into the
 * button's field, which blocks the button until the formatted date changes.
 */
package com.dorvivo.youreward;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The activity is its own rewarded-ad listener, so the ad callbacks below serve all five buttons
 * and act on whichever flow last set reward.
 */
public class RewadrAdActivity extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * One ad instance is shared by all buttons: a single loaded ad can be shown from any of them,
     * and once shown a new one must be loaded before isLoaded() is true again.
     */
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Button-to-field mapping used by the TimeCheckForAd methods: mBtn uses dateAdMob, mBtn2
     * dateAdMob1, mBtn3 dateAdMob2, mBtn4 dateAdMob3 and mBtn5 dateAdMob4.
     */
    private CardView mBtn,mBtn2,mBtn3,mBtn4,mBtn5;
    /**
     * Points at Users; every read and write appends the current user's uid, so this screen
     * requires a signed-in user, because getCurrentUser().getUid() is called without a null check.
     */
    private DatabaseReference userRef;
    private TextView mLog;
    private String valueAdd = "0";
    /**
     * Shared by every flow: shown while a claim is being checked and dismissed when the ad closes,
     * when a read is cancelled, when no ad is ready, or after the date write succeeds.
     */
    private  ProgressDialog progressDialog;
    // Credits the ad being shown: run when the ad reports the reward.
    private Runnable reward;
    private Toolbar mToolbar;

   /**
    * Today's date formatted once in onCreate with the pattern month abbreviation, two-digit day,
    * four-digit year; the stored date fields are compared with it by plain string equality, so it
    * reflects the day the activity was created.
    */
   private String saveCurrentDate;

    /**
     * Order matters here: views are found before listeners are attached, and the ad instance and
     * its listener are set up before loadRewardedVideoAd; DailyAdsDetail and checkCoins then start
     * two independent reads whose completion order is not fixed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewadr_ad);

        // Initialize Firebase
        userRef = FirebaseDatabase.getInstance().getReference().child("Users");


        mBtn = findViewById(R.id.watch_ad_btn);
        mBtn2 = findViewById(R.id.watch_ad_btn_1);
        mBtn3 = findViewById(R.id.watch_ad_btn_2);
        mBtn4 = findViewById(R.id.watch_ad_btn_3);
        mBtn5 = findViewById(R.id.watch_ad_btn_4);

        mLog = findViewById(R.id.Tv_log);
        progressDialog = new ProgressDialog(this);


        Calendar calForDate = Calendar.getInstance();
        // SimpleDateFormat without a Locale uses the device default for month names, so the same
        // day formats differently under another locale and would then not equal a stored date.
        SimpleDateFormat currentDate = new SimpleDateFormat("MMM dd, yyyy");
        saveCurrentDate = currentDate.format(calForDate.getTime());

        mToolbar = findViewById(R.id.toolbar_RewardAd);
        setSupportActionBar(mToolbar);
        // setSupportActionBar was just called, so getSupportActionBar returns this toolbar; the up
        // arrow it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Initialization must precede getRewardedVideoAdInstance below.
        MobileAds.initialize(this, "ca-app-pub-3940256099942544~3347511713");
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // From here on, load, open, reward, close and failure events arrive in the callback
        // methods of this class.
        mRewardedVideoAd.setRewardedVideoAdListener(this);


        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling at once stops repeated taps from starting several reads and ad shows
                // while the first is still in flight; the check re-enables the button only when
                // today's slot is still free.
                mBtn.setEnabled(false);
                TimeCheckForAd1();

            }
        });
        mBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the first button; mBtn2 is re-enabled only inside TimeCheckForAd2.
                mBtn2.setEnabled(false);
                TimeCheckForAd2();
            }
        });
        mBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard; re-enabled only inside TimeCheckForAd3.
                mBtn3.setEnabled(false);
                TimeCheckForAd3();
            }
        });
        mBtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard; re-enabled only inside TimeCheckForAd4.
                mBtn4.setEnabled(false);
                TimeCheckForAd4();
            }
        });
        mBtn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard; re-enabled only inside TimeCheckForAd5.
                mBtn5.setEnabled(false);
                TimeCheckForAd5();
            }
        });


        // onStart also calls loadRewardedVideoAd, so a fresh launch requests a load twice, once
        // here and once right after in onStart.
        loadRewardedVideoAd();

        DailyAdsDetail();
        checkCoins();
    }
    /**
     * Reads coins once; when the node is absent, every ad button is hidden, since the claim flows
     * need an existing coins value to add to. A present node leaves the buttons as they are.
     */
    private void checkCoins() {
        userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .child("coins").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull final DataSnapshot userCoin) {
                if (!userCoin.exists()) {
                    Toast.makeText(RewadrAdActivity.this, "First Complete Daily Login Coin", Toast.LENGTH_SHORT).show();
                    mBtn.setVisibility(View.GONE);
                    mBtn2.setVisibility(View.GONE);
                    mBtn3.setVisibility(View.GONE);
                    mBtn4.setVisibility(View.GONE);
                    mBtn5.setVisibility(View.GONE);
                }
            }

            // Left empty: a cancelled read leaves the buttons visible.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Runs each time the activity becomes visible, so returning to the screen after an ad was
     * consumed requests a replacement.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadRewardedVideoAd();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so the ad's resources tied to this context are freed
        // while it is still valid.
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    private void loadRewardedVideoAd() {
        // The outcome is reported asynchronously to onRewardedVideoAdLoaded or
        // onRewardedVideoAdFailedToLoad.
        mRewardedVideoAd.loadAd("ca-app-pub-3940256099942544/5224354917",
                new AdRequest.Builder().build());
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the toolbar up arrow enabled in onCreate; it behaves like the back
        // button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Toast.makeText(this, "Ad is Loaded", Toast.LENGTH_SHORT).show();
        // Only mBtn is re-enabled on load; the other four buttons stay disabled after a tap until
        // their own check re-enables them.
        mBtn.setEnabled(true);
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Toast.makeText(this, "Ad Closed", Toast.LENGTH_SHORT).show();
        // Dismissed whether or not the reward was earned; when the user closes early, onRewarded
        // does not run, so neither coins nor the date field change and the slot stays claimable.
        progressDialog.dismiss();

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The amount in rewardItem is not read; the credit is fixed at 10 inside each Runnable.
        Toast.makeText(this, "You Received 10 Coins", Toast.LENGTH_SHORT).show();
        // reward is assigned in the same main-thread callback that calls show(), right after it,
        // and holds the flow of the button that last showed an ad.
        reward.run();

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Toast.makeText(this, "VideoAdLeftApplication", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // After a failure isLoaded() stays false, so the next tap takes the not-ready branch,
        // which requests another load.
        Toast.makeText(this, "VideoAdFailedToLoad", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    /**
     * Seeds the five date fields with empty strings in one updateChildren call, so the
     * TimeCheckForAd methods find a value to read; an empty string never equals today's formatted
     * date, so every slot starts claimable. Only dateAdMob is tested as the marker for the whole
     * set, and the dialog is dismissed only when the write succeeds.
     */
    private void DailyAdsDetail() {
        userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .child("dateAdMob").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (!dataSnapshot.exists()) {
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    HashMap<String, Object> level = new HashMap<>();
                    level.put("dateAdMob", "");
                    level.put("dateAdMob1", "");
                    level.put("dateAdMob2", "");
                    level.put("dateAdMob3", "");
                    level.put("dateAdMob4", "");
                    userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).updateChildren(level).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Claim flow for mBtn: read dateAdMob, stop if it already holds today's date, otherwise read
     * coins and show the ad, deferring the credit and date write to reward.
     */
    private void TimeCheckForAd1() {
        userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .child("dateAdMob").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Relies on the field existing, as seeded by DailyAdsDetail; a missing field gives
                // getValue() null.
                String date = dataSnapshot.getValue().toString();

                // Any stored value other than today's string, including the empty seed or an
                // earlier day, counts as not yet claimed today.
                if (!date.equals(saveCurrentDate)) {
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    // Re-enabled now so the user can tap again if the ad turns out not to be
                    // ready.
                    mBtn.setEnabled(true);

                    userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                            .child("coins").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull final DataSnapshot userCoin) {
                            // This first flow checks that coins exists before showing the ad; the
                            // other four flows go straight to the ad check.
                            if (userCoin.exists()) {


                                if (mRewardedVideoAd.isLoaded()) {
                                    // reward is set just after show(); the SDK reports the reward
                                    // only later, after the user watches the ad.
                                    mRewardedVideoAd.show();
                                    reward = new Runnable() {
                                        @Override
                                        public void run() {
                                            // Coins are stored as a string: the value read at tap
                                            // time is parsed, 10 is added and the sum is written
                                            // back as a string, so "40" becomes "50". It uses the
                                            // snapshot from the tap, not a fresh read at reward
                                            // time.
                                            String newcoins = String.valueOf(Integer.parseInt(userCoin.getValue().toString()) + 10);
                                            // This write is not awaited; the dialog waits only on
                                            // the date update below.
                                            userCoin.getRef().setValue(newcoins);
                                            HashMap<String, Object> level = new HashMap<>();
                                            // Storing today's date sends the next tap of mBtn to
                                            // the already-claimed branch until saveCurrentDate
                                            // differs.
                                            level.put("dateAdMob", saveCurrentDate);
                                            userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).updateChildren(level).addOnCompleteListener(new OnCompleteListener<Void>() {
                                                @Override
                                                public void onComplete(@NonNull Task<Void> task) {
                                                    if (task.isSuccessful()) {
                                                        progressDialog.dismiss();
                                                    }
                                                }
                                            });
                                        }
                                    };
                                } else if (!mRewardedVideoAd.isLoaded()) {
                                    // No ad ready: drop the dialog, tell the user, and request a
                                    // new ad so a later tap can succeed.
                                    progressDialog.dismiss();
                                    Toast.makeText(RewadrAdActivity.this, "Please wait Ad is Not ready", Toast.LENGTH_SHORT).show();
                                    loadRewardedVideoAd();
                                }
                            }
                            // Mirrors checkCoins: with no coins node, all buttons are hidden
                            // instead of showing an ad.
                            if (!userCoin.exists()){
                                Toast.makeText(RewadrAdActivity.this, "First Complete Daily Login Coin", Toast.LENGTH_SHORT).show();
                                mBtn.setVisibility(View.GONE);
                                mBtn2.setVisibility(View.GONE);
                                mBtn3.setVisibility(View.GONE);
                                mBtn4.setVisibility(View.GONE);
                                mBtn5.setVisibility(View.GONE);
                            }


                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            // Dismissed so a failed coins read does not leave the dialog up.
                            progressDialog.dismiss();
                        }
                    });


                } else if (date.equals(saveCurrentDate)) {
                    // Today's slot is already used, so the button stays disabled for the rest of
                    // this screen's life.
                    mBtn.setEnabled(false);
                    Toast.makeText(RewadrAdActivity.this, "you already earn your reward", Toast.LENGTH_SHORT).show();
                }
            }

            // Left empty: a cancelled date read leaves the button disabled and shows no dialog.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
    /**
     * Same flow as TimeCheckForAd1 for mBtn2 and the dateAdMob1 field, except that it does not
     * check whether coins exists before showing the ad.
     */
    private void TimeCheckForAd2() {
        userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .child("dateAdMob1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String date = dataSnapshot.getValue().toString();

                if (!date.equals(saveCurrentDate)) {
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    mBtn2.setEnabled(true);

                    userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                            .child("coins").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull final DataSnapshot userCoin) {
                            // Shown and paired with a Runnable for this button; the shared ad is
                            // consumed whichever button shows it.
                            if (mRewardedVideoAd.isLoaded()) {
                                mRewardedVideoAd.show();
                                reward = new Runnable() {
                                    @Override
                                    public void run() {
                                        String newcoins = String.valueOf(Integer.parseInt(userCoin.getValue().toString()) + 10);
                                        userCoin.getRef().setValue(newcoins);
                                        HashMap<String, Object> level = new HashMap<>();
                                        // Marks mBtn2's slot as used today; the other buttons'
                                        // fields are untouched, so each button has its own daily
                                        // claim.
                                        level.put("dateAdMob1", saveCurrentDate);
                                        userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).updateChildren(level).addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task) {
                                                if (task.isSuccessful()) {
                                                    progressDialog.dismiss();
                                                }
                                            }
                                        });
                                    }
                                };
                            } else if (!mRewardedVideoAd.isLoaded()) {
                                // No ad ready: dismiss, notify and request a load so a later tap
                                // can succeed.
                                progressDialog.dismiss();
                                Toast.makeText(RewadrAdActivity.this, "Please wait Ad is Not ready", Toast.LENGTH_SHORT).show();
                                loadRewardedVideoAd();
                            }

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            progressDialog.dismiss();
                        }
                    });


                } else if (date.equals(saveCurrentDate)) {
                    // Already claimed today for this slot; the button stays disabled.
                    mBtn2.setEnabled(false);
                    Toast.makeText(RewadrAdActivity.this, "you already earn your reward", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
    /**
     * Same flow as TimeCheckForAd2 for mBtn3 and the dateAdMob2 field.
     */
    private void TimeCheckForAd3() {
        userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .child("dateAdMob2").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String date = dataSnapshot.getValue().toString();

                if (!date.equals(saveCurrentDate)) {
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    mBtn3.setEnabled(true);

                    userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                            .child("coins").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull final DataSnapshot userCoin) {
                            if (mRewardedVideoAd.isLoaded()) {
                                mRewardedVideoAd.show();
                                reward = new Runnable() {
                                    @Override
                                    public void run() {
                                        // Adds 10 to the coins value read at tap time, kept as a
                                        // string as in the other flows.
                                        String newcoins = String.valueOf(Integer.parseInt(userCoin.getValue().toString()) + 10);
                                        userCoin.getRef().setValue(newcoins);
                                        HashMap<String, Object> level = new HashMap<>();
                                        // Marks mBtn3's slot as used for today's formatted date.
                                        level.put("dateAdMob2", saveCurrentDate);
                                        userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).updateChildren(level).addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task) {
                                                if (task.isSuccessful()) {
                                                    progressDialog.dismiss();
                                                }
                                            }
                                        });
                                    }
                                };
                            } else if (!mRewardedVideoAd.isLoaded()) {
                                // No ad ready: dismiss, notify and request a new load.
                                progressDialog.dismiss();
                                Toast.makeText(RewadrAdActivity.this, "Please wait Ad is Not ready", Toast.LENGTH_SHORT).show();
                                loadRewardedVideoAd();
                            }

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            progressDialog.dismiss();
                        }
                    });


                } else if (date.equals(saveCurrentDate)) {
                    // Already claimed today for this slot; the button stays disabled.
                    mBtn3.setEnabled(false);
                    Toast.makeText(RewadrAdActivity.this, "you already earn your reward", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
    /**
     * Same flow as TimeCheckForAd2 for mBtn4 and the dateAdMob3 field.
     */
    private void TimeCheckForAd4() {
        userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .child("dateAdMob3").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String date = dataSnapshot.getValue().toString();

                if (!date.equals(saveCurrentDate)) {
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    mBtn4.setEnabled(true);

                    userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                            .child("coins").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull final DataSnapshot userCoin) {
                            if (mRewardedVideoAd.isLoaded()) {
                                mRewardedVideoAd.show();
                                reward = new Runnable() {
                                    @Override
                                    public void run() {
                                        // Adds 10 to the coins value read at tap time, kept as a
                                        // string.
                                        String newcoins = String.valueOf(Integer.parseInt(userCoin.getValue().toString()) + 10);
                                        userCoin.getRef().setValue(newcoins);
                                        HashMap<String, Object> level = new HashMap<>();
                                        // Marks mBtn4's slot as used for today's formatted date.
                                        level.put("dateAdMob3", saveCurrentDate);
                                        userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).updateChildren(level).addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task) {
                                                if (task.isSuccessful()) {
                                                    progressDialog.dismiss();
                                                }
                                            }
                                        });
                                    }
                                };
                            } else if (!mRewardedVideoAd.isLoaded()) {
                                // No ad ready: dismiss, notify and request a new load.
                                progressDialog.dismiss();
                                Toast.makeText(RewadrAdActivity.this, "Please wait Ad is Not ready", Toast.LENGTH_SHORT).show();
                                loadRewardedVideoAd();
                            }

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            progressDialog.dismiss();
                        }
                    });


                } else if (date.equals(saveCurrentDate)) {
                    // Already claimed today for this slot; the button stays disabled.
                    mBtn4.setEnabled(false);
                    Toast.makeText(RewadrAdActivity.this, "you already earn your reward", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
    /**
     * Same flow as TimeCheckForAd2 for mBtn5 and the dateAdMob4 field, the last of the five
     * per-button slots.
     */
    private void TimeCheckForAd5() {
        userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .child("dateAdMob4").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String date = dataSnapshot.getValue().toString();

                if (!date.equals(saveCurrentDate)) {
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    mBtn5.setEnabled(true);

                    userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                            .child("coins").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull final DataSnapshot userCoin) {
                            if (mRewardedVideoAd.isLoaded()) {
                                mRewardedVideoAd.show();
                                reward = new Runnable() {
                                    @Override
                                    public void run() {
                                        // Adds 10 to the coins value read at tap time, kept as a
                                        // string.
                                        String newcoins = String.valueOf(Integer.parseInt(userCoin.getValue().toString()) + 10);
                                        userCoin.getRef().setValue(newcoins);
                                        HashMap<String, Object> level = new HashMap<>();
                                        // Marks mBtn5's slot as used for today's formatted date.
                                        level.put("dateAdMob4", saveCurrentDate);
                                        userRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).updateChildren(level).addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task) {
                                                if (task.isSuccessful()) {
                                                    progressDialog.dismiss();
                                                }
                                            }
                                        });
                                    }
                                };
                            } else if (!mRewardedVideoAd.isLoaded()) {
                                // No ad ready: dismiss, notify and request a new load.
                                progressDialog.dismiss();
                                Toast.makeText(RewadrAdActivity.this, "Please wait Ad is Not ready", Toast.LENGTH_SHORT).show();
                                loadRewardedVideoAd();
                            }

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            progressDialog.dismiss();
                        }
                    });


                } else if (date.equals(saveCurrentDate)) {
                    // Already claimed today for this slot; the button stays disabled.
                    mBtn5.setEnabled(false);
                    Toast.makeText(RewadrAdActivity.this, "you already earn your reward", Toast.LENGTH_SHORT).show();
                }
            }

            // Left empty: a cancelled date read leaves mBtn5 disabled and shows no dialog.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

}
