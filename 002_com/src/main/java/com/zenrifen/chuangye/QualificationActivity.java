/*
 * Shows one of several licence or registration detail pages, chosen by the "kind" string extra.
 * launch puts the kind into the intent, and onCreate reads it back. onCreate sets the title from
 * getQualTitle and calls one section builder. Each builder makes a card with addCardLayout and
 * fills it with label/value rows through addRow. It then adds a grey note, and sometimes
 * certificate images, to the outer container below that card. Unknown kinds get the software title
 * and the software section, so getQualTitle and the branch chain in onCreate must list the same
 * kinds.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class QualificationActivity extends AppCompatActivity {

    /**
     * Scales dp by the display density and rounds to the nearest pixel; for example, 16dp at
     * density 2.75 is 44px.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private void onBackClick(android.view.View v) {
        finish();
    }

    /**
     * The caller may pass any string; a kind that matches no branch in onCreate shows the software
     * section.
     */
    public static void launch(Context context, String kind) {
        Intent i = new Intent(context, QualificationActivity.class);
        i.putExtra("kind", kind);
        context.startActivity(i);
    }

    /**
     * Null or unrecognised kinds fall through to the last title, which is the same case as the
     * final else branch in onCreate.
     */
    public static String getQualTitle(String kind) {
        if ("icp".equals(kind)) return "ICP备案";
        if ("app_icp".equals(kind)) return "APP备案";
        if ("network".equals(kind)) return "网络文化经营许可证";
        if ("telecom".equals(kind)) return "电信业务经营许可证";
        if ("broadcast".equals(kind)) return "广播电视节目制作经营许可证";
        return "软件许可资质";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveBarHelper.applyLightBars(this);
        setContentView(R.layout.activity_qualification);
        findViewById(R.id.btn_back).setOnClickListener(this::onBackClick);

        String kind = getIntent().getStringExtra("kind");
        // A missing extra becomes "license", which matches no branch and so gets the same software
        // title and section as any unknown kind.
        if (kind == null) kind = "license";

        TextView title = findViewById(R.id.tv_qual_title);
        title.setText(getQualTitle(kind));

        LinearLayout content = findViewById(R.id.qual_content);
        // These checks must use the same strings as getQualTitle, or the title and body could
        // describe different documents.
        if ("icp".equals(kind)) {
            addIcpSection(content);
        } else if ("app_icp".equals(kind)) {
            addAppIcpSection(content);
        } else if ("network".equals(kind)) {
            addNetworkCert(content);
        } else if ("telecom".equals(kind)) {
            addTelecomCert(content);
        } else if ("broadcast".equals(kind)) {
            addBroadcastCert(content);
        } else {
            addSoftwareCert(content);
        }
    }

    /**
     * Appends a full-width vertical card with 16dp side padding, 6dp vertical padding and an 8dp
     * top margin, and returns it. Callers put rows inside the card, while notes and images go to
     * the outer container after it.
     */
    public final LinearLayout addCardLayout(LinearLayout container) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundResource(R.drawable.bg_card_round);
        int pad = dpToPx(16);
        card.setPadding(pad, dpToPx(6), pad, dpToPx(6));
        LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardLp.topMargin = dpToPx(8);
        container.addView(card, cardLp);
        return card;
    }

    public final void addAppIcpSection(LinearLayout container) {
        LinearLayout card = addCardLayout(container);
        addRow(card, "APP备案号", "粤ICP备2024277101号-10A");
        addRow(card, "服务名称", "短腿猫");
        addRow(card, "主办单位名称", "样例甲企业");
        addRow(card, "主体备案号", "粤ICP备2024277101号");
        addRow(card, "审核通过日期", "2026-10-19");
        addRow(card, "服务前置审批项", "无");
        // The note is added to the outer container, not the card, so it appears below the card and
        // not among the rows.
        addNote(container, "APP 备案对应工信部查询里的 ICP 备案服务信息。");
    }

    public final void addBroadcastCert(LinearLayout container) {
        LinearLayout card = addCardLayout(container);
        addRow(card, "证书名称", "广播电视节目制作经营许可证");
        addRow(card, "许可证编号", "（辽）字第02049号");
        addRow(card, "机构名称", "样例乙企业");
        addRow(card, "法定代表人", "赵某");
        addRow(card, "住所", "样例市样例街100号");
        addRow(card, "经营范围", "制作、发行广播电视节目（时政、新闻及同类专题、专栏除外）");
        addRow(card, "有效期限", "2024年04月24日至2026年04月23日");
        addRow(card, "发证机关", "辽宁省广播电视局");
        addRow(card, "发证日期", "2024年04月24日");
        addNote(container, "以下为广播电视节目制作经营许可证原件。");
        // Added after the note, so the image sits under its caption.
        addImage(container, R.drawable.cert_broadcast);
    }

    public final void addIcpSection(LinearLayout container) {
        LinearLayout card = addCardLayout(container);
        addRow(card, "ICP备案号", "粤ICP备2024277101号");
        addRow(card, "审核通过日期", "2026-10-19");
        addRow(card, "主办单位名称", "样例甲企业");
        addRow(card, "主办单位性质", "企业");
        addNote(container, "可在工业和信息化部 ICP/IP地址/域名信息备案管理系统查询。");
    }

    public final void addSoftwareCert(LinearLayout container) {
        LinearLayout card = addCardLayout(container);
        addRow(card, "软件名称", "短腿猫对话生成软件");
        addRow(card, "软件简称", "短腿猫");
        addRow(card, "软件包名", "com.duantuimao.app");
        addRow(card, "版本号", "V1.0");
        addRow(card, "证书号", "电子认证第 R20260000156633 号");
        addRow(card, "软著认证号", "软著认000561960号");
        addRow(card, "认证号", "2026SA0154331");
        addRow(card, "著作权人", "样例甲企业");
        addRow(card, "统一社会信用代码", "91440300MADPWBWM1D");
        addRow(card, "首次发表日期", "2026年09月14日");
        addRow(card, "认证日期", "2026年09月29日");
        addRow(card, "权利范围", "全部权利");
        addNote(container, "以下为电子版权认证证书原件。");
        addImage(container, R.drawable.cert_license_1);
        addImage(container, R.drawable.cert_license_2);
    }

    public final void addNetworkCert(LinearLayout container) {
        LinearLayout card = addCardLayout(container);
        addRow(card, "证书名称", "网络文化经营许可证");
        addRow(card, "编号", "辽网文（2024）2154-336号");
        addRow(card, "名称", "样例乙企业");
        addRow(card, "住所", "样例市样例街100号");
        addRow(card, "法定代表人", "赵某");
        addRow(card, "类型", "有限责任公司");
        addRow(card, "首次发证日期", "2024年05月20日");
        addRow(card, "有效期", "2024年05月20日 至 2027年05月19日");
        addRow(card, "网站域名", "sample-portal.example");
        addRow(card, "经营范围", "利用信息网络经营动漫产品、网络表演。");
        addNote(container, "以下为网络文化经营许可证正本。");
        addImage(container, R.drawable.cert_network);
    }

    public final void addTelecomCert(LinearLayout container) {
        LinearLayout card = addCardLayout(container);
        addRow(card, "公司名称", "样例乙企业");
        addRow(card, "法定代表人", "赵某");
        addRow(card, "许可证号", "辽B2-20240760");
        addRow(card, "发证机关", "辽宁省");
        addRow(card, "业务种类", "信息服务业务（仅限互联网信息服务）");
        // The label repeats; addRow does no de-duplication, so two separate rows with the same
        // label are shown.
        addRow(card, "业务种类", "在线数据处理与交易处理业务");
        addRow(card, "覆盖范围", "全国");
        addRow(card, "有效期至", "2029-07-03");
        addNote(container, "许可业务信息以工业和信息化部许可业务查询结果为准。");
    }

    /**
     * Uses full width with wrap-content height and adjustViewBounds, so the height follows the
     * drawable's aspect ratio. A 12dp top margin separates it from the view above.
     */
    public final void addImage(LinearLayout container, int drawableRes) {
        ImageView iv = new ImageView(this);
        iv.setImageResource(drawableRes);
        iv.setAdjustViewBounds(true);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Every image gets this same accessibility description, whatever certificate it shows.
        iv.setContentDescription("软件许可资质");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dpToPx(12);
        container.addView(iv, lp);
    }

    public final void addNote(LinearLayout container, String text) {
        TextView note = new TextView(this);
        note.setText(text);
        note.setTextSize(12);
        note.setTextColor(0xFF6B7280);
        // The 14dp top padding opens a gap between the card above and the note.
        note.setPadding(dpToPx(4), dpToPx(14), dpToPx(4), dpToPx(4));
        container.addView(note);
    }

    /**
     * Decides whether to add a divider from the child count alone, so it assumes the card holds
     * only rows and dividers. Three rows produce row, line, row, line, row, with no line above the
     * first or below the last.
     */
    public final void addRow(LinearLayout container, String label, String value) {
        // Rows after the first are preceded by a 1dp divider line
        if (container.getChildCount() > 0) {
            android.view.View line = new android.view.View(this);
            line.setBackgroundColor(0xFFE8EAED);
            container.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(1)));
        }
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        // The 12dp vertical padding sits inside each row, so dividers meet the rows directly with
        // no extra margins.
        row.setPadding(0, dpToPx(12), 0, dpToPx(12));
        TextView tvLabel = new TextView(this);
        tvLabel.setText(label);
        tvLabel.setTextSize(12);
        tvLabel.setTextColor(0xFF8A9099);
        TextView tvValue = new TextView(this);
        tvValue.setText(value);
        tvValue.setTextSize(15);
        tvValue.setTextColor(0xFF1A1A1A);
        tvValue.setPadding(0, dpToPx(4), 0, 0);
        row.addView(tvLabel);
        row.addView(tvValue);
        container.addView(row);
    }
}
