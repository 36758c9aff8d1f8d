/*
 * Looks up each view of the body-test screen in a source view by resource id, casts it to the
 * expected widget type and stores it in the matching field of the target activity, then clears all
 * those fields again on unbind. The constructor must run after the layout is inflated, on the UI
 * thread, and unbind may be called only once per instance. The target's fields hold live views
 * only between those two calls. No listeners are attached here, so clicks on these views are
 * handled elsewhere.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class BodyTestActivity_ViewBinding<T extends BodyTestActivity> implements Unbinder {
  /**
   * Activity whose fields are filled. It is kept so unbind can reach the same instance, and it is
   * set to null afterwards to mark this binding as spent.
   */
  protected T target;

  /**
   * Every lookup is required. If an id is missing from source, or the view found is not of the
   * named class, ButterKnife throws an IllegalStateException whose message includes the quoted
   * field description, and fields assigned before that point stay set. The target's fields must be
   * visible from this package, so they cannot be private.
   */
  @UiThread
  public BodyTestActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.Title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'Title'", TextView.class);
    target.Phone = Utils.findRequiredViewAsType(source, R.id.Phone, "field 'Phone'", EditText.class);
    // Two radio buttons are bound and then a group. The same left, right, group pattern repeats
    // down to the bodyTrue fields.
    target.bodySafeLeft = Utils.findRequiredViewAsType(source, R.id.body_safe_left, "field 'bodySafeLeft'", RadioButton.class);
    target.bodySafeRight = Utils.findRequiredViewAsType(source, R.id.body_safe_right, "field 'bodySafeRight'", RadioButton.class);
    target.realnameGroup = Utils.findRequiredViewAsType(source, R.id.realname_group, "field 'realnameGroup'", RadioGroup.class);
    target.bodyHotLeft = Utils.findRequiredViewAsType(source, R.id.body_hot_left, "field 'bodyHotLeft'", RadioButton.class);
    target.bodyHotRight = Utils.findRequiredViewAsType(source, R.id.body_hot_right, "field 'bodyHotRight'", RadioButton.class);
    target.bodyHotGroup = Utils.findRequiredViewAsType(source, R.id.body_hot_group, "field 'bodyHotGroup'", RadioGroup.class);
    target.bodyOutLeft = Utils.findRequiredViewAsType(source, R.id.body_out_left, "field 'bodyOutLeft'", RadioButton.class);
    target.bodyOutRight = Utils.findRequiredViewAsType(source, R.id.body_out_right, "field 'bodyOutRight'", RadioButton.class);
    target.bodyOutGroup = Utils.findRequiredViewAsType(source, R.id.body_out_group, "field 'bodyOutGroup'", RadioGroup.class);
    target.bodyHubeiLeft = Utils.findRequiredViewAsType(source, R.id.body_hubei_left, "field 'bodyHubeiLeft'", RadioButton.class);
    target.bodyHubeiRight = Utils.findRequiredViewAsType(source, R.id.body_hubei_right, "field 'bodyHubeiRight'", RadioButton.class);
    target.bodyHubeiGroup = Utils.findRequiredViewAsType(source, R.id.body_hubei_group, "field 'bodyHubeiGroup'", RadioGroup.class);
    target.bodyClanLeft = Utils.findRequiredViewAsType(source, R.id.body_clan_left, "field 'bodyClanLeft'", RadioButton.class);
    target.bodyClanRight = Utils.findRequiredViewAsType(source, R.id.body_clan_right, "field 'bodyClanRight'", RadioButton.class);
    target.bodyClanGroup = Utils.findRequiredViewAsType(source, R.id.body_clan_group, "field 'bodyClanGroup'", RadioGroup.class);
    target.bodyHubeipersonleft = Utils.findRequiredViewAsType(source, R.id.body_hubeipersonleft, "field 'bodyHubeipersonleft'", RadioButton.class);
    target.bodyHubeipersonRight = Utils.findRequiredViewAsType(source, R.id.body_hubeiperson_right, "field 'bodyHubeipersonRight'", RadioButton.class);
    target.bodyHubeipersonGroup = Utils.findRequiredViewAsType(source, R.id.body_hubeiperson_group, "field 'bodyHubeipersonGroup'", RadioGroup.class);
    target.bodyTrueLeft = Utils.findRequiredViewAsType(source, R.id.body_true_left, "field 'bodyTrueLeft'", RadioButton.class);
    target.bodyTrueRight = Utils.findRequiredViewAsType(source, R.id.body_true_right, "field 'bodyTrueRight'", RadioButton.class);
    target.bodyTrueGroup = Utils.findRequiredViewAsType(source, R.id.body_true_group, "field 'bodyTrueGroup'", RadioGroup.class);
    // Unlike the pairs above, this group is bound with four radio buttons.
    target.bodyBackOne = Utils.findRequiredViewAsType(source, R.id.body_back_one, "field 'bodyBackOne'", RadioButton.class);
    target.bodyBackTwo = Utils.findRequiredViewAsType(source, R.id.body_back_two, "field 'bodyBackTwo'", RadioButton.class);
    target.bodyBackThree = Utils.findRequiredViewAsType(source, R.id.body_back_three, "field 'bodyBackThree'", RadioButton.class);
    target.bodyBackFour = Utils.findRequiredViewAsType(source, R.id.body_back_four, "field 'bodyBackFour'", RadioButton.class);
    target.bodyBackGroup = Utils.findRequiredViewAsType(source, R.id.body_back_group, "field 'bodyBackGroup'", RadioGroup.class);
    // These time, way and address views are bound as TextView even where the field name ends in
    // Et, so each of those target fields must be declared as TextView or a supertype.
    // backAlladdressEt below is bound as EditText.
    target.backTime = Utils.findRequiredViewAsType(source, R.id.back_time, "field 'backTime'", TextView.class);
    target.backTimeEt = Utils.findRequiredViewAsType(source, R.id.back_time_et, "field 'backTimeEt'", TextView.class);
    target.backWayTv = Utils.findRequiredViewAsType(source, R.id.back_way_tv, "field 'backWayTv'", TextView.class);
    target.backWayEt = Utils.findRequiredViewAsType(source, R.id.back_way_et, "field 'backWayEt'", TextView.class);
    target.backAddressEt = Utils.findRequiredViewAsType(source, R.id.back_address_et, "field 'backAddressEt'", TextView.class);
    target.backAlladdressEt = Utils.findRequiredViewAsType(source, R.id.back_alladdress_et, "field 'backAlladdressEt'", EditText.class);
    // Container rows for the time, way and address sections are bound as LinearLayout, followed by
    // three RelativeLayout containers for the same sections.
    target.backTimeLin = Utils.findRequiredViewAsType(source, R.id.back_time_lin, "field 'backTimeLin'", LinearLayout.class);
    target.backWayLin = Utils.findRequiredViewAsType(source, R.id.back_way_lin, "field 'backWayLin'", LinearLayout.class);
    target.backAddressLin = Utils.findRequiredViewAsType(source, R.id.back_address_Lin, "field 'backAddressLin'", LinearLayout.class);
    target.backTimeRel = Utils.findRequiredViewAsType(source, R.id.back_time_rel, "field 'backTimeRel'", RelativeLayout.class);
    target.backWayRel = Utils.findRequiredViewAsType(source, R.id.back_way_rel, "field 'backWayRel'", RelativeLayout.class);
    target.backAddressRel = Utils.findRequiredViewAsType(source, R.id.back_address_rel, "field 'backAddressRel'", RelativeLayout.class);
    // The send button is only stored; no click listener is set on it here.
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", Button.class);
    target.backAddressTv = Utils.findRequiredViewAsType(source, R.id.back_address_tv, "field 'backAddressTv'", TextView.class);
  }

  /**
   * Clears every field set by the constructor so the activity stops holding views after its layout
   * is gone. Subclasses overriding this must call super, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, or a call after target was cleared, fails fast instead of silently nulling
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in the same order they were bound. Any field added to the constructor
    // needs a matching null here, or its view stays referenced.
    target.Title = null;
    target.Phone = null;
    target.bodySafeLeft = null;
    target.bodySafeRight = null;
    target.realnameGroup = null;
    target.bodyHotLeft = null;
    target.bodyHotRight = null;
    target.bodyHotGroup = null;
    target.bodyOutLeft = null;
    target.bodyOutRight = null;
    target.bodyOutGroup = null;
    target.bodyHubeiLeft = null;
    target.bodyHubeiRight = null;
    target.bodyHubeiGroup = null;
    target.bodyClanLeft = null;
    target.bodyClanRight = null;
    target.bodyClanGroup = null;
    target.bodyHubeipersonleft = null;
    target.bodyHubeipersonRight = null;
    target.bodyHubeipersonGroup = null;
    target.bodyTrueLeft = null;
    target.bodyTrueRight = null;
    target.bodyTrueGroup = null;
    target.bodyBackOne = null;
    target.bodyBackTwo = null;
    target.bodyBackThree = null;
    target.bodyBackFour = null;
    target.bodyBackGroup = null;
    target.backTime = null;
    target.backTimeEt = null;
    target.backWayTv = null;
    target.backWayEt = null;
    target.backAddressEt = null;
    target.backAlladdressEt = null;
    target.backTimeLin = null;
    target.backWayLin = null;
    target.backAddressLin = null;
    target.backTimeRel = null;
    target.backWayRel = null;
    target.backAddressRel = null;
    target.send = null;
    target.backAddressTv = null;

    // Dropping target last makes this binding refuse further unbind calls through the check above.
    this.target = null;
  }
}
