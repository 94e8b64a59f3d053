package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.dornebex.sdk.SDKEntry;
import com.dornebex.timeBroadcast.AlarmBroadcastReceiver;
import com.dornebex.util.SDKSettings;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import app.underage.UnderAgeChecker;
import sdk.core.dialog.DialogManager;
import standin.SdkServer;

/** What the tests share: the stand-in server, a clean SDK state, and waiting for answers. */
public final class Harness {
    public static final String BASE_URL = "http://127.0.0.1:" + SdkServer.PORT + "/";

    private Harness() {
    }

    /** Starts (once) and clears the stand-in server, and puts the SDK's static state back to a fresh start. */
    public static SdkServer freshServer() throws Exception {
        SdkServer server = SdkServer.start();
        server.reset();
        for (Field field : SDKSettings.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                field.set(null, field.getType() == String.class ? "" : (Object) true);
            }
        }
        SDKSettings.bPhoneBind = false;
        SDKSettings.bMailBind = false;
        SDKSettings.baseUrl = BASE_URL;
        SDKSettings.gameId = "1001";
        SDKSettings.package_code = "pk1001";
        SDKSettings.channelId = "1001";
        SDKSettings.system = "android";
        SDKEntry.getSdkInstance().isLogin = false;
        DialogManager.getInstance().dismissAll();
        setStatic(UnderAgeChecker.class, "instance", null);
        AlarmBroadcastReceiver.gerInstance().setIAlarmBroadcastReceiver(null);
        return server;
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds; the stand-in answers on worker threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static String string(String name) {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static <T extends View> T view(Dialog dialog, String idName) {
        android.content.Context context = dialog.getContext();
        return dialog.findViewById(context.getResources().getIdentifier(idName, "id", context.getPackageName()));
    }

    public static void click(Dialog dialog, String idName) {
        View view = view(dialog, idName);
        if (view == null) {
            throw new AssertionError("no view " + idName);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
