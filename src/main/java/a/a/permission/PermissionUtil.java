/*
 * Checks, explains and requests Android runtime permissions, trying the support library's
 * ActivityCompat through reflection first and falling back to the Activity's own API-23 methods
 * when that class or method can't be used. It also reads the permissions declared in the app
 * manifest, filters them against a fixed list of dangerous ones, and checks grant results.
 * requestPermission(Activity, int) ties these together: it picks a permission by index, checks it
 * and requests it if it is not granted. closeAndroidPDialog changes framework internals by
 * reflection on Android P and later.
 */
package a.a.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.PermissionInfo;
import android.os.Build;

import com.dornebex.util.SHLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtil {
    /**
     * requestPermission(Activity, int) uses its type argument as an index into this array, so the
     * order fixes each type's meaning: 0 is RECORD_AUDIO, 8 is WRITE_EXTERNAL_STORAGE, and any
     * value outside 0 to 8 throws.
     */
    private final static String[] commonPermissions = {"android.permission.RECORD_AUDIO",
            "android.permission.GET_ACCOUNTS",
            "android.permission.READ_PHONE_STATE",
            "android.permission.CALL_PHONE",
            "android.permission.CAMERA",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            };

    /**
     * Only names listed here, matched exactly, are kept by getDangerPermissions; a manifest
     * permission missing from this list is left out.
     */
    private static String[] dangerPermissions = {"android.permission.READ_CALENDAR",
            "android.permission.WRITE_CALENDAR",
            "android.permission.CAMERA",
            "android.permission.READ_CONTACTS",
            "android.permission.WRITE_CONTACTS",
            "android.permission.GET_ACCOUNTS",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.RECORD_AUDIO",
            "android.permission.READ_PHONE_STATE",
            "android.permission.CALL_PHONE",
            "android.permission.READ_CALL_LOG",
            "android.permission.WRITE_CALL_LOG",
            "android.permission.ADD_VOICEMAIL",
            "android.permission.USE_SIP",
            "android.permission.PROCESS_OUTGOING_CALLS",
            "android.permission.BODY_SENSORS",
            "android.permission.SEND_SMS",
            "android.permission.RECEIVE_SMS",
            "android.permission.READ_SMS",
            "android.permission.RECEIVE_WAP_PUSH",
            "android.permission.RECEIVE_MMS",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * 检测权限是否危险
     */
    private static boolean isDangerPermission(String permission) {
        //如果被禁用的权限列表中包含此权限
        if (Arrays.asList(dangerPermissions).contains(permission)) {
            // Arrays.asList wraps the array afresh on each call and contains uses equals, so the
            // match is exact and case-sensitive, and a null permission gives false.
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检测权限是否授予
     */
    public static int checkSelfPermission(Activity activity, String permission, String methodName) {
        // methodName names the ActivityCompat static method, normally "checkSelfPermission". If any
        // reflective step fails, object stays null and the platform's own check answers.
        Object object = null;
        try {
            Class<?> activityCompat = Class.forName("android.support.v4.app.ActivityCompat");
            // ActivityCompat's methods are static, and Method.invoke ignores the receiver for a
            // static method, so this instance only needs to be created without error.
            Object instance = activityCompat.newInstance();
            Method method = activityCompat.getMethod(methodName, Context.class, String.class);
            object = method.invoke(instance, activity, permission);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        if (object == null) {
            // Activity.checkSelfPermission exists only from API 23, so this fallback needs a
            // device at that level or higher.
            return activity.checkSelfPermission(permission);
        }
        // The reflected call returns a boxed int, which is turned into text and parsed back: "0"
        // gives PERMISSION_GRANTED and "-1" gives PERMISSION_DENIED.
        return Integer.valueOf(object.toString());

    }

    /**
     * android P 屏蔽弹窗
     */
    public static void closeAndroidPDialog() {
        // Below Android P nothing is done.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            // This block only looks up a constructor of PackageParser$Package and makes it
            // accessible; a failure is logged and does not stop the second block.
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver, and the
            // field mHiddenApiWarningShown is then set to true on the object it returns.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取AndroidManifest.xml中申请的危险权限
     */
    public static String[] getDangerPermissions(Context context) {
        String[] requestPermissions = getRequestedPermissions(context); //获取全部权限
        List<String> dangerPermissions = new ArrayList<String>();

        // Keeps manifest order and gives an empty array when the manifest requests nothing or the
        // package lookup fails.
        for (int i = 0; i < requestPermissions.length; i++) {
            if (isDangerPermission(requestPermissions[i])) {
                dangerPermissions.add(requestPermissions[i]);
            }
        }

        return dangerPermissions.toArray(new String[dangerPermissions.size()]);
    }

    /**
     * 获取AndroidManifest.xml中申请的权限信息
     */
    public static List<PermissionInfo> getPermissionInfo(Context context) {
        List<PermissionInfo> permissionInfos = new ArrayList<PermissionInfo>();
        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions != null) {
                // Looks up every requested permission. A name the system doesn't know throws
                // NameNotFoundException and is skipped.
                for (String permission : permissions) {
                    try {
                        PermissionInfo permissionInfo =
                                context.getPackageManager().getPermissionInfo(permission, 0);

                        permissionInfos.add(permissionInfo);
                    } catch (NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (NameNotFoundException e) {
            // If the app's own package can't be found, the list is returned empty.
            e.printStackTrace();
        }

        return permissionInfos;
    }

    /**
     * @param grantResults 是否授予完以上权限的结果
     */
    public static boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty results array contains no denial, so it counts as all granted; the first
        // PERMISSION_DENIED entry returns false at once.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 为获取电话权限而申请
     */
    public static void requestPermission(Activity activity, String[] mPermissionsList) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // API 23 之前的版本直接跳过
            return;
        }
        // Only READ_PHONE_STATE is checked. While it is missing, the whole mPermissionsList is
        // requested with request code 0; once it is granted, nothing in the list is requested.
        if (activity.getPackageManager().checkPermission(
                Manifest.permission.READ_PHONE_STATE,
                activity.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(mPermissionsList, 0);
        }
    }

    /**
     * methodName is normally "requestPermissions". Reflection errors are logged and the platform's own
     * request is made instead.
     */
    public static void requestPermissions(Activity activity,
                                          String[] pers, int requestCode, String methodName) {
        Object object = null;
        // Set only after invoke returns normally, so any reflective failure, including an
        // exception thrown inside the compat method, leads to the platform request below.
        boolean requested = false;
        try {
            Class<?> activityCompat = Class.forName("android.support.v4.app.ActivityCompat");
            object = activityCompat.newInstance();
            Method method = activityCompat.getMethod(methodName,
                    Activity.class, String[].class, int.class);
            method.invoke(object, activity, pers, requestCode);
            requested = true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (!requested) {
            activity.requestPermissions(pers, requestCode);
        }
    }


    /**
     * 判断是否需要解释此权限
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity,
                                                               String permission,
                                                               String methodName) {
        Object object = null;
        try {
            Class<?> activityCompat = Class.forName("android.support.v4.app.ActivityCompat");
            Object instance = activityCompat.newInstance();
            Method method = activityCompat.getMethod(methodName, Activity.class, String.class);
            object = method.invoke(instance, activity, permission);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Any value other than the text "true" gives false. Without the compat class the
        // platform answers.
        if (object == null) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
        return Boolean.parseBoolean(object.toString());
    }


    private static String[] getRequestedPermissions(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        // Starts as an empty array, so callers can loop over the result without a null check when
        // the manifest has no permissions or the lookup fails.
        String[] requestPermissions = {};
        try {
            packageInfo =
                    packageManager.getPackageInfo(context.getPackageName(),
                            PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;

            if (permissions != null) {
                // Each name is copied into a new array, so writes to the result leave
                // packageInfo.requestedPermissions unchanged.
                requestPermissions = new String[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    requestPermissions[i] = permissions[i];
                }
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return requestPermissions;
    }

    /**
     * 申请单个权限
     */
    public static void requestPermission(Activity activity, int type) {
        // A null activity, or a device below API 23, returns without any check or request.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // This line is outside the try, so an out-of-range type throws
        // ArrayIndexOutOfBoundsException to the caller instead of being logged.
        String permission = commonPermissions[type];

        try {
            // type also serves as the request code below, so onRequestPermissionsResult gets the
            // same index back.
            int ret = PermissionUtil.checkSelfPermission(activity, permission, "checkSelfPermission");

            if (ret != PackageManager.PERMISSION_GRANTED) {
                SHLog.i("ActivityCompat.checkSelfPermission != PackageManager.PERMISSION_GRANTED");

                boolean showRationale = PermissionUtil.shouldShowRequestPermissionRationale(activity, permission, "shouldShowRequestPermissionRationale");
                // Both branches make the same request; the rationale answer only decides whether
                // the extra log line is written.
                if (showRationale) {
                    SHLog.i("requestPermission shouldShowRequestPermissionRationale");
                    PermissionUtil.requestPermissions(activity, new String[]{permission}, type, "requestPermissions");
                } else {
                    PermissionUtil.requestPermissions(activity, new String[]{permission}, type, "requestPermissions");
                }

            } else {
                SHLog.i("ActivityCompat.checkSelfPermission ==== PackageManager.PERMISSION_GRANTED");
            }
        } catch (RuntimeException e) {
            // A RuntimeException from the check or request steps is logged here, and the request
            // is then not made.
            SHLog.i("RuntimeException:" + e.getMessage());
        }
    }
}
