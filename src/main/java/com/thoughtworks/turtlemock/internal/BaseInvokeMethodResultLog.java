/*
 * Turns each argument form into a single whole-array check. The fixed-arity with overloads and
 * withArgs become an ArrayEqConstraint passed to withAllArgsConstraint, and withFirstArgConstraint
 * becomes withArgConstraint at index 0. Subclasses supply those base checks and the counting. then
 * always fails here, and inAnotherThread adds no waiting.
 */
package com.thoughtworks.turtlemock.internal;

import com.thoughtworks.turtlemock.constraint.ArrayEqConstraint;
import com.thoughtworks.turtlemock.constraint.Constraint;

import junit.framework.Assert;

/**
 * The argument checks shared by Once and Pair: with(..) and withArgs match the whole argument
 * array, so the count and each value must match.
 */
public abstract class BaseInvokeMethodResultLog extends AbstractRollbackableInvokeLog implements InvokeMethodResultLog {

    private final String operationName;

    public BaseInvokeMethodResultLog(String operationName) {
        this.operationName = operationName;
    }

    public String getOperationName() {
        return operationName;
    }

    /**
     * Wrapping the value in a one-element array makes the count part of the match, so a call with
     * two arguments does not match.
     */
    public InvokeWithArgsResultLog with(Object param) {
        return withArgs(new Object[] {param});
    }

    public InvokeWithArgsResultLog with(Object param1, Object param2) {
        return withArgs(new Object[] {param1, param2});
    }

    public InvokeWithArgsResultLog with(Object param1, Object param2, Object param3) {
        return withArgs(new Object[] {param1, param2, param3});
    }

    public InvokeWithArgsResultLog with(Object param1, Object param2, Object param3, Object param4) {
        return withArgs(new Object[] {param1, param2, param3, param4});
    }

    public InvokeWithArgsResultLog withArgs(Object[] args) {
        return withAllArgsConstraint(new ArrayEqConstraint(args));
    }

    public InvokeWithArgsResultLog withFirstArgConstraint(Constraint constraint) {
        return withArgConstraint(constraint, 0);
    }

    /**
     * Returns this log unchanged, so a chain keeps working on the same recorded calls.
     */
    public InvokeMethodResultLog inAnotherThread() {
        return this;
    }

    /**
     * Only the wrapper in InvokeResultLogs knows the call order.
     */
    public InvokeMethodResultLog then(String operationName) {
        // Assert.fail throws AssertionFailedError, so the return below is never reached.
        Assert.fail(new StringBuffer().append("call order of operation ").append(getOperationName()).append(" is not recorded here").toString());
        return null;
    }

}
