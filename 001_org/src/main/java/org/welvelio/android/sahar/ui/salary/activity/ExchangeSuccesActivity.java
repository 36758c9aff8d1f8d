/*
 * Confirms a completed points exchange by showing the price passed in the launching intent. It
 * sends the user to the point shop from the save button or the back key.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.velledex.android.basicuse.activity.WhiteTitleActivity;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.user.other.activity.PointShopActivity;

public class ExchangeSuccesActivity extends WhiteTitleActivity implements View.OnClickListener  {


    /**
     * The price travels as a String under the price extra and is read back in initView.
     */
    public static void start(Context context, String price) {
        Intent intent = new Intent(context, ExchangeSuccesActivity.class);
        intent.putExtra("price", price);
        context.startActivity(intent);
    }

    @BindView(R.id.statusimg)
    ImageView statusimg;
    @BindView(R.id.statustext)
    TextView statustext;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.save)

    Button save;

    private String priceValue;

    @Override
    protected void initView() {

        // Status bar, title bar, toolbar and background are all set to white with no elevation, so
        // the title blends into the page.
        setStatusBarColorRes(R.color.white);
        setTitleBarColorRes(R.color.white);
        setToolbarColorRes(R.color.white);
        setBackgroundColorRes(R.color.white);
        setTitleElevation(0);

        priceValue=getStringExtra("price");

        save.setOnClickListener(this);

        // A missing extra shows as the text null followed by the suffix, because string
        // concatenation turns a null reference into null.
        price.setText(priceValue+"积分");

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_exchange_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.save:
                PointShopActivity.start(this);
            break;
        }
    }
    @Override
    public void onBackPressed() {
        // The default back handling runs first, and the point shop is started after it.
        super.onBackPressed();
        PointShopActivity.start(this);
    }
}
