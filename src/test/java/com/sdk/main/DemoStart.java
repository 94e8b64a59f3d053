package com.sdk.main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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
        // Started directly rather than through freshServer, so the SDK's static settings are not
        // reset before the demo sets them.
        SdkServer.start();
        // demo() waits for initSdk's answer, so the picture shows the window after the server
        // answered.
        Harness.snapshot(Harness.demo(), "target/demo.png");
        System.out.println("MainActivity is up; initSdk answered; picture: target/demo.png");
    }
}
