package org.welvelio.android.sahar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.velledex.android.basicuse.util.ImageUtils;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.AttendanceStaffBean;

/**
 * 考勤统计里的人员：头像和姓名
 */
public class AttendanceStaffAdapter extends RecyclerView.Adapter<AttendanceStaffAdapter.ViewHolder> {

    private final Context context;
    private final List<AttendanceStaffBean> staff;

    public AttendanceStaffAdapter(Context context, List<AttendanceStaffBean> staff) {
        this.context = context;
        this.staff = staff;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_m_project__attendance_staff, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AttendanceStaffBean bean = staff.get(position);
        ImageUtils.loadImage(context, holder.avatar, bean.getProfile_photo());
        holder.name.setText(bean.getReal_name());
    }

    @Override
    public int getItemCount() {
        return staff.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.attendance_staff_avatar);
            name = itemView.findViewById(R.id.attendance_staff_name);
        }
    }
}
