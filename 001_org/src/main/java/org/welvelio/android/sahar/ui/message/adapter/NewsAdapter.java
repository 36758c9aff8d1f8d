/*
 * Shows a list of MessageBean messages, using one of four row layouts for each message. The
 * constructor registers one item delegate per layout, and each delegate names its layout, builds
 * its holder and fills the holder's views from a MessageBean. getViewType picks the delegate:
 * message types 2, 3 and 4 map to the delegate registered with that number, and any other type
 * returns 0. Every bindItem ends by passing the row's root view, position, send state and one
 * action view to setOnItemClick.
 */
package org.welvelio.android.sahar.ui.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.util.TextViewUtils;
import cc.velledex.android.basicuse.widget.CornerTextView;
import cc.velledex.android.basicuse.widget.ValueTextView;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.message.InterviewBean;
import org.welvelio.android.sahar.bean.message.MessageBean;

public class NewsAdapter extends LoadMoreAdapter<MessageBean> {

    /**
     * The data list goes to the superclass. Each addItemType call pairs a delegate with a view
     * type number, and only the first call gives no number.
     */
    public NewsAdapter(Context context, List<MessageBean> data) {
        super(context, data);
        // Registered with no type number. getViewType returns 0 for any message type other than 2,
        // 3 or 4.
        addItemType(new BaseAdapter.ItemDelegate<MessageBean, GeneralNews>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_message__general_news;
            }

            @Override
            public GeneralNews createHolder(View view) {
                return new GeneralNews(view);
            }

            @Override
            public void bindItem(Context context, View rootView, GeneralNews holder, int position, MessageBean item, int readCount,int sendState) {
                holder.vTitle.setText(item.getTitle());
                holder.vContent.setText(item.getContent());
                holder.vDateTime.setText(item.getCreatetime());
                NewsAdapter.this.setOnItemClick(rootView,position,sendState,holder.vViewDetails);
            }
        });
        // Type 3 delegate, chosen when getType() returns 3. For example, a message with type 3
        // gets the recruitment-employ layout.
        addItemType(3, new BaseAdapter.ItemDelegate<MessageBean, RecruitmentEmploy>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_message__recruitment_employ;
            }

            @Override
            public RecruitmentEmploy createHolder(View view) {
                return new RecruitmentEmploy(view);
            }

            @Override
            public void bindItem(Context context, View rootView, RecruitmentEmploy holder, int position, MessageBean item, int readCount,int sendState) {
                holder.vDateTime.setText(item.getCreatetime());
                holder.vTitle.setText(item.getCompany_name());
                holder.vProjectName.setText(item.getProject_name());
                holder.vContentTitle.setText(item.getTitle());
                InterviewBean interviewBean = item.getExtendData();
                // Interview fields come from extend data when it exists, and are cleared
                // otherwise so a recycled holder shows no text from the previous row.
                if (interviewBean!=null){
                    holder.vContent.setText(interviewBean.getContent());
                    holder.vTime.setText(interviewBean.getTime());
                    holder.vAddress.setText(interviewBean.getPlace());
                } else {
                    holder.vContent.setText("");
                    holder.vTime.setText("");
                    holder.vAddress.setText("");
                }
                NewsAdapter.this.setOnItemClick(rootView,position,sendState,holder.vViewContract);
            }
        });
        // Type 2 delegate. It fills the same fields as type 3 except ContentTitle, so the message
        // title is not shown.
        addItemType(2, new BaseAdapter.ItemDelegate<MessageBean, RecruitmentInvitation>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_message__recruitment_invitation;
            }

            @Override
            public RecruitmentInvitation createHolder(View view) {
                return new RecruitmentInvitation(view);
            }

            @Override
            public void bindItem(Context context, View rootView, RecruitmentInvitation holder, int position, MessageBean item, int readCount,int sendState) {
                holder.vDateTime.setText(item.getCreatetime());
                holder.vTitle.setText(item.getCompany_name());
                holder.vProjectName.setText(item.getProject_name());
                InterviewBean interviewBean = item.getExtendData();
                // Same null guard as type 3: with no extend data, the content, time and address
                // are cleared.
                if (interviewBean!=null){
                    holder.vContent.setText(interviewBean.getContent());
                    holder.vTime.setText(interviewBean.getTime());
                    holder.vAddress.setText(interviewBean.getPlace());
                } else {
                    holder.vContent.setText("");
                    holder.vTime.setText("");
                    holder.vAddress.setText("");
                }
                NewsAdapter.this.setOnItemClick(rootView,position,sendState,holder.vViewContract);
            }
        });
        // Type 4 delegate for signature authorization rows. Its Go view doubles as the click view.
        addItemType(4, new BaseAdapter.ItemDelegate<MessageBean, SignatureAuthorization>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_message__signature_authorization;
            }

            @Override
            public SignatureAuthorization createHolder(View view) {
                return new SignatureAuthorization(view);
            }

            @Override
            public void bindItem(Context context, View rootView, SignatureAuthorization holder, int position, MessageBean item, int readCount,int sendState) {
                holder.vDateTime.setText(item.getCreatetime());
                holder.vTitle.setText(item.getCompany_name());
                holder.vContent.setText(item.getContent());
                // "Go" is only shown while the message has not been handled (state 2)
                TextViewUtils.setVisible(item.getIshandle()!= 2, new View[]{holder.vGo});
                // Go is passed to setOnItemClick even when the line above hides it.
                NewsAdapter.this.setOnItemClick(rootView,position,sendState,holder.vGo);
            }
        });
    }

    /**
     * Maps a message's type to a view type. Values 2, 3 and 4 pass through unchanged, and anything
     * else, such as 1 or 7, becomes 0. These are the numbers given to addItemType in the
     * constructor, so a new row kind needs both a case here and a delegate there.
     */
    @Override
    public int getViewType(MessageBean dataBean, int position) {
        switch (dataBean.getType()) {
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return 0;
        }
    }

    static class GeneralNews extends BaseViewHolder {

        @BindView(R.id.DateTime)
        CornerTextView vDateTime;
        @BindView(R.id.Title)
        TextView vTitle;
        @BindView(R.id.Content)
        TextView vContent;
        @BindView(R.id.ViewDetails)
        ValueTextView vViewDetails;

        GeneralNews(View itemView) {
            super(itemView);
        }

    }

    /**
     * Holder for type 3 rows. Every id listed must be found in the view given to its binding
     * class, with the declared class.
     */
    static class RecruitmentEmploy extends BaseViewHolder {

        @BindView(R.id.DateTime)
        CornerTextView vDateTime;
        @BindView(R.id.Title)
        TextView vTitle;
        @BindView(R.id.ProjectName)
        ValueTextView vProjectName;
        @BindView(R.id.ContentTitle)
        TextView vContentTitle;
        @BindView(R.id.Content)
        TextView vContent;
        @BindView(R.id.Time)
        ValueTextView vTime;
        @BindView(R.id.Address)
        ValueTextView vAddress;
        @BindView(R.id.ViewContract)
        ValueTextView vViewContract;

        RecruitmentEmploy(View itemView) {
            super(itemView);
        }

    }

    /**
     * Holder for type 2 rows, like RecruitmentEmploy but without vContentTitle.
     */
    static class RecruitmentInvitation extends BaseViewHolder {

        @BindView(R.id.DateTime)
        CornerTextView vDateTime;
        @BindView(R.id.Title)
        TextView vTitle;
        @BindView(R.id.ProjectName)
        ValueTextView vProjectName;
        @BindView(R.id.Content)
        TextView vContent;
        @BindView(R.id.Time)
        ValueTextView vTime;
        @BindView(R.id.Address)
        ValueTextView vAddress;
        @BindView(R.id.ViewContract)
        ValueTextView vViewContract;

        RecruitmentInvitation(View itemView) {
            super(itemView);
        }

    }

    /**
     * Holder for type 4 rows. vGo is the only view whose visibility the adapter changes.
     */
    static class SignatureAuthorization extends BaseViewHolder {

        @BindView(R.id.DateTime)
        CornerTextView vDateTime;
        @BindView(R.id.Title)
        TextView vTitle;
        @BindView(R.id.Content)
        TextView vContent;
        @BindView(R.id.Go)
        TextView vGo;

        SignatureAuthorization(View itemView) {
            super(itemView);
        }
    }

}
