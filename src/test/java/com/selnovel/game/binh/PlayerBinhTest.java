package com.selnovel.game.binh;

import static org.junit.Assert.assertEquals;

import com.selnovel.logic.PlayingCard;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Binh's hand rules, on the server's card codes (1 the two of spades .. 13 its ace, then clubs, diamonds, hearts). */
@RunWith(RobolectricTestRunner.class)
public class PlayerBinhTest {

	/**
	 * Keeps the codes in the order given, so the second case spreads the straight's ranks among
	 * other suits.
	 */
	static ArrayList<PlayingCard> hand(int... codes) {
		ArrayList<PlayingCard> cards = new ArrayList<PlayingCard>();
		for (int code : codes) {
			cards.add(PlayingCard.fromServerBinh(code));
		}
		return cards;
	}

	/**
	 * checkSanh gives 204 plus the straight's top rank, with the ace as 14, and 0 when no five
	 * consecutive ranks are held.
	 */
	@Test
	public void aThirteenCardHandHoldsAStraightOfFiveRanksWhereverItLies() {
		// 2 3 4 5 6, then 8 8 9 9 J Q A A: the straight up to 6
		assertEquals(204 + 6, PlayerBinh.checkSanh(hand(1, 2, 3, 4, 5, 20, 33, 21, 34, 23, 24, 26, 39)));
		// 10 J Q K A at the top
		assertEquals(204 + 14, PlayerBinh.checkSanh(hand(1, 14, 2, 15, 4, 17, 6, 19, 9, 10, 11, 12, 13)));
		// J Q K A at the top are four ranks, no straight
		assertEquals(0, PlayerBinh.checkSanh(hand(1, 14, 2, 15, 4, 17, 6, 19, 7, 10, 11, 12, 13)));
	}
}
