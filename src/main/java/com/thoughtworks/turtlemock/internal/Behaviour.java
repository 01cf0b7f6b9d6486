/*
 * Holds stubbed return values per operation name. Stubs queue in order in values and each call
 * consumes the earliest one for its name. Once the queued stubs for a name are used up, the last
 * stub added for that name keeps answering through getValueWithoutException. E.g. stubs A1 then A2
 * for "a": calls return A1, then A2, then A2's value on every later call.
 */
package com.thoughtworks.turtlemock.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Behaviour {

	/**
	 * Stubs not yet consumed, in the order they were added.
	 */
	private List values = new ArrayList();

	/**
	 * Per operation name, the most recently added stub, kept after it is consumed.
	 */
	private Map defaultReturnValueMap = new HashMap();

	public synchronized void add(ReturnValue returnValue) {
		values.add(returnValue);
		// Later adds overwrite the entry, so the fallback is always the last stub added for that
		// name.
		defaultReturnValueMap.put(returnValue.getOperationName(), returnValue);
	}

	Object getReturnValue(String operationName, Object[] params) throws ExpectedException {
		ReturnValue first;
		// Lookup and removal under one lock, so concurrent calls never take the same entry.
		synchronized (this) {
			first = findFirst(operationName);
			if (first == null) {
				ReturnValue value = (ReturnValue) defaultReturnValueMap.get(operationName);
				// An operation name with no stub at all yields null.
				return value != null ? value.getValueWithoutException() : null;
			}
			values.remove(first);
		}
		// getExpected runs after the lock is released, so it does not hold up other callers while
		// it runs or throws.
		return first.getExpected(params);
	}

	private ReturnValue findFirst(String operationName) {
		for (int i = 0; i < values.size(); i++) {
			ReturnValue returnValue = (ReturnValue) values.get(i);
			if (returnValue.getOperationName().equals(operationName))
				return returnValue;
		}
		return null;
	}

}
