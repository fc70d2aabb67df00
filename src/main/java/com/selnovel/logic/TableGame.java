/*
 * Holds one table's listing: name, mark, id, type, seat counts, address, minimum ag and player
 * names. The full constructor parses the player names from a bracketed string, while the short one
 * fills in fixed defaults.
 */
package com.selnovel.logic;

import java.util.ArrayList;

public class TableGame {

	private String name;
	private ArrayList<String> plNames;
	private int mark;
	private int id;
	private int type;
	private short capacity;
	private short seated;
	private String address;
	public short getCapacity() {
		return capacity;
	}

	public void setCapacity(short capacity) {
		this.capacity = capacity;
	}

	public short getSeated() {
		return seated;
	}

	public void setSeated(short seated) {
		this.seated = seated;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String _name) {
		this.name = _name;
	}

	public int getMark() {
		return mark;
	}

	public void setMark(int mark) {
		this.mark = mark;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	private int agmin;

	public TableGame(String name, int mark, int id, int type,
			short capacity, short seated, String address, String arrN, int agmin) {

		this.name = name;
		this.mark = mark;
		this.id = id;
		this.type = type;
		this.capacity = capacity;
		this.seated = seated;
		this.address = address;
		this.agmin = agmin;
		setPlayers(arrN);
	}

	/**
	 * Uses capacity 8, seated 1 and address "unknown". It never calls setPlayers, so getPlayers
	 * returns null and agmin stays 0.
	 */
	public TableGame(String name, int mark, int id, int type) {
		super();
		this.name = name;
		this.mark = mark;
		this.id = id;
		this.type = type;
		this.capacity = 8;
		this.seated = 1;
		this.address = "unknown";
	}

	/**
	 * Shows occupancy as seated/capacity, e.g. "3/8", and leaves out the players and agmin.
	 */
	@Override
	public String toString() {
		return "name = " + name + "| mark = " + mark + "| id = " + id
				+ "| type = " + type + "| " + seated + "/" + capacity
				+ " | add = " + address;
	}

	public ArrayList<String> getPlayers() {
		return plNames;
	}

	/**
	 * Replaces the list by taking the text after the first '[' up to, but not including, the last
	 * character. It splits that text on commas and drops one character from each end of every
	 * piece. Example: ["An","Binh"] gives "An","Binh" and then An and Binh. An input of "[]" gives
	 * an empty list.
	 */
	public void setPlayers(String arrN) {
		plNames = new ArrayList<String>();
		String names = arrN.substring(arrN.indexOf('[') + 1,
				arrN.length() - 1);
		if (names.length() > 0) {
			String[] nameList = names.split(",");
			for (String rawName : nameList) {
				plNames.add(rawName.substring(1, rawName.length() - 1));
			}
		}
	}

	public int getAgmin() {
		return agmin;
	}

	public void setAgmin(int agmin) {
		this.agmin = agmin;
	}
}
