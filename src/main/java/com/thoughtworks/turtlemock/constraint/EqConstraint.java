package com.thoughtworks.turtlemock.constraint;

/**
 * Matches a param equal to the expected value; null matches only null.
 */
public class EqConstraint implements Constraint {

	private final Object expected;

	public EqConstraint(Object expected) {
		this.expected = expected;
	}

	public CheckResult check(Object param) {
		boolean equal = expected == null ? param == null : expected.equals(param);
		return new CheckResult(new StringBuffer().append("expected ").append(expected).append(", actual was ").append(param).toString(), equal);
	}

}
