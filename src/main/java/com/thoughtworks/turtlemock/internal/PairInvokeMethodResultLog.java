/*
 * Joins the earlier log of an operation (bottom, itself possibly a pair) with the log of its
 * newest call (top). Argument checks skip a side whose calls are all asserted. Otherwise they
 * check both sides and merge the results in a PairInvokeWithArgsResultLog, which passes if either
 * side matched. Counting and rollback go through a PairRollbackableInvokeLog built over the same
 * two logs.
 */
package com.thoughtworks.turtlemock.internal;

import com.thoughtworks.turtlemock.constraint.Constraint;

public class PairInvokeMethodResultLog extends BaseInvokeMethodResultLog {

    private final InvokeMethodResultLog bottom;
    private final InvokeMethodResultLog top;
    private final PairRollbackableInvokeLog pairExpection;


    public PairInvokeMethodResultLog(InvokeMethodResultLog bottom, InvokeMethodResultLog top) {
        // The name comes from bottom; InvokeResultLogs only pairs logs that share a name.
        super(bottom.getOperationName());
        this.bottom = bottom;
        this.top = top;
        this.pairExpection = new PairRollbackableInvokeLog(bottom, top);
    }

    public InvokeWithArgsResultLog withArgsConstraint(Constraint[] constraints) {
        // A side with no unasserted calls is left out, so calls already counted cannot satisfy a
        // new argument check; e.g. once the earlier calls are consumed, only the newest call is
        // checked.
        if (bottom.timesNotAsserted() == 0) return top.withArgsConstraint(constraints);
        if (top.timesNotAsserted() == 0) return bottom.withArgsConstraint(constraints);

        // Both sides still have unasserted calls, so both are checked and their results merged.
        InvokeWithArgsResultLog bottomTimesExpection = bottom.withArgsConstraint(constraints);
        InvokeWithArgsResultLog topTimesExpection = top.withArgsConstraint(constraints);
        return new PairInvokeWithArgsResultLog(bottomTimesExpection, topTimesExpection);
    }

    public InvokeWithArgsResultLog withAllArgsConstraint(Constraint constraint) {
        if (bottom.timesNotAsserted() == 0) return top.withAllArgsConstraint(constraint);
        if (top.timesNotAsserted() == 0) return bottom.withAllArgsConstraint(constraint);

        InvokeWithArgsResultLog bottomTimesExpection = bottom.withAllArgsConstraint(constraint);
        InvokeWithArgsResultLog topTimesExpection = top.withAllArgsConstraint(constraint);
        return new PairInvokeWithArgsResultLog(bottomTimesExpection, topTimesExpection);
    }

    public InvokeWithArgsResultLog withArgConstraint(Constraint constraint, int paramIndex) {
        if (bottom.timesNotAsserted() == 0) return top.withArgConstraint(constraint, paramIndex);
        if (top.timesNotAsserted() == 0) return bottom.withArgConstraint(constraint, paramIndex);

        InvokeWithArgsResultLog bottomTimesExpection = bottom.withArgConstraint(constraint, paramIndex);
        InvokeWithArgsResultLog topTimesExpection = top.withArgConstraint(constraint, paramIndex);
        return new PairInvokeWithArgsResultLog(bottomTimesExpection, topTimesExpection);
    }

    public InvokeWithArgsResultLog noArgs() {
        if (bottom.timesNotAsserted() == 0) return top.noArgs();
        if (top.timesNotAsserted() == 0) return bottom.noArgs();

        InvokeWithArgsResultLog bottomTimesExpection = bottom.noArgs();
        InvokeWithArgsResultLog topTimesExpection = top.noArgs();
        return new PairInvokeWithArgsResultLog(bottomTimesExpection, topTimesExpection);
    }

    public void times(int times) {
        // Counting goes through the pair counter rather than through either side alone.
        pairExpection.times(times);
    }

    public int timesNotAsserted() {
        return pairExpection.timesNotAsserted();
    }

    public void rollback() {
        pairExpection.rollback();
    }

}
