/*
 * Classifies and compares card combinations held as lists of Card, using each card's
 * getN_tienlen() value and getS() value. The Check_ and Count_ helpers compare neighbouring cards,
 * so their results depend on the list's order. CheckValid and CompareListCard sort their lists in
 * place with Card.TienlenComparator before using those helpers. CompareListCard returns 0 when a
 * play cannot follow the played cards and a positive code when it can. autoSelect starts from a
 * hand and one picked card and gathers the other hand cards that would answer the played cards,
 * using the private find_ helpers. The PlayingCard entry points convert to new Card lists first,
 * and autoSelect converts its result back.
 */
package com.selnovel.logic;

import com.selnovel.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Has only static methods and no fields, so calls share no state through this class.
 */
public class CheckCard {

    /**
     * Returns true only for exactly two cards with the same getN_tienlen() value. getS() is
     * ignored, and any other size, including empty, gives false.
     */
    public static boolean check_doi(List<Card> lsCard) {
        if (lsCard.size() == 2) {
            if (lsCard.get(0).getN_tienlen() == lsCard.get(1).getN_tienlen()) {
                return true;
            }
            else {
                return false;
            }
        }
        
        return false;
    }

    /**
     * Looks for four neighbouring cards that all have value 15 and returns 15 when found, else 0.
     * Each window starts at i and covers i..i+3, so the last start is size-4. Equal cards are only
     * seen if the list keeps them together. Lists under four cards return 0 without scanning.
     */
    public static int Check_TuQuyHeo(List<Card> lsCard) {
        if (lsCard.size() >= 4) {
            for (int i = 0; i < lsCard.size() - 3; i++) {
                // Only windows starting at a value-15 card are tested, so four equal cards of any
                // other value are passed over.
                if (lsCard.get(i).getN_tienlen() == 15) {
                    boolean t = true;

                    for (int j = i + 1; j < i + 4; j++) {
                        if (lsCard.get(i).getN_tienlen() != lsCard.get(j).getN_tienlen()) {
                            t = false;
                            break;
                        }
                    }

                    if (t == true) {
                        return lsCard.get(i).getN_tienlen();
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Requires exactly four cards, so the loop runs once with i = 0. It returns the shared value
     * when all four match, else 0, and callers test the result with != 0.
     */
    public static int Check_TuQuy(List<Card> lsCard) {
        if (lsCard.size() == 4) {
            for (int i = 0; i < lsCard.size() - 3; i++) {
                boolean t = true;

                for (int j = i + 1; j < i + 4; j++) {
                    if (lsCard.get(i).getN_tienlen() != lsCard.get(j).getN_tienlen()) {
                        t = false;
                        break;
                    }
                }

                if (t == true) {
                    return lsCard.get(i).getN_tienlen();
                }
            }
        }

        return 0;
    }

    /**
     * Counts every start position i whose four cards i..i+3 share a value. Windows overlap, so
     * values 5,5,5,5,5 match at starts 0 and 1 and give a count of 2. Fewer than four cards give
     * 0.
     */
    public static int Count_TuQuy(List<Card> lsCard) {
        int main_count = 0;

        if (lsCard.size() < 4) {
            return main_count;
        }

        for (int i = 0; i < lsCard.size() - 3; i++) {
            boolean t = true;
            for (int j = i + 1; j < i + 4; j++) {
                if (lsCard.get(i).getN_tienlen() != lsCard.get(j).getN_tienlen()) {
                    t = false;
                    break;
                }
            }

            if (t == true) {
                main_count++;
            }
        }

        return main_count;
    }

    /**
     * Walks the list, taking two neighbouring equal cards not of value 15 as one step, and tracks
     * how many steps in a row rise by exactly one. The count returned belongs to the last run
     * seen, not the longest. Values 4,4,5,5,6,6,9,9 build 1,2,3, then reset to 1 at the 9s and
     * return 1. Fewer than six cards return 0.
     */
    public static int Count_Doithong(List<Card> _arrCard) {

        int returnValue = 0;
        
        if (_arrCard.size() < 6) {
            return returnValue;
        }

        // number holds the value of the previous counted step, and the first step always leaves a
        // count of 1.
        int number = 0;
        for (int cs = 0; cs < _arrCard.size() - 1;) {
            if (_arrCard.get(cs).getN_tienlen() == _arrCard.get(cs + 1).getN_tienlen() && _arrCard.get(cs).getN_tienlen() != 15) {
                if (_arrCard.get(cs).getN_tienlen() != number + 1) {
                    returnValue = 1;
                    number = _arrCard.get(cs).getN_tienlen();
                } else {
                    returnValue++;
                    number = _arrCard.get(cs).getN_tienlen();
                }

                // A matched step uses both cards. An unmatched card, or a value-15 pair, moves on
                // by one without resetting the count. So values 4,4,5,5,5,6,6 still count 3,
                // because the third 5 is stepped over.
                cs += 2;
            } else {
                cs++;
            }
        }

        return returnValue;
    }

    /**
     * Stricter than Count_Doithong: the whole list must be an even number of at least six cards,
     * paired at positions 0-1, 2-3 and so on. No pair may have value 15, and each pair must be one
     * higher than the last. Values 3,3,4,4,5,5 return 1, while 3,3,4,4,6,6 return 0 at the third
     * pair.
     */
    public static int Check_Doithong(List<Card> cards) {
        if(cards.size() < 6){
            return 0;
        }
        if(cards.size() % 2 == 1){
            return 0;
        }
        int number = 0;
        for (int cs = 0; cs < cards.size() - 1; cs += 2) {
            if(cards.get(cs).getN_tienlen() == 15){
                return 0;
            }
            if (cards.get(cs).getN_tienlen() != cards.get(cs + 1).getN_tienlen()){
                return 0;
            } else {
                // number is 0 only before the first pair, which lets that pair set the starting
                // value.
                if(cards.get(cs).getN_tienlen() == number + 1 || number == 0){
                    number = cards.get(cs).getN_tienlen();
                }
                else {
                    return 0;
                }
            }
        }
        return 1;
    }

    /**
     * Counts equal neighbours greedily, each match using two cards. Values 7,7,7,8 give 1, because
     * the third 7 has no partner left. Fewer than four cards give 0.
     */
    public static int Count_Doi(List<Card> _arrCard) {
        int returnValue = 0;
        if (_arrCard.size() < 4) {
            return returnValue;
        } else {
            for (int cs = 0; cs < _arrCard.size() - 1;) {
                if (_arrCard.get(cs).getN_tienlen() == _arrCard.get(cs + 1).getN_tienlen()) {
                    returnValue++;

                    cs += 2;
                } else {
                    cs++;
                }
            }

            return returnValue;
        }
    }

    /**
     * Needs at least twelve cards where each card equals or is one below the next. There must also
     * be a value-3 card and a value-14 card somewhere. It returns 1 then, else 0, and any gap of
     * two or more values returns 0.
     */
    public static int Check_Sanhrong(List<Card> _arrCard) {
        if (_arrCard.size() >= 12) {
            boolean is3 = false;
            boolean isA = false;
            for (int i = 0; i < _arrCard.size() - 1; i++) {
                if (_arrCard.get(i).getN_tienlen() == _arrCard.get(i + 1).getN_tienlen()
                        || _arrCard.get(i).getN_tienlen() == _arrCard.get(i + 1).getN_tienlen() - 1) {

                }
                else {
                    return 0;
                }
                if (_arrCard.get(i).getN_tienlen() == 3) {
                    is3 = true;
                }
                if (_arrCard.get(i).getN_tienlen() == 14) {
                    isA = true;
                }
            }
            // The loop stops before the last card, so the last card is checked for 14 here.
            if (_arrCard.get(_arrCard.size() - 1).getN_tienlen() == 14) {
                isA = true;
            }
            
            return is3 == true && isA == true ? 1 : 0;
        }

        return 0;
    }

    /**
     * Counts rising runs of equal neighbouring pairs as Count_Doithong does. It also tracks
     * whether the current run began with a pair whose first card has value 3 and getS() 1. It
     * returns the run length only when that length is over 2 and the flag holds, else 0. Values
     * 3,3,4,4,5,5 with the first 3 at getS() 1 return 3.
     */
    public static int Count_Doithong3Bich(List<Card> _arrCard) {
        int returnValue = 0;
        if (_arrCard.size() < 4) {
            return returnValue;
        } else {
            int number = 0;
            boolean is31 = false;
            for (int cs = 0; cs < _arrCard.size() - 1;) {
                // Any value-15 card the scan lands on ends the count at 0 at once, unlike
                // Count_Doithong, which steps over such pairs.
                if (_arrCard.get(cs).getN_tienlen() == 15) {
                    return 0;
                }
                if (_arrCard.get(cs).getN_tienlen() == _arrCard.get(cs + 1).getN_tienlen()) {
                    if (_arrCard.get(cs).getN_tienlen() == 3) {
                        if (_arrCard.get(cs).getS() == 1) {
                            is31 = true;
                        }
                    }
                    if (_arrCard.get(cs).getN_tienlen() != number + 1) {
                        returnValue = 1;
                        // A reset starts a new run, so the flag is recomputed from that run's
                        // first pair, and any earlier run's flag is dropped.
                        is31 = _arrCard.get(cs).getN_tienlen() == 3 && _arrCard.get(cs).getS() == 1;
                        number = _arrCard.get(cs).getN_tienlen();
                    } else {
                        returnValue++;
                        number = _arrCard.get(cs).getN_tienlen();
                    }
                    cs += 2;
                } else {
                    cs++;
                }
            }
            if (returnValue > 2 && is31) {
                return returnValue;
            }
            return 0;
        }
    }

    /**
     * True for at least three cards, each exactly one below the next, with no value 15. So 5,6,7
     * pass, while 5,6,6 or 13,14,15 fail. The order must already be rising.
     */
    public static boolean Check_Sanh(List<Card> cards) {
        if(cards.size() < 3){
            return false;
        } else {
            for (int i = 0; i < cards.size() - 1; i++) {
                if (cards.get(i).getN_tienlen() != cards.get(i+ 1).getN_tienlen() - 1) {
                    return false;
                }
            }
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).getN_tienlen() == 15) {
                    return false;
                }
            }
            return true;
        }  
    }

    /**
     * True only for exactly three cards of one value. Two matching comparisons cover all three
     * because equality carries through.
     */
    public static boolean Check_Xam(List<Card> _arrCard) {
        if (_arrCard.size() != 3) {
            return false;
        }
        if (_arrCard.get(0).getN_tienlen() == _arrCard.get(1).getN_tienlen()
                && _arrCard.get(1).getN_tienlen() == _arrCard.get(2).getN_tienlen()) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Wraps each PlayingCard in a new Card and checks that new list, so the sort in CheckValid
     * does not reorder the caller's list.
     */
    public static boolean checkValid(ArrayList<PlayingCard> cards)
    {
            List<Card> lsCards = new ArrayList<Card>();
            
            for(PlayingCard plcard: cards)
            {
                lsCards.add(new Card(plcard));
            }
            
            return CheckValid(lsCards);
    }

    /**
     * Sorts the given list in place first, since the checks below depend on order. One card is
     * accepted, and two cards must share a value. Three or more must pass Check_Sanh, Check_Xam or
     * Check_TuQuy, or the pair-run test. An empty list falls to that last branch, fails every
     * check and gives false.
     */
    public static boolean CheckValid(List<Card> _lsCard) {
        boolean result = true;

        Collections.sort(_lsCard, new Card.TienlenComparator());

        if (_lsCard.size() == 1) {
            return true;
        } else if (_lsCard.size() == 2) {
            if (check_doi(_lsCard)) {
            } else {
                result = false;
            }
        } else {
            // Count_Doithong > 2 needs a rising run of at least three pairs. Check_Doithong == 1
            // then requires the whole list to be that run, with no card left over.
            if (Check_Sanh(_lsCard) || Check_Xam(_lsCard) || Check_TuQuy(_lsCard) != 0
                    || (Count_Doithong(_lsCard) > 2 && Check_Doithong(_lsCard) == 1)) {
            } else {
                result = false;
            }

        }

        return result;
    }
    
    /**
     * Counts value-15 cards whose getS() is below 3. Check_Thoi2Do counts those above 2, so
     * between them each value-15 card is counted exactly once.
     */
    public static int Check_Thoi2Den(List<Card> lsCard)
    {
        int ret = 0;
        for(Card card : lsCard)
        {
            if(card.getN_tienlen() == 15 && card.getS() < 3)
            {
                ret += 1;
            }
        }
        
        return ret;
    }
    
    public static int Check_Thoi2Do(List<Card> lsCard)
    {
        int ret = 0;
        
        for(Card card : lsCard)
        {
            if(card.getN_tienlen() == 15 && card.getS() > 2)
            {
                ret += 1;
            }
        }
        
        return ret;
    }


    /**
     * Converts both PlayingCard lists into new Card lists before comparing, so the in-place
     * sorting below reorders only those new lists.
     */
    public static int compareListCardTienLen(ArrayList<PlayingCard> lsCard, ArrayList<PlayingCard> baidanh)
    {
        List<Card> _lsCard = new ArrayList<Card>(lsCard.size());
        for(PlayingCard plcard : lsCard)
        {
            _lsCard.add(new Card(plcard));
        }
        
        List<Card> _baidanh = new ArrayList<Card>(baidanh.size());
        for(PlayingCard plcard : baidanh)
        {
            _baidanh.add(new Card(plcard));
        }
        
        return CompareListCard(_lsCard, _baidanh);
    }
    
    /**
     * Decides whether _lsCard can be played over baidanh. 0 means it cannot, 1 means it beats a
     * play of the same shape, and codes 2 to 6 each mark one kind of answer in a different shape.
     * A null or empty baidanh returns 1, so any play may lead. Both lists are sorted in place
     * first. A baidanh shape no branch matches, and any exception, end at return 0.
     */
    public static int CompareListCard(List<Card> _lsCard, List<Card> baidanh) {
            if (baidanh == null) {
                return 1;
            } else if (baidanh.size() == 0) {
                return 1;
            } else {
                try {
                    Collections.sort(baidanh, new Card.TienlenComparator());
                    Collections.sort(_lsCard, new Card.TienlenComparator());

                    // The pair-run counts are taken after sorting because Count_Doithong compares
                    // neighbours.
                    int count1 = Count_Doithong(_lsCard);

                    int count2 = Count_Doithong(baidanh);

                    if (baidanh.size() == 1) {

                        // A single value-15 card is beaten only by a value-15 single with higher
                        // getS() (code 1). It can also be answered by a rising run of more than
                        // two pairs or by four equal cards (code 2).
                        if (baidanh.get(0).getN_tienlen() == 15) {
                            if (_lsCard.size() == 1) {
                                if (_lsCard.get(0).getN_tienlen() == 15) {
                                    if (_lsCard.get(0).getS() > baidanh.get(0).getS()) {
                                        return 1;
                                    } else {
                                        return 0;
                                    }
                                } else {
                                    return 0;
                                }
                            } else {
                                if (count1 > 2) {
                                    return 2;
                                } else if (Check_TuQuy(_lsCard) != 0) {
                                    return 2;
                                } else {
                                    return 0;
                                }
                            }
                        } else {
                            if (_lsCard.size() == 1) {
                                // Combines value and getS() into one key: value times 4 plus
                                // getS(). Value 7 with getS() 2 gives 30 and with getS() 3 gives
                                // 31, so the second wins. While getS() stays within four
                                // consecutive integers, a higher value always outweighs any
                                // getS().
                                if (_lsCard.get(0).getS() + _lsCard.get(0).getN_tienlen() * 4
                                        > baidanh.get(0).getS() + baidanh.get(0).getN_tienlen() * 4) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    } else if (baidanh.size() == 2) {

                        // A value-15 pair is beaten only by another value-15 pair holding a card
                        // with getS() 4 (code 1). It can also be answered by more than three
                        // rising pairs or by four equal cards (code 3).
                        if (baidanh.get(0).getN_tienlen() == 15) {
                            if (_lsCard.size() == 2) {
                                if (_lsCard.get(0).getN_tienlen() == 15) {
                                    if (_lsCard.get(0).getS() == 4 || _lsCard.get(1).getS() == 4) {
                                        return 1;
                                    } else {
                                        return 0;
                                    }
                                } else {
                                    return 0;
                                }
                            } else {
                                if (count1 > 3) {
                                    return 3;
                                } else if (Check_TuQuy(_lsCard) != 0) {
                                    return 3;
                                } else {
                                    return 0;
                                }
                            }
                        } else {
                            if (_lsCard.size() == 2) {

                                // Compares the cards at index 1 after sorting, using the same
                                // value*4+getS() key as the single-card case.
                                if (_lsCard.get(1).getS() + _lsCard.get(1).getN_tienlen() * 4
                                        > baidanh.get(1).getS() + baidanh.get(1).getN_tienlen() * 4) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }

                        }
                    } else {
                        // For straights the lengths must match, and the last cards decide by the
                        // value*4+getS() key. Played 5,6,7 with the 7 at getS() 2 has key 30, so
                        // an answer ending in a 7 needs getS() 3 or more.
                        if (Check_Sanh(baidanh)) {
                            if (_lsCard.size() != baidanh.size()) {
                                return 0;
                            } else {
                                if (Check_Sanh(_lsCard)) {
                                    if (_lsCard.get(_lsCard.size() - 1).getN_tienlen() * 4 + _lsCard.get(_lsCard.size() - 1).getS()
                                            > baidanh.get(baidanh.size() - 1).getN_tienlen() * 4 + baidanh.get(baidanh.size() - 1).getS()) {

                                        return 1;
                                    } else {
                                        return 0;
                                    }

                                } else {
                                    return 0;
                                }
                            }
                        } else if (Check_Xam(baidanh)) {
                            // Three-card equal sets compare only their value, taken from the first
                            // card.
                            if (Check_Xam(_lsCard)) {
                                if (_lsCard.get(0).getN_tienlen() > baidanh.get(0).getN_tienlen()) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        } else if (count2 > 2) {
                            if (count2 == 3) {
                                if (Check_TuQuy(_lsCard) != 0) {
                                    return 4;
                                } else if (count1 > 3) {
                                    return 4;
                                } else if (count1 == 3) {
                                    if (_lsCard.get(_lsCard.size() - 1).getN_tienlen() * 4 + _lsCard.get(_lsCard.size() - 1).getS()
                                            > baidanh.get(baidanh.size() - 1).getN_tienlen() * 4 + baidanh.get(baidanh.size() - 1).getS()) {
                                        return 4;
                                    } else {
                                        return 0;
                                    }

                                } else {
                                    return 0;
                                }
                            } else {
                                // Against more than three pairs, only a run of more than three
                                // pairs with a higher last-card key answers, giving code 5.
                                if (count1 > 3) {
                                    if (_lsCard.get(_lsCard.size() - 1).getN_tienlen() * 4 + _lsCard.get(_lsCard.size() - 1).getS()
                                            > baidanh.get(baidanh.size() - 1).getN_tienlen() * 4 + baidanh.get(baidanh.size() - 1).getS()) {
                                        return 5;
                                    } else {
                                        return 0;
                                    }
                                } else {
                                    return 0;
                                }
                            }
                        } else if (Check_TuQuy(baidanh) != 0) {
                            if (Check_TuQuy(_lsCard) != 0) {
                                if (_lsCard.get(0).getN_tienlen() > baidanh.get(0).getN_tienlen()) {
                                    return 6;
                                } else {
                                    return 0;
                                }
                            } else if (count1 > 3) {
                                return 6;
                            } else {
                                return 0;
                            }
                        }
                        
                    }
                } catch (Exception ex) {
                    // Any runtime error is printed with its stack trace, and the method then falls
                    // through to return 0.
                    System.out.println("Error CompareListCard: " + ex.getMessage());
                    ex.printStackTrace();
                }

                return 0;
            }
        }
        
        /**
         * Takes the played cards, the hand and one picked card, and gathers the other hand cards
         * that together with the picked card would answer the play. Cards matching the picked
         * card's value and getS() are not added. An empty result means no answer was found, and an
         * empty play selects nothing. The inputs become Card lists, and the result is converted
         * back into new PlayingCard objects.
         */
        public static ArrayList<PlayingCard> autoSelect(ArrayList<PlayingCard> bai_danh,
            ArrayList<PlayingCard> bai_tren_tay,
            PlayingCard selected_Card)
        {
            ArrayList<Card> returnCards = new ArrayList<Card>();
            // baidanh keeps the caller's order. No sort happens here, so the order-dependent
            // checks below read it as given.
            ArrayList<Card> baidanh = PlayingCardToCard(bai_danh);
            ArrayList<Card> baitrentay = PlayingCardToCard(bai_tren_tay);
            Card selectedCard = new Card(selected_Card);
            
            if (baidanh.size() == 0) {
                
            } else if (baidanh.size() == 1) {

                // Against a single value-15 card, four equal cards are tried first, and a pair run
                // only if none is found. find_doithong returns one partner for the picked card
                // plus whole pairs, so 5 cards mean three pairs and 7 mean four.
                if (baidanh.get(0).getN_tienlen() == 15) {
                    returnCards = find_tuquy(baitrentay, selectedCard);

                    if (returnCards.size() == 0) {
                        returnCards = find_doithong(baitrentay, selectedCard);
                    }
                }
            } else if (check_doi(baidanh)) {

                if (baidanh.get(0).getN_tienlen() == 15) {
                    returnCards = find_tuquy(baitrentay, selectedCard);
                    if (returnCards.size() == 0) {
                        returnCards = find_doithong(baitrentay, selectedCard);
                        // Fewer than 7 cards means any run found has under four pairs. When the
                        // picked card has value 15, other value-15 hand cards are added where
                        // either card has getS() 4.
                        if (returnCards.size() < 7) {
                            if (selectedCard.getN_tienlen() == 15) {
                                for (Card card : baitrentay) {
                                    if (card.getN_tienlen() == 15 && card.getS() != selectedCard.getS()) {
                                        if (card.getS() == 4 || selectedCard.getS() == 4) {
                                            returnCards.add(card);
                                        }
                                    }
                                }
                            }
                        }
                    }

                } else {
                    // For a pair of another value, one partner of the picked card's value is
                    // taken. At the played value, one of the two needs getS() 4; above it, any
                    // partner will do. Only the first qualifying card is kept.
                    if (selectedCard.getN_tienlen() >= baidanh.get(0).getN_tienlen()) {
                        for (Card card : baitrentay) {
                            if (card.getN_tienlen() == selectedCard.getN_tienlen() && card.getS() != selectedCard.getS()) {
                                if (card.getN_tienlen() == baidanh.get(0).getN_tienlen()) {
                                    if (card.getS() == 4 || selectedCard.getS() == 4) {
                                        returnCards.add(card);
                                        break;
                                    }
                                } else if (card.getN_tienlen() > baidanh.get(0).getN_tienlen()) {
                                    returnCards.add(card);
                                    break;
                                }
                            }
                        }
                    }
                }
            } else if (Check_Xam(baidanh)) {
                // A triple needs the picked value strictly above the played one and two more cards
                // of that value. Fewer than two found are discarded.
                if (selectedCard.getN_tienlen() > baidanh.get(0).getN_tienlen()) {
                    for (Card card : baitrentay) {
                        
                        if (card.getN_tienlen() == selectedCard.getN_tienlen() && card.getS() != selectedCard.getS()) {
                            returnCards.add(card);

                            if (returnCards.size() == 2) {
                                break;
                            }
                        }
                    }

                    if (returnCards.size() < 2) {
                        returnCards.clear();
                    }
                }
            } else if (Check_TuQuy(baidanh) != 0) {
                // Four equal cards of value 15 get no answer here. Otherwise a run of at least
                // four pairs is tried first, then three other cards of the picked value.
                if (baidanh.get(0).getN_tienlen() != 15)
                {
                    returnCards = find_doithong(baitrentay, selectedCard);
                    
                    if (returnCards.size() < 7)
                    {
                        returnCards.clear();

                        if (selectedCard.getN_tienlen() >= baidanh.get(0).getN_tienlen()) {
                            for (Card card : baitrentay) {
                                if (card.getN_tienlen() == selectedCard.getN_tienlen() && card.getS() != selectedCard.getS()) {
                                    returnCards.add(card);

                                    if (returnCards.size() == 3) {
                                        break;
                                    }
                                }
                            }

                            if (returnCards.size() < 3) {
                                returnCards.clear();
                            }
                        }
                    }               
                } 
            } else if (Check_Sanh(baidanh)) {

                // find_sanh gives the straight's other cards. The highest card of that result, by
                // value then getS(), must not be lower than the highest played card, or the result
                // is dropped.
                returnCards = find_sanh(baidanh, baitrentay, selectedCard);
                
                if (returnCards.size() > 0) {
                    Card m1 = returnCards.get(0);
                    Card m2 = baidanh.get(0);

                    for (Card c : returnCards) {
                        if (c.getN_tienlen() > m1.getN_tienlen()) {
                            m1 = c;
                        }
                        if (c.getN_tienlen() == m1.getN_tienlen() && c.getS() > m1.getS()) {
                            m1 = c;
                        }
                    }

                    for (Card c : baidanh) {
                        if (c.getN_tienlen() > m2.getN_tienlen()) {
                            m2 = c;
                        }

                        if (c.getN_tienlen() == m2.getN_tienlen() && c.getS() > m2.getS()) {
                            m2 = c;
                        }
                    }

                    if (m1.getN_tienlen() < m2.getN_tienlen()
                            || (m1.getN_tienlen() == m2.getN_tienlen() && m1.getS() < m2.getS())) {
                        returnCards.clear();
                    }
                }
            } else if (Check_Doithong(baidanh) != 0) {
                // A played pair run can be answered by a run with the same pair count whose
                // highest card beats the played one. Against three pairs, a four-pair run is kept
                // unfiltered. Also against three pairs, a run of another length is replaced by a
                // search for four equal cards.
                returnCards = find_doithong(baitrentay, selectedCard);

                System.out.println("returnCards : " + returnCards.size());

                if (baidanh.size() != 6 || returnCards.size() != 7) {
                    // The sizes differ by exactly one when both hold the same number of pairs,
                    // since the result leaves out the picked card.
                    if (baidanh.size() == returnCards.size() + 1) {
                        Card m1 = returnCards.get(0);
                        Card m2 = baidanh.get(0);

                        for (Card c : returnCards) {
                            if (c.getN_tienlen() > m1.getN_tienlen()) {
                                m1 = c;
                            }

                            if (c.getN_tienlen() == m1.getN_tienlen() && c.getS() > m1.getS()) {
                                m1 = c;
                            }
                        }

                        for (Card c : baidanh) {
                            if (c.getN_tienlen() > m2.getN_tienlen()) {
                                m2 = c;
                            }

                            if (c.getN_tienlen() == m2.getN_tienlen() && c.getS() > m2.getS()) {
                                m2 = c;
                            }
                        }

                        if (m1.getN_tienlen() < m2.getN_tienlen()
                                || (m1.getN_tienlen() == m2.getN_tienlen() && m1.getS() < m2.getS())) {
                            returnCards.clear();
                        }
                    } else if (baidanh.size() == 6) {
                        returnCards.clear();
                        returnCards = find_tuquy(baitrentay, selectedCard);
                        
                        System.out.println("tim tu quy: " + returnCards.size());
                    }
                }
            }
            
            return CardToPlayingCard(returnCards);
        }
        
        
        /**
         * Builds a straight around the picked card, first upward one value at a time, taking the
         * first hand card of each value, then downward from just below it. The result holds
         * baidanh.size() - 1 cards, and the picked card makes up the last one. For played 5,6,7
         * with picked 8, value 9 is added first. At value 10 the list holds size-2 cards, so the
         * 10 must beat the last played card; it does, and 9,10 are returned. A picked value of 15
         * gives an empty list.
         */
        private static ArrayList<Card> find_sanh(ArrayList<Card> baidanh, ArrayList<Card> baitrentay, Card selectedCard) {
            
            Log.d("AUTOSELECT CARD", "FIND SANH");
            ArrayList<Card> list = new ArrayList<Card>();

            int tv, ts;
            int sizebefore = 0;
            // tv and ts come from the last card of baidanh and act as the bar the finished
            // straight must pass.
            ts = baidanh.get(baidanh.size() - 1).getS();
            tv = baidanh.get(baidanh.size() - 1).getN_tienlen();

            int n = selectedCard.getN_tienlen();

            if (n == 15) {
                return list;
            } else {
                for (; ++n < 15;) {
                    sizebefore = list.size();
                    for (Card card : baitrentay) {
                        if (card.getN_tienlen() == n) {
                            
                            // Only the card that would complete the straight is tested against the
                            // bar, by higher value or by equal value with higher getS(). A failing
                            // card lets the scan try other cards of that value.
                            if (list.size() == baidanh.size() - 2) {
                                if (card.getN_tienlen() > tv || (card.getS() > ts && card.getN_tienlen() == tv))
                                {
                                    list.add(card);

                                    return list;
                                }
                            } else {
                                list.add(card);
                                break;
                            }
                        }
                    }

                    // khong tim duoc
                    if (list.size() == sizebefore) {
                        // When a value is missing, the highest card so far, or the picked card if
                        // none was added, must already pass the bar before the downward search may
                        // fill the rest. Otherwise the empty list is returned.
                        Card card = selectedCard;
                        if (list.size() > 0) {
                            card = list.get(list.size() - 1);
                        }

                        if (card.getN_tienlen() > tv || (card.getS() > ts && card.getN_tienlen() == tv))
                        {
                            break;
                        } else {
                            list.clear();
                            return list;
                        }
                    }
                }

                n = selectedCard.getN_tienlen();
                // Going down stops at the first missing value and never goes below 3. If the
                // length is still short, the list is cleared.
                for (; --n > 2;) {
                    sizebefore = list.size();

                    for (Card card : baitrentay) {
                        if (card.getN_tienlen() == n) {

                            list.add(card);
                            
                            if (list.size() == baidanh.size() - 1) {
                                return list;
                            }
                            break;
                        }
                    }

                    // khong tim duoc
                    if (list.size() == sizebefore) {
                        break;
                    }
                }
                
                if (list.size() < baidanh.size() - 1) {
                    list.clear();
                }

                return list;
            }
        }
        
        /**
         * Builds a rising run of pairs through the picked card: one other card of the picked
         * value, then whole pairs upward until a value lacks two cards or reaches 15, then whole
         * pairs downward. With pairs at 4, 5 and 6 and a picked 5, the result is the other 5, both
         * 6s and both 4s: 5 cards. Results under 5 cards, fewer than three pairs, are cleared.
         */
        private static ArrayList<Card> find_doithong(ArrayList<Card> baitrentay, Card selectedCard) {
        ArrayList<Card> list = new ArrayList<Card>();

        int n = selectedCard.getN_tienlen();
        if (n == 15) {
            return list;
        }

        ArrayList<Card> doi = find_doi(baitrentay, n);
        // The hand must hold two cards of the picked value, or no run is started.
        if (doi.size() != 2) {
            return list;
        }

        // Of the two cards found, the one whose getS() differs from the picked card's is kept, so
        // the picked card stays out of the list.
        if (doi.get(0).getS() != selectedCard.getS()) {
            list.add(doi.get(0));
        } else {
            list.add(doi.get(1));
        }

        for (; ++n < 15;) {
            doi = find_doi(baitrentay, n);

            if (doi.size() == 2) {
                list.add(doi.get(0));
                list.add(doi.get(1));
            } else {
                break;
            }
        }

        n = selectedCard.getN_tienlen();
        for (; --n > 2;) {
            doi = find_doi(baitrentay, n);
            if (doi.size() == 2) {
                list.add(doi.get(0));
                list.add(doi.get(1));
            } else {
                break;
            }
        }

        if (list.size() < 5) {
            list.clear();
        }

        return list;
    }

    /**
     * Returns the first two hand cards of value n in hand order, or an empty list if there are
     * fewer than two. A third card of that value is ignored.
     */
    private static ArrayList<Card> find_doi(ArrayList<Card> baitrentay, int n) {
        ArrayList<Card> list = new ArrayList<Card>();
        for (Card card : baitrentay) {
            if (card.getN_tienlen() == n) {
                list.add(card);

                if (list.size() == 2) {
                    break;
                }
            }
        }

        if (list.size() < 2) {
            list.clear();
        }

        return list;
    }
    
    /**
     * Collects every hand card of the picked value with a different getS(). The result stands only
     * when exactly three are found, making four with the picked card.
     */
    private static ArrayList<Card> find_tuquy(ArrayList<Card> baitrentay, Card selectedCard) {
        ArrayList<Card> list = new ArrayList<Card>();

        for (Card card : baitrentay) {
            if (card.getN_tienlen() == selectedCard.getN_tienlen() && card.getS() != selectedCard.getS()) {
                list.add(card);
            }
        }

        if (list.size() != 3) {
            list.clear();
        }

        return list;
    }
    
    /**
     * Builds a new list with one converted PlayingCard per Card, in the same order. An empty input
     * gives an empty list.
     */
    public static ArrayList<PlayingCard> CardToPlayingCard(ArrayList<Card> list)
    {
        ArrayList<PlayingCard> returnCards = new ArrayList<PlayingCard>();
        
        for(Card card : list)
        {
            returnCards.add(card.toPlayingCard());
        }
        
        return  returnCards;
    }

    /**
     * Builds a new list with one new Card per PlayingCard, in the same order. An empty input gives
     * an empty list.
     */
    public static ArrayList<Card> PlayingCardToCard(ArrayList<PlayingCard> list)
    {
        ArrayList<Card> returnCards = new ArrayList<Card>();
        
        for(PlayingCard plcard : list)
        {
            returnCards.add(new Card(plcard));
        }
        
        return  returnCards;
    }
    
}
