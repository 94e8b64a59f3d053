/*
 * Installs a process-wide handler for uncaught exceptions. It writes the stack trace to a
 * timestamped file in the app's files directory, then hands the exception to whichever default
 * handler was installed before it. init must run before any crash, because uncaughtException uses
 * the stored context.
 */
package com.jallania.cash;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 未捕获异常写入 files 目录下的 crash-<毫秒>.log，再交给原来的处理器
 */
public class CrashHandlers implements Thread.UncaughtExceptionHandler {
    private static final CrashHandlers instance = new CrashHandlers();
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandlers() {
    }

    public static CrashHandlers getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // 再次 init 时不把自己当成原来的处理器
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The millisecond timestamp in the name keeps earlier crash logs from being overwritten by
        // later ones.
        File file = new File(context.getFilesDir(), "crash-" + System.currentTimeMillis() + ".log");
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            ex.printStackTrace(writer);
        } catch (IOException e) {
            Log.e("SHLog", "crash log not written: " + e.getMessage());
        }
        // With no earlier handler, the exception stops here once the log is written.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
