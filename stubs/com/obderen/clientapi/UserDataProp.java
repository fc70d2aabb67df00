// Stand-in for the Obderen ad client's com.obderen.clientapi.UserDataProp: one targeting property of the
// SDK's UserData; it holds a value, or is marked as unknown, or is unset.
package com.obderen.clientapi;

public class UserDataProp<T> {

	private T value;
	private boolean unknown;

	public void setValue(T value) {
		this.value = value;
		unknown = false;
	}

	public T getValue() {
		return value;
	}

	public void setUnknownValue() {
		value = null;
		unknown = true;
	}

	/** Set: either a value or "unknown". */
	public boolean isValidValue() {
		return value != null || unknown;
	}

	public boolean isUnknownValue() {
		return unknown;
	}
}
