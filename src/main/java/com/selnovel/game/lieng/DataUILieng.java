/*
 * Carries one event to the UI: an event name, the user it concerns and an untyped payload array,
 * each of which can be replaced after construction.
 */
package com.selnovel.game.lieng;

public class DataUILieng {

	private String _evt;
	private String _username;

	/**
	 * May be null, as in the cctable event; chat events put the message text at index 0.
	 */
	private Object[] _data;

	public DataUILieng(String evt, String username, Object[] data) {
		_evt = evt;
		_username = username;
		this.set_data(data);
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

	public Object[] get_data() {
		return _data;
	}

	public void set_data(Object[] _data) {
		this._data = _data;
	}

}
