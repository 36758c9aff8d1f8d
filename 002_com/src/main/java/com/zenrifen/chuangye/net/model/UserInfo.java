/*
 * Holds the signed-in user's account data: identity, contact fields, invite codes, VIP state and
 * binding flags. Some string getters, such as email, qq, wechat, xhs and inviteCode, turn null
 * into "". Others, such as avatar, nickname and phone, return null as is. Two getters build
 * values: a display id from the invite code or numeric id, and a parent code drawn from either of
 * two fields.
 */
package com.zenrifen.chuangye.net.model;

import java.math.BigDecimal;

public class UserInfo {

    private String avatar;
    private boolean betaBound;
    private String email;
    private long fans;
    private int gender;
    private long id;
    private String inviteCode;
    private boolean isBindWx;
    private boolean isLuckyNum;
    private boolean isV2Auth;
    private boolean isVip;
    private String nickname;
    /**
     * Typed as Object because the code handles it both as a Number and as text; its setter always
     * stores a String.
     */
    private Object parentCode;
    private String parentInvite;
    private String phone;
    private boolean phoneBound;
    private String qq;
    private String registerNum;
    private String vipExpiryAt;
    private String vipName;
    private String wechat;
    private String xhs;

    public String getAvatar() {
        return avatar;
    }

    /**
     * A non-empty invite code wins. Otherwise a positive id is shown, and anything else gives "".
     * For example, inviteCode "" with id 42 gives "42", while a null code with id 0 gives "".
     */
    public String getDisplayId() {
        if (inviteCode != null && !inviteCode.isEmpty()) {
            return inviteCode;
        }
        return id > 0 ? String.valueOf(id) : "";
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public long getFans() {
        return fans;
    }

    public int getGender() {
        return gender;
    }

    public long getId() {
        return id;
    }

    public String getInviteCode() {
        return inviteCode == null ? "" : inviteCode;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * A non-blank parentInvite wins and is returned trimmed. Otherwise parentCode is read: a
     * Number goes through BigDecimal.toPlainString, so 1.2345678E7 becomes "12345678" with no
     * exponent. A trailing ".0" is then cut, so 100.0 becomes "100". Empty, "0" and "null" all
     * give "", so a missing parent is always empty text.
     */
    public String getParentCode() {
        if (parentInvite != null && !parentInvite.trim().isEmpty()) {
            return parentInvite.trim();
        }
        if (parentCode == null) {
            return "";
        }
        String value = parentCode instanceof Number
                ? new BigDecimal(parentCode.toString()).toPlainString()
                : String.valueOf(parentCode).trim();
        if (value.endsWith(".0")) {
            value = value.substring(0, value.length() - 2);
        }
        if (value.isEmpty() || "0".equals(value) || "null".equals(value)) {
            return "";
        }
        return value;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq == null ? "" : qq;
    }

    public String getRegisterNum() {
        return registerNum;
    }

    public String getVipExpiryAt() {
        return vipExpiryAt;
    }

    public String getVipName() {
        return vipName;
    }

    public String getWechat() {
        return wechat == null ? "" : wechat;
    }

    public String getXhs() {
        return xhs == null ? "" : xhs;
    }

    public boolean isBetaBound() {
        return betaBound;
    }

    public boolean isBindWx() {
        return isBindWx;
    }

    public boolean isLuckyNum() {
        return isLuckyNum;
    }

    public boolean isPhoneBound() {
        return phoneBound;
    }

    public boolean isV2Auth() {
        return isV2Auth;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBetaBound(boolean betaBound) {
        this.betaBound = betaBound;
    }

    public void setBindWx(boolean isBindWx) {
        this.isBindWx = isBindWx;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setLuckyNum(boolean luckyNum) {
        isLuckyNum = luckyNum;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Stores text, so values set here take the string branch of getParentCode and are only
     * trimmed, never reformatted as numbers.
     */
    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public void setParentInvite(String parentInvite) {
        this.parentInvite = parentInvite;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneBound(boolean phoneBound) {
        this.phoneBound = phoneBound;
    }

    public void setRegisterNum(String registerNum) {
        this.registerNum = registerNum;
    }

    public void setV2Auth(boolean v2Auth) {
        isV2Auth = v2Auth;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

}
