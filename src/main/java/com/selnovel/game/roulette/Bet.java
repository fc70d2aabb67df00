/*
 * Plain data holder for one roulette bet: a string key, an int values and an int coefficient, all
 * set by the constructor and changeable through setters.
 */
package com.selnovel.game.roulette;

public class Bet {
	private String key;
	private int values;
	private int coefficient;
	
	public Bet(String key, int values, int coefficient){
		this.key = key;
		this.values = values;
		this.coefficient = coefficient;
	}
	public String getKey() {
		return key;
	}
	public int getValues() {
		return values;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setValues(int values) {
		this.values = values;
	}
	public int getCoefficient() {
		return coefficient;
	}
	public void setCoefficient(int coefficient) {
		this.coefficient = coefficient;
	}
}
