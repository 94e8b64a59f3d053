package com.zenberix.checker;

/**
 * One check that a permission really works.
 */
interface PermissionTest {

    /**
     * StrictChecker treats both false and any Throwable as not granted.
     */
    boolean test() throws Throwable;
}
