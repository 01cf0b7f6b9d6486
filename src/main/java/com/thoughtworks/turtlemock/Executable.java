/*
 * Callback contract that takes an argument array and returns a single result object.
 */
package com.thoughtworks.turtlemock;

public interface Executable {
    Object execute(Object[] vals);
}
