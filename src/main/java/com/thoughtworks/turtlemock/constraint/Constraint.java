package com.thoughtworks.turtlemock.constraint;

/**
 * Checks one param, or the whole argument array, of a recorded call.
 */
public interface Constraint {
	CheckResult check(Object param);
}
