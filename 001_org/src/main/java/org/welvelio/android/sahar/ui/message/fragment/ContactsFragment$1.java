/*
 * Listens to an IndexBar for ContactsFragment and scrolls the list held by that fragment's
 * listHelper to the position whose letter matches the selection, using the fragment's positions
 * map. Press and release events are accepted and ignored.
 */
package org.welvelio.android.sahar.ui.message.fragment;

import android.text.TextUtils;

import java.util.Map;

import org.welvelio.android.sahar.ui.message.view.IndexBar;

class ContactsFragment$1 implements IndexBar.OnIndexChangeListener {

    final ContactsFragment fragment;

    ContactsFragment$1(ContactsFragment this$0) {
        this.fragment = this$0;
    }

    // Scrolls to the first list position recorded for the selected index letter.
    @Override
    public void onIndexSelected(String letter) {
        // Each entry is scanned in HashMap order, and break stops after the first match. If no
        // entry holds the letter, the list does not move.
        for (Map.Entry<Integer, String> entry : fragment.positions.entrySet()) {
            if (TextUtils.equals(entry.getValue(), letter)) {
                int position = entry.getKey();
                fragment.listHelper.getRecyclerView().smoothScrollToPosition(position);
                break;
            }
        }
    }

    @Override
    public void onIndexPressed(String s) {

    }

    @Override
    public void onIndexReleased(String s) {

    }
}
