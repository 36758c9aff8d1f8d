/*
 * Shows a bottom-anchored dialog listing the first-level comments for the item whose id is passed
 * to newInstance. onCreateView binds the views, builds the adapter over the shared comments list
 * and calls loadCommentCount. That callback shows the total and the avatar, and only when the
 * total is nonzero does it call loadComments to fill the list. Delete and reply actions come back
 * from the adapter through CommentActionListener; each sends a CollectService request whose
 * success callback either edits the list in place or dismisses the dialog. setCommentListener must
 * be called before the view is created, because the input-field click handlers are attached only
 * in onCreateView.
 */
package org.welvelio.android.sahar.ui.home.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.velledex.android.basicuse.http.RetrofitClient;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.util.DisplayUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.recruitment.FirstCommentBean;
import org.welvelio.android.sahar.bean.recruitment.FirstCommentNumBean;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.common.EditDialog;
import org.welvelio.android.sahar.ui.home.adapter.FirstCommentAdapter;
import org.welvelio.android.sahar.ui.salary.activity.CommentInputListener;
import org.welvelio.android.sahar.ui.salary.activity.CommentActionListener;
import org.welvelio.android.sahar.util.ActionSheetDialog;

public class CommentFragment extends DialogFragment {
    /**
     * Kept across view creations, so a second onCreateView reuses the inflated tree instead of
     * inflating a new one.
     */
    private View rootView;
    private CommentInputListener commentListener;
    private TextView commentCountView;
    private TextView commentInput;
    private TextView spaceRightView;
    private ImageView avatarView;
    private ImageView closeView;
    private TextView emptyCommentView;
    private RecyclerView commentList;
    private LinearLayout emptyLayout;
    private FirstCommentAdapter commentAdapter;

    /**
     * The same list object is handed to FirstCommentAdapter, so every change is made in place and
     * followed by an adapter notify call rather than by replacing the list.
     */
    private List<FirstCommentBean> comments = new ArrayList<>();

    /**
     * loadComments clears the list before adding only while this is 1; nothing in this class
     * changes it.
     */
    private int pageIndex = 1;
    /**
     * Stays 0 unless the count request returns data, and 0 switches the dialog to its empty
     * layout.
     */
    private int commentCount = 0;

    /**
     * Read from the arguments in onCreateView and sent with every request this dialog makes.
     */
    private long targetId;

    /**
     * Stores the id under the key "id", the same key onCreateView reads back, so instances are
     * expected to come from this factory rather than the bare constructor.
     */
    public static CommentFragment newInstance(long id) {

        CommentFragment fragment = new CommentFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("id", id);

        fragment.setArguments(bundle);


        return fragment;
    }

    @Override
    public void onStart() {
        // Runs each time the dialog starts: it makes the window background transparent and pins
        // the window to the bottom edge at full width, and onResume then replaces the height.
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //设置窗口背景透明
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm); //获取屏幕分辨率
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM; //设置位置在底部
        params.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置宽度为屏幕宽度
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT; //设置高度为内容高度
        window.setAttributes(params);
    }

    @Override
    public void onResume() {

        // onResume runs after onStart, so this fixed 400dp height (converted to pixels for this
        // context) overrides the WRAP_CONTENT height set there.
        super.onResume();
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 400f));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens only on the first call, but the views are looked up and the listeners
        // set again on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_co_space_comment_dialog, container, false);
        }

        // getArguments returns null when no arguments were set, so this line relies on newInstance
        // having been used.
        targetId = getArguments().getLong("id");
        commentList = (RecyclerView) rootView.findViewById(R.id.rv_comment);
        avatarView = (ImageView) rootView.findViewById(R.id.Avatar);
        commentInput = (TextView) rootView.findViewById(R.id.comment_lin);
        spaceRightView = (TextView) rootView.findViewById(R.id.space_right);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.lin_empty);
        commentCountView = (TextView) rootView.findViewById(R.id.tv_comment_all);
        closeView = (ImageView) rootView.findViewById(R.id.iv_colse);
        emptyCommentView = (TextView) rootView.findViewById(R.id.empty_comment_tv);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(MyApplication.getAppContext());
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        commentList.setLayoutManager(mLayoutManager);
        commentList.setItemAnimator(new DefaultItemAnimator());

        // The adapter gets targetId along with the list it shares with this fragment.
        commentAdapter = new FirstCommentAdapter(getContext(), comments, targetId);
        commentAdapter.setCommentActionListener(new CommentActionListener() {
            @Override
            public void onCommentClick(View view, int position, boolean isMy) {
                // Only the user's own comments open the action sheet, whose single "删除" item calls
                // deleteComment with this position.
                if (isMy) {
                    new ActionSheetDialog(getContext())
                            .builder()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue,
                                    (i)->{deleteComment(position,i);}).show();
                }
            }

            // The comment is captured at click time and looked up again when the request returns,
            // so the removal below hits the row that now holds it.
            private void deleteComment(int position, int i) {
                final FirstCommentBean target = comments.get(position);
                RetrofitClient.create(CollectService.class)
                        .deleteComment(targetId,1,target.getDiscuss_id(),1)
                        .enqueue(new MsgCallback<AppBean<String>>(getContext()) {
                            @Override
                            public void onSuccess(AppBean<String> response) {
                                // indexOf matches with equals, so if the list was reloaded after
                                // the click and no entry equals the captured bean, the index is -1
                                // and nothing is removed.
                                int index = comments.indexOf(target);
                                if(response.getData()!=null && index >= 0){
                                    comments.remove(index);
                                    // Two calls are made at the same index: a removal, then a
                                    // change for the row that has shifted into that slot.
                                    commentAdapter.notifyItemRemoved(index);
                                    commentAdapter.notifyItemChanged(index);
                                }
                            }
                        });
            }

            @Override
            public void onReplyClick(View view, int position) {
                // Builds an edit dialog whose hint names the author of the comment at this
                // position, e.g. "回复@" followed by that user's name.
                View editView = View.inflate(getContext(), R.layout.activity_space_edit_dialog, null);
                final EditText editText = (EditText) editView.findViewById(R.id.space_edit);
                final EditDialog.Builder spaceEdit = new EditDialog.Builder(getContext());
                spaceEdit.setTitle("写评论").setContentView(editView);
                spaceEdit.setHint("回复@" + comments.get(position).getUser_name())
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                spaceEdit.setEditText("");
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                                // The text is read before setEditText("") clears it, so this order
                                // keeps the typed reply.
                                String results = spaceEdit.getResult();
                                spaceEdit.setEditText("");
                                // Uses whatever comment sits at this position when "发送" is
                                // pressed, not when the dialog was opened.
                                sendComment(comments.get(position), results);

                            }

                        })
                        .create()
                        .show();
            }
        });

        commentList.setAdapter(commentAdapter);
        commentList.setNestedScrollingEnabled(false);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Starts the count request; the list request is made only from its callback.
        loadCommentCount();
        // If no listener was set before the view was created, tapping the input field or the
        // empty-state text does nothing.
        if (commentListener != null) {
            commentInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentListener.onInputClick();
                }
            });
            emptyCommentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentListener.onInputClick();
                }
            });

        }
        return rootView;

    }

    /**
     * Sends the reply together with the author fields and discuss id of the comment being
     * answered. Non-null data dismisses the whole dialog instead of refreshing the list.
     */
    private void sendComment(FirstCommentBean bean, String results) {

        RetrofitClient.create(CollectService.class)
                .replyComment(targetId, 1, results, bean.getUid(), bean.getUser_name(), bean.getProfile_photo(), bean.getDiscuss_id())
                .enqueue(new MsgCallback<AppBean<String>>(getContext()) {
                    @Override
                    public void onSuccess(AppBean<String> response) {
                        if (response.getData() != null) {
                            CommentFragment.this.dismiss();
                        }
                    }
                });

    }

    /**
     * The count decides what the dialog shows. Zero hides the list and shows the empty layout; any
     * other value shows the list and chains into loadComments.
     */
    private void loadCommentCount() {
        RetrofitClient.create(CollectService.class)
                .getCommentCount(targetId)
                .enqueue(new MsgCallback<AppBean<FirstCommentNumBean>>(getContext()) {
                    @Override
                    public void onSuccess(AppBean<FirstCommentNumBean> response) {
                        // The response can arrive after the fragment is detached; getContext is
                        // then null, and returning here avoids touching views or Glide.
                        if (CommentFragment.this.getContext() == null) {
                            return;
                        }
                        if (response.getData() != null) {
                            // When data is null this is skipped and the count keeps its previous
                            // value, which is 0 on first load.
                            commentCount = response.getData().getDiscuss_num();
                            Glide.with(CommentFragment.this.getContext()).load(response.getData().getProfile_photo()).into(avatarView);
                        }
                        // For example, a discuss_num of 5 gives "共5条评论", shows the list and calls
                        // loadComments.
                        commentCountView.setText("共" + commentCount + "条评论");
                        if (commentCount == 0) {
                            commentList.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            commentList.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            loadComments();
                        }
                    }
                });

    }

    /**
     * Requests comments for targetId with the fixed arguments 1 and 20. On non-null data it
     * refills the shared list and refreshes the whole adapter.
     */
    private void loadComments() {
        RetrofitClient.create(CollectService.class)
                .getCommentList(targetId, 1, 20)
                .enqueue(new MsgCallback<AppListBean<FirstCommentBean>>(getContext()) {
                    @Override
                    public void onSuccess(AppListBean<FirstCommentBean> response) {
                        if (response.getData() != null) {
                            // Clearing first means a repeat load replaces the entries instead of
                            // appending duplicates.
                            if (pageIndex == 1) {
                                comments.clear();
                            }
                            comments.addAll(response.getData());
                            commentAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    /**
     * Must be called before onCreateView, since the click handlers that use this listener are
     * attached only there.
     */
    public void setCommentListener(CommentInputListener commentListener) {
        this.commentListener = commentListener;
    }
}
