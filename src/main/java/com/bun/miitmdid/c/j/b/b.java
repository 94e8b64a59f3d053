/*
 * Static, process-wide holder for a Context, an a_2 instance, three c references, a HandlerThread
 * with its Handler, four strings and an Object. The private constructor leaves native code as the
 * only way to obtain an instance, and every method is native, so Java only declares the state and
 * signatures.
 */
package com.bun.miitmdid.c.j.b;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.bun.miitmdid.c.d.a_2;

public class b {
    private static Context a;
    private static boolean b;
    private static b c;
    private static a_2 d;
    private static c e;
    private static c f;
    private static c g;
    private static HandlerThread i;
    private static Handler j;
    private static String k;
    private static String l;
    private static String m;
    private static String n;
    /**
     * The only field set in Java, when the class loads; the others keep defaults until native code
     * assigns them.
     */
    private static Object h = new Object();

    private b() {}

    public static native b a(Context p0);

    public static native String a(String p0, String p1);

    private static native void a(Context p0, int p1, String p2);

    private native void b(int p0, String p1);

    static native a_2 access$2700();

    static native String access$2800(String p0);

    static native Object access$2900();

    public static native void e();

    private static native void f();

    public native String a();

    public native String a(String p0);

    public native void a(int p0, String p1);

    public native String b(String p0);

    public native boolean b();
}
