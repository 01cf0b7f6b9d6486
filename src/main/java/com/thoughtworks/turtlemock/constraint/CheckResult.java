package com.thoughtworks.turtlemock.constraint;

/**
 * Immutable outcome of a check. The message is the failure text when the check is not fulfilled.
 */
public class CheckResult {

	public static final CheckResult PASS = new CheckResult("", true);

	private final String msg;

	private final boolean fullFilled;

	public CheckResult(String msg, boolean fullFilled) {
		this.msg = msg;
		this.fullFilled = fullFilled;
	}

	/**
	 * Fulfilled only when both are. An empty message is left out, so PASS.append(x) reads as x.
	 */
	public CheckResult append(CheckResult other) {
		StringBuffer joined = new StringBuffer(msg);
		if (msg.length() > 0 && other.msg.length() > 0) {
			joined.append("; ");
		}
		return new CheckResult(joined.append(other.msg).toString(), fullFilled && other.fullFilled);
	}

	public boolean isFullFilled() {
		return fullFilled;
	}

	public String getMsg() {
		return msg;
	}

}
