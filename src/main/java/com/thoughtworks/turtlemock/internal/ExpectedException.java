package com.thoughtworks.turtlemock.internal;

/**
 * Thrown by mockingOperation to hand a scripted throwable, its cause, to the mock.
 */
public class ExpectedException extends Exception {

    public ExpectedException(Throwable cause) {
        super(cause);
    }

}
