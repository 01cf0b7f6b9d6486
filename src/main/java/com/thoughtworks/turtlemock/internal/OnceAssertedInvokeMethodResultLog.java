/*
 * Wraps a method log handed out by assertDid and consumes one call from it when built. Each
 * refinement (an argument check or an explicit times) first calls rollback to restore the call the
 * constructor consumed, then applies its own check. That way assertDid(x) followed by an argument
 * check counts one matching call instead of two. An argument check must pass or the test fails
 * with the check's message, and the passing result is wrapped so it too consumes one call at once.
 */
package com.thoughtworks.turtlemock.internal;

import com.thoughtworks.turtlemock.constraint.Constraint;

import junit.framework.Assert;

public class OnceAssertedInvokeMethodResultLog extends AbstractRollbackableInvokeLog implements InvokeMethodResultLog {

    private final InvokeMethodResultLog invokeMethodResultLog;

    public OnceAssertedInvokeMethodResultLog(InvokeMethodResultLog invokeMethodResultLog) {
        this.invokeMethodResultLog = invokeMethodResultLog;
        // Consuming here makes a bare assertDid(x) count as one asserted call even when nothing is
        // chained after it.
        this.invokeMethodResultLog.times(1);
    }

    public InvokeWithArgsResultLog with(Object param) {
        // Rollback comes before the check so the call consumed by the constructor is not counted a
        // second time by the argument result.
        rollback();
        return assertTimesExpection(invokeMethodResultLog.with(param));
    }

    public InvokeWithArgsResultLog with(Object param1, Object param2) {
        rollback();
        return assertTimesExpection(invokeMethodResultLog.with(param1, param2));
    }

    public InvokeWithArgsResultLog with(Object param1, Object param2, Object param3) {
        rollback();
        return assertTimesExpection(invokeMethodResultLog.with(param1, param2, param3));
    }

    public InvokeWithArgsResultLog with(Object param1, Object param2, Object param3, Object param4) {
        rollback();
        return assertTimesExpection(invokeMethodResultLog.with(param1, param2, param3, param4));
    }

    public InvokeWithArgsResultLog withArgs(Object[] args) {
        rollback();
        return assertTimesExpection(invokeMethodResultLog.withArgs(args));
    }

    public InvokeWithArgsResultLog withAllArgsConstraint(Constraint c) {
        rollback();
        return assertTimesExpection(invokeMethodResultLog.withAllArgsConstraint(c));
    }

    public InvokeWithArgsResultLog withFirstArgConstraint(Constraint constraint) {
        rollback();
        return assertTimesExpection(invokeMethodResultLog.withFirstArgConstraint(constraint));
    }

    public InvokeWithArgsResultLog withArgsConstraint(Constraint[] constrains) {
        rollback();
        return assertTimesExpection(invokeMethodResultLog.withArgsConstraint(constrains));
    }

    public InvokeWithArgsResultLog withArgConstraint(Constraint constraint, int paramIndex) {
        rollback();
        return assertTimesExpection(invokeMethodResultLog.withArgConstraint(constraint, paramIndex));
    }

    public InvokeWithArgsResultLog noArgs() {
        rollback();
        return assertTimesExpection(invokeMethodResultLog.noArgs());
    }

    public InvokeMethodResultLog then(String operationName) {
        // Not rolled back: the call consumed by assertDid stays counted, and ordering is checked
        // from the wrapped log's position in the call list.
        return invokeMethodResultLog.then(operationName);
    }

    public void times(int times) {
        // Rolling back first lets an explicit count replace the single call the constructor
        // consumed rather than add to it.
        rollback();
        invokeMethodResultLog.times(times);
    }

    public int timesNotAsserted() {
        return invokeMethodResultLog.timesNotAsserted();
    }

    public void rollback() {
        invokeMethodResultLog.rollback();
    }

    public String getOperationName() {
        return invokeMethodResultLog.getOperationName();
    }

    public InvokeMethodResultLog inAnotherThread() {
        // Returns itself, since BaseMock has already done the cross-thread wait before this object
        // was built.
        return this;
    }

    private InvokeWithArgsResultLog assertTimesExpection(InvokeWithArgsResultLog timesExpection) {
        // Fails the test with the check's own message unless the constraint matched; a pass is
        // wrapped so one matching call is consumed at once.
        Assert.assertTrue(timesExpection.status().getMsg(), timesExpection.status().isFullFilled());
        return new OnceAssertedInvokeWithArgsResultLog(timesExpection);
    }

}
