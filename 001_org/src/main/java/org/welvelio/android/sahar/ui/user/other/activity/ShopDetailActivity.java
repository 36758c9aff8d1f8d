/*
 * Shows one shop item, found by the id that start puts in the intent: a banner of its pictures,
 * its name, point price, stock and a vertical list of detail images. loadShopDetail fills these
 * views and caches the price, the user's point balance, the stock, the first picture and the
 * colour list in fields. showExchangeDialog later reads those fields, so before the request
 * succeeds the dialog sees zeros and empty values. In the dialog the user picks a colour and a
 * quantity, and a quantity that passes the stock and point checks is passed, with the colour and
 * id, to GoodsAddressActivity. The menu opens the exchange rules screen.
 */
package org.welvelio.android.sahar.ui.user.other.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.WhiteTitleActivity;
import cc.velledex.android.basicuse.image.ImageLoader;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.util.DisplayUtils;
import cc.velledex.android.basicuse.util.ToastUtils;
import cc.velledex.android.module.recyclerview.GridSpacingDecoration;
import cc.velledex.android.module.recyclerview.OnItemChildClickListener;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.ShopDetailBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.adapter.ColorListAdapter;
import org.welvelio.android.sahar.ui.adapter.ShopDetailAdapter;
import org.welvelio.android.sahar.ui.home.fragment.CustomGridLayoutManager;
import org.welvelio.android.sahar.view.BannerImageLoader;

/**
 * 商品详情
 */
public class ShopDetailActivity extends WhiteTitleActivity {


    @BindView(R.id.Bt_exchange)
    Button Bt_exchange;

    @BindView(R.id.mid_banner)
    Banner midBanner;

    @BindView(R.id.img_recyclerView)
    RecyclerView imgRecyclerView;

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.point)
    TextView point;
    @BindView(R.id.number)
    TextView number;

    private ShopDetailAdapter detailAdapter;
    private ColorListAdapter colorAdapter;

    /**
     * Price of one unit in points, from the detail response. It stays 0 until that response
     * arrives.
     */
    private int pointPrice = 0;
    /**
     * User's point balance from the same response, compared with pointPrice times the quantity.
     */
    private int myIntegral = 0;
    /**
     * Stock count, used as the upper limit for the dialog's quantity.
     */
    private int stockNum = 0;
    /**
     * Colour sent on with the exchange. It is set to the first colour on load and replaced when a
     * colour is tapped.
     */
    private String selectedColor;
    /**
     * Item id read from the intent extra "id" in initView, and used for the detail request and the
     * exchange.
     */
    private long shopId;

    /**
     * First banner picture, shown as the thumbnail in the exchange dialog.
     */
    private String shopPic;

    /**
     * Shared with ShopDetailAdapter, so the image list updates by mutating this list and calling
     * notifyDataSetChanged.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Shared with the ColorListAdapter created in each dialog, and indexed by the position tapped.
     */
    private List<String> colorList = new ArrayList<>();

    private int pendingCount;

    /**
     * Puts the id under the key "id", which initView reads back.
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setToolbarColor(R.color.white);
        setTitleBackground(R.color.white);
        setPageBackground(R.color.white);
        setTitleElevation(0);

        // If the extra is absent, the id is 0L.
        shopId = getIntentExtra("id", 0L);

        imgRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setSmoothScrollbarEnabled(true);
        llm.setAutoMeasureEnabled(true);
        imgRecyclerView.setLayoutManager(llm);
        imgRecyclerView.setItemAnimator(new DefaultItemAnimator());

        detailAdapter = new ShopDetailAdapter(getContext(), picList);
        imgRecyclerView.setAdapter(detailAdapter);
        imgRecyclerView.setNestedScrollingEnabled(true);

        //设置自定义的图片加载器
        midBanner.setImageLoader(new BannerImageLoader());
        //设置轮播时间
        midBanner.setDelayTime(5000);
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        midBanner.stopAutoPlay();
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        midBanner.startAutoPlay();
    }

    @Override
    protected void initData() {
        loadShopDetail();
        midBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
    }

    private void loadShopDetail() {
        // Fetches the item once. Every cached field below is assigned only when data is non-null.
        getApi(AttendanceApi.class).getShopDetail(shopId).enqueue(new MsgCallback<AppBean<ShopDetailBean>>(this) {
            @Override
            public void onSuccess(AppBean<ShopDetailBean> bean) {
                if (bean.getData() != null) {
                    // Gives the banner the picture list, and start runs after the images are set.
                    midBanner.setImages(bean.getData().getPic());
                    midBanner.start();
                    name.setText(bean.getData().getName());
                    // Concatenating with an empty string turns the price into text.
                    point.setText(bean.getData().getPrice() + "");
                    number.setText("库存:  " + bean.getData().getStockNum());
                    picList.clear();
                    picList.addAll(bean.getData().getPicMany());
                    detailAdapter.notifyDataSetChanged();
                    // Caches values for showExchangeDialog, which reads these fields instead of
                    // the views.
                    shopPic = bean.getData().getPic().get(0);
                    pointPrice = bean.getData().getPrice();
                    myIntegral = bean.getData().getMyIntegralNum();
                    stockNum = bean.getData().getStockNum();
                    colorList.clear();
                    colorList.addAll(bean.getData().getColors());
                    // Makes the first colour the default choice before the user taps one.
                    selectedColor = colorList.get(0);


                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_exchange_rule, menu);

        // Colours the whole title of the rules menu item black.
        MenuItem item = menu.findItem(R.id.menu_exchange_rule);
        SpannableString spannableString = new SpannableString(item.getTitle());
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                spannableString.length(), 0);
        item.setTitle(spannableString);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_exchange_rule) {
            ShopRuleActivity.start(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onClickChange through
        // ShopDetailActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    /**
     * 兑换
     */
    @OnClick(R.id.Bt_exchange)
    void onClickChange() {
        showExchangeDialog();

    }

    //dialog选择兑换
    private void showExchangeDialog() {
        // Each tap builds a new dialog, a new view tree and a new colorAdapter, so no dialog state
        // carries over between taps.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.activity_exchange_dialog, null);
        ImageView dialogShopPic = (ImageView) dialogView.findViewById(R.id.shop_pic);
        TextView dialogPoint = (TextView) dialogView.findViewById(R.id.point);
        TextView stock = (TextView) dialogView.findViewById(R.id.stock);
        TextView pointCan = (TextView) dialogView.findViewById(R.id.point_can);
        ImageView addImg = (ImageView) dialogView.findViewById(R.id.add_img);
        ImageView deleteImg = (ImageView) dialogView.findViewById(R.id.delete_img);
        TextView number = (TextView) dialogView.findViewById(R.id.number_tv);
        Button exchange = (Button) dialogView.findViewById(R.id.Bt_exchange_send);

        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus button lowers the count but stops at 0, so 1 goes to 0 and further
                // taps leave 0.
                if (Integer.valueOf(number.getText().toString()) != 0) {
                    number.setText((Integer.valueOf(number.getText().toString()) - 1) + "");
                }
            }
        });
        addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plus button stops at stockNum. For example, with stock 3 a count of 3 shows
                // a toast instead of going to 4.
                if (Integer.valueOf(number.getText().toString()) == stockNum) {
                    ToastUtils.show("不能超过最大库存");
                } else {
                    number.setText((Integer.valueOf(number.getText().toString()) + 1) + "");
                }
            }
        });
        exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order: quantity zero, quantity above stock, then cost against
                // balance. For example, price 50 and quantity 3 cost 150, which passes with a
                // balance of 150 (<=) and fails with 120.
                if (Integer.valueOf(number.getText().toString()) == 0) {
                    ToastUtils.show("请选择兑换数量");
                } else if (Integer.valueOf(number.getText().toString()) > stockNum) {
                    ToastUtils.show("库存不足，不能兑换");
                } else if (pointPrice * Integer.valueOf(number.getText().toString()) <= myIntegral) {
                    goToGoodsAddress(Integer.valueOf(number.getText().toString()));
                } else {
                    ToastUtils.show("积分不足,不能兑换");
                }
            }
        });


        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.color_recyclerView);

        recyclerView.setHasFixedSize(true);
        // Shows the colours in a four-column vertical grid.
        CustomGridLayoutManager llm = new CustomGridLayoutManager(MyApplication.getContext(), 4, LinearLayoutManager.VERTICAL, false);
        llm.setSmoothScrollbarEnabled(true);
        llm.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Uses 10dp between colour cells and 12dp of side padding, both in pixels.
        int spacing = DisplayUtils.dp2px(10);
        int para = DisplayUtils.dp2px(12);
        recyclerView.setPadding(para, 0, para, 0);
        recyclerView.addItemDecoration(new GridSpacingDecoration(spacing));

        colorAdapter = new ColorListAdapter(getContext(), colorList);
        recyclerView.setAdapter(colorAdapter);

        colorAdapter.setOnItemChildClickListener(new OnItemChildClickListener<String>() {

            @Override
            public void onItemChildClick(View view, int position, String item, int type, View childView, long id) {
                // Records the tapped colour, then marks the position in the adapter and redraws it
                // so the highlight moves.
                selectedColor = colorList.get(position);
                colorAdapter.setSelectedPosition(position);

                colorAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemChildLongClick(View view, int position, String item, int type, View childView, long id) {
                return false;
            }

            @Override
            public boolean onItemLongClick(View view, int position, String item, int type) {
                return false;
            }

            @Override
            public void onItemClick(View view, int position, String item, int type) {
                ToastUtils.show(colorList.get(type) + "0000");
            }
        });

        // Keeps child views from taking focus, so that requestFocus below gives focus to the
        // RecyclerView itself.
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);


        // Fills the dialog header from the fields cached by loadShopDetail.
        ImageLoader.load(this, dialogShopPic, shopPic);
        dialogPoint.setText(pointPrice + "");

        stock.setText("库存:  " + stockNum);


        pointCan.setText(myIntegral + "");

        // A touch outside the sheet closes it without exchanging anything.
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.show();
        recyclerView.requestFocus();

    }

    //去兑换
    private void goToGoodsAddress(int num) {
        // Passes the chosen colour, the quantity that passed the checks and the item id to the
        // address screen.
        GoodsAddressActivity.start(this, selectedColor, num, shopId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_detail;
    }
}
