/*
 * Supplies a RecyclerView with job postings. Each row shows a company logo loaded by Glide, the
 * post name, location, company, salary tip, project name, education, work years and up to two post
 * tags. The framework's create and bind calls go through createItemViewHolder and bindViewHolder.
 * Tapping a row opens RecruitmentDetailActivity with the post id as a string. An empty or null
 * list reports one row, which is left blank.
 */
package org.welvelio.android.sahar.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.velledex.android.basicuse.widget.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.recruitment.HomeJobBean;
import org.welvelio.android.sahar.ui.recruitment.RecruitmentDetailActivity;
import org.welvelio.android.sahar.ui.salary.activity.OnItemClickListener;
import org.welvelio.android.sahar.util.AppHelper;

public class HomeJobAdapter extends RecyclerView.Adapter {
    /**
     * Kept as the reference passed in and read again on every count and bind.
     */
    private List<HomeJobBean> jobList;
    private Context context;
    private AppHelper sessionManager;
    public static final int VIEW_TYPE_ITEM = 1;
    private OnItemClickListener itemClickListener;
    private HealthyItemAdapter healthyItemAdapter;

    /**
     * Replaced on every createItemViewHolder call, so it holds only the newest holder.
     */
    private JobViewHolder viewHolder;

    public HomeJobAdapter(Context appContext, List<HomeJobBean> jobList) {
        this.context = appContext;
        this.jobList = jobList;
        sessionManager = AppHelper.getInstance();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Only VIEW_TYPE_ITEM is handled, and getItemViewType returns nothing else, so the layout is
     * always inflated.
     */
    public JobViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(this.context).inflate(R.layout.fragment_m_newhome_job_item, parent, false);
                break;
        }
        viewHolder = new JobViewHolder(view, viewType);
        return viewHolder;
    }

    public void setOnitemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public void bindViewHolder(final JobViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_ITEM:
                // The placeholder row for an empty or null list stops here.
                if (jobList == null || jobList.size() == 0) {
                    return;
                }
                final HomeJobBean job = jobList.get(position);
                // Glide is tied to the adapter's context and loads the logo into the circular
                // image view.
                Glide.with(context).load(job.getCompany_logo()).into(holder.companyIcon);
                // Every text view is set on each bind, so a recycled row never keeps text from its
                // previous job.
                holder.titleText.setText(job.getPost_name());
                holder.areaText.setText(job.getCity_county());
                holder.companyText.setText(job.getCompany_name());
                holder.moneyText.setText(job.getSalary_tip());
                holder.companyDesText.setText(job.getProject_name());
                holder.educationText.setText(job.getEducation());
                holder.workYearsText.setText(job.getWork_years());
                // Post tags: with two or more, only the first two are shown. With exactly one,
                // tag2 is hidden. An empty or null tag list leaves tag1 blank and hides tag2.
                if (job.getPost_tag() != null && job.getPost_tag().size() > 1) {
                    holder.tag2Text.setVisibility(View.VISIBLE);
                    holder.tag2Text.setText(job.getPost_tag().get(1));
                    holder.tag1Text.setText(job.getPost_tag().get(0));
                } else {
                    holder.tag1Text.setText(job.getPost_tag() == null || job.getPost_tag().isEmpty() ? "" : job.getPost_tag().get(0));
                    holder.tag2Text.setVisibility(View.GONE);
                }
                // A fresh listener on each bind replaces the recycled row's old one and captures
                // this row's job.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The post id is turned into a String by concatenation before the call.
                        // The context must be an Activity or the cast throws.
                        RecruitmentDetailActivity.start((Activity) context, job.getPost_id() + "");
                    }
                });
                break;
        }

    }


    @Override
    public int getItemCount() {
        // Six jobs give 6 rows. None gives 1 placeholder row that bindViewHolder skips.
        if (jobList == null || jobList.isEmpty())
            return 1;
        else
            return jobList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    class JobViewHolder extends RecyclerView.ViewHolder {


        LinearLayout container;
        TextView titleText, moneyText, companyText, areaText, companyDesText, educationText, workYearsText, tag1Text, tag2Text;
        CircleImageView companyIcon;

        /**
         * All view lookups happen once per holder, for VIEW_TYPE_ITEM only.
         */
        public JobViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case VIEW_TYPE_ITEM:
                    titleText = itemView.findViewById(R.id.hot_first_title);
                    moneyText = itemView.findViewById(R.id.hot_first_money);
                    companyText = itemView.findViewById(R.id.hot_first_company);
                    areaText = itemView.findViewById(R.id.hot_first_area);
                    companyIcon = itemView.findViewById(R.id.company_icon);
                    companyDesText = itemView.findViewById(R.id.company_des);
                    educationText = itemView.findViewById(R.id.education);
                    workYearsText = itemView.findViewById(R.id.work_years);
                    tag1Text = itemView.findViewById(R.id.poster_tag1);
                    tag2Text = itemView.findViewById(R.id.poster_tag2);
                    break;

            }
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemViewHolder, so the cast to JobViewHolder holds.
        bindViewHolder((JobViewHolder) holder, position);
    }
}
