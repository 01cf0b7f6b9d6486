/*
 * Result of a passing argument check. It keeps the CheckResult for status and forwards counting
 * and rollback to the method log the check ran against, so counting on it counts that log's calls.
 */
package com.thoughtworks.turtlemock.internal;

import com.thoughtworks.turtlemock.constraint.CheckResult;

public class DefaultInvokeWithArgsResultLog extends AbstractRollbackableInvokeLog implements InvokeWithArgsResultLog {

    private final InvokeMethodResultLog invokeMethodResultLog;
    private final CheckResult checkResult;

    public DefaultInvokeWithArgsResultLog(InvokeMethodResultLog invokeMethodResultLog, CheckResult checkResult) {
        this.invokeMethodResultLog = invokeMethodResultLog;
        this.checkResult = checkResult;
    }

    public void times(int expectedTimes) {
        invokeMethodResultLog.times(expectedTimes);
    }

    public int timesNotAsserted() {
        return invokeMethodResultLog.timesNotAsserted();
    }

    public CheckResult status() {
        return checkResult;
    }

    public void rollback() {
        invokeMethodResultLog.rollback();
    }

}
