/*
 * Draws a fixed grid of nine icon tiles and starts a screen or shows a toast when a tile is
 * tapped. Titles and images come from two lists rebuilt in bindIcon and indexed by position, and
 * getItemCount fixes the count at nine whatever the items list holds. Each tile is sized to a
 * third of the screen width. Most taps first check UserSession.getRole(), and those branches cast
 * the context to Activity.
 */
package org.welvelio.android.sahar.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.velledex.android.basicuse.util.ToastUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.ui.contract.MyIdCardActivity;
import org.welvelio.android.sahar.ui.contract.WagesCertListActivity;
import org.welvelio.android.sahar.ui.contract.WagesProjectListActivity;
import org.welvelio.android.sahar.ui.contract.WagesXinChouDetailListActivity;
import org.welvelio.android.sahar.ui.personManagement.PersonManagementActivity;
import org.welvelio.android.sahar.ui.salary.activity.OnItemClickListener;
import org.welvelio.android.sahar.ui.user.other.activity.TodoListActivity;
import org.welvelio.android.sahar.ui.wagesanswer.WagesAllListActivity;
import org.welvelio.android.sahar.util.AppHelper;

/**
 * 薪酬首页图标入口 adapter
 */

public class WagesHomeAdapter extends RecyclerView.Adapter {

    /**
     * This is the only view type: getItemViewType returns it for every position, and
     * onCreateViewHolder builds an icon holder whatever type it gets.
     */
    public final static int ICON_INDEX = 1;

    private Context context;
    private ArrayList<WagesHomeInfo> items;
    private AppHelper config;
    private OnItemClickListener itemClickListener;

    public WagesHomeAdapter(Context context, ArrayList<WagesHomeInfo> items) {
        this.context = context;
        this.items = items;
        config = AppHelper.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createIconHolder(parent, viewType);
    }

    /**
     * Using the position as the id works because the nine tiles never change order.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return ICON_INDEX;
    }

    public IconViewHolder createIconHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_wages_home_icon, parent, false);
        return new IconViewHolder(v);
    }

    public void setOnitemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast holds because onCreateViewHolder creates only IconViewHolder instances.
        bindIcon((IconViewHolder) holder, position);
    }

    public void bindIcon(IconViewHolder subHolder, @SuppressLint("RecyclerView") int position) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        System.out.println("heigth2 : " + dm.heightPixels);
        System.out.println("width2 : " + dm.widthPixels);
        // The cast requires the container's params to be GridLayoutManager.LayoutParams, otherwise
        // it throws ClassCastException.
        GridLayoutManager.LayoutParams ll = (GridLayoutManager.LayoutParams) subHolder.container.getLayoutParams();
        // Integer division gives square tiles. On a screen 1080 pixels wide, each tile is 360 by
        // 360, and three of them span the full width.
        ll.height = dm.widthPixels / 3;
        ll.width = dm.widthPixels / 3;
        subHolder.container.setLayoutParams(ll);
        // Both lists are rebuilt on every bind and must keep the same order, since one position
        // indexes both. They hold nine entries, so only positions 0 to 8 are valid.
        List<Integer> imgs = new ArrayList<>();
        imgs.add(R.drawable.wage_home_project);
        imgs.add(R.drawable.wage_home_wage);
        imgs.add(R.drawable.wage_home_money);
        imgs.add(R.drawable.wage_home_contract);
        imgs.add(R.drawable.wage_home_person);
        imgs.add(R.drawable.wage_home_find);
        imgs.add(R.drawable.wage_home_message);
        imgs.add(R.drawable.wage_home_matter);
        imgs.add(R.drawable.wage_home_answer);
        List<String> names = new ArrayList<>();
        names.add("我的项目");
        names.add("我要考证");
        names.add("薪酬管理");
        names.add("电子合同");
        names.add("人员管理");
        names.add("招聘管理");
        names.add("消息通知");
        names.add("待办事项");
        names.add("知识竞赛");
        subHolder.title.setText(names.get(position));
        Glide.with(context).load(imgs.get(position)).into(subHolder.icon);
        // Each bind sets a new listener that replaces the old one, and the position captured here
        // chooses the action.
        subHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getRole() 不为 1 时先进入身份证页面
                switch (position) {
                    // Position 3 has no case, so that tile does nothing. Positions 5 and 6 only
                    // show a toast, and position 7 opens the to-do list without the role check.
                    case 0:
                        if (UserSession.getRole() != 1)
                            MyIdCardActivity.start((Activity) context, null, null, 0);
                        else
                            WagesProjectListActivity.start(context);
                        break;
                    case 1:
                        if (UserSession.getRole() != 1)
                            MyIdCardActivity.start((Activity) context, null, null, 0);
                        else
                            WagesCertListActivity.start(context);
                        break;
                    case 2:
                        if (UserSession.getRole() != 1)
                            MyIdCardActivity.start((Activity) context, null, null, 0);
                        else {
                            WagesXinChouDetailListActivity.start(context);
                        }

                        break;
                    case 4:
                        if (UserSession.getRole() != 1)
                            MyIdCardActivity.start((Activity) context, null, null, 0);
                        else
                            PersonManagementActivity.start(context);
                        break;
                    case 5:
                        ToastUtils.show("敬请期待");
                        break;
                    case 6:
                        ToastUtils.show("敬请期待");
                        break;
                    case 7:
                        TodoListActivity.start(context);
                        break;
                    case 8:
                        if (UserSession.getRole() != 1)
                            MyIdCardActivity.start((Activity) context, null, null, 0);
                        else
                            WagesAllListActivity.start(context);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // This must equal the length of both lists in bindIcon. A larger count would make bindIcon
        // throw IndexOutOfBoundsException.
        return 9;
    }

    /**
     * The three views are looked up once per holder, so bindIcon can reuse them on every rebind.
     */
    class IconViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;
        RelativeLayout container;


        public IconViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.item_text);
            icon = (ImageView) v.findViewById(R.id.item_image);
            container = (RelativeLayout) v.findViewById(R.id.imageItem);
        }
    }
}
