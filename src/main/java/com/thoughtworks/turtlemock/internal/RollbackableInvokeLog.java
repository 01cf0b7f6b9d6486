package com.thoughtworks.turtlemock.internal;

/**
 * Counts recorded calls as assertions consume them; rollback undoes the last count.
 */
public interface RollbackableInvokeLog {

    void twice();

    void times(int expectedTimes);

    int timesNotAsserted();

    void rollback();

}
