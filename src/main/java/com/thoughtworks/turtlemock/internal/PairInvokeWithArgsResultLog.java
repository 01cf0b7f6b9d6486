/*
 * Merges the argument-check results of the two sides of a pair. The status passes if either side
 * matched, and only when both fail does it append both failure messages. Counting and rollback go
 * to a PairRollbackableInvokeLog over the two side results.
 */
package com.thoughtworks.turtlemock.internal;

import com.thoughtworks.turtlemock.constraint.CheckResult;

public class PairInvokeWithArgsResultLog extends AbstractRollbackableInvokeLog implements InvokeWithArgsResultLog {

	private final PairRollbackableInvokeLog pairExpection;
	private final CheckResult status;

	public PairInvokeWithArgsResultLog(InvokeWithArgsResultLog bottom, InvokeWithArgsResultLog top) {
		CheckResult bottomCheckResult = bottom.status();
		CheckResult topCheckResult = top.status();
		pairExpection = new PairRollbackableInvokeLog(bottom, top);
		// E.g. bottom failed and top passed gives PASS, so a match on any unasserted call of the
		// operation satisfies the check.
		if (bottomCheckResult.isFullFilled() || topCheckResult.isFullFilled()) {
			status = CheckResult.PASS;
		} else {
			// Both failed, so the status carries both sides' messages.
			status = bottomCheckResult.append(topCheckResult);
		}

	}

	public CheckResult status() {
		return status;
	}

	public void times(int times) {
		pairExpection.times(times);

	}

	public int timesNotAsserted() {
		return pairExpection.timesNotAsserted();
	}

	public void rollback() {
		pairExpection.rollback();
	}

}
