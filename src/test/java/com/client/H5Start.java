package com.client;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.client.sdk.GameClientSDK;
import com.client.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.SdkServer;
import support.Harness;

/**
 * The H5 client's start (not a test): starts the stand-in server, opens GameClientActivity as the
 * launcher would, lets X5WebView check and load GAME_URL and writes the window to target/h5.png.
 * Run: mvn -B test -Dtest=H5Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5Start {

    @Test
    public void start() throws Exception {
        // The server is up before the activity, so the URL check at start can reach it.
        SdkServer.start();
        GameClientActivity activity = Robolectric.buildActivity(GameClientActivity.class).setup().get();
        String gameUrl = Utils.getParamCnfValuebyKey(activity, "param.cnf", "GAME_URL");
        WebView page = (WebView) GameClientSDK.getIntance().getWeb().getView();
        // The expected URL comes from the same param.cnf key. Advancing the looper lets the check
        // finish and the page load it.
        Harness.advanceUntil("the game page", () -> gameUrl.equals(shadowOf(page).getLastLoadedUrl()));
        // NATIVE graphics mode is what makes this snapshot draw real pixels.
        Harness.snapshot(activity, "target/h5.png");
        System.out.println("GameClientActivity is up; loaded " + gameUrl + "; picture: target/h5.png");
    }
}
