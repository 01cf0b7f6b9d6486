/*
 * Records the operations called on a mock and answers test assertions about them. Stubs go in
 * through ifCall and are held in a Behaviour. Each mockingOperation call logs a
 * OnceInvokeMethodResultLog in InvokeResultLogs and then asks Behaviour for the return value.
 * Assertions look those logs up by operation name. The invokeResultLogs object is both the shared
 * record and the monitor that cross-thread assertions wait on until mockingOperation records the
 * awaited call or the timeout passes.
 */
package com.thoughtworks.turtlemock.internal;

import com.thoughtworks.turtlemock.constraint.Constraint;
import com.thoughtworks.turtlemock.fluapi.Should;

import junit.framework.Assert;

public class BaseMock {

	private interface Action {
		void notify(String invokingOperationName);

		Action NULL = new Action() {
			public void notify(String invokingOperationName) {
			}

		};
	}

	private InvokeResultLogs invokeResultLogs = new InvokeResultLogs();
    private Behaviour behaviour = new Behaviour();
	/**
	 * Hook run on every recorded call; NULL does nothing, and waitTillInvoke swaps in a notifier
	 * while a thread waits for an operation.
	 */
	private Action waitingForOperation = Action.NULL;

    /**
     * Default wait in milliseconds, the unit Object.wait uses.
     */
    public static final int TIMEOUT = 1000;

    public ReturnValue ifCall(String operationName) {
        // The same ReturnValue object is both queued in Behaviour and returned, so later changes
        // the caller makes to it reach the stub.
        ReturnValue returnValue = new ReturnValue(operationName);
        behaviour.add(returnValue);
        return returnValue;
    }

    public InvokeMethodResultLog assertDid(String operationName) {
        InvokeMethodResultLog invokeMethodResultLog = invokeResultLogs.getByOperationName(operationName);
        String message = new StringBuffer().append("operation ").append(operationName).append(" should be invoked, but not").toString();
        // Passes only if the operation was logged and still has at least one call not counted by
        // earlier assertions; the wrapper returned then consumes one call.
        Assert.assertTrue(message, invokeMethodResultLog != null && invokeMethodResultLog.timesNotAsserted() > 0);
        return new OnceAssertedInvokeMethodResultLog(invokeMethodResultLog);
    }

    public void assertNotDid(String operationName) {
        assertNotDid(operationName, Should.beAny());
    }

    public void assertDidNothing() {
        Assert.assertTrue("No operation should be invoked, but did", invokeResultLogs.isEmpty());
    }

    /**
     * An operation that was never logged passes at once; otherwise times(0) on the constrained
     * result fails while a matching call is still unasserted.
     */
    public void assertNotDid(String operationName, Constraint allArgsContraint) {
        InvokeMethodResultLog invokeMethodResultLog = invokeResultLogs.getByOperationName(operationName);
        if (invokeMethodResultLog != null) {
            invokeMethodResultLog.withAllArgsConstraint(allArgsContraint).times(0);
        }
    }

    /**
     * Blocks up to timeout ms for the call, then asserts exactly as assertDid does, so a call that
     * never came shows up as assertDid's failure, not an exception.
     */
    public InvokeMethodResultLog assertDidInAnotherThread(String operationName, int timeout) throws InterruptedException {
        waitTillInvoke(operationName, timeout);
        return assertDid(operationName).inAnotherThread();
    }

    public InvokeMethodResultLog assertDidInAnotherThread(String operationName) throws InterruptedException {
        return assertDidInAnotherThread(operationName, TIMEOUT);
    }

    private void waitTillInvoke(final String operationName, long timeout) throws InterruptedException {
        synchronized (invokeResultLogs) {
            InvokeMethodResultLog invokeMethodResultLog = invokeResultLogs.getByOperationName(operationName);
            // An unasserted call is already logged, so there is nothing to wait for; resetting the
            // hook keeps a notifier left from an earlier wait from firing.
            if (invokeMethodResultLog != null && invokeMethodResultLog.timesNotAsserted() != 0) {
                waitingForOperation = Action.NULL;

            } else {
                waitingForOperation = new Action() {
                    // The notifier runs inside mockingOperation's synchronized block, so it
                    // already holds the monitor that notify requires.
                    public void notify(String invokingOperationName) {
                        if (operationName.equals(invokingOperationName)) {
                            invokeResultLogs.notify();
                        }
                    }
                };
                // wait releases the lock so mockingOperation can record the call, and returns on
                // notify or after timeout ms; either way the caller then asserts against the log.
                invokeResultLogs.wait(timeout);
            }
        }
    }

    public Object mockingOperation(String operationName, Object[] params) throws ExpectedException {
        // Logging and notifying share one lock with waitTillInvoke, so a call recorded between a
        // waiter's check and its wait cannot be missed.
        synchronized (invokeResultLogs) {
            invokeResultLogs.add(new OnceInvokeMethodResultLog(operationName, params));
            waitingForOperation.notify(operationName);
        }
        // The stub lookup runs outside the logs lock, so the call is already recorded even if the
        // stubbed value throws ExpectedException.
        return behaviour.getReturnValue(operationName, params);
    }

}
