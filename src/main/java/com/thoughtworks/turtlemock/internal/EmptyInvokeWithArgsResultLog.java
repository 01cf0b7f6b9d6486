/*
 * Result of a failing or empty argument check. It carries the CheckResult and acts as a log with
 * zero calls, so times passes only for 0 and rollback has nothing to restore.
 */
package com.thoughtworks.turtlemock.internal;

import com.thoughtworks.turtlemock.constraint.CheckResult;

import junit.framework.Assert;

public class EmptyInvokeWithArgsResultLog extends AbstractRollbackableInvokeLog implements InvokeWithArgsResultLog {

    private final CheckResult result;

    public EmptyInvokeWithArgsResultLog(CheckResult result) {
        this.result = result;

    }

    public void times(int expectedTimes) {
        // Zero calls are treated as the actual count; e.g. times(1) fails with "expected invoke 1
        // times, actual was: 0", while times(0) passes.
        Assert.assertEquals(new StringBuffer().append("expected invoke ").append(expectedTimes).append(" times, actual was: ").append(0).toString(), expectedTimes, 0);
    }

    public int timesNotAsserted() {
        return 0;
    }

    public CheckResult status() {
        return result;
    }

    public void rollback() {
    }

}
