/*
 * Reads the current app's declared permissions and version name from PackageManager, and pairs
 * each declared permission with whether it is granted at runtime. getAllPermissionsAccessString
 * chains the other two: it fetches the declared names, wraps each one with its grant state, then
 * joins the names with commas, so the returned string holds names only.
 */
package com.jallania.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.jallania.bean.PermissionsAccess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalPackagesHelper {


    /**
     * Returns a list of the app's requestedPermissions. The list is empty when the app declares
     * none, and null when the package lookup throws NameNotFoundException.
     */
    public static List<String> getAllPermissions(Context _cxt) {
        PackageInfo packageInfo;
        try {
            packageInfo = _cxt.getPackageManager().getPackageInfo(_cxt.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;
            // 未声明任何权限时requestedPermissions为null
            if (permissions == null) {
                return new ArrayList<String>();
            }
            // Wrapping in ArrayList gives callers a resizable list, since Arrays.asList alone is
            // fixed-size and backed by the array.
            return new ArrayList<String>(Arrays.asList(permissions));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 返回权限集合，包括权限及权限是否授权
     */
    public static List<PermissionsAccess> getAllPermissionsAccess(Context _cxt, List<String> _allPer) {
        List<PermissionsAccess> result = new ArrayList<>();
        if (_allPer == null) return result;
        for (String per : _allPer) {
            // checkSelfPermission is queried once per name, so the order and any duplicates in
            // _allPer carry straight through to the result.
            result.add(new PermissionsAccess(per, ContextCompat.checkSelfPermission(_cxt, per) == PackageManager.PERMISSION_GRANTED));
        }
        return result;
    }

    /**
     * 返回以逗号分隔的权限名称字符串
     */
    public static String getAllPermissionsAccessString(Context _cxt) {
        String result = "";
        List<String> allPer = getAllPermissions(_cxt);
        if (allPer == null || allPer.size() <= 0) {
            return result;
        }
        // Used only as a first-item flag: the first name is assigned with no leading comma and
        // later ones are appended after ",". For example, [A, B, C] yields "A,B,C".
        int isFirstData = 0;
        List<PermissionsAccess> allPerCess = getAllPermissionsAccess(_cxt, allPer);
        if (allPerCess == null || allPerCess.size() <= 0) {
            return result;
        }

        for (PermissionsAccess sedata : allPerCess) {
            if (isFirstData == 0) {
                result = sedata.getPermissions();
                isFirstData++;
            } else {
                result = result + "," + sedata.getPermissions();
            }
        }
        return result;
    }

    //返回应用程序版本信息
    public static String getVersionName(Context context) {
        // version stays "" when the lookup throws, because the catch only logs.
        PackageInfo packageInfo;
        String version = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return version;
    }
}
