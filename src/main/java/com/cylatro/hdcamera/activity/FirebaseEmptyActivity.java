/*
 * Does nothing but finish itself in onCreate, without setting any layout or showing anything.
 */
package com.cylatro.hdcamera.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class FirebaseEmptyActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        finish();
    }
}
