/*
 * Declares seven player actions, some taking a user name and one also taking that user's
 * PlayingCard list.
 */
package com.selnovel.game.binh;

import com.selnovel.logic.PlayingCard;

import java.util.ArrayList;

public interface IPlayerBinh {
    void start();
    void flipCards();
    void kick(String uName);
    void chiabai();
    void sansang();
    void xepbaixong(String uName, ArrayList<PlayingCard> cards);
    void xeplai(String uName);
}
