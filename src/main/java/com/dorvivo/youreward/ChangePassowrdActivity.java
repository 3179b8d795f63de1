/*
 * Lets a signed-in Firebase user set a new password from one text field. onCreate binds the views,
 * relabels them from the stored language, wires the toolbar up arrow and the save button, then
 * calls CheckAccount. CheckAccount shows either the password card or a message card, depending on
 * whether a Google sign-in account is cached. A save click with text goes to ChangePassword, which
 * sends the password to Firebase. A progress dialog shows until the asynchronous result arrives,
 * and a toast reports it.
 */
package com.dorvivo.youreward;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.dorvivo.youreward.SharedData.SharedClass;

public class ChangePassowrdActivity extends AppCompatActivity{


    /**
     * Read twice: once for the empty check and again when the password is sent.
     */
    private EditText Password_et;

    private Toolbar mToolbar;
    private FirebaseAuth mAuth;
    private Button Password_change_btn;
    /**
     * cardView holds the password form and cardView1 the message; CheckAccount keeps exactly one
     * of them visible.
     */
    private CardView cardView,cardView1;
/**
 * Created once in onCreate and reused for every save attempt; shown before the update and
 * dismissed on either outcome.
 */
private ProgressDialog progressDialog;
    TextView txtForgot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_passowrd);
        mAuth = FirebaseAuth.getInstance();

        Password_et = findViewById(R.id.new_password_et);
        Password_change_btn = findViewById(R.id.new_password_btn);
        cardView =findViewById(R.id.card_view_change_password);
        cardView1 =findViewById(R.id.card_view_change_password_message);
        progressDialog = new ProgressDialog(this);

        txtForgot =findViewById(R.id.txtForgot);


        // The language code from SharedClass picks the string set; for any code other than "en",
        // "ch" or "ma", the layout's own texts stay.
        if (SharedClass.getLanguage(this).equals("en")) {
            txtForgot.setText(getResources().getString(R.string.not_able_to_change_password));
            Password_et.setHint(getResources().getString(R.string.enter_new_password));
            Password_change_btn.setText(getResources().getString(R.string.save));

        }
        else if (SharedClass.getLanguage(this).equals("ch"))
        {
            txtForgot.setText(getResources().getString(R.string.not_able_to_change_passwordch));
            Password_et.setHint(getResources().getString(R.string.enter_new_passwordch));
            Password_change_btn.setText(getResources().getString(R.string.savech));
        }
        else  if (SharedClass.getLanguage(this).equals("ma"))
        {
            txtForgot.setText(getResources().getString(R.string.not_able_to_change_passwordma));
            Password_et.setHint(getResources().getString(R.string.enter_new_passwordma));
            Password_change_btn.setText(getResources().getString(R.string.savema));
        }

        mToolbar = findViewById(R.id.toolbar_password);
        // The toolbar is installed first so that getSupportActionBar below returns it.
        setSupportActionBar(mToolbar);

        // Shows the up arrow; its clicks arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Password_change_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only an empty field is rejected here; a password of spaces passes on to
                // Firebase, which decides whether to accept it.
                if (TextUtils.isEmpty(Password_et.getText().toString())){
                    Toast.makeText(ChangePassowrdActivity.this,"PLease Write password",Toast.LENGTH_SHORT).show();
                }
                else {
                    ChangePassword();
                }

            }
        });
        FirebaseUser mUser = FirebaseAuth.getInstance().getCurrentUser();
        CheckAccount(mUser);

    }
    /**
     * A cached Google sign-in hides the password form and shows the message card; with no cached
     * account the form shows instead. The two tests are exclusive, so exactly one branch runs.
     */
    private void CheckAccount(FirebaseUser user)
    {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getApplicationContext());
        if(account != null) {
            cardView.setVisibility(View.GONE);
            cardView1.setVisibility(View.VISIBLE);

        }
        if(account == null) {
            cardView.setVisibility(View.VISIBLE);
            cardView1.setVisibility(View.GONE);

        }
    }



    private void ChangePassword() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        // With no signed-in Firebase user the click does nothing: no dialog and no toast.
        if (user!=null)
        {
            progressDialog.setMessage("Please wait .....!");
            progressDialog.show();
            // Tapping outside closes the dialog but does not stop the update; the completion
            // listener still runs and shows its toast.
            progressDialog.setCanceledOnTouchOutside(true);
            // updatePassword returns at once; the listener is called later on the main thread with
            // the outcome.
            user.updatePassword(Password_et.getText().toString()).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    // Both branches dismiss the dialog so it never stays open after the request
                    // ends.
                    if (task.isSuccessful()){
                        progressDialog.dismiss();
                        Toast.makeText(ChangePassowrdActivity.this,"password change successfully",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        progressDialog.dismiss();
                        Toast.makeText(ChangePassowrdActivity.this,"password could't be change please try again",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's up arrow is handled as a back press; returning true marks the item as
        // consumed.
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
