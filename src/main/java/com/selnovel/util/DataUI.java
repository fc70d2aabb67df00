/*
 * Mutable holder for an event name, a username and a payload object. The payload can be any Object
 * through the constructor, but set_data accepts only a String.
 */
package com.selnovel.util;

public class DataUI {
	private String _evt;
	private String _username;
	private Object _data;

	public DataUI(String evt, String username, Object data) {
		this._evt = evt;
		this._username = username;
		this._data = data;
	}

	public String get_evt() {
		return _evt;
	}

	public void set_evt(String _evt) {
		this._evt = _evt;
	}

	public String get_username() {
		return _username;
	}

	public void set_username(String _username) {
		this._username = _username;
	}

	public Object get_data() {
		return _data;
	}

	public void set_data(String _data) {
		this._data = _data;
	}

}
