package org.welvelio.android.sahar.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.recruitment.FirstCommentBean;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.ui.salary.activity.CommentActionListener;

/**
 * 一级评论列表：头像、昵称、内容和回复。点自己的评论可以删除，点回复写回复。
 */
public class FirstCommentAdapter extends RecyclerView.Adapter<FirstCommentAdapter.ViewHolder> {
    private final Context context;
    private final List<FirstCommentBean> comments;
    private CommentActionListener listener;

    public FirstCommentAdapter(Context context, List<FirstCommentBean> comments, long contentId) {
        this.context = context;
        this.comments = comments;
    }

    public void setCommentActionListener(CommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_first_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        FirstCommentBean bean = comments.get(position);
        Glide.with(context).load(bean.getProfile_photo()).into(holder.avatar);
        holder.name.setText(bean.getUser_name());
        holder.content.setText(bean.getContent());
        final boolean isMy = bean.getUid() == UserSession.getUserId();
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onCommentClick(v, holder.getAdapterPosition(), isMy);
        });
        holder.reply.setOnClickListener(v -> {
            if (listener != null) listener.onReplyClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name, content, reply;

        ViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.first_comment_avatar);
            name = view.findViewById(R.id.first_comment_name);
            content = view.findViewById(R.id.first_comment_content);
            reply = view.findViewById(R.id.first_comment_reply);
        }
    }
}
