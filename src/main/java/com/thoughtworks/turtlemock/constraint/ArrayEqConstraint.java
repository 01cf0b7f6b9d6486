/*
 * Checks an Object array parameter element by element against an expected array. Each expected
 * element is wrapped in an EqConstraint when the object is built. check compares the lengths
 * first, then appends each element's result onto that length result.
 */
package com.thoughtworks.turtlemock.constraint;

public class ArrayEqConstraint implements Constraint {

	private final Constraint[] constrains;

	public ArrayEqConstraint(Object[] expectedArray) {
		constrains = new Constraint[expectedArray.length];
		for (int i = 0; i < expectedArray.length; i++) {
			constrains[i] = new EqConstraint(expectedArray[i]);
		}

	}

	public CheckResult check(final Object param) {
		// A parameter that is not an Object array fails this cast with ClassCastException.
		final Object[] paramArray = (Object[]) param;
		boolean hasSameArrayLen = constrains.length == paramArray.length;
        CheckResult result = new CheckResult(msg(paramArray),hasSameArrayLen);
        // On a length mismatch the element checks are skipped, so the loop never indexes past
        // either array; e.g. 2 expected against 3 actual yields only the failing "param size
        // expected 2, actual was 3" result.
        if (hasSameArrayLen) {
			for (int i = 0; i < paramArray.length; i++) {
				result = result.append(constrains[i].check(paramArray[i]));
			}
		}

		return result;
	}

	private String msg(final Object[] paramArray) {
        return new StringBuffer().append("param size expected ").append(constrains.length).append(", actual was ").append(paramArray.length).toString();
	}

}
