/*
 * Shows a list of checkboxes, one per project, and remembers which project ids are checked even
 * after rows are recycled. Each row is labeled with the project name, and its checked state is
 * restored from checkedStates by pid. Every toggle passes through recordChecked, which updates
 * checkedStates and the public checkedPids. If a CommentActionListener has been set,
 * bindViewHolder swaps in a listener that also reports the checkbox, row position and new state.
 * replaceProjects refills the list given to the constructor in place and redraws every row.
 */
package org.welvelio.android.sahar.ui.salary.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.ProjectListBean;
import org.welvelio.android.sahar.ui.salary.activity.CommentActionListener;

/**
 * ProjectSelect 列表适配器
 */
public class ProjectSelectAdapter extends RecyclerView.Adapter {
    /**
     * The only view type. createHolder inflates a layout and CheckBoxViewHolder finds its checkbox
     * only for this value.
     */
    public static final int ITEM_TYPE = 1;
    private Context context;
    private List<ProjectListBean> projects;
    /**
     * Keeps only the most recently created holder; binding works on the holder passed in.
     */
    private CheckBoxViewHolder holder;
    private CommentActionListener listener;
    /**
     * Checked state keyed by project pid. A pid with no entry is shown as unchecked.
     */
    private Map<Long, Boolean> checkedStates = new HashMap<>();
    /**
     * Pids in the order they were checked; unchecking removes the first matching entry.
     */
    public List<Long> checkedPids = new ArrayList<>();


    public ProjectSelectAdapter(Context context, List<ProjectListBean> datas) {
        this.context = context;
        // Kept by reference, not copied. replaceProjects clears and refills this same list, so it
        // must be mutable.
        this.projects = datas;
    }

    public CheckBoxViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case ITEM_TYPE:
                view = LayoutInflater.from(this.context).inflate(R.layout.item_m_select_project_list, parent, false);
                break;
            default:
                break;
        }
        holder = new CheckBoxViewHolder(view, viewType);
        return holder;
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Both branches give ITEM_TYPE, whether the list is empty or not.
        int vt = ITEM_TYPE;
        if (this.projects != null && !this.projects.isEmpty()) {
            vt = ITEM_TYPE;
        }

        return vt;
    }

    public void bindViewHolder(final CheckBoxViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        switch (getItemViewType(position)) {
            case ITEM_TYPE:
                // Fetches the bean by adapter position, so the position must be within the current
                // list.
                ProjectListBean projectListBean = this.projects.get(position);
                bindProject(holder, projectListBean);
                break;
            default:
                break;
        }

        // This runs after bindProject, so when a listener is set it replaces that listener, and
        // onItemChecked records pids and states instead.
        if (listener != null) {
            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onItemChecked(holder, position, buttonView, isChecked));
        }
    }

    private void onItemChecked(CheckBoxViewHolder holder, int position, CompoundButton buttonView, boolean isChecked) {
        // The state is recorded before the listener runs, so the listener already sees the updated
        // checkedPids.
        recordChecked(this.projects.get(position).getPid(), isChecked);
        listener.onCheckedChanged(holder.checkBox, position, isChecked);
    }

    /**
     * Toggling pid 7 on, off and on again leaves checkedPids as [7], then [], then [7]. Because
     * pid is a boxed Long, remove(Object) is used and removes by value, not by index.
     */
    private void recordChecked(Long pid, boolean isChecked) {
        checkedStates.put(pid, isChecked);
        if (isChecked) {
            checkedPids.add(pid);
        } else {
            checkedPids.remove(pid);
        }
    }

    private void bindProject(CheckBoxViewHolder holder, ProjectListBean project) {
        holder.checkBox.setText(project.getName());
        // The old listener is detached before setChecked. Otherwise restoring the state on a
        // recycled row would fire the previous row's listener and record the wrong pid.
        holder.checkBox.setOnCheckedChangeListener(null);
        Boolean state = checkedStates.get(project.getPid());
        if (state == null) {
            state = false;
        }

        holder.checkBox.setChecked(state);
        // Attached after the state is restored, and it captures this row's project, so only real
        // user toggles are recorded.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                recordChecked(project.getPid(), isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        int ic = 0;
        // A null or empty list counts as zero rows.
        if (this.projects != null && !this.projects.isEmpty()) {
            ic = this.projects.size();
        }
        return ic;
    }

    public void replaceProjects(List<ProjectListBean> projectBeans) {
        // Checked state is kept. A project that comes back with the same pid shows as checked
        // again, and its pid stays in checkedPids.
        this.projects.clear();
        this.projects.addAll(projectBeans);
        this.notifyDataSetChanged();
    }

    class CheckBoxViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public CheckBoxViewHolder(View rootView, int viewType) {
            super(rootView);
            switch (viewType) {
                case ITEM_TYPE:
                    // The checkbox is looked up only for ITEM_TYPE; for any other type it stays
                    // null.
                    this.checkBox = (CheckBox) rootView.findViewById(R.id.checkbox);
                    break;
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        bindViewHolder((CheckBoxViewHolder) holder, position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it follows the slot and not the project.
        return position;
    }

}
