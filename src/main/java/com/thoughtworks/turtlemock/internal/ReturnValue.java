package com.thoughtworks.turtlemock.internal;

import com.thoughtworks.turtlemock.Executable;

/**
 * One scripted answer of an operation: a value, a throwable, or an Executable over the arguments.
 */
public class ReturnValue {

    private final String operationName;

    private Object value;

    private Throwable throwable;

    private Executable executable;

    public ReturnValue(String operationName) {
        this.operationName = operationName;
    }

    public String getOperationName() {
        return operationName;
    }

    public void willReturn(Object value) {
        this.value = value;
    }

    public void willThrow(Throwable throwable) {
        this.throwable = throwable;
    }

    public void willExecute(Executable executable) {
        this.executable = executable;
    }

    /**
     * Answers the call that consumes this entry.
     */
    Object getExpected(Object[] params) throws ExpectedException {
        if (throwable != null) throw new ExpectedException(throwable);
        return executable != null ? executable.execute(params) : value;
    }

    /**
     * Answers once the entries are used up: the plain value, never a throw.
     */
    Object getValueWithoutException() {
        return value;
    }

}
