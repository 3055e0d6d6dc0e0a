package com.jalrorix.commonlib.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the book library's activities.
 */
public abstract class AbsFoundationActivity extends AppCompatActivity {
}
