/*
 * A mutable holder whose fields are all strings. Sdk.uploadInfo fills each field from the JSON key
 * of the same name, and SDKEntry.uploadUserInfo copies each into a POST parameter of that name,
 * adding only uid. Nothing here parses or validates values, so numbers such as level or vip stay
 * exactly as the page wrote them.
 */
package com.dornebex.bean;

/**
 * 角色信息，上传给服务器
 */
public class GameRoleBean {
    /**
     * Null until set. After Sdk.uploadInfo every field is at least an empty string, because the
     * values come from optString.
     */
    private String type;
    private String roleid;
    private String rolename;
    private String level;
    /**
     * The JSON and POST key strings are written separately in Sdk and SDKEntry, so renaming a
     * field here does not change the wire key, and changing a key means editing both places.
     */
    private String server_id;
    private String server_name;
    private String hasGold;
    private String vip;
    private String roleCreateTime;
    private String sword;
    private String ext;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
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

    public String getHasGold() {
        return hasGold;
    }

    public void setHasGold(String hasGold) {
        this.hasGold = hasGold;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getSword() {
        return sword;
    }

    public void setSword(String sword) {
        this.sword = sword;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
