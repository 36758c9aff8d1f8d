/*
 * Binds a list of video entries to full-height rows, each with a video player, title, description
 * and like, collect, comment and share controls. The RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, and each bind sets up the player and counters and attaches all click handlers
 * for that row. Each handler sends a request through CollectService and writes the returned counts
 * and state back into the row's views and into the row's list element. The comment dialogs, the
 * comment list fragment, submitComment and the share listener all share the adapter's context and
 * commentFragment field. When a video finishes, its full duration is reported through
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

import cc.velledex.android.basicuse.api.ApiClient;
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
import org.welvelio.android.sahar.ui.salary.activity.BindListener;
import org.welvelio.android.sahar.ui.salary.activity.CommentInputListener;
import org.welvelio.android.sahar.ui.salary.activity.OnItemClickListener2;
import org.welvelio.android.sahar.ui.salary.activity.OnVideoCompleteListener;
import org.welvelio.android.sahar.ui.study.JzvdStdTikTok;
import org.welvelio.android.sahar.ui.study.VideoItem;

/**
 * Raw RecyclerView.Adapter with a single view type, so every holder it creates and binds is an
 * ItemViewHolder.
 */
public class TikTokRecyclerViewAdapter extends RecyclerView.Adapter {

    private static final String TAG = "TikTokRecyclerViewAdapt";
    /**
     * Used for inflation, Glide, toasts, dialogs and every network callback; the share and
     * comment-list paths cast it to Activity and AppCompatActivity, so it must be an
     * AppCompatActivity or those clicks throw ClassCastException.
     */
    Context context;

    /**
     * Kept by reference, not copied: getItemCount reads its size, and like and collect responses
     * change its elements in place.
     */
    List<ThreeEduDetailBean> items;

    /**
     * Listeners are not taken here and stay null until their setters are called.
     */
    public TikTokRecyclerViewAdapter(Context context, List<ThreeEduDetailBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Read once per bind, so it must be set before rows are bound; rows bound while it is null get
     * no back-icon click handler.
     */
    private OnItemClickListener2 itemClickListener;
    /**
     * Like itemClickListener, this is only consulted during bind, so a listener set later is
     * called only for rows bound after that.
     */
    private BindListener bindListener;

    /**
     * Replaces any earlier listener, but rows that are already bound keep the closure they
     * captured at bind time.
     */
    public void setOnitemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setBindListener(BindListener bindListener) {
        this.bindListener = bindListener;
    }

    /**
     * Ignores viewType, because the adapter has only one row layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * The cast always succeeds, because createItemViewHolder is the only source of holders for
     * this adapter.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    /**
     * Inflates with the parent for layout params but attachToRoot false, because the RecyclerView
     * attaches the row itself.
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tiktok, parent, false));
    }

    /**
     * Every handler below captures the bind-time position and the holder, so a click reads
     * items.get(position) at click time and writes into whatever views this holder shows at that
     * moment.
     */
    public void bindItemViewHolder(ItemViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The player is given only the source and title; the thumbnail is loaded separately below.
        VideoItem videoItem = new VideoItem(items.get(position).getSource(), items.get(position).getTitle());
        // Like and collect handlers keep this reference, so setLike_state and setCollection_state
        // change the list element itself and a later rebind shows the new state.
        ThreeEduDetailBean bean = items.get(position);
        // The second argument 0 is handed to the player's setUp unchanged.
        holder.videoPlayer.setUp(videoItem, 0);
        // Static field on the player class, so setting it affects every player instance, not just
        // this row.
        JzvdStdTikTok.SAVE_PROGRESS = false;
        // Set on every bind, so a recycled holder's player reports completion for the row it now
        // shows.
        holder.videoPlayer.setOnVideoCompleteListener(new OnVideoCompleteListener() {

            @Override
            public void onComplete(Context mContext) {
                Log.e(TAG, "onItemClick: 播放完了上传接口");
                // Reports the whole duration as progress. For example, a v_duration of 120 becomes
                // savePlayRecord(slave_id, content_id, 1, 120, 120, 120, source).
                uploadPlayRecord(items.get(position), items.get(position).getV_duration());
            }
        });
        // The thumbnail goes into the player's own thumbImageView and is shown before playback
        // starts.
        Glide.with(holder.videoPlayer.getContext()).load(items.get(position).getFront_pic()).into(holder.videoPlayer.thumbImageView);
        holder.titleView.setText(items.get(position).getTitle());
        // Prefixing with an empty string passes the count to setText as text rather than as a
        // number.
        holder.giveUpText.setText("" + items.get(position).getLike_num());
        holder.collectionText.setText("" + items.get(position).getCollection_num());
        holder.descView.setText(items.get(position).getContent());
        holder.commentRightText.setText("" + bean.getDiscuss_num());
        // A collection state of 2 shows the selected drawable; every other value shows the normal
        // one. The like state below follows the same rule.
        if (items.get(position).getCollection_state() == 2) {
            Glide.with(context).load(R.drawable.video_collect_select).into(holder.collectionIcon);
        } else {
            Glide.with(context).load(R.drawable.video_collect).into(holder.collectionIcon);
        }
        if (items.get(position).getLike_state() == 2) {
            Glide.with(context).load(R.drawable.video_like_select).into(holder.giveUpIcon);
        } else {
            Glide.with(context).load(R.drawable.video_like_normal).into(holder.giveUpIcon);
        }
        // Called after the player is set up, so the listener gets a player that already holds this
        // row's video.
        if (bindListener != null)
            bindListener.onBind(holder.videoPlayer, position);
        // Both branches of this check run on every bind. When no listener is set, the back icon
        // keeps whatever handler the recycled holder had before.
        if (itemClickListener != null) {
            holder.backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.videoPlayer, position);
                }
            });
        }
        // This and the comment icon below open the same comment dialog. After a successful send,
        // the refreshed counts are fetched and applied to the row.
        holder.commentLinView.setOnClickListener(new View.OnClickListener() {
            // Builds a new dialog on each tap; nothing is reused between taps.
            @Override
            public void onClick(View v) {
                // The layout is inflated fresh each time. The text that is sent is read back from
                // the builder, not from this view.
                View view = View.inflate(context, R.layout.activity_space_edit_dialog, null);

                final EditText space_edit = (EditText) view.findViewById(R.id.space_edit);
                // The builder stays in scope for the button callbacks, which read and clear its
                // input text through it.
                EditDialog.Builder builder = new EditDialog.Builder(context);
                builder.setTitle("写评论").setContentView(view).setMessage("优质评论会被优选进行热评（文明发言，方显节操）")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clears the builder's stored text so a cancelled draft is not
                                // kept.
                                builder.setInputText("");
                                dialog.dismiss();
                            }
                        }).setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the input is read, so this order depends
                        // on the builder still holding the text after dismissal.
                        dialog.dismiss();
                        String content = builder.getInputText();
                        // Cleared right after reading, so the same builder never resends old text.
                        builder.setInputText("");
                        // The comment is attached to the row's content id. MsgCallback is built
                        // with the context, and only its success path is handled here.
                        ApiClient.create(CollectService.class).addComment(items.get(position).getContent_id(), 1, content).enqueue(new MsgCallback<AppBean<String>>(context) {
                            @Override
                            public void onSuccess(AppBean<String> bean) {
                                // A null data field counts as failure, and then the counters are
                                // not refreshed.
                                if (bean.getData() != null) {
                                    // A second request fetches fresh counters after the comment is
                                    // stored. It updates only the three count texts and leaves the
                                    // like and collect icons and the list element as they were.
                                    ApiClient.create(CollectService.class).getUpdateInfo(items.get(position).getContent_id()).enqueue(new MsgCallback<AppBean<ThreeEduUpBean>>(context) {
                                        @Override
                                        public void onSuccess(AppBean<ThreeEduUpBean> bean) {
                                            ThreeEduUpBean data = bean.getData();
                                            if (data != null) {
                                                holder.giveUpText.setText("" + data.getLike_num());
                                                holder.collectionText.setText("" + data.getCollection_num());
                                                holder.commentRightText.setText("" + data.getDiscuss_num());
                                            }
                                        }
                                    });
                                }
                            }
                        });

                    }
                }).create().show();


            }
        });
        // Same send flow as the handler above: one addComment, then getUpdateInfo to rewrite the
        // like, collection and comment counts on this holder.
        holder.commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same layout and builder setup as the other dialog, so any change to the dialog
                // text or layout must be made in each copy.
                View view = View.inflate(context, R.layout.activity_space_edit_dialog, null);

                final EditText space_edit = (EditText) view.findViewById(R.id.space_edit);
                EditDialog.Builder builder = new EditDialog.Builder(context);
                builder.setTitle("写评论").setContentView(view).setMessage("优质评论会被优选进行热评（文明发言，方显节操）")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.setInputText("");
                                dialog.dismiss();
                            }
                        }).setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String content = builder.getInputText();
                        builder.setInputText("");
                        // The content id is read from items at click time using the bind-time
                        // position.
                        ApiClient.create(CollectService.class).addComment(items.get(position).getContent_id(), 1, content).enqueue(new MsgCallback<AppBean<String>>(context) {
                            @Override
                            public void onSuccess(AppBean<String> bean) {
                                if (bean.getData() != null) {
                                    ApiClient.create(CollectService.class).getUpdateInfo(items.get(position).getContent_id()).enqueue(new MsgCallback<AppBean<ThreeEduUpBean>>(context) {
                                        @Override
                                        public void onSuccess(AppBean<ThreeEduUpBean> bean) {
                                            ThreeEduUpBean data = bean.getData();
                                            if (data != null) {
                                                holder.giveUpText.setText("" + data.getLike_num());
                                                holder.collectionText.setText("" + data.getCollection_num());
                                                holder.commentRightText.setText("" + data.getDiscuss_num());
                                            }
                                        }
                                    });
                                }
                            }
                        });

                    }
                }).create().show();


            }
        });
        // Toggles the like for this row. The request carries the current like_id and like_state
        // from the list element, and the server's reply decides the new state.
        holder.giveUpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both like views are disabled until a reply with data arrives, so a second tap
                // cannot send another toggle with the same, already stale, state.
                holder.giveUpIcon.setEnabled(false);
                holder.giveUpText.setEnabled(false);
                // Example: with like_state 2 the call sends (content_id, 1, like_id, 2). If the
                // reply's is_state is 1, the icon switches to the normal drawable and the next tap
                // sends 1.
                ApiClient.create(CollectService.class).like(bean.getContent_id(), 1, bean.getLike_id(), bean.getLike_state()).enqueue(new MsgCallback<AppBean<ThreeEduDetailLikeBean>>(context) {
                    @Override
                    public void onSuccess(AppBean<ThreeEduDetailLikeBean> response) {
                        // The like views are re-enabled only inside this branch, that is, only
                        // when the reply carries data.
                        if (response.getData() != null) {
                            holder.giveUpIcon.setEnabled(true);
                            holder.giveUpText.setEnabled(true);
                            // The reply carries all three counters, so collection and comment
                            // counts are refreshed along with the like count.
                            holder.giveUpText.setText("" + response.getData().getLike_num());
                            holder.collectionText.setText("" + response.getData().getCollection_num());
                            holder.commentRightText.setText("" + response.getData().getDiscuss_num());
                            // Storing is_state in the list element means the next request and any
                            // rebind use the server's state.
                            bean.setLike_state(response.getData().getIs_state());
                            if (response.getData().getIs_state() == 2) {
                                Glide.with(context).load(R.drawable.video_like_select).into(holder.giveUpIcon);
                            } else {
                                Glide.with(context).load(R.drawable.video_like_normal).into(holder.giveUpIcon);
                            }
                        }
                    }
                });
            }
        });
        // Tapping the count text does exactly what tapping the like icon does, with the same
        // disabling and state update.
        holder.giveUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.giveUpIcon.setEnabled(false);
                holder.giveUpText.setEnabled(false);
                // Reads like_state from the shared bean at tap time, so it sees any update made by
                // an earlier reply to either like view.
                ApiClient.create(CollectService.class).like(bean.getContent_id(), 1, bean.getLike_id(), bean.getLike_state()).enqueue(new MsgCallback<AppBean<ThreeEduDetailLikeBean>>(context) {
                    @Override
                    public void onSuccess(AppBean<ThreeEduDetailLikeBean> response) {
                        if (response.getData() != null) {
                            holder.giveUpIcon.setEnabled(true);
                            holder.giveUpText.setEnabled(true);
                            holder.giveUpText.setText("" + response.getData().getLike_num());
                            holder.collectionText.setText("" + response.getData().getCollection_num());
                            holder.commentRightText.setText("" + response.getData().getDiscuss_num());
                            bean.setLike_state(response.getData().getIs_state());
                            if (response.getData().getIs_state() == 2) {
                                Glide.with(context).load(R.drawable.video_like_select).into(holder.giveUpIcon);
                            } else {
                                Glide.with(context).load(R.drawable.video_like_normal).into(holder.giveUpIcon);
                            }
                        }
                    }
                });
            }
        });
        // Toggles the collection state the same way the like handlers toggle likes, using
        // collection_id and collection_state. The reply type is the same like bean, read through
        // getIs_state.
        holder.collectionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disables both collection views until a reply with data re-enables them.
                holder.collectionIcon.setEnabled(false);
                holder.collectionText.setEnabled(false);
                ApiClient.create(CollectService.class).collect(bean.getContent_id(), 1, bean.getCollection_id(), bean.getCollection_state()).enqueue(new MsgCallback<AppBean<ThreeEduDetailLikeBean>>(context) {
                    @Override
                    public void onSuccess(AppBean<ThreeEduDetailLikeBean> response) {
                        if (response.getData() != null) {
                            holder.collectionIcon.setEnabled(true);
                            holder.collectionText.setEnabled(true);
                            // Like the like handler, it refreshes all three counters from one
                            // reply.
                            holder.giveUpText.setText("" + response.getData().getLike_num());
                            holder.collectionText.setText("" + response.getData().getCollection_num());
                            holder.commentRightText.setText("" + response.getData().getDiscuss_num());
                            // The new state is saved to the list element so the next toggle sends
                            // it.
                            bean.setCollection_state(response.getData().getIs_state());
                            if (response.getData().getIs_state() == 2) {
                                Glide.with(context).load(R.drawable.video_collect_select).into(holder.collectionIcon);
                            } else {
                                Glide.with(context).load(R.drawable.video_collect).into(holder.collectionIcon);
                            }
                        }
                    }
                });
            }
        });
        // Tapping the count text does the same as tapping the collect icon.
        holder.collectionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.collectionIcon.setEnabled(false);
                holder.collectionText.setEnabled(false);
                // Uses the same bean fields as the icon handler, so the two views stay in step
                // through the shared list element.
                ApiClient.create(CollectService.class).collect(bean.getContent_id(), 1, bean.getCollection_id(), bean.getCollection_state()).enqueue(new MsgCallback<AppBean<ThreeEduDetailLikeBean>>(context) {
                    @Override
                    public void onSuccess(AppBean<ThreeEduDetailLikeBean> response) {
                        if (response.getData() != null) {
                            holder.collectionIcon.setEnabled(true);
                            holder.collectionText.setEnabled(true);
                            holder.giveUpText.setText("" + response.getData().getLike_num());
                            holder.collectionText.setText("" + response.getData().getCollection_num());
                            holder.commentRightText.setText("" + response.getData().getDiscuss_num());
                            bean.setCollection_state(response.getData().getIs_state());
                            if (response.getData().getIs_state() == 2) {
                                Glide.with(context).load(R.drawable.video_collect_select).into(holder.collectionIcon);
                            } else {
                                Glide.with(context).load(R.drawable.video_collect).into(holder.collectionIcon);
                            }
                        }
                    }
                });
            }
        });
        // Opens the share panel for this row, with the row's title, content and cover picture.
        holder.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thumbnail image is built from the cover picture's address, the same one
                // Glide loads as the player thumbnail.
                UMImage image = new UMImage(context, items.get(position).getFront_pic());
                // The shared page address is fixed and the same for every row; only the title,
                // thumbnail and description change per row.
                UMWeb web = new UMWeb("https://sj.qq.com/myapp/detail.htm?apkName=org.welvelio.android.sahar&info=APP_INFO_ID");
                web.setTitle(items.get(position).getTitle());//标题
                web.setThumb(image);  //缩略图
                web.setDescription(items.get(position).getContent());//描述
                // Needs an Activity context for the share panel. The result is reported through
                // the adapter's shareListener.
                new ShareAction((Activity) context)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .open();
            }
        });

        // Opens the comment list as a fragment for this row's content, not the write-comment
        // dialog used by the other comment controls.
        holder.commentRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Stored in the adapter-wide field so submitComment can later dismiss it. Opening
                // a list from another row overwrites the field.
                commentFragment = new CommentFragment();
                Bundle bundle = new Bundle();
                // The fragment reads the content id from its arguments under the key "id".
                bundle.putLong("id", items.get(position).getContent_id());
                commentFragment.setArguments(bundle);
                // When the user chooses to write from inside the list, a comment dialog opens, and
                // on send it goes through submitComment, which reopens the list afterwards.
                commentFragment.setCommentListener(new CommentInputListener() {
                    @Override
                    public void onWriteComment() {
                        View view = View.inflate(context, R.layout.activity_space_edit_dialog, null);

                        final EditText space_edit = (EditText) view.findViewById(R.id.space_edit);
                        EditDialog.Builder builder = new EditDialog.Builder(context);
                        builder.setTitle("写评论").setContentView(view).setMessage("优质评论会被优选进行热评（文明发言，方显节操）")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        builder.setInputText("");
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton("发送", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                String content = builder.getInputText();
                                builder.setInputText("");
                                // Passes the holder along even though submitComment does not
                                // update the row's counters.
                                submitComment(items.get(position).getContent_id(), content, holder);
                            }
                        }).create().show();

                    }
                });
                // Shown with the activity's support fragment manager under the tag "dialog", which
                // is why context must be an AppCompatActivity.
                commentFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "dialog");

            }
        });

        // commentCountText is bound to the same view id as commentRightText, so this handler makes
        // the comment count text open the comment list.
        holder.commentCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                commentFragment = new CommentFragment();
                Bundle bundle = new Bundle();
                // Same argument key and content id as the icon handler, so both open the same
                // list.
                bundle.putLong("id", items.get(position).getContent_id());
                commentFragment.setArguments(bundle);
                commentFragment.setCommentListener(new CommentInputListener() {
                    @Override
                    public void onWriteComment() {
                        View view = View.inflate(context, R.layout.activity_space_edit_dialog, null);

                        final EditText space_edit = (EditText) view.findViewById(R.id.space_edit);
                        EditDialog.Builder builder = new EditDialog.Builder(context);
                        builder.setTitle("写评论").setContentView(view).setMessage("优质评论会被优选进行热评（文明发言，方显节操）")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        builder.setInputText("");
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton("发送", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                String content = builder.getInputText();
                                builder.setInputText("");
                                // Same send path as the icon handler, going through submitComment.
                                submitComment(items.get(position).getContent_id(), content, holder);
                            }
                        }).create().show();

                    }
                });
                commentFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "dialog");

            }
        });
    }

    /**
     * One field shared by every row. It holds the most recently created comment-list fragment, and
     * submitComment dismisses whatever it points to.
     */
    private CommentFragment commentFragment;

    /**
     * Sends the comment. On a reply with data it closes the current comment list and opens a new
     * one for the same content, so the list loads again and includes the new comment.
     */
    private void submitComment(long contentId, String content, ItemViewHolder holder) {
        ApiClient.create(CollectService.class).addComment(contentId, 1, content).enqueue(new MsgCallback<AppBean<String>>(context) {
            @Override
            public void onSuccess(AppBean<String> bean) {
                // Without data, nothing changes: the old list stays open and is not reloaded.
                if (bean.getData() != null) {
                    // Dismisses the fragment in the shared field, which is the one opened last
                    // from any row, before replacing it.
                    commentFragment.dismiss();
                    // The new fragment goes into the same field, so a later send from within it
                    // dismisses this one in turn.
                    commentFragment = new CommentFragment();
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", contentId);
                    commentFragment.setArguments(bundle);
                    commentFragment.setCommentListener(new CommentInputListener() {
                        @Override
                        public void onWriteComment() {
                            View view = View.inflate(context, R.layout.activity_space_edit_dialog, null);

                            final EditText space_edit = (EditText) view.findViewById(R.id.space_edit);
                            EditDialog.Builder builder = new EditDialog.Builder(context);
                            builder.setTitle("写评论").setContentView(view).setMessage("优质评论会被优选进行热评（文明发言，方显节操）")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            builder.setInputText("");
                                            dialog.dismiss();
                                        }
                                    }).setPositiveButton("发送", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    String content = builder.getInputText();
                                    builder.setInputText("");
                                    // Calls itself again for each further comment written from the
                                    // reopened list, so every send is followed by another close
                                    // and reopen.
                                    submitComment(contentId, content, holder);
                                }
                            }).create().show();

                        }
                    });
                    // Same manager and tag as the first open. The old fragment was dismissed just
                    // before, so only one list is meant to be showing at a time.
                    commentFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "dialog");
                }
            }
        });
    }

    /**
     * One listener shared by all rows; each outcome is reported only as a toast on the adapter's
     * context.
     */
    private UMShareListener shareListener = new UMShareListener() {
        // Nothing is shown when sharing starts; only the end results below produce a toast.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A long toast is shown on success.
            Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The throwable's message is appended to the failure text and may be null.
            Toast.makeText(context, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancelling shows its own toast, distinct from success and failure.
            Toast.makeText(context, "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Reads the live list, so changes to it must be followed by a notify call for the view to
     * match.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row's views, looked up once when the holder is created and reused on every bind.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * The player class is cast from the layout view, so the layout's videoplayer element must
         * be of this type.
         */
        JzvdStdTikTok videoPlayer;

        TextView titleView;
        TextView descView;
        TextView commentLinView;
        TextView giveUpText;
        TextView collectionText;
        TextView commentRightText;
        ImageView commentIcon;
        ImageView giveUpIcon;
        ImageView collectionIcon;
        ImageView backIcon;
        ImageView shareIcon;
        ImageView commentRightIcon;
        TextView commentCountText;

        /**
         * Every lookup is by id in item_tiktok. A missing id gives null, and bind will then fail
         * when it touches that field.
         */
        public ItemViewHolder(View view) {
            super(view);
            videoPlayer = (JzvdStdTikTok) view.findViewById(R.id.videoplayer);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            descView = (TextView) view.findViewById(R.id.tv_des);
            // Although named like a container, this is a TextView, and tapping it opens the
            // write-comment dialog.
            commentLinView = (TextView) view.findViewById(R.id.tv_comment_lin);
            giveUpText = (TextView) view.findViewById(R.id.tv_give_up);
            collectionText = (TextView) view.findViewById(R.id.tv_collection);
            // Shows the comment count and is rewritten after comments, likes and collects.
            commentRightText = (TextView) view.findViewById(R.id.tv_comment_right);
            commentIcon = (ImageView) view.findViewById(R.id.iv_comment);
            giveUpIcon = (ImageView) view.findViewById(R.id.iv_give_up);
            collectionIcon = (ImageView) view.findViewById(R.id.iv_collection);
            backIcon = (ImageView) view.findViewById(R.id.iv_back);
            shareIcon = (ImageView) view.findViewById(R.id.iv_share);
            commentRightIcon = (ImageView) view.findViewById(R.id.iv_comment_right);
            // Same id as commentRightText, so both fields point to one view. The click handler set
            // through this field belongs to that shared view.
            commentCountText = (TextView) view.findViewById(R.id.tv_comment_right);
        }
    }


    /**
     * Called only from the completion listener, with progress equal to the video's full duration.
     */
    private void uploadPlayRecord(ThreeEduDetailBean bean, long progress) {
        // Sends the slave and content ids, the constant 1, progress twice, the duration and the
        // video source. After a completed play, all three time values are the same number.
        ApiClient.create(PlayRecordApi.class).savePlayRecord(bean.getSlave_id(), bean.getContent_id(), 1, progress, progress, bean.getV_duration(),bean.getSource()).enqueue(new MsgCallback<AppBean<String>>(context) {
            // The success body is empty; the adapter takes no action on the result.
            @Override
            public void onSuccess(AppBean<String> bean) {
            }
        });
    }
}
