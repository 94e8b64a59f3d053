package com.sdk.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dornebex.floatingView.data.FloatViewStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.SdkServer;
import support.Harness;

/**
 * The demo's start (not a test): starts the stand-in server, opens MainActivity as the launcher
 * would, lets initSdk reach the server and writes the window to target/demo.png.
 * Run: mvn -B test -Dtest=DemoStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoStart {

    @Test
    public void start() throws Exception {
        SdkServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Harness.waitFor("initSdk", () -> !FloatViewStore.getURLLIST().isEmpty());
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/demo.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("MainActivity is up; initSdk answered; picture: target/demo.png");
    }
}
