/*
 * Standalone entry point that only prints one fixed message line to standard output.
 */
package com.selnovel.test;

public class Main {
	public static void main(String[] args) {
		System.out.println("Chao ban.");
	}
}
