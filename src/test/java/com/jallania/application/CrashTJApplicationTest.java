/*
 * Checks under Robolectric that starting CrashTJApplication installs CrashHandlers as the default
 * uncaught-exception handler and registers the app with x.app() and getContext(). The test then
 * installs a recording handler, runs init again, and fires an uncaught exception by hand. The
 * recorder receives the crash message along with the number of crash-*.log files present at that
 * moment, which shows the log is written before the crash is passed on.
 */
package com.jallania.application;

import static org.junit.Assert.*;

import android.app.Application;

import com.jallania.cash.CrashHandlers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xutils.x;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = CrashTJApplication.class)
public class CrashTJApplicationTest {

    @After
    public void tearDown() {
        // The default handler is static and shared by every test in the run, so a handler left
        // installed here would catch crashes from later tests.
        Thread.setDefaultUncaughtExceptionHandler(null); // the JVM's own state: no handler
    }

    private static File[] crashLogs(Application app) {
        // Only names that start with crash- and end with .log count as crash logs, so other files
        // in getFilesDir() are ignored.
        return app.getFilesDir().listFiles((dir, name) -> name.startsWith("crash-") && name.endsWith(".log"));
    }

    @Test
    public void startingTheAppInstallsTheCrashHandlerWhichWritesTheCrashThenHandsItOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(CrashHandlers.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertSame(app, x.app());
        assertSame(app, CrashTJApplication.getContext());

        List<String> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) ->
                handedOn.add(e.getMessage() + " logged:" + crashLogs(app).length));
        // init puts CrashHandlers back as the default handler, with the recorder behind it;
        // calling the recorder directly would record logged:0 instead.
        CrashHandlers.getInstance().init(app);
        RuntimeException crash = new IllegalStateException("boom in game");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        // logged:1 means exactly one crash log already existed when the recorder ran.
        assertEquals(List.of("boom in game logged:1"), handedOn);
        String log = new String(Files.readAllBytes(crashLogs(app)[0].toPath()), "UTF-8");
        assertTrue(log, log.startsWith("java.lang.IllegalStateException: boom in game"));
        // The exception was created in this test, so its stack trace in the log names this class.
        assertTrue(log.contains("CrashTJApplicationTest"));
    }
}
