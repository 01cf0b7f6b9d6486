/*
 * The argument checks return an InvokeWithArgsResultLog for the calls they matched. then moves the
 * check on to the next recorded operation. Counting and rollback come from RollbackableInvokeLog.
 */
package com.thoughtworks.turtlemock.internal;

import com.thoughtworks.turtlemock.constraint.Constraint;

/**
 * The recorded calls of one operation, with the argument checks and the call order check.
 */
public interface InvokeMethodResultLog extends RollbackableInvokeLog {

    InvokeWithArgsResultLog with(Object param);

    InvokeWithArgsResultLog with(Object param1, Object param2);

    InvokeWithArgsResultLog with(Object param1, Object param2, Object param3);

    InvokeWithArgsResultLog with(Object param1, Object param2, Object param3, Object param4);

    InvokeWithArgsResultLog withArgs(Object[] args);

    InvokeWithArgsResultLog withAllArgsConstraint(Constraint c);

    InvokeWithArgsResultLog withFirstArgConstraint(Constraint constraint);

    InvokeWithArgsResultLog withArgsConstraint(Constraint[] constrains);

    /**
     * paramIndex counts from 0, and an index at or past the argument count fails, as with index 2
     * on two arguments.
     */
    InvokeWithArgsResultLog withArgConstraint(Constraint constraint, int paramIndex);

    InvokeWithArgsResultLog noArgs();

    InvokeMethodResultLog then(String operationName);

    InvokeMethodResultLog inAnotherThread();

    String getOperationName();

}
