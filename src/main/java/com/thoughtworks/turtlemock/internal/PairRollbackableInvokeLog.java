package com.thoughtworks.turtlemock.internal;

import junit.framework.Assert;

/**
 * Counts over two logs, bottom (the older calls) first. rollback undoes only the sides that the
 * last times counted on, so calls consumed by earlier assertions stay consumed.
 */
public class PairRollbackableInvokeLog extends AbstractRollbackableInvokeLog {

    private final RollbackableInvokeLog bottom;
    private final RollbackableInvokeLog top;

    private int bottomCounted;
    private int topCounted;

    public PairRollbackableInvokeLog(RollbackableInvokeLog bottom, RollbackableInvokeLog top) {
        this.bottom = bottom;
        this.top = top;
    }

    /**
     * Asserts as OnceInvokeMethodResultLog.times does. A side is only given a count it can take.
     */
    public void times(int expectedTimes) {
        int left = timesNotAsserted();
        String msg = new StringBuffer().append("expected invoke ").append(expectedTimes).append(" times, actual was: ").append(left).toString();
        Assert.assertTrue(msg, expectedTimes == 0 ? left == 0 : expectedTimes <= left);
        bottomCounted = Math.min(expectedTimes, bottom.timesNotAsserted());
        topCounted = expectedTimes - bottomCounted;
        if (bottomCounted > 0) bottom.times(bottomCounted);
        if (topCounted > 0) top.times(topCounted);
    }

    public int timesNotAsserted() {
        return bottom.timesNotAsserted() + top.timesNotAsserted();
    }

    public void rollback() {
        if (bottomCounted > 0) bottom.rollback();
        if (topCounted > 0) top.rollback();
        bottomCounted = 0;
        topCounted = 0;
    }

}
