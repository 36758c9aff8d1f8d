/*
 * Shows a points shop screen with a balance, horizontally scrolling activity cards, category
 * chips, a two-column goods grid and a premium-feed purchase. onCreate binds the views and starts
 * two independent requests. loadShop stores the result in shop and rebuilds activities, categories
 * and goods through updateShop. loadHomeData copies pond values into feedCost, feedCount and
 * points and refreshes the feed labels. Each exchange goes through a confirm dialog, holds the
 * exchanging flag while its request runs, and reloads the affected data on success, while goods
 * covers are fetched on background threads and posted back to their ImageView.
 */
package com.zenrifen.chuangye;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.CaibeiRedeem;
import com.zenrifen.chuangye.net.model.CaibeiShop;
import com.zenrifen.chuangye.net.model.Daily;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.ApiService;
import app.network.RetrofitClient;

import okhttp3.Request;
import okhttp3.Response;

public class HiddenShopActivity extends BaseActivity {

    public TextView balanceText;
    public TextView emptyView;
    public TextView feedPriceText;
    public TextView feedStockText;
    public HorizontalScrollView activityScroll;
    public LinearLayout activitiesLayout;
    public LinearLayout categoriesLayout;
    public LinearLayout goodsLayout;
    /**
     * Null until updateShop first runs; the render methods read it unguarded, so they must only be
     * called after updateShop has assigned it.
     */
    public CaibeiShop shop;
    /**
     * Shown in the feed dialog until a successful loadHomeData replaces it with the pond's feed
     * price.
     */
    public int feedCost = 300;
    public int feedCount;
    /**
     * Kept as the string the pond returns and shown verbatim in the labels and dialog.
     */
    public String points = "0";
    /**
     * Empty means no filter; otherwise goods are kept only when their category equals this value
     * exactly.
     */
    public String selectedCategory = "";
    // Set while an exchange request is in flight to block repeated requests.
    public boolean exchanging;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_shop);
        balanceText = findViewById(R.id.shop_balance);
        emptyView = findViewById(R.id.shop_empty);
        feedPriceText = findViewById(R.id.shop_feed_price);
        feedStockText = findViewById(R.id.shop_feed_stock);
        activityScroll = findViewById(R.id.shop_activity_scroll);
        activitiesLayout = findViewById(R.id.shop_activities);
        categoriesLayout = findViewById(R.id.shop_cats);
        goodsLayout = findViewById(R.id.shop_grid);
        findViewById(R.id.btn_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.btn_shop_rule).setOnClickListener(this::onRuleClick);
        findViewById(R.id.btn_shop_jump).setOnClickListener(this::onJumpClick);
        findViewById(R.id.shop_feed_buy).setOnClickListener(this::onFeedBuyClick);
        findViewById(R.id.shop_feed).setOnClickListener(this::onFeedClick);
        // The two loads run independently and may finish in either order; each updates a separate
        // set of views, so the order does not matter.
        loadShop();
        loadHomeData();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onRuleClick(View view) {
        new AlertDialog.Builder(this)
                .setTitle("兑换规则")
                .setMessage("高级饲料用积分兑换，1 个可以喂一条小鱼。下面的商品用隐藏积分兑换，由后台配置，库存兑完就没有了。")
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * The jump, buy and feed views all open the same feed dialog.
     */
    private void onJumpClick(View view) {
        showFeedDialog();
    }

    private void onFeedBuyClick(View view) {
        showFeedDialog();
    }

    private void onFeedClick(View view) {
        showFeedDialog();
    }

    private void loadShop() {
        ApiManager.enqueueCall(RetrofitClient.getInstance()
                .createService(ApiService.class)
                .getCaibeiShop(), new ApiCallback<CaibeiShop>() {
            @Override
            public void onSuccess(CaibeiShop data, BaseResponse.Cursor cursor) {
                // Network callbacks hop to the main thread because updateShop replaces fields and
                // rebuilds views.
                runOnUiThread(() -> updateShop(data));
            }

            @Override
            public void onFailure(String error) {
                // A null error message falls back to a fixed toast text.
                runOnUiThread(() -> Toast.makeText(HiddenShopActivity.this, error == null ? "商城没打开" : error, Toast.LENGTH_SHORT).show());
            }
        });
    }

    public final void loadHomeData() {
        ApiManager.enqueueCall(RetrofitClient.getInstance()
                .createService(ApiService.class)
                .getForumDaily(), new ApiCallback<Daily.Home>() {
            @Override
            public void onSuccess(Daily.Home data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> {
                    // A null response is replaced by a freshly constructed Pond so the fields are
                    // still assigned instead of failing.
                    Daily.Pond pond = data == null ? new Daily.Pond() : data.getPond();
                    feedCost = pond.getFeedPrice();
                    feedCount = pond.getFeed();
                    points = pond.getPoints();
                    // The feed labels change only here, so until this succeeds they keep their
                    // layout text.
                    updateFeedInfo();
                });
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    public final void updateShop(CaibeiShop next) {
        // A null result becomes an empty CaibeiShop so every renderer always has an object to
        // read.
        shop = next == null ? new CaibeiShop() : next;
        balanceText.setText(PriceFormatter.formatAmount(shop.getBalance()));
        renderActivities();
        // selectedCategory survives reloads, so the previous filter stays applied; if that
        // category no longer exists, no chip is highlighted and renderGoods shows the empty view.
        renderCategories();
        renderGoods();
    }

    public final void updateFeedInfo() {
        feedPriceText.setText(feedCost + " 积分兑换 1 个");
        feedStockText.setText("当前积分 " + points + " · 已有 " + feedCount + " 个");
    }

    public final void renderActivities() {
        // Clearing first makes repeated calls rebuild the row instead of appending duplicates.
        activitiesLayout.removeAllViews();
        List<CaibeiShop.Activity> list = shop.getActivities();
        activityScroll.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are given in dp and converted to pixels; at density 2.0 a card is 296 by 216 px
        // with a 20 px gap.
        int cardWidth = Math.round(148 * density);
        int cardHeight = Math.round(108 * density);
        int gap = Math.round(10 * density);
        for (int i = 0; i < list.size(); i++) {
            CaibeiShop.Activity item = list.get(i);
            LinearLayout card = new LinearLayout(this);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setPadding(Math.round(12 * density), Math.round(12 * density), Math.round(12 * density), Math.round(12 * density));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(16 * density);
            bg.setColor(0xFFFFFFFF);
            card.setBackground(bg);

            TextView title = new TextView(this);
            title.setText(item.getTitle());
            title.setTextColor(0xFF1A1A1A);
            title.setTextSize(14);
            title.setTypeface(null, Typeface.BOLD);
            title.setMaxLines(2);
            card.addView(title);

            TextView sub = new TextView(this);
            sub.setText(item.getSubtitle());
            sub.setTextColor(0xFF8B909A);
            sub.setTextSize(12);
            sub.setMaxLines(2);
            LinearLayout.LayoutParams subLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            subLp.topMargin = Math.round(4 * density);
            card.addView(sub, subLp);
            // item is a fresh local in each iteration, so each card's listener opens its own
            // activity.
            card.setOnClickListener(v -> onActivityClick(item, v));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cardWidth, cardHeight);
            // Only cards after the first get a left margin, so the row has no leading gap.
            if (i > 0) lp.leftMargin = gap;
            activitiesLayout.addView(card, lp);
        }
    }

    public final void onActivityClick(CaibeiShop.Activity item, View view) {
        // The dialog is skipped only when both texts are empty; one empty text still shows it.
        if (item.getSubtitle().isEmpty() && item.getTitle().isEmpty()) return;
        new AlertDialog.Builder(this)
                .setTitle(item.getTitle())
                .setMessage(item.getSubtitle())
                .setPositiveButton("知道了", null)
                .show();
    }

    public final void renderCategories() {
        categoriesLayout.removeAllViews();
        List<String> categories = new ArrayList<>();
        // The empty category stands for "all".
        categories.add("");
        categories.addAll(shop.getCategories());
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < categories.size(); i++) {
            String category = categories.get(i);
            // Since selectedCategory starts empty, the leading all chip is highlighted on first
            // render.
            boolean selected = category.equals(selectedCategory);
            TextView chip = new TextView(this);
            chip.setText(category.isEmpty() ? "全部" : category);
            chip.setTextSize(13);
            chip.setTextColor(selected ? 0xFFFFFFFF : 0xFF3A4250);
            chip.setBackgroundResource(selected ? R.drawable.bg_shop_chip_on : R.drawable.bg_shop_chip);
            chip.setPadding(Math.round(14 * density), Math.round(6 * density), Math.round(14 * density), Math.round(6 * density));
            // Selecting a chip rebuilds both the chip row, to move the highlight, and the goods
            // grid.
            chip.setOnClickListener(v -> onCategorySelect(category, v));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i > 0) lp.leftMargin = Math.round(8 * density);
            categoriesLayout.addView(chip, lp);
        }
    }

    public final void onCategorySelect(String category, View view) {
        selectedCategory = category;
        renderCategories();
        renderGoods();
    }

    public final void renderGoods() {
        goodsLayout.removeAllViews();
        List<CaibeiShop.Good> goods = new ArrayList<>();
        for (CaibeiShop.Good good : shop.getGoods()) {
            // With no filter every good is kept; otherwise a good whose category differs,
            // including a null one, is skipped.
            if (!selectedCategory.isEmpty() && !selectedCategory.equals(good.getCategory())) continue;
            goods.add(good);
        }
        // The empty view appears both when the shop has no goods and when the filter matches none.
        emptyView.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
        float density = getResources().getDisplayMetrics().density;
        int gap = Math.round(10 * density);
        // Two cards per row; an empty spacer fills the last row when the count is odd.
        for (int i = 0; i < goods.size(); i += 2) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // For 5 goods the rows start at i = 0, 2 and 4; the last row holds good 4 plus an
            // empty spacer, so the lone card keeps half the width.
            View left = createGoodCard(goods.get(i), density);
            row.addView(left, createWeightParams());
            if (i + 1 < goods.size()) {
                View right = createGoodCard(goods.get(i + 1), density);
                LinearLayout.LayoutParams rightLp = createWeightParams();
                rightLp.leftMargin = gap;
                row.addView(right, rightLp);
            } else {
                View empty = new View(this);
                LinearLayout.LayoutParams emptyLp = createWeightParams();
                emptyLp.leftMargin = gap;
                row.addView(empty, emptyLp);
            }
            LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowLp.topMargin = gap;
            goodsLayout.addView(row, rowLp);
        }
    }

    public final LinearLayout.LayoutParams createWeightParams() {
        // Zero width with weight 1 gives each child in a row an equal share of the width.
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
    }

    public final View createGoodCard(CaibeiShop.Good good, float density) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundResource(R.drawable.bg_card_round);
        card.setPadding(Math.round(10 * density), Math.round(10 * density), Math.round(10 * density), Math.round(12 * density));

        ImageView cover = new ImageView(this);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GradientDrawable coverBg = new GradientDrawable();
        coverBg.setCornerRadius(12 * density);
        coverBg.setColor(0xFFF3EEE6);
        cover.setBackground(coverBg);
        // The cover has a fixed 110 dp height, and its rounded background stays visible until a
        // bitmap arrives or if loading fails.
        card.addView(cover, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.round(110 * density)));
        // An empty cover address starts no request and leaves just the background.
        if (!good.getCover().isEmpty()) {
            loadImageAsync(cover, good.getCover());
        }

        TextView name = new TextView(this);
        name.setText(good.getName());
        name.setTextColor(0xFF1A1A1A);
        name.setTextSize(14);
        name.setTypeface(null, Typeface.BOLD);
        name.setMaxLines(2);
        name.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nameLp.topMargin = Math.round(8 * density);
        card.addView(name, nameLp);

        TextView price = new TextView(this);
        price.setText(PriceFormatter.formatAmount(good.getPrice()) + " 隐藏积分");
        price.setTextColor(0xFFC45C16);
        price.setTextSize(13);
        price.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams priceLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        priceLp.topMargin = Math.round(4 * density);
        card.addView(price, priceLp);

        TextView stock = new TextView(this);
        // A stock of zero or less shows a sold-out label instead of the sold count.
        stock.setText(good.getStock() <= 0 ? "已兑完" : "已兑 " + good.getSold());
        stock.setTextColor(0xFF8B909A);
        stock.setTextSize(11);
        stock.setGravity(Gravity.CENTER_HORIZONTAL);
        card.addView(stock);
        // Sold-out cards stay clickable; showExchangeConfirm turns them away with a toast.
        card.setOnClickListener(v -> onGoodClick(good, v));
        return card;
    }

    public final void onGoodClick(CaibeiShop.Good good, View view) {
        showExchangeConfirm(good);
    }

    public final void showFeedDialog() {
        // No dialog opens while an exchange request is in flight.
        if (exchanging) return;
        new AlertDialog.Builder(this)
                .setTitle("高级饲料")
                .setMessage(feedCost + " 积分兑换 1 个\n当前积分 " + points + "\n已有饲料 " + feedCount + " 个\n\n喂一条小鱼，少长 3小时30分。")
                .setNegativeButton("取消", null)
                .setPositiveButton("兑换", this::onFeedConfirm)
                .show();
    }

    public final void showExchangeConfirm(CaibeiShop.Good good) {
        if (exchanging) return;
        // Stock is checked against the shop data from the last load.
        if (good.getStock() <= 0) {
            Toast.makeText(this, "这个商品兑完了", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(good.getName())
                .setMessage("花费 " + PriceFormatter.formatAmount(good.getPrice()) + " 隐藏积分兑换")
                .setNegativeButton("取消", null)
                .setPositiveButton("兑换", (dialog, which) -> onGoodConfirm(good, dialog, which))
                .show();
    }

    public final void onFeedConfirm(DialogInterface dialog, int which) {
        exchangeFeed();
    }

    public final void onGoodConfirm(CaibeiShop.Good good, DialogInterface dialog, int which) {
        exchangeGood(good);
    }

    public final void exchangeFeed() {
        // The flag is checked and set before enqueuing, so a second confirm made while the request
        // runs does nothing.
        if (exchanging) return;
        exchanging = true;
        ApiManager.enqueueCall(RetrofitClient.getInstance()
                .createService(ApiService.class)
                .buyPondFeed(), new ApiCallback<Daily.Result>() {
            @Override
            public void onSuccess(Daily.Result data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> {
                    // The flag is cleared on the main thread, the same thread that reads it in the
                    // dialog guards.
                    exchanging = false;
                    // A non-empty server message is preferred; otherwise a fixed success text is
                    // shown.
                    Toast.makeText(HiddenShopActivity.this, data != null && !data.getMessage().isEmpty() ? data.getMessage() : "兑换了 1 个高级饲料", Toast.LENGTH_SHORT).show();
                    // Reloading the pond refreshes points and feed count after the purchase.
                    loadHomeData();
                });
            }

            @Override
            public void onFailure(String error) {
                runOnUiThread(() -> {
                    exchanging = false;
                    // A null error falls back to a fixed message instead of the server's text.
                    Toast.makeText(HiddenShopActivity.this, error == null ? "积分不足" : error, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    public final void exchangeGood(CaibeiShop.Good good) {
        // This method does not check the flag itself; the check happens in showExchangeConfirm
        // before the dialog opens.
        exchanging = true;
        Map<String, String> params = new HashMap<>();
        // The good's id is sent as a string form parameter under the key id.
        params.put("id", String.valueOf(good.getId()));
        ApiManager.enqueueCall(RetrofitClient.getInstance()
                .createService(ApiService.class)
                .redeemCaibei(params), new ApiCallback<CaibeiRedeem>() {
            @Override
            public void onSuccess(CaibeiRedeem data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> {
                    exchanging = false;
                    Toast.makeText(HiddenShopActivity.this, "已兑换", Toast.LENGTH_SHORT).show();
                    // Reloading the shop refreshes the balance, the stock and sold counts, and the
                    // grid after a redeem.
                    loadShop();
                });
            }

            @Override
            public void onFailure(String error) {
                runOnUiThread(() -> {
                    exchanging = false;
                    // Clearing the flag on failure lets the user try again.
                    Toast.makeText(HiddenShopActivity.this, error == null ? "兑换没成功" : error, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    private void loadImageAsync(ImageView view, String url) {
        // Each cover gets its own thread so the blocking network read stays off the main thread.
        new Thread(() -> loadImage(url, view)).start();
    }

    public static void loadImage(String url, ImageView view) {
        try {
            Request request = new Request.Builder().url(url).build();
            // execute() blocks, so this method must not run on the main thread; it uses the client
            // returned by getPinnedClient.
            Response response = RetrofitClient.getInstance().getPinnedClient().newCall(request).execute();
            if (response.body() == null) return;
            Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            // The response is closed once the stream has been decoded.
            response.close();
            // A body that BitmapFactory cannot decode yields null and leaves the placeholder.
            if (bitmap == null) return;
            // The bitmap is set through post because an ImageView may only be changed on the main
            // thread.
            view.post(() -> showBitmap(view, bitmap));
        } catch (Exception ignored) {
        }
    }

    /**
     * Kept separate so the runnable posted from loadImage only has to call it with the view and
     * bitmap.
     */
    public static void showBitmap(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
