package com.zenberix;

/**
 * <p>Request Permission.</p>
 */
public interface RequestExecutor {

    /**
     * Retry authorization.
     */
    void execute();

    /**
     * Cancel authorization.
     */
    void cancel();

}
