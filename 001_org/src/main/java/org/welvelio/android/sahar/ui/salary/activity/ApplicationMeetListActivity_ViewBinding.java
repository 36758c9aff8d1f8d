/*
 * Connects each view field of ApplicationMeetListActivity to its view in the layout and clears
 * them again. The constructor looks up every id under the given root and assigns the result to the
 * matching field. unbind nulls the same fields, so the activity no longer holds the views. Binding
 * must run after the layout is set, since a missing id fails at once.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.CircleImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.welvelio.android.sahar.R;

public class ApplicationMeetListActivity_ViewBinding implements Unbinder {
	private ApplicationMeetListActivity target;

	@UiThread
	public ApplicationMeetListActivity_ViewBinding(ApplicationMeetListActivity target) {
		// Uses the window's decor view as root, so the content view must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ApplicationMeetListActivity_ViewBinding(ApplicationMeetListActivity target, View source) {
		this.target = target;

		// findRequiredView throws if the id is absent; the AsType variant also fails when the view
		// is not of the given class, and the error names the field.
		target.fragmentMyTopBackground = Utils.findRequiredView(source, R.id.fragment_my_top_background, "field 'fragmentMyTopBackground'");
		target.Avatar = Utils.findRequiredViewAsType(source, R.id.Avatar, "field 'Avatar'", CircleImageView.class);
		target.Name = Utils.findRequiredViewAsType(source, R.id.Name, "field 'Name'", TextView.class);
		target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
		target.editIv = Utils.findRequiredViewAsType(source, R.id.edit_iv, "field 'editIv'", ImageView.class);
		target.Phone = Utils.findRequiredViewAsType(source, R.id.Phone, "field 'Phone'", TextView.class);
		target.id_card_no = Utils.findRequiredViewAsType(source, R.id.id_card_no, "field 'id_card_no'", TextView.class);
		target.userLin = Utils.findRequiredViewAsType(source, R.id.user_lin, "field 'userLin'", LinearLayout.class);
		target.meetingProjectList = Utils.findRequiredViewAsType(source, R.id.meeting_project_list, "field 'meetingProjectList'", RecyclerView.class);
		target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
		target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", Button.class);
		target.add_project = Utils.findRequiredViewAsType(source, R.id.add_project, "field 'add_project'", TextView.class);
		target.no_image = Utils.findRequiredViewAsType(source, R.id.no_image, "field 'no_image'", ImageView.class);
		target.no_text = Utils.findRequiredViewAsType(source, R.id.no_text, "field 'no_text'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ApplicationMeetListActivity target = this.target;
		// A second unbind throws, because the first one clears target just below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.fragmentMyTopBackground = null;
		target.Avatar = null;
		target.Name = null;
		target.title_tv = null;
		target.editIv = null;
		target.Phone = null;
		target.id_card_no = null;
		target.userLin = null;
		target.meetingProjectList = null;
		target.smartRefreshLayout = null;
		target.send = null;
		target.add_project = null;
		target.no_image = null;
		target.no_text = null;
	}
}
