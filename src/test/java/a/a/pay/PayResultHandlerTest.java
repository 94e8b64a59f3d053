/*
 * Drives PayResultHandler with a message that carries url and game_no, and checks the single
 * answer that ThirdSDK's callback receives. SHLog debug output is turned on so the HTTP attempts
 * can be counted from the logs.
 */
package a.a.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.dornebex.util.SHLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import support.Harness;
import third.sdk.ThirdSDK;

/** PayResultHandler's retries when the pay query's HTTP call fails, and the one answer ThirdSDK's callback gets. */
@RunWith(RobolectricTestRunner.class)
public class PayResultHandlerTest {
    private final List<String> results = new ArrayList<>();

    @Before
    public void start() throws Exception {
        Harness.freshServer();
        SHLog.setDebug(true);
        // The callback records "success msg", for example "false http error".
        ThirdSDK.getInstance().setSdkCallback((success, msg) -> results.add(success + " " + msg));
    }

    @Test
    public void httpFailureRetriesFiveTimesThenReportsOnce() {
        String url = Harness.BASE_URL + "pay/none";
        assertEquals("false http error", query(url, "g1"));
        // Six log lines name the URL: the first attempt plus the five retries.
        assertEquals(6, Harness.logs().filter(l -> l.endsWith("-this is--" + url)).count());
        // The main looper is idled for another second, and still only one result must be there, so
        // no late second report arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, results.size());
    }

    @Test
    public void anAnswerThatIsNoJsonReportsAFailure() {
        // A page that is not JSON must be reported as a failure with "json error".
        assertEquals("false json error", query(Harness.BASE_URL + "game/index.html", "g1"));
    }

    private String query(String url, String gameNo) {
        // Cleared for each query, so results.get(0) is always this query's answer.
        results.clear();
        HashMap<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("game_no", gameNo);
        Message msg = Message.obtain();
        msg.obj = params;
        new PayResultHandler().sendMessage(msg);
        Harness.advanceUntil("the pay result", () -> !results.isEmpty());
        return results.get(0);
    }
}
