/*
 * Log of a single recorded call: its argument array and a counter of calls not yet asserted,
 * starting at 1. Argument checks turn a CheckResult into a DefaultInvokeWithArgsResultLog bound to
 * this log when it passes, or an EmptyInvokeWithArgsResultLog when it fails. times subtracts
 * asserted calls from the counter, and rollback resets it to 1.
 */
package com.thoughtworks.turtlemock.internal;

import com.thoughtworks.turtlemock.constraint.CheckResult;
import com.thoughtworks.turtlemock.constraint.Constraint;

import junit.framework.Assert;

public class OnceInvokeMethodResultLog extends BaseInvokeMethodResultLog {

    private final Object[] params;

    private int times = 1;

    public OnceInvokeMethodResultLog(String operationName, Object[] params) {
        super(operationName);
        // A null argument array is stored as an empty one, so the index and length checks below
        // need no null case.
        this.params = params != null ? params : new Object[0];
    }

    public InvokeWithArgsResultLog withArgsConstraint(Constraint[] constraints) {
        CheckResult result = CheckResult.PASS;
        // A null or empty constraint array gives an Empty result carrying PASS: a passing status
        // with zero counted calls.
        if (constraints != null && constraints.length > 0) {
            for (int i = 0; i < constraints.length; i++) {
                // Each constraint is checked at its own index and the results are appended; e.g.
                // two constraints on a one-argument call fail at index 1 with the out-of-bounds
                // message, while arguments past the last constraint are not checked.
                result = result.append(withArgConstraint(constraints[i], i).status());
            }
            if (result.isFullFilled()) return new DefaultInvokeWithArgsResultLog(this, result);
        }

        return new EmptyInvokeWithArgsResultLog(result);
    }

    public InvokeWithArgsResultLog withAllArgsConstraint(Constraint constraint) {
        // The whole argument array goes to one constraint, such as an ArrayEqConstraint.
        return check(constraint.check(params));
    }

    public InvokeWithArgsResultLog withArgConstraint(Constraint constraint, int paramIndex) {
        // A negative or too-large index becomes a failing result instead of an
        // ArrayIndexOutOfBoundsException.
        boolean paramIndexInBounds = paramIndex < params.length && paramIndex >= 0;
        String msg = paramIndexInBounds ? new StringBuffer().append("param index(").append(paramIndex).append(") exists").toString() : new StringBuffer().append("param index(").append(paramIndex).append(") out of params size Bounds(").append(params.length).append(")").toString();
        CheckResult outOfBoundsResult = new CheckResult(msg, paramIndexInBounds);

        CheckResult result = paramIndexInBounds ? constraint.check(params[paramIndex]) : outOfBoundsResult;

        return check(result);
    }

    private InvokeWithArgsResultLog check(CheckResult result) {
        if (result.isFullFilled()) return new DefaultInvokeWithArgsResultLog(this, result);
        return new EmptyInvokeWithArgsResultLog(result);
    }

    public InvokeWithArgsResultLog noArgs() {
        boolean fullFilled = params == null || params.length == 0;
        String msg = new StringBuffer().append("expected param size is 0, actual was ").append(params.length).toString();
        return check(new CheckResult(msg, fullFilled));
    }

    public void times(int expectedTimes) {
        String msg = new StringBuffer().append("expected invoke ").append(getOperationName()).append(" ").append(expectedTimes).append(" times, actual was: ").append(times).toString();
        // 0 demands that no unasserted call remains; any other value needs at least that many
        // left; e.g. with times=1, times(1) passes and leaves 0, while times(2) fails.
        boolean check = expectedTimes == 0 ? times == 0 : expectedTimes <= times;
        Assert.assertTrue(msg, check);
        // A failed assertion throws before this line, so a failing check leaves the counter
        // unchanged.
        times -= expectedTimes;
    }

    public int timesNotAsserted() {
        return times;
    }

    public void rollback() {
        times = 1;
    }

}
