// Stand-in for the MSA device-identifier SDK's supplier callback (not served by any registry).
package com.bun.supplier;

public interface SupplierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
