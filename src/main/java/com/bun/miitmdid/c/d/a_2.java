/*
 * Implements InnerIdSupplier around a Context and cached strings, but every method, including the
 * id getters, the support check and shutDown, is native, so all behaviour runs outside Java.
 */
package com.bun.miitmdid.c.d;

import android.content.Context;

import com.bun.supplier.InnerIdSupplier;
import com.bun.supplier.SupplierListener;

public class a_2 implements InnerIdSupplier {
    private SupplierListener f;
    /**
     * No Java method reads or writes these; e starts false and b, c, d start empty.
     */
    private boolean e = false;
    private String b = "";
    private String c = "";
    private String d = "";
    private Context a;

    public a_2(Context a) {
        this.a = a;
    }

    static native Context access$2700(a_2 p0);

    static native String access$2800(a_2 p0, String p1);

    private native void b();

    static native void access$2900(a_2 p0);

    @Override
    public native void a(SupplierListener p0);

    @Override
    public native boolean a();

    @Override
    public native String getAAID();

    @Override
    public native String getOAID();

    @Override
    public native String getUDID();

    @Override
    public native String getVAID();

    @Override
    public native boolean isSupported();

    @Override
    public native void shutDown();
}
