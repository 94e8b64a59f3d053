/*
 * Pairs a permission string with a boolean flag. The fields are public as well as exposed through
 * getters and setters, so code can read or change them either way.
 */
package com.jallania.bean;

public class PermissionsAccess {
    public String permissions;
    public boolean acc;

    public PermissionsAccess(String permissions, boolean acc) {
        this.permissions = permissions;
        this.acc = acc;
    }

    public String getPermissions() {
        return permissions;
    }

    public boolean isAcc() {
        return acc;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public void setAcc(boolean acc) {
        this.acc = acc;
    }
}
