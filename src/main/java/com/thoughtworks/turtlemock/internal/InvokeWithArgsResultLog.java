package com.thoughtworks.turtlemock.internal;

import com.thoughtworks.turtlemock.constraint.CheckResult;

/**
 * The calls that an argument check matched, and the check's result.
 */
public interface InvokeWithArgsResultLog extends RollbackableInvokeLog {

    CheckResult status();

}
