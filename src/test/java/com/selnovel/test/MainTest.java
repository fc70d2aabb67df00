/*
 * Captures what a main method prints to System.out and compares the trimmed text with the expected
 * line.
 */
package com.selnovel.test;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import unnamed.TestMain;

public class MainTest {

	static String printed(Runnable main) {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush sends each println straight into the buffer; the finally restores System.out
		// even if main throws.
		System.setOut(new PrintStream(buf, true));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		return buf.toString().trim();
	}

	@Test
	public void mainGreets() {
		assertEquals("Chao ban.", printed(() -> Main.main(new String[0])));
	}

	@Test
	public void testMainPrintsTheLengthOfAnEmptyString() {
		assertEquals("LENGTH ==== 0", printed(() -> {
			try {
				TestMain.main();
			} catch (Exception e) {
				// Runnable.run cannot throw checked exceptions, so they are wrapped.
				throw new RuntimeException(e);
			}
		}));
	}
}
