/*
 * Constraints ready for use with the argument checks, such as one that accepts any param.
 */
package com.thoughtworks.turtlemock.fluapi;

import com.thoughtworks.turtlemock.constraint.CheckResult;
import com.thoughtworks.turtlemock.constraint.Constraint;

/**
 * Ready-made constraints.
 */
public class Should {

	/**
	 * It keeps no state, so one shared instance serves every beAny call.
	 */
	private static final Constraint ANY = new Constraint() {
		public CheckResult check(Object param) {
			return CheckResult.PASS;
		}
	};

	/**
	 * Passes for any param.
	 */
	public static Constraint beAny() {
		return ANY;
	}

}
