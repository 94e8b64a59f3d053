// Stand-in for the MSA device-identifier SDK's identifier supplier (not served by any registry).
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();

    boolean isSupported();
}
