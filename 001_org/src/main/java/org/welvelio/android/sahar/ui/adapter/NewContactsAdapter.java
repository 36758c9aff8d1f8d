/*
 * Recycler adapter for Test.ListBean contacts. Each row shows a blurred avatar, the real name, an
 * invisible padding text and a status-code icon, plus a phone button when the bean flags a phone
 * number. Its single delegate inflates item_m_newmessage__contacts and binds each bean. A tap on
 * the phone button opens an ActionSheetDialog from showLocalCallDialog or showCallChoice. Each
 * sheet entry passes a number and the adapter's context to BodySuccesTestActivity.callPhone.
 * getItemType returns 0 for every item.
 */
package org.welvelio.android.sahar.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.widget.CircleImageView;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.message.Test;
import org.welvelio.android.sahar.ui.salary.activity.BodySuccesTestActivity;
import org.welvelio.android.sahar.util.ActionSheetDialog;
import org.welvelio.android.sahar.util.BlurTransformation;

public class NewContactsAdapter extends LoadMoreAdapter<Test.ListBean> {


    public NewContactsAdapter(Context context, List<Test.ListBean> beans) {
        super(context, beans);
        addItemDelegate(new BaseAdapter.ItemDelegate() {

            @Override
            public int getLayoutId() {
                return R.layout.item_m_newmessage__contacts;
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(View parent) {
                return newViewHolder(parent);
            }

            public ViewHolder newViewHolder(View parent) {
                return new ViewHolder(parent);
            }

            @Override
            public void bindViewHolder(Context context, View parent, RecyclerView.ViewHolder holder, int position, Object item, int type, int adapterPosition) {
                bind(context, parent, (ViewHolder) holder, position, (Test.ListBean) item, type, adapterPosition);
            }

            public void bind(Context context, View parent, ViewHolder holder, int position, Test.ListBean bean, int type, int adapterPosition) {
                // The click listener is attached only when the flag is set; otherwise the button
                // is hidden, and a gone view cannot be tapped.
                if (bean.isIs_phone_no()) {
                    holder.phone.setVisibility(View.VISIBLE);
                    holder.phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The choice is made at tap time from the captured bean. An empty user
                            // photo string or an empty short number leads to the single local-call
                            // sheet, and only when both are non-empty does the user pick between
                            // the two numbers. A null from either getter would throw
                            // NullPointerException here.
                            if (bean.getUser_photo().equals("")) {
                                showLocalCallDialog(bean.getPhone_no());
                            } else if (bean.getShort_phone_num().equals("")) {
                                showLocalCallDialog(bean.getPhone_no());
                            } else {
                                showCallChoice(bean.getPhone_no(), bean.getShort_phone_num());
                            }

                        }
                    });
                } else {
                    holder.phone.setVisibility(View.GONE);
                }
                // Every row gets the shape_circle_my drawable as the top wrapper's background,
                // whatever the bean holds.
                holder.linearLayout.setBackgroundResource(R.drawable.shape_circle_my);
                // Maps the code status to an icon: an empty string gives null_ma_smart, "红码" gives
                // code_red, "绿码" gives code_green, and any other value gives code_yello. The
                // status must not be null, since equals is called on it.
                if (bean.getCode_status().equals("")) {
                    holder.code.setImageResource(R.drawable.null_ma_smart);
                } else if (bean.getCode_status().equals("红码")) {
                    holder.code.setImageResource(R.drawable.code_red);
                } else if (bean.getCode_status().equals("绿码")) {
                    holder.code.setImageResource(R.drawable.code_green);
                } else {
                    holder.code.setImageResource(R.drawable.code_yello);
                }
                // Whichever icon was picked above, the code view ends up hidden for every row.
                holder.code.setVisibility(View.GONE);

                // Glide loads the user photo string into the avatar. A BlurTransformation, built
                // from the context and the arguments 4 and 4, is applied as the bitmap transform.
                Glide.with(context).load(bean.getUser_photo()).apply(RequestOptions.bitmapTransform(new BlurTransformation(context, 4, 4))).into(holder.Avatar);
                holder.Name.setText(bean.getReal_name());
                // INVISIBLE means the padding text is not drawn but still takes up layout space.
                // Its text pads the name to four characters: a two-character name gets the
                // two-character filler "三四", and an empty name gets all four. Names of four or
                // more characters leave the holder's earlier text in place.
                holder.text.setVisibility(View.INVISIBLE);
                if (bean.getReal_name().length() == 1) {
                    holder.text.setText("二三四");
                } else if (bean.getReal_name().length() == 2) {
                    holder.text.setText("三四");
                } else if (bean.getReal_name().length() == 3) {
                    holder.text.setText("四");
                } else if (bean.getReal_name().length() == 0) {
                    holder.text.setText("一二三四");
                }
            }
        });
    }

    /**
     * Builds a sheet with two entries. The first calls shortPhoneNum and the second calls phoneNo,
     * each through callPhone with the adapter's context. Both dialogs turn off cancel and
     * outside-touch dismissal in the builder.
     */
    private void showCallChoice(String phoneNo, String shortPhoneNum) {
        new ActionSheetDialog(getContext())
                .builder().setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem("工人网通话", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        BodySuccesTestActivity.callPhone(shortPhoneNum, getContext());
                    }
                }).addSheetItem("本机通话", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                BodySuccesTestActivity.callPhone(phoneNo, getContext());
            }
        })
                .show();
    }

    /**
     * Single-entry version, used when the bean lacks a photo string or a short number; its only
     * entry calls phoneNo.
     */
    private void showLocalCallDialog(String phoneNo) {


        new ActionSheetDialog(getContext())
                .builder().setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem("本机通话", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        BodySuccesTestActivity.callPhone(phoneNo, getContext());
                    }
                })
                .show();

    }

    @Override
    public int getItemType(Test.ListBean item, int pos) {
        return 0;
    }


    /**
     * These fields are filled by NewContactsAdapter$ViewHolder_ViewBinding, where linearLayout
     * comes from the top_wrapper id. State is bound but never written by bind.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.Avatar)
        CircleImageView Avatar;
        @BindView(R.id.Name)
        TextView Name;
        @BindView(R.id.State)
        TextView State;

        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.top_wrapper)
        LinearLayout linearLayout;
        @BindView(R.id.code)
        ImageView code;
        @BindView(R.id.phone)
        ImageView phone;


        ViewHolder(View view) {
            super(view);
        }
    }


}
