package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornebex.floatingView.data.FloatViewStore;
import com.dornebex.sdk.SDKEntry;
import com.dornebex.timeBroadcast.AlarmBroadcastReceiver;
import com.dornebex.util.ParamEncoder;
import com.dornebex.util.SDKSettings;
import com.sdk.main.MainActivity;
import com.sdk.main.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import app.underage.UnderAgeChecker;
import app.underage.UnderAgeDialog;
import sdk.core.dialog.DialogManager;
import standin.SdkServer;

/** What the tests share: the stand-in server, a clean SDK state, waiting for answers, dialogs and the demo's login. */
public final class Harness {
    public static final String BASE_URL = "http://127.0.0.1:" + SdkServer.PORT + "/";
    /** An adult's id number (born 1990-05-01). */
    public static final String ADULT_ID = id(LocalDate.of(1990, 5, 1));

    private Harness() {
    }

    /** Starts (once) and clears the stand-in server, and puts the SDK's static state back to a fresh start. */
    public static SdkServer freshServer() throws Exception {
        // start() runs the server only once per JVM. reset clears what earlier tests left on it.
        SdkServer server = SdkServer.start();
        server.reset();
        // Every public static String becomes "" and every other public static becomes true. This
        // assumes each non-String field takes a boolean; any other type would make set throw.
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
        // So no dialog from the previous test is still open.
        DialogManager.getInstance().dismissAll();
        // Clears the static instance field, so no checker state from the previous test carries
        // over.
        setStatic(UnderAgeChecker.class, "instance", null);
        AlarmBroadcastReceiver.gerInstance().setIAlarmBroadcastReceiver(null);
        // waitFor("initSdk") reads an empty URLLIST as "not yet initialised".
        FloatViewStore.setURLLIST(new ArrayList<>());
        return server;
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds; the stand-in answers on worker threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // A 15 s cap in total. Each round idles the main looper, checks, then sleeps 10 ms.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling first delivers callbacks that worker threads posted to the main looper, so
            // the check sees them.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // Lets worker threads move on between rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** waitFor that also moves the main looper's clock on, 100 ms a round (for delayed messages). */
    public static void advanceUntil(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            // Moves the looper clock 100 ms each round, so a message delayed by 1 s runs after
            // about 10 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The SDK's log lines so far (tag SHLog). */
    public static Stream<String> logs() {
        return ShadowLog.getLogsForTag("SHLog").stream().map(l -> l.msg);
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
        // Runs the work the click posted before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The showing dialog that holds the view (waits for it). */
    public static Dialog shown(String idName) {
        // A showing dialog is not enough: it must also be the one that holds this view.
        waitFor("dialog with " + idName, () -> latestDialog() != null && latestDialog().isShowing() && view(latestDialog(), idName) != null);
        return latestDialog();
    }

    /** The text the dialog's view shows. */
    public static String text(Dialog dialog, String idName) {
        // A missing view makes this throw instead of answering an empty string.
        return ((TextView) view(dialog, idName)).getText().toString();
    }

    /** Types the text into the dialog's field. */
    public static void setText(Dialog dialog, String idName, String text) {
        ((EditText) view(dialog, idName)).setText(text);
    }

    // ---- the stand-in, reached straight (as another device would) ----

    /** A form POST to the stand-in (name, value, ...); asserts ret 0 and answers the whole answer. */
    public static JSONObject post(String path, String... kv) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
        c.setDoOutput(true);
        StringBuilder form = new StringBuilder();
        // kv alternates names and values, and an odd length throws on kv[i + 1]. Only values are
        // URL-encoded.
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // The body is written and closed before the answer is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject answer = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // A non-zero ret fails the test with the path and the answer in the message.
        assertEquals(path + " " + answer, 0, answer.getInt("ret"));
        return answer;
    }

    /** A signed `param` request to the stand-in, as the SDK's presenters send one. */
    public static JSONObject signed(String path, String... fields) throws Exception {
        // All fields go encoded into one form field named param.
        return post(path, "param", ParamEncoder.getDecodeParams(fields));
    }

    /** Registers an account; answers its msg {uid, tokenid, uname}. */
    public static JSONObject register(String name, String pwd) throws Exception {
        return signed("user/register", name, pwd, "1001", "1001", "imei", "android", "15").getJSONObject("msg");
    }

    /** Binds a real name with an id number of that birthday to the account. */
    public static void realName(JSONObject account, LocalDate birth) throws Exception {
        signed("userExt/act_realname", "1001", "1001", account.getString("tokenid"), "张三", id(birth));
    }

    /** Registers an account bound to an adult. */
    public static JSONObject adult(String name, String pwd) throws Exception {
        JSONObject account = register(name, pwd);
        realName(account, LocalDate.of(1990, 5, 1));
        return account;
    }

    /** An 18-digit id number with its ISO 7064 MOD 11-2 check digit. */
    public static String id(LocalDate birth) {
        // A fixed 6-digit prefix, the birth date as yyyyMMdd (19900501) and a 3-digit sequence: 17
        // digits before the check character.
        String s = "110101" + birth.format(DateTimeFormatter.BASIC_ISO_DATE) + "123";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The weight at position i is 2^(17-i) mod 11: 7 for the first digit, 2 for the
            // seventeenth.
            sum += (s.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        // sum % 11 picks the check character; a remainder of 2 gives X.
        return s + "10X98765432".charAt(sum % 11);
    }

    // ---- the demo ----

    /** Starts the demo's MainActivity and waits for initSdk's answer. */
    public static MainActivity demo() {
        MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An empty URLLIST means sdk/init has not answered yet.
        waitFor("initSdk", () -> !FloatViewStore.getURLLIST().isEmpty());
        return demo;
    }

    /** Taps the demo's 登录: answers the LoginDialog. */
    public static Dialog pressLogin(Activity demo) {
        demo.findViewById(R.id.login_btn).performClick();
        return shown("login_enter_btn");
    }

    /** Types the account into the LoginDialog and taps its 登录. */
    public static void enter(Dialog login, String name, String pwd) {
        setText(login, "login_account_edit", name);
        setText(login, "login_pwd_edit", pwd);
        click(login, "login_enter_btn");
    }

    /** Logs in through the demo's 登录 and LoginDialog; answers the UnderAgeDialog if one shows, else null. */
    public static Dialog logIn(Activity demo, String name, String pwd) {
        enter(pressLogin(demo), name, pwd);
        // Either the limit dialog shows, when there is no adult name, or the login completes. Both
        // end the wait.
        waitFor("limit answer", () -> underAgeDialog() != null || SDKEntry.getSdkInstance().isLogin);
        return underAgeDialog();
    }

    /** Logs an adult's new account (player1) in on the demo; answers its uid once the game has it. */
    public static String logInAdult(Activity demo) throws Exception {
        String uid = adult("player1", "secret1").getString("uid");
        logIn(demo, "player1", "secret1");
        // isLogin alone does not show that the game received the uid; the demo's toast does.
        waitForToast("LoginSuccessed:uid=" + uid);
        assertTrue(SDKEntry.getSdkInstance().isLogin);
        return uid;
    }

    /** The showing UnderAgeDialog, or null. */
    public static Dialog underAgeDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // getShownDialogs can include dismissed dialogs, so only one still showing counts.
            if (d instanceof UnderAgeDialog && d.isShowing()) return d;
        }
        return null;
    }

    /** 去实名认证 on the UnderAgeDialog: answers the CertificationDialog it opens. */
    public static Dialog openCertification(Dialog limit) {
        click(limit, "sh_tv_fill_real_name");
        return shown("bt_cer");
    }

    /** Fills the CertificationDialog with a name and an id number and taps 立即认证. */
    public static void certify(Dialog cert, String name, String id) {
        setText(cert, "et_name_input", name);
        setText(cert, "et_id_input", id);
        click(cert, "bt_cer");
    }

    /** A new SMS in the phone's inbox: content://sms/inbox answers it and its observers are told. */
    public static void receiveSms(String body) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri inbox = Uri.parse("content://sms/inbox");
        // Every query of the inbox answers this one message.
        shadowOf(resolver).setCursor(inbox, new SmsCursor(body));
        // The change reaches observers through the main looper, so it is idled at once.
        resolver.notifyChange(inbox, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A single-row cursor: moveToFirst is always true, only body has an index, and every string
     * read gives the body.
     */
    private static class SmsCursor extends BaseCursor {
        private final String body;

        SmsCursor(String body) { this.body = body; }

        @Override public boolean moveToFirst() { return true; }

        @Override public int getColumnIndex(String column) { return "body".equals(column) ? 0 : -1; }

        @Override public String getString(int column) { return body; }

        /**
         * The same cursor answers each query, so closing it must leave it usable.
         */
        @Override public void close() { }
    }

    /** Draws the activity's window into a PNG file (the start runs' picture). */
    public static void snapshot(Activity activity, String file) throws Exception {
        View window = activity.getWindow().getDecorView();
        // The window must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
