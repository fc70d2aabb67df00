/*
 * Holds one room's listing data: id, name, table counts and player counts. The constructor sets
 * all of them at once, and plain setters change them afterwards.
 */
package com.selnovel.logic;

import com.selnovel.util.Log;
import com.selnovel.util.UtilGame;

public class RoomGame {

	private String _Name;
	private int _MaxTable; // Số bàn tối đa tạo được
	private int _CurPlay; // Số người chơi ở phòng này
	private int _MaxPlay; // Số người chơi tối đa ở 1 phòng
	private int _CurTable; // Số bàn đã tạo được.

	public int get_Id() {
		return _Id;
	}

	public void set_Id(int _Id) {
		this._Id = _Id;
	}

	private int _Id;

	/**
	 * Returns the name after passing it through UtilGame.getlocalstring and logs both the raw and
	 * converted forms. The stored _Name itself stays raw.
	 */
	public String get_Name() {
		Log.d("table name",_Name);
		Log.d("table name decoded",UtilGame.getlocalstring(_Name));
		return UtilGame.getlocalstring(_Name);
	}

	public void set_Name(String _Name) {
		this._Name = _Name;
	}

	public int get_MaxTable() {
		return _MaxTable;
	}

	public void set_MaxTable(int _MaxTable) {
		this._MaxTable = _MaxTable;
	}

	public int get_CurPlay() {
		return _CurPlay;
	}

	public void set_CurPlay(int _CurPlay) {
		this._CurPlay = _CurPlay;
	}

	public int get_MaxPlay() {
		return _MaxPlay;
	}

	public void set_MaxPlay(int _MaxPlay) {
		this._MaxPlay = _MaxPlay;
	}

	public int get_CurTable() {
		return _CurTable;
	}

	public void set_CurTable(int _CurTable) {
		this._CurTable = _CurTable;
	}

	public RoomGame(int _Id, String _Name, int _MaxTable, int _CurPlay,
			int _MaxPlay, int _CurTable) {
		this._Id = _Id;
		this._Name = _Name;
		this._MaxTable = _MaxTable;
		this._CurPlay = _CurPlay;
		this._MaxPlay = _MaxPlay;
		this._CurTable = _CurTable;
	}

	/**
	 * Prints the raw _Name, not the converted one that get_Name returns.
	 */
	@Override
	public String toString() {
		return "Table:" + "id=" + _Id + ",name=" + _Name + ",MaxTable="
				+ _MaxTable + ",CurPlay=" + _CurPlay + ",_MaxPlay=" + _MaxPlay
				+ ",_CurTable=" + _CurTable;
	}

}
