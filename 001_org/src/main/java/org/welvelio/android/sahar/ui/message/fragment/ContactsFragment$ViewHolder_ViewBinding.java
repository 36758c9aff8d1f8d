/*
 * Binds the three header TextViews of a ContactsFragment.ViewHolder to views in a source layout
 * and routes their clicks to the holder's handler methods. unbind undoes both steps. The
 * constructor must run before the holder's fields are read, and unbind works once only.
 */
package org.welvelio.android.sahar.ui.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class ContactsFragment$ViewHolder_ViewBinding<T extends ContactsFragment.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each view is kept so unbind can remove its click listener after target's fields are cleared.
   */
  private View addFriendsView;

  private View groupView;

  private View orgView;

  @UiThread
  public ContactsFragment$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is not in source, findRequiredView throws, and the quoted description names the
    // field and method in the error.
    view = Utils.findRequiredView(source, R.id.AddFriends, "field 'AddFriends' and method 'OnMAddFriendsClick'");
    target.AddFriends = Utils.castView(view, R.id.AddFriends, "field 'AddFriends'", TextView.class);
    addFriendsView = view;
    // The debouncing listener drops extra taps that arrive while one click is still pending, so a
    // double tap cannot open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMAddFriendsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.Group, "field 'Group' and method 'OnMGroupClick'");
    target.Group = Utils.castView(view, R.id.Group, "field 'Group'", TextView.class);
    groupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMGroupClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.Org, "field 'Org' and method 'OnMOrgClick'");
    target.Org = Utils.castView(view, R.id.Org, "field 'Org'", TextView.class);
    orgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMOrgClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is the only record of whether binding is live: null means unbind already ran, so a
    // second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.AddFriends = null;
    target.Group = null;
    target.Org = null;

    // The listeners capture target, so they are cleared before the references are dropped. After
    // this the views no longer reach the holder.
    addFriendsView.setOnClickListener(null);
    addFriendsView = null;
    groupView.setOnClickListener(null);
    groupView = null;
    orgView.setOnClickListener(null);
    orgView = null;

    this.target = null;
  }
}
