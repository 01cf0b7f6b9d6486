/*
 * Stores invocation logs both by operation name and in call order. Each add wraps a log in
 * InvokeMethodResultLogWrapper. A repeat call of the same name joins the current entry and the new
 * log into a PairInvokeMethodResultLog. The map therefore keeps one growing chain per name while
 * the list gains one wrapper per call. The wrapper forwards everything to its log except then,
 * which uses the wrapper's own position in the list to check which operation came next.
 */
package com.thoughtworks.turtlemock.internal;

import com.thoughtworks.turtlemock.constraint.Constraint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

public class InvokeResultLogs {

	/**
	 * No equals override, so list.indexOf in then finds this exact wrapper by identity.
	 */
	private class InvokeMethodResultLogWrapper implements InvokeMethodResultLog {

		private final InvokeMethodResultLog log;

		protected InvokeMethodResultLogWrapper(InvokeMethodResultLog log) {
			this.log = log;
		}

        public void rollback() {
            log.rollback();
        }

        public void times(int expectedTimes) {
			log.times(expectedTimes);
		}

		public void twice() {
			log.twice();
		}

		public int timesNotAsserted() {
			return log.timesNotAsserted();
		}

		public InvokeWithArgsResultLog with(Object param) {
			return log.with(param);
		}

		public InvokeWithArgsResultLog with(Object param1, Object param2) {
			return log.with(param1, param2);
		}

		public InvokeWithArgsResultLog with(Object param1, Object param2, Object param3) {
			return log.with(param1, param2, param3);
		}

		public InvokeWithArgsResultLog with(Object param1, Object param2, Object param3, Object param4) {
			return log.with(param1, param2, param3, param4);
		}

		public InvokeWithArgsResultLog withArgs(Object[] args) {
			return log.withArgs(args);
		}

		public String getOperationName() {
			return log.getOperationName();
		}

		public InvokeWithArgsResultLog withAllArgsConstraint(Constraint c) {
			return log.withAllArgsConstraint(c);
		}

		public InvokeMethodResultLog inAnotherThread() {
			return log.inAnotherThread();
		}

		public InvokeWithArgsResultLog withFirstArgConstraint(Constraint constraint) {
			return log.withFirstArgConstraint(constraint);
		}

		public InvokeWithArgsResultLog withArgsConstraint(Constraint[] constrains) {
			return log.withArgsConstraint(constrains);
		}

		public InvokeWithArgsResultLog withArgConstraint(Constraint constraint, int paramIndex) {
			return log.withArgConstraint(constraint, paramIndex);
		}

		public InvokeWithArgsResultLog noArgs() {
			return log.noArgs();
		}

		public InvokeMethodResultLog then(String operationName) {
			// A wrapper reached through the map is the newest one for its name, so ordering is
			// checked after the latest call; e.g. calls a, b, a: assertDid("a").then("b") fails
			// with "but no operation after."
			int index = list.indexOf(this);
			String msg = new StringBuffer().append("expected did operation \"").append(log.getOperationName()).append("\" and then did operation \"").append(operationName).append("\", ").toString();
			// ++index moves to the next slot; failing here means this was the last recorded call.
			Assert.assertTrue(new StringBuffer().append(msg).append("but no operation after.").toString(), ++index < list.size());
			InvokeMethodResultLog nextLog = (InvokeMethodResultLog) list.get(index);
			Assert.assertTrue(new StringBuffer().append(msg).append("but operation \"").append(nextLog.getOperationName()).append("\" after.").toString(), nextLog.getOperationName().equals(operationName));
			// Consumes one call of the next operation, so chained then calls and later assertDid
			// calls see it as already asserted.
			nextLog.times(1);
			return nextLog;
		}

		public String toString() {
			return new StringBuffer().append("InvokeMethodResultLogWrapper:").append(getOperationName()).toString();
		}

	}

	/**
	 * Newest wrapper per operation name.
	 */
	private Map map = new HashMap();
	/**
	 * Every wrapper in call order, including those the map no longer points to.
	 */
	private List list = new ArrayList();

	public void add(InvokeMethodResultLog newTop) {
		// The current entry becomes the bottom of the new pair, so after n calls of one name the
		// entry nests n-1 pairs; e.g. a third call gives Pair(wrapper(Pair(wrapper(a1), a2)), a3).
		InvokeMethodResultLog top = (InvokeMethodResultLog) map.get(newTop.getOperationName());
		if (top != null) {
			putIn(new PairInvokeMethodResultLog(top, newTop));
		} else {
			putIn(newTop);
		}

	}

	private void putIn(InvokeMethodResultLog log) {
		InvokeMethodResultLogWrapper wrapper = new InvokeMethodResultLogWrapper(log);
		map.put(wrapper.getOperationName(), wrapper);
		list.add(wrapper);
	}

	public InvokeMethodResultLog getByOperationName(String name) {
		// A null name fails the test instead of querying the map.
		Assert.assertNotNull("operation name should not be null!", name);
		return (InvokeMethodResultLog) map.get(name);
	}

	public boolean isEmpty() {
		// putIn always fills both together, so the two checks agree.
		return map.isEmpty() && list.isEmpty();
	}

}
