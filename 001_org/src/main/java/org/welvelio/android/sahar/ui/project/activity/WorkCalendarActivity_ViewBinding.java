/*
 * Connects WorkCalendarActivity's add-task image to its field and click method, and undoes that on
 * unbind. The constructor finds the required view by id, casts it into the field and installs a
 * debouncing listener that forwards to onMAddTaskClicked. unbind nulls the field, detaches the
 * listener and clears target, so calling it twice throws IllegalStateException.
 */
package org.welvelio.android.sahar.ui.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class WorkCalendarActivity_ViewBinding<T extends WorkCalendarActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener after the activity's field has been nulled.
   */
  private View addTaskView;

  @UiThread
  public WorkCalendarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_work_calendar_image_add_task, "field 'mAddTask' and method 'onMAddTaskClicked'");
    target.mAddTask = Utils.castView(view, R.id.activity_work_calendar_image_add_task, "field 'mAddTask'", ImageView.class);
    addTaskView = view;
    // Debouncing drops quick repeat taps, so one tap does not open ReleaseTaskActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMAddTaskClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would find addTaskView already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAddTask = null;

    addTaskView.setOnClickListener(null);
    addTaskView = null;

    this.target = null;
  }
}
