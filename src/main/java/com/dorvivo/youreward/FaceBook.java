/*
 * Activity that only shows the activity_face_book layout and has no behaviour of its own.
 */
package com.dorvivo.youreward;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class FaceBook  extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_book);
    }
}
