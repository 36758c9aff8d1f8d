/*
 * Base for screens: sets light system bars on creation, and both setContentView overloads apply
 * text defaults to the content root and then wire up an optional toolbar.
 */
package com.zenrifen.chuangye;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base activity that applies TextFontHelper to the content view and provides
 * a consistent toolbar setup with back navigation.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveBarHelper.applyLightBars(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after inflation so the helper can reach the new views.
        TextFontHelper.applyTextLayoutDefaults(findViewById(android.R.id.content));
        setupToolbar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        TextFontHelper.applyTextLayoutDefaults(findViewById(android.R.id.content));
        setupToolbar();
    }

    public final void setupToolbar() {
        // Layouts without a view with this id skip the toolbar setup entirely.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            // The back arrow goes through the back dispatcher, so any registered back callbacks
            // run before the activity closes.
            toolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
            // Dark icon tint
            setToolbarIconTint(Color.parseColor("#333333"));
        }
    }

    /** Override in sub-class to set custom toolbar icon tint */
    public void setToolbarIconTint(int color) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The null check covers toolbars that have no navigation icon.
        if (toolbar != null && toolbar.getNavigationIcon() != null) {
            toolbar.getNavigationIcon().setTint(color);
        }
    }
}
