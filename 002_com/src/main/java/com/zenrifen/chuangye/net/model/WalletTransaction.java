/*
 * Gson model of one wallet ledger entry with display formatting. Getters replace null text with
 * defaults, isIncome decides whether getDisplayAmount adds a plus sign, and getDisplayTime turns
 * createdAt into a space-separated timestamp, converting zone-bearing values to Shanghai time
 * through formatChina and otherwise trimming the text.
 */
package com.zenrifen.chuangye.net.model;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class WalletTransaction {
    @SerializedName("Id")
    private String id;
    private String title;
    private String amount;
    private String balance;
    private int type;
    private String direction;
    private String note;
    private String createdAt;

    private boolean claimable;
    @SerializedName("userId")
    private String userId;
    private String cashoutId;

    public String getTitle() { return title == null ? "未知交易" : title; }
    public String getBalance() { return balance == null ? "0" : balance; }
    public int getType() { return type; }
    public String getNote() { return note == null ? "" : note; }
    public String getCashoutId() { return cashoutId == null ? "" : cashoutId; }
    /** 服务端 claimable=true 且带 cashoutId */
    public boolean isClaimable() {
        return claimable && cashoutId != null && !cashoutId.isEmpty();
    }

    /**
     * Case-insensitive match on direction; a null or any other value counts as outgoing.
     */
    public boolean isIncome() { return "in".equalsIgnoreCase(direction); }

    public String getDisplayAmount() {
        return isIncome() ? "+" + amount : amount;
    }

    public String getDisplayTime() {
        if (createdAt == null) return "";
        String raw = createdAt.trim();
        // 带时区的 ISO 时间按东八区展示，避免直接截时分秒
        if (raw.endsWith("Z") || raw.contains("+")) {
            String china = formatChina(raw);
            if (!china.isEmpty()) return china;
        }
        // Text fallback: T becomes a space, Z is dropped, and everything from the first dot or
        // plus is cut, so a time part T08:30:00.500 ends as 08:30:00.
        String normalized = raw.replace('T', ' ').replace("Z", "");
        int dot = normalized.indexOf('.');
        if (dot > 0) normalized = normalized.substring(0, dot);
        int plus = normalized.indexOf('+');
        if (plus > 0) normalized = normalized.substring(0, plus);
        return normalized.trim();
    }

    private static String formatChina(String iso) {
        // 毫秒与时区冒号有无
        iso = iso.replaceFirst("(\\.\\d{3})\\d+", "$1");
        String[] patterns = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSX",
            "yyyy-MM-dd'T'HH:mm:ssX"
        };
        for (String pattern : patterns) {
            try {
                SimpleDateFormat parse = new SimpleDateFormat(pattern, Locale.US);
                Date date = parse.parse(iso);
                if (date == null) continue;
                SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                // Output is in Asia/Shanghai whatever the device zone, so 08:30:00Z prints as
                // 16:30:00.
                out.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                return out.format(date);
            } catch (Exception ignored) { }
        }
        return "";
    }
}
