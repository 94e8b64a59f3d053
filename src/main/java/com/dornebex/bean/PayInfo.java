/*
 * A mutable order holder whose fields are all strings. Sdk.pay fills each field from the
 * same-named page JSON key. SDKEntry.pay then copies all fields except uid into the pay/order
 * POST, taking uid and token from SDKSettings instead. game_no is read twice, once for the order
 * request and again for the pay/query lookup sent to PayResultHandler.
 */
package com.dornebex.bean;

/**
 * 支付订单信息
 */
public class PayInfo {
    /**
     * Filled by Sdk.pay but not read by SDKEntry.pay.
     */
    private String uid;
    private String role_id;
    private String role_name;
    private String role_level;
    private String server_id;
    private String server_name;
    /**
     * game_no is the value the later pay/query lookup matches on.
     */
    private String game_no;
    /**
     * Kept as text and passed through unparsed, so its format is whatever the page sends.
     */
    private String pay_money;
    private String order_desc;
    private String order_name;
    private String product_name;
    private String product_id;
    private String ext;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getRole_level() {
        return role_level;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getGame_no() {
        return game_no;
    }

    public void setGame_no(String game_no) {
        this.game_no = game_no;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getOrder_desc() {
        return order_desc;
    }

    public void setOrder_desc(String order_desc) {
        this.order_desc = order_desc;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
