/*
 * Shows the record stored for the signed-in user under the Realtime Database node WithDraw/<uid>.
 * onCreate binds the views and toolbar, registers a value listener through retrieveCoinInfo, and
 * then sets the localized labels. Each listener callback either fills the notification card with
 * the stored Coins and Status or hides the card and shows the message view. The listener is kept
 * in a field so onDestroy can detach it from the same path.
 */
package com.dorvivo.youreward;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dorvivo.youreward.SharedData.SharedClass;

public class WalletActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    private TextView statusTxt,Msg_Notification,Coin_Notification,coinTxt,congoTxt;
    private DatabaseReference NotificationRef;
    private CardView Notification_Cv;
    /**
     * Holds the object returned by addValueEventListener; removal needs this same instance, so it
     * is kept until onDestroy.
     */
    private ValueEventListener coinListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        // Root of the per-user records. retrieveCoinInfo and onDestroy both build the child path
        // from it with the current uid, so both must resolve the same user.
        NotificationRef = FirebaseDatabase.getInstance().getReference().child("WithDraw");
        statusTxt = findViewById(R.id.status_notification);
        Msg_Notification = findViewById(R.id.notification_msg);
        Coin_Notification = findViewById(R.id.Coin_notification);
        Notification_Cv = findViewById(R.id.notification_card_view);
        coinTxt = findViewById(R.id.coinsTxt);
        congoTxt = findViewById(R.id.congoTxt);

        mToolbar = findViewById(R.id.toolbar_notification);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Needs a signed-in user, because retrieveCoinInfo reads getUid from the current user.
        FirebaseUser InnerCurrentUser = FirebaseAuth.getInstance().getCurrentUser();
        retrieveCoinInfo(InnerCurrentUser);

        // These labels are set after the listener is registered, but its callbacks arrive later on
        // the main thread. When the node exists, the stored Status therefore replaces the
        // statusTxt label set here.
        if(SharedClass.getLanguage(WalletActivity.this).equals("en")) {
            congoTxt.setText(getResources().getString(R.string.congo));
            coinTxt.setText(getResources().getString(R.string.coins));
            statusTxt.setText(getResources().getString(R.string.status));
        }else if(SharedClass.getLanguage(WalletActivity.this).equals("ch")) {
            congoTxt.setText(getResources().getString(R.string.congoch));
            coinTxt.setText(getResources().getString(R.string.coinsch));
            statusTxt.setText(getResources().getString(R.string.statusch));
        }else if(SharedClass.getLanguage(WalletActivity.this).equals("ma")) {
            congoTxt.setText(getResources().getString(R.string.congoma));
            coinTxt.setText(getResources().getString(R.string.coinsma));
            statusTxt.setText(getResources().getString(R.string.statusma));
        }
    }

    /**
     * Attaches a persistent listener: onDataChange runs once with the current value and again
     * after each change to the node, until the listener is removed.
     */
    private void retrieveCoinInfo(FirebaseUser currentUser) {
        FirebaseUser InnerCurrentUser = FirebaseAuth.getInstance().getCurrentUser();
        coinListener = NotificationRef.child(InnerCurrentUser.getUid()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // An existing node must hold both Coins and Status children, because their values
                // are turned into text with toString. For example, Coins 500 and Status pending
                // put 500 and pending on the card, show the card and hide the message view.
                if (dataSnapshot.exists())
                {
                    String coin = dataSnapshot.child("Coins").getValue().toString();
                    String reqStatus = dataSnapshot.child("Status").getValue().toString();
                    statusTxt.setText(reqStatus);
                    Coin_Notification.setText(coin);
                    Notification_Cv.setVisibility(View.VISIBLE);
                    Msg_Notification.setVisibility(View.GONE);
                }

                // A missing node, including one deleted after an earlier callback, hides the card
                // and shows the message view instead.
                if (!dataSnapshot.exists())
                {
                    Notification_Cv.setVisibility(View.GONE);
                    Msg_Notification.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Rebuilds the path from the current user's uid, so it matches the registration path only
        // while the same user is still signed in.
        NotificationRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).removeEventListener(coinListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Only defers to the default back handling, which the toolbar Up arrow also reaches through
     * onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {
       super.onBackPressed();
    }
}
