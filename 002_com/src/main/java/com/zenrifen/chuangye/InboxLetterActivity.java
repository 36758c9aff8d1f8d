/*
 * Shows one inbox letter whose title and body arrive as intent extras. launchLetter packs them,
 * turning nulls into empty strings, and onCreate reads them back, falling back to a default
 * heading when the title is empty.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class InboxLetterActivity extends BaseActivity {
    /**
     * A null context is ignored.
     */
    public static void launchLetter(Context context, String title, String body) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, InboxLetterActivity.class)
                .putExtra("title", title == null ? "" : title)
                .putExtra("body", body == null ? "" : body));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_letter);

        View topBar = findViewById(R.id.letter_top);
        ImmersiveBarHelper.applyTopInsetListener(topBar);

        findViewById(R.id.letter_back).setOnClickListener(this::onBackClicked);

        String title = getIntent().getStringExtra("title");
        String body = getIntent().getStringExtra("body");
        TextView titleView = findViewById(R.id.letter_title);
        // getStringExtra returns null when an extra is absent, so an intent not built by
        // launchLetter still gets the default heading and an empty body.
        titleView.setText(title == null || title.isEmpty() ? "站内信" : title);
        TextView bodyView = findViewById(R.id.letter_body);
        bodyView.setText(body == null ? "" : body);
    }

    private void onBackClicked(View view) {
        finish();
    }
}
