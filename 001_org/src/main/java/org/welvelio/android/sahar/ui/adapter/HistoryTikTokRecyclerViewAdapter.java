/*
 * Turns a list of ThreeEduDetailBean records into full-screen video pages, one page per item.
 * Binding a page starts its player at the item's saved position and fills in the title, text and
 * counts. It also sets up the page's buttons: like, collect and comment send requests to
 * CollectService and write the returned counts back into that page's views. Comment-list taps open
 * a CommentFragment; the latest one is kept in a field so a successful post from its input dialog
 * can close it. Share opens a share panel. When a video finishes, a play record is sent through
 * PlayRecordApi.
 */
package org.welvelio.android.sahar.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.velledex.android.basicuse.http.ServiceFactory;
import cc.velledex.android.basicuse.network.MsgCallback;

import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.ThreeEduDetailBean;
import org.welvelio.android.sahar.bean.contract.ThreeEduDetailLikeBean;
import org.welvelio.android.sahar.bean.contract.ThreeEduUpBean;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.network.api.PlayRecordApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.common.EditDialog;
import org.welvelio.android.sahar.ui.home.fragment.CommentFragment;
import org.welvelio.android.sahar.ui.salary.activity.CommentInputListener;
import org.welvelio.android.sahar.ui.salary.activity.OnItemClickListener2;
import org.welvelio.android.sahar.ui.salary.activity.OnVideoCompleteListener;
import org.welvelio.android.sahar.ui.study.JzvdStdTikTok;
import org.welvelio.android.sahar.ui.study.VideoItem;

/**
 * Only one view type is used, so every holder passed to onBindViewHolder is a TikTokViewHolder
 * made by createTikTokViewHolder.
 */
public class HistoryTikTokRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * Must be an Activity, and an AppCompatActivity for the comment list, because the share and
     * comment-list handlers cast it to those types.
     */
    Context context;
    /**
     * The list is stored as given. Handlers look up items by their bound position when they run,
     * not when they are created.
     */
    List<ThreeEduDetailBean> beans;
    private OnItemClickListener2 onItemClickListener;
    /**
     * One field shared by every page. Each comment-list tap replaces it, and postCommentAndDismiss
     * closes whichever fragment was stored last.
     */
    private CommentFragment commentFragment;
    private static final String TAG = "HistoryTikTokRecyclerVi";

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast cannot fail because onCreateViewHolder always returns a TikTokViewHolder.
        bindViewHolder((TikTokViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every page uses the same layout.
        return createTikTokViewHolder(parent, viewType);
    }

    public HistoryTikTokRecyclerViewAdapter(Context context, List<ThreeEduDetailBean> beans) {
        this.context = context;
        this.beans = beans;
    }


    public void setOnitemClickListener(OnItemClickListener2 onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public TikTokViewHolder createTikTokViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new TikTokViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tiktok, parent, false));
    }

    public void bindViewHolder(TikTokViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The player gets the item's source and title. The same bean is also kept as detailBean so
        // the like and collect handlers can read and update its state.
        VideoItem videoItem = new VideoItem(beans.get(position).getSource(), beans.get(position).getTitle());
        ThreeEduDetailBean detailBean = beans.get(position);
        // Looping makes the video restart when it ends instead of stopping on the last frame.
        videoItem.looping = true;
        holder.videoPlayer.setUp(videoItem, 0);
        // This is a static flag, so setting it here affects every JzvdStdTikTok player, not just
        // this page.
        JzvdStdTikTok.SAVE_PROGRESS = false;
        // The stored progress is scaled by 1000 and rounded. For example, 12.3456 becomes 12345.6,
        // which rounds to 12346, and that is the value handed to seekToInAdvance.
        long progress = Math.round(detailBean.getProgress_value() * 1000);
        holder.videoPlayer.seekToInAdvance = progress;
        // On completion, the item's v_duration is reported as the watched time. The item is looked
        // up again by position when the callback runs.
        holder.videoPlayer.setOnVideoCompleteListener(new OnVideoCompleteListener() {
            @Override
            public void onVideoComplete(Context context) {
                Log.e(TAG, "onItemClick: 播放完了上传接口");
                reportPlayProgress(beans.get(position), beans.get(position).getV_duration());
            }
        });
        // Loads the cover picture into the player's thumbnail so something shows before playback
        // starts.
        Glide.with(holder.videoPlayer.getContext()).load(beans.get(position).getFront_pic()).into(holder.videoPlayer.thumbImageView);
        holder.titleView.setText(beans.get(position).getTitle());
        // Appending "" turns the number into a String. Passing an int to TextView.setText would be
        // read as a string resource id instead.
        holder.likeCountView.setText(beans.get(position).getLike_num() + "");
        holder.collectCountView.setText(beans.get(position).getCollection_num() + "");
        holder.descriptionView.setText(beans.get(position).getContent());
        holder.commentCountView.setText(detailBean.getDiscuss_num() + "");
        // A state of 2 shows the selected icon; any other value shows the normal one. The like
        // icon below follows the same rule.
        if (beans.get(position).getCollection_state() == 2)
            Glide.with(context).load(R.drawable.video_collect_select).into(holder.collectIconView);
        else
            Glide.with(context).load(R.drawable.video_collect).into(holder.collectIconView);
        if (beans.get(position).getLike_state() == 2)
            Glide.with(context).load(R.drawable.video_like_select).into(holder.likeIconView);
        else
            Glide.with(context).load(R.drawable.video_like_normal).into(holder.likeIconView);
        // The back button only gets a listener if one was set before this page was bound. Calling
        // setOnitemClickListener later does not reach pages that are already bound.
        if (onItemClickListener != null) {
            holder.backIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the callback this page's player and position.
                    onItemClickListener.onItemClick(holder.videoPlayer, position);
                }
            });
        }
        // Tapping the comment line opens an input dialog. Sending posts the text as a comment and
        // then reloads this page's counts through refreshCounts.
        holder.commentLineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View commentDialog = View.inflate(context, R.layout.activity_space_edit_dialog, null);
                final EditText commentContent = (EditText) commentDialog.findViewById(R.id.space_edit);
                final EditDialog.Builder ebuilder = new EditDialog.Builder(context);
                ebuilder.setTitle("写评论")
                        .setContentView(commentDialog)
                        .setMessage("优质评论会被优选进行热评（文明发言，方显节操）")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel clears the builder's hint before closing the dialog.
                                ebuilder.setHintText("");
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog is closed before the text is read from the builder.
                                dialog.dismiss();
                                ebuilder.setHintText("");
                                final String contentText = ebuilder.getInputText();
                                //评论操作
                                ServiceFactory.create(CollectService.class).addComment(beans.get(position).getContent_id(), 1, contentText).enqueue(new MsgCallback<AppBean<String>>(context) {
                                    @Override
                                    public void onSuccess(AppBean<String> response) {
                                        if (response.getData() != null) {
                                            refreshCounts(beans.get(position).getContent_id(), holder);
                                        }
                                    }
                                });
                            }
                        }).create().show();
            }
        });
        // The comment icon runs the same post-then-refresh flow as the comment line above.
        holder.commentIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View commentDialog = View.inflate(context, R.layout.activity_space_edit_dialog, null);
                final EditText commentContent = (EditText) commentDialog.findViewById(R.id.space_edit);
                final EditDialog.Builder ebuilder = new EditDialog.Builder(context);
                ebuilder.setTitle("写评论")
                        .setContentView(commentDialog)
                        .setMessage("优质评论会被优选进行热评（文明发言，方显节操）")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ebuilder.setHintText("");
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ebuilder.setHintText("");
                                final String contentText = ebuilder.getInputText();
                                //评论操作
                                ServiceFactory.create(CollectService.class).addComment(beans.get(position).getContent_id(), 1, contentText).enqueue(new MsgCallback<AppBean<String>>(context) {
                                    @Override
                                    public void onSuccess(AppBean<String> response) {
                                        if (response.getData() != null) {
                                            refreshCounts(beans.get(position).getContent_id(), holder);
                                        }
                                    }
                                });
                            }
                        }).create().show();
            }
        });
        // The like request sends the item's current like_state. The response carries the new
        // counts and the new state.
        holder.likeIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceFactory.create(CollectService.class)
                        .like(detailBean.getContent_id(), 1, detailBean.getLike_id(), detailBean.getLike_state())
                        .enqueue(new MsgCallback<AppBean<ThreeEduDetailLikeBean>>(context) {
                            @Override
                            public void onSuccess(AppBean<ThreeEduDetailLikeBean> response) {
                                if (response.getData() != null) {
                                    // All three counts come from the like response, so the collect
                                    // and comment counts are refreshed too.
                                    holder.likeCountView.setText(response.getData().getLike_num() + "");
                                    holder.collectCountView.setText(response.getData().getCollection_num() + "");
                                    holder.commentCountView.setText(response.getData().getDiscuss_num() + "");
                                    // Saving is_state back into the bean means the next tap sends
                                    // the updated state, and a later rebind picks the matching
                                    // icon.
                                    detailBean.setLike_state(response.getData().getIs_state());
                                    if (response.getData().getIs_state() == 2)
                                        Glide.with(context).load(R.drawable.video_like_select).into(holder.likeIconView);
                                    else
                                        Glide.with(context).load(R.drawable.video_like_normal).into(holder.likeIconView);
                                }
                            }
                        });
            }
        });
        // Collect works like like: it sends the current collection_state, shows the returned
        // counts and stores the returned is_state.
        holder.collectIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceFactory.create(CollectService.class)
                        .collect(detailBean.getContent_id(), 1, detailBean.getCollection_id(), detailBean.getCollection_state())
                        .enqueue(new MsgCallback<AppBean<ThreeEduDetailLikeBean>>(context) {
                            @Override
                            public void onSuccess(AppBean<ThreeEduDetailLikeBean> response) {
                                if (response.getData() != null) {
                                    holder.likeCountView.setText(response.getData().getLike_num() + "");
                                    holder.collectCountView.setText(response.getData().getCollection_num() + "");
                                    holder.commentCountView.setText(response.getData().getDiscuss_num() + "");
                                    // Keeps the bean in step with the server so the next toggle
                                    // sends the right state and a rebind shows the right icon.
                                    detailBean.setCollection_state(response.getData().getIs_state());
                                    if (response.getData().getIs_state() == 2)
                                        Glide.with(context).load(R.drawable.video_collect_select).into(holder.collectIconView);
                                    else
                                        Glide.with(context).load(R.drawable.video_collect).into(holder.collectIconView);
                                }
                            }
                        });
            }
        });
        // Builds a web share card from a fixed link, using the item's title, cover picture and
        // content as title, thumbnail and description.
        holder.shareIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage image = new UMImage(context, beans.get(position).getFront_pic());
                UMWeb web = new UMWeb("https://sj.qq.com/myapp/detail.htm?apkName=org.welvelio.android.sahar&info=758153D2C99B0434B135A4744CD2C063");
                web.setTitle(beans.get(position).getTitle());
                web.setThumb(image);
                web.setDescription(beans.get(position).getContent());
                // The cast needs context to be an Activity. Results are reported through
                // shareListener.
                new ShareAction((Activity) context).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).open();
            }
        });
        // Opens the comment list for this item, passing its content id under the key "id". Sending
        // from that list's input dialog calls postCommentAndDismiss, which closes the list on
        // success.
        holder.commentRightIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开评论页面
                commentFragment = new CommentFragment();
                Bundle args = new Bundle();
                args.putLong("id", beans.get(position).getContent_id());
                commentFragment.setArguments(args);
                commentFragment.setCommentListener(new CommentInputListener() {
                    @Override
                    public void showCommentDialog() {
                        final View commentDialog = View.inflate(context, R.layout.activity_space_edit_dialog, null);
                        final EditText commentContent = (EditText) commentDialog.findViewById(R.id.space_edit);
                        final EditDialog.Builder ebuilder = new EditDialog.Builder(context);
                        ebuilder.setTitle("写评论")
                                .setContentView(commentDialog)
                                .setMessage("优质评论会被优选进行热评（文明发言，方显节操）")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ebuilder.setHintText("");
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        ebuilder.setHintText("");
                                        final String contentText = ebuilder.getInputText();
                                        // The content id is read from the bean at send time, using
                                        // the position captured when the page was bound.
                                        postCommentAndDismiss(beans.get(position).getContent_id(), contentText, holder);
                                    }
                                }).create().show();
                    }
                });
                // Needs context to be an AppCompatActivity. "dialog" is the fragment tag.
                commentFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "dialog");
            }
        });
        // The comment count view opens the same comment list flow as the icon beside it.
        holder.commentRightCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开评论页面
                commentFragment = new CommentFragment();
                Bundle args = new Bundle();
                args.putLong("id", beans.get(position).getContent_id());
                commentFragment.setArguments(args);
                commentFragment.setCommentListener(new CommentInputListener() {
                    @Override
                    public void showCommentDialog() {
                        final View commentDialog = View.inflate(context, R.layout.activity_space_edit_dialog, null);
                        final EditText commentContent = (EditText) commentDialog.findViewById(R.id.space_edit);
                        final EditDialog.Builder ebuilder = new EditDialog.Builder(context);
                        ebuilder.setTitle("写评论")
                                .setContentView(commentDialog)
                                .setMessage("优质评论会被优选进行热评（文明发言，方显节操）")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ebuilder.setHintText("");
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        ebuilder.setHintText("");
                                        final String contentText = ebuilder.getInputText();
                                        // Same as the icon path: post the comment, then close the
                                        // stored fragment on success.
                                        postCommentAndDismiss(beans.get(position).getContent_id(), contentText, holder);
                                    }
                                }).create().show();
                    }
                });
                commentFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "dialog");
            }
        });
    }

    // 提交评论后刷新计数
    private void postCommentAndRefresh(long contentId, String contentText, TikTokViewHolder holder) {
        ServiceFactory.create(CollectService.class).addComment(contentId, 1, contentText).enqueue(new MsgCallback<AppBean<String>>(context) {
            @Override
            public void onSuccess(AppBean<String> response) {
                if (response.getData() != null) {
                    refreshCounts(contentId, holder);
                }
            }
        });
    }

    // 提交评论后关闭评论页面
    private void postCommentAndDismiss(long contentId, String contentText, TikTokViewHolder holder) {
        // On non-null data this closes commentFragment, which is the fragment from the most recent
        // comment-list tap, not necessarily the one the text came from.
        ServiceFactory.create(CollectService.class).addComment(contentId, 1, contentText).enqueue(new MsgCallback<AppBean<String>>(context) {
            @Override
            public void onSuccess(AppBean<String> response) {
                if (response.getData() != null) {
                    commentFragment.dismiss();
                }
            }
        });
    }

    /**
     * Fetches fresh counts for contentId and writes comment, collect and like counts into the
     * given holder. Only the text views change; the bean's fields are left as they are.
     */
    private void refreshCounts(long contentId, TikTokViewHolder holder) {
        ServiceFactory.create(CollectService.class).getUpdateInfo(contentId).enqueue(new MsgCallback<AppBean<ThreeEduUpBean>>(context) {
            @Override
            public void onSuccess(AppBean<ThreeEduUpBean> response) {
                // A null payload leaves the current counts unchanged.
                if (response.getData() != null) {
                    holder.commentCountView.setText(response.getData().getDiscuss_num() + "");
                    holder.collectCountView.setText(response.getData().getCollection_num() + "");
                    holder.likeCountView.setText(response.getData().getLike_num() + "");
                }
            }
        });
    }

    private void toggleCollection(long contentId, long collectionId, TikTokViewHolder holder, int position) {
        ServiceFactory.create(CollectService.class).collect(contentId, 1, collectionId, (int) collectionId).enqueue(new MsgCallback<AppBean<ThreeEduDetailLikeBean>>(context) {
            @Override
            public void onSuccess(AppBean<ThreeEduDetailLikeBean> response) {
                if (response.getData() != null) {
                    holder.likeCountView.setText(response.getData().getLike_num() + "");
                    holder.collectCountView.setText(response.getData().getCollection_num() + "");
                    holder.commentCountView.setText(response.getData().getDiscuss_num() + "");
                    if (beans.get(position).getCollection_id() == 0) {
                        Glide.with(context).load(R.drawable.video_collect_select).into(holder.collectIconView);
                        beans.get(position).setContent_id(1);
                    } else {
                        Glide.with(context).load(R.drawable.video_collect).into(holder.collectIconView);
                        beans.get(position).setContent_id(0);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The page count follows the current size of the stored list.
        return beans.size();
    }


    /**
     * Caches every view on a page once so binding does not have to look them up again.
     */
    class TikTokViewHolder extends RecyclerView.ViewHolder {
        /**
         * The player whose setUp, seekToInAdvance, thumbImageView and completion listener are used
         * during binding.
         */
        JzvdStdTikTok videoPlayer;
        TextView titleView;
        TextView descriptionView;
        TextView commentLineView;
        TextView likeCountView;
        TextView collectCountView;
        TextView commentCountView;
        ImageView commentIconView;
        ImageView likeIconView;
        ImageView collectIconView;
        ImageView backIconView;
        ImageView shareIconView;
        ImageView commentRightIconView;
        TextView commentRightCountView;

        /**
         * Each field is found by id in the item_tiktok layout.
         */
        public TikTokViewHolder(View itemView) {
            super(itemView);
            videoPlayer = itemView.findViewById(R.id.videoplayer);
            titleView = itemView.findViewById(R.id.tv_title);
            descriptionView = itemView.findViewById(R.id.tv_des);
            commentLineView = itemView.findViewById(R.id.tv_comment_lin);
            likeCountView = itemView.findViewById(R.id.tv_give_up);
            collectCountView = itemView.findViewById(R.id.tv_collection);
            commentCountView = itemView.findViewById(R.id.tv_comment_right);
            commentIconView = itemView.findViewById(R.id.iv_comment);
            likeIconView = itemView.findViewById(R.id.iv_give_up);
            collectIconView = itemView.findViewById(R.id.iv_collection);
            backIconView = itemView.findViewById(R.id.iv_back);
            shareIconView = itemView.findViewById(R.id.iv_share);
            commentRightIconView = itemView.findViewById(R.id.iv_comment_right);
            commentRightCountView = itemView.findViewById(R.id.tv_comment_right);
        }
    }

    /**
     * Shows a long toast for success, failure (with the error message) and cancel. Nothing happens
     * when sharing starts.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Appends the throwable's message to the failure text.
            Toast.makeText(context, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, "分享取消", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };


    /**
     * Sends a play record with the item's slave_id, content_id, content type 1, the given time
     * used for both time arguments, the item's duration and its source. The success callback does
     * nothing with the response.
     */
    private void reportPlayProgress(ThreeEduDetailBean bean, long time) {
        ServiceFactory.create(PlayRecordApi.class)
                .savePlayRecord(bean.getSlave_id(), bean.getContent_id(), 1, time, time, bean.getV_duration(), bean.getSource())
                .enqueue(new MsgCallback<AppBean<String>>(context) {
                    @Override
                    public void onSuccess(AppBean<String> response) {
                    }
                });
    }
}
