/*
 * Base for rollbackable invoke logs that defines twice as times(2) and leaves counting and
 * rollback to subclasses.
 */
package com.thoughtworks.turtlemock.internal;

public abstract class AbstractRollbackableInvokeLog implements RollbackableInvokeLog {

    public void twice() {
        times(2);
    }

    public abstract int timesNotAsserted();

    public abstract void times(int expectedTimes);

    public abstract void rollback();

}
