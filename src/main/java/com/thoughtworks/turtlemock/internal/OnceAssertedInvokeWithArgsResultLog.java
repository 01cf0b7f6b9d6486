/*
 * Wraps a passing argument-check result and consumes one call from it when built, so an argument
 * check alone asserts a single matching call. An explicit times(n) rolls back first, so n replaces
 * that implicit one; status and timesNotAsserted pass straight through.
 */
package com.thoughtworks.turtlemock.internal;

import com.thoughtworks.turtlemock.constraint.CheckResult;

public class OnceAssertedInvokeWithArgsResultLog extends AbstractRollbackableInvokeLog implements InvokeWithArgsResultLog {

    private final InvokeWithArgsResultLog timesExpection;

    public OnceAssertedInvokeWithArgsResultLog(InvokeWithArgsResultLog timesExpection) {
        this.timesExpection = timesExpection;
        timesExpection.times(1);
    }

    public void times(int expectedTimes) {
        rollback();
        timesExpection.times(expectedTimes);
    }

    public int timesNotAsserted() {
        return timesExpection.timesNotAsserted();
    }

    public CheckResult status() {
        return timesExpection.status();
    }

    public void rollback() {
        timesExpection.rollback();
    }

}
