/*
 * Mutable holder for one level: an id, a name and a min/max mark range, with no check that min
 * does not exceed max. toString prints it under a Table: prefix; for example, id 1, name x and
 * marks 0 and 100 give Table:id=1,name=x,minMark=0,maxMark=100.
 */
package com.selnovel.logic;

public class LevelGame {
	
	private int _id;
	private String _name;
	private int _minMark, _maxMark;
	
	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String get_name() {
		return _name;
	}

	public void set_name(String _name) {
		this._name = _name;
	}

	public int get_minMark() {
		return _minMark;
	}

	public void set_minMark(int _minMark) {
		this._minMark = _minMark;
	}

	public int get_maxMark() {
		return _maxMark;
	}

	public void set_maxMark(int _maxMark) {
		this._maxMark = _maxMark;
	}
	
	public LevelGame(int _id, String _name, int _minMark, int _maxMark) {
		super();
		this._id = _id;
		this._name = _name;
		this._minMark = _minMark;
		this._maxMark = _maxMark;
	}
	
	@Override
	public String toString() {
		return "Table:id=" + _id + ",name=" + _name + ",minMark=" + _minMark + ",maxMark=" + _maxMark;
	}

}
