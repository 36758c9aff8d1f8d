/*
 * Displays a lesson's title and body passed as intent extras, with a back button that closes the
 * screen; launchLesson stores null arguments as empty strings.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class LessonReadActivity extends BaseActivity {
    /**
     * ctx must not be null, since the intent is built from it and startActivity is called on it
     * directly.
     */
    public static void launchLesson(Context ctx, String title, String body) {
        Intent i = new Intent(ctx, LessonReadActivity.class);
        i.putExtra("title", title == null ? "" : title);
        i.putExtra("body", body == null ? "" : body);
        ctx.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_read);
        View bar = findViewById(R.id.lesson_bar);
        ImmersiveBarHelper.applyTopInsetListener(bar);

        findViewById(R.id.btn_back).setOnClickListener(this::onBackClicked);
        // getStringExtra returns null for an absent extra, so both texts are null-checked again
        // and shown as empty.
        String title = getIntent().getStringExtra("title");
        String body = getIntent().getStringExtra("body");
        ((TextView) findViewById(R.id.lesson_title)).setText(title == null ? "" : title);
        ((TextView) findViewById(R.id.lesson_body)).setText(body == null ? "" : body);
    }

    private void onBackClicked(View view) {
        finish();
    }
}
