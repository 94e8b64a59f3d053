/*
 * Checks how initSdk starts in two cases: from MainActivity with its packaged config, and from an
 * activity with no config while the game id is empty. setUp resets the server and SDK statics,
 * then sets baseUrl to a different address. That lets the first test show initSdk replaces it with
 * the server URL from the config. Init callbacks are recorded in order as strings in answers, so a
 * test can count them and see which kind arrived.
 */
package com.sdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.AssetManager;

import com.dornebex.floatingView.data.FloatViewStore;
import com.dornebex.sdk.SDKEntry;
import com.dornebex.sdk.callback.InitCallback;
import com.dornebex.util.SDKSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import support.Harness;

@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

    /** An activity whose assets hold no 921sdk.cnf. */
    public static class NoConfigActivity extends Activity {
        @Override
        public AssetManager getAssets() {
            try {
                // The no-argument constructor is not public API, hence reflection; a fresh
                // AssetManager has no asset paths to find the config in.
                return AssetManager.class.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    private final List<String> answers = new ArrayList<>();

    private final InitCallback recorder = new InitCallback() {
        @Override
        public void onInitSuccess(int code, String msg) {
            answers.add("success " + code);
        }

        @Override
        public void onInitFailed(int code, String msg) {
            answers.add("failed " + code);
        }

        @Override
        public void onInitError(String msg) {
            answers.add("error " + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        Harness.freshServer();
        SDKSettings.baseUrl = "https://sdk-api.example/";
    }

    @Test
    public void demoStartsAndItsInitTakesTheSettingsFromTheServer() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // initSdk points the SDK at SDK_URL of 921sdk.cnf and takes the settings from sdk/init
        assertEquals(Harness.BASE_URL, SDKSettings.baseUrl);
        // sdk/init's answer fills the URL list with five entries, which is the number the server
        // returns.
        Harness.waitFor("sdk/init", () -> FloatViewStore.getURLLIST().size() == 5);
        assertEquals("1001", SDKSettings.gameId);
        assertEquals("1001", SDKSettings.channelId);
    }

    @Test
    public void initWithoutGameIdIsAnError() {
        // With the game id blank and no config to supply one, init has no game id to work with.
        SDKSettings.gameId = "";
        Activity activity = Robolectric.buildActivity(NoConfigActivity.class).setup().get();
        SDKEntry.getSdkInstance().initSdk(activity, recorder, true);
        // Exactly one callback arrives, with no waiting, and it must be onInitError rather than
        // onInitFailed.
        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("error "));
    }
}
