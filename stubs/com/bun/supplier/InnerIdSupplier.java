// Stand-in for the MSA device-identifier SDK's internal supplier type that a_2 implements (not served by any registry).
package com.bun.supplier;

public interface InnerIdSupplier extends IdSupplier {
    void a(SupplierListener listener);

    boolean a();

    String getUDID();

    void shutDown();
}
