/*
 * Entry point that either sends an already signed-in user to HomeActivity or shows an email and
 * password form. onCreate checks the FirebaseAuth session before inflating any layout, then asks
 * PrefManager whether this is the first run, so the intro opens only while the flag is 1. Login is
 * reached only through check, which requires both fields to be non-blank. The sign-in result
 * either opens HomeActivity and closes this screen, or shows the error message in a toast.
 */
package com.dorvivo.youreward;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Launcher: a signed-in user goes straight to HomeActivity, anyone else signs in with email and
 * password. The intro slides show once, on the first run.
 */
public class LoginActivity extends AppCompatActivity {
    private ProgressDialog loadingBar;
    private EditText Email_et, Pass_et;
    private Button login_btn;
    private TextView signup_link;
    private FirebaseAuth mAuth;
    PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAuth = FirebaseAuth.getInstance();
        // The return right after finish matters: without it the layout and listeners would be set
        // up on an activity that is already closing.
        if (mAuth.getCurrentUser() != null) {
            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);

        prefManager = new PrefManager(this);
        // The flag is cleared before IntroActivity starts, so the intro appears on the first
        // launch only, even if the user leaves it early. It opens on top of this screen, which
        // stays underneath for sign-in.
        if (prefManager.getFTime() == 1) {
            prefManager.setFTime(0);
            startActivity(new Intent(LoginActivity.this, IntroActivity.class));
        }

        loadingBar = new ProgressDialog(this);
        Email_et = findViewById(R.id.login_email_et);
        Pass_et = findViewById(R.id.login_password_et);
        login_btn = findViewById(R.id.login_btn);
        signup_link = findViewById(R.id.login_signup_link);

        signup_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, SignupActivity.class));
            }
        });

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check()) {
                    Login();
                }
            }
        });
    }

    private void Login() {
        // The dialog covers the screen while the request runs and is dismissed in both outcomes of
        // onComplete.
        loadingBar.setMessage("Please wait...");
        loadingBar.show();
        // The email is trimmed but the password is sent as typed, so spaces inside or around it
        // count.
        mAuth.signInWithEmailAndPassword(Email_et.getText().toString().trim(), Pass_et.getText().toString())
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        loadingBar.dismiss();
                        if (task.isSuccessful()) {
                            // finish removes the login screen, so Back from HomeActivity does not
                            // return to it.
                            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, "Login failed: " + task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The email is checked first, so only the first empty field gets the error and focus. The
     * password is trimmed only for this check, so a password of spaces alone is refused here.
     */
    public boolean check() {
        if (TextUtils.isEmpty(Email_et.getText().toString().trim())) {
            Email_et.setError("Enter email!");
            Email_et.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(Pass_et.getText().toString().trim())) {
            Pass_et.setError("Enter password!");
            Pass_et.requestFocus();
            return false;
        }
        return true;
    }
}
