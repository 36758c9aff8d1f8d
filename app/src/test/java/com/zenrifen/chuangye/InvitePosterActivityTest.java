package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.chuangye.Accounts;

@RunWith(RobolectricTestRunner.class)
public class InvitePosterActivityTest {

    @Test
    public void posterCarriesTheInviteCodeAndItsLinkIsCopied() {
        Accounts.Account me = StubNet.signedIn(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitePosterActivity.class)
                .putExtra("invite_code", me.inviteCode());
        InvitePosterActivity page = Robolectric.buildActivity(InvitePosterActivity.class, intent).setup().get();
        StubNet.await(() -> page.poster != null);
        assertEquals(1080, page.poster.getWidth());
        assertEquals(page.poster, ((BitmapDrawable) page.posterView.getDrawable()).getBitmap());

        page.findViewById(R.id.poster_style_guide).performClick();
        StubNet.await(() -> page.style == 2 && page.findViewById(R.id.poster_style_guide).isSelected());

        page.findViewById(R.id.btn_poster_copy).performClick();
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://invite.example/join/" + me.inviteCode(), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
