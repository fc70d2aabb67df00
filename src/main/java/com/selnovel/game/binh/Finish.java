/*
 * Scores, extracts, compares and arranges groups of PlayingCard for a 13-card hand laid out as a
 * three-card group at positions 0-2 and two five-card groups at 3-7 and 8-12, called chi 1, chi 2
 * and chi 3. The check methods give a group an integer mark: 0 when the pattern is absent,
 * otherwise a band base plus a card value. getMark takes the first positive mark in a fixed
 * priority order. The get methods pull a matching group out of the list they are given and remove
 * those cards from it; XepChi combines them with getMauThau and the sosanh comparisons to find an
 * arrangement where chi 3 does not lose to chi 2 and chi 2 passes sosanhChi2Chi1 against chi 1.
 * Many methods sort their list argument in place, so the caller's list order changes with each
 * call, while the player fields set by the constructor are only stored and returned.
 */
package com.selnovel.game.binh;

import com.selnovel.logic.PlayingCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public class Finish {
    /**
     * The ArrayList<PlayingCard> baitrentay.
     */
    public ArrayList<PlayingCard> baitrentay = new ArrayList<>();

    /**
     * The ArrayList<PlayingCard> trenTayChi1.
     */
    public ArrayList<PlayingCard> trenTayChi1 = new ArrayList<>();

    /**
     * The ArrayList<PlayingCard> trenTayChi2.
     */
    public ArrayList<PlayingCard> trenTayChi2 = new ArrayList<>();

    /**
     * The ArrayList<PlayingCard> trenTayChi3.
     */
    public ArrayList<PlayingCard> trenTayChi3 = new ArrayList<>();
    /**
     * Starts as an empty buffer for each instance and is reached only through getSbNote and
     * setSbNote; setSbNote replaces the buffer object itself, so a caller holding the old buffer
     * no longer writes into this instance.
     */
    private StringBuffer sbNote = new StringBuffer();
    /**
     * N, M, AG, isLung, MB, arrCardPlaying and vip are set by the constructor and their accessors
     * only; none of the hand-evaluation methods below read them.
     */
    String N;
    int M;
    int AG;
    boolean isLung;
    int MB;
    PlayingCard[] arrCardPlaying;
    int vip;

    /**
     * Gets vip.
     *
     * @return the vip
     */
    public int getVip() {
        return vip;
    }

    /**
     * Sets vip.
     *
     * @param vip the vip
     */
    public void setVip(int vip) {
        this.vip = vip;
    }


    /**
     * Instantiates a new Finish.
     *
     * @param n              the username
     * @param m              the m
     * @param aG             the ag
     * @param isLung         the lung
     * @param mB             the mau binh
     * @param arrCardPlaying the arr card playing
     * @param vip            the vip
     */
    public Finish(String n, int m, int aG, boolean isLung, int mB, PlayingCard[] arrCardPlaying, int vip) {
        // Stores each argument as given; the array reference is kept, not copied, and the four
        // hand lists stay empty until importFromBaiTrenTay runs.
        N = n;
        M = m;
        AG = aG;
        this.isLung = isLung;
        MB = mB;
        this.arrCardPlaying = arrCardPlaying;
        this.vip = vip;
    }

    /**
     * Gets username.
     *
     * @return the username
     */
    public String get_username() {
        return N;
    }

    /**
     * Sets username.
     *
     * @param n the username
     */
    public void setN(String n) {
        N = n;
    }

    /**
     * Gets m.
     *
     * @return the m
     */
    public int getM() {
        return M;
    }

    /**
     * Sets m.
     *
     * @param m the m
     */
    public void setM(int m) {
        M = m;
    }

    /**
     * Gets ag.
     *
     * @return the ag
     */
    public int getAG() {
        return AG;
    }

    /**
     * Sets ag.
     *
     * @param aG the ag
     */
    public void setAG(int aG) {
        AG = aG;
    }

    /**
     * Is lung boolean.
     *
     * @return the boolean
     */
    public boolean isLung() {
        return isLung;
    }

    /**
     * Sets lung.
     *
     * @param isLung the lung
     */
    public void setLung(boolean isLung) {
        this.isLung = isLung;
    }

    /**
     * Gets mau binh.
     *
     * @return the mau binh
     */
    public int get_isMauBinh() {
        return MB;
    }

    /**
     * Sets mau binh.
     *
     * @param mB the mau binh
     */
    public void setMB(int mB) {
        MB = mB;
    }

    /**
     * Get arr card playing playing card [ ].
     *
     * @return the playing card [ ]
     */
    public PlayingCard[] getArrCardPlaying() {
        // Returns the stored array itself, so changes made through it are seen by this object.
        return arrCardPlaying;
    }

    /**
     * Sets arr card playing.
     *
     * @param arrCardPlaying the arr card playing
     */
    public void setArrCardPlaying(PlayingCard[] arrCardPlaying) {
        this.arrCardPlaying = arrCardPlaying;
    }

    /**
     * Imports the cards and splits them into chi 1, chi 2 and chi 3.
     *
     * @param arrCardPlaying the arr card playing
     */
    public void importFromBaiTrenTay(PlayingCard[] arrCardPlaying) {
        // Reads the parameter, not the field of the same name. All four lists are replaced with
        // new ones rather than cleared, so lists a caller fetched earlier keep their old contents.
        baitrentay = new ArrayList<>();
        for (int idx = 0; idx <= arrCardPlaying.length - 1; idx++) {
            baitrentay.add(arrCardPlaying[idx]);
        }
        trenTayChi1 = new ArrayList<>();
        trenTayChi2 = new ArrayList<>();
        trenTayChi3 = new ArrayList<>();
        // Splits by fixed position: indices 0-2 go to chi 1, 3-7 to chi 2 and 8-12 to chi 3. The
        // array needs at least 13 cards or get throws IndexOutOfBoundsException, and any cards
        // past index 12 stay only in baitrentay.
        for (int i = 0; i < 3; i++) {
            trenTayChi1.add(baitrentay.get(i));
        }
        for (int i = 3; i < 8; i++) {
            trenTayChi2.add(baitrentay.get(i));
        }
        for (int i = 8; i < 13; i++) {
            trenTayChi3.add(baitrentay.get(i));
        }
    }

    /**
     * Gets sb note.
     *
     * @return the sb note
     */
    public StringBuffer getSbNote() {
        return sbNote;
    }

    /**
     * Sets sb note.
     *
     * @param sbNote the sb note
     */
    public void setSbNote(StringBuffer sbNote) {
        this.sbNote = sbNote;
    }

    /**
     * Gets tu quy.
     *
     * @param baitrentay the baitrentay
     * @return the tu quy
     */
    public ArrayList<PlayingCard> getTuQuy(ArrayList<PlayingCard> baitrentay) {
        // checkTuQuy sorts the argument by value before anything else, so even the null path
        // returns with the caller's list reordered.
        if (checkTuQuy(baitrentay) != 0) {
            ArrayList<PlayingCard> baiTuQuy = new ArrayList<>();
            int check = 0;
            Collections.sort(baitrentay, new Comparator<PlayingCard>() {
                @Override
                public int compare(PlayingCard chair1, PlayingCard chair2) {
                    return chair1.getIntegerValue() - chair2.getIntegerValue();
                }
            });
            // For each card, counts the cards directly after it that share its value and stops at
            // the first that differs; a count of exactly 3 marks the first of four equal cards,
            // which the sort places at i..i+3.
            for (int i = 0; i < baitrentay.size(); i++) {
                for (int j = i + 1; j < baitrentay.size(); j++) {
                    if (baitrentay.get(i).getIntegerValue() == baitrentay.get(j).getIntegerValue()) {
                        check++;
                    } else {
                        break;
                    }
                }
                // The counter is reset for every start position unless it hit 3, so one card's
                // count never leaks into the next.
                if (check != 3) {
                    check = 0;
                }
                if (check == 3) {
                    baiTuQuy.add(baitrentay.get(i));
                    baiTuQuy.add(baitrentay.get(i + 1));
                    baiTuQuy.add(baitrentay.get(i + 2));
                    baiTuQuy.add(baitrentay.get(i + 3));
                    break;
                }
            }
            // Removes the four cards from the caller's list, so the list the caller passed in
            // shrinks.
            baitrentay.removeAll(baiTuQuy);
            // nextInt(9) picks an index from 0 to 8 of what is left, so at least nine cards must
            // remain; a 13-card hand leaves exactly 9 (13 - 4). The chosen card is removed from
            // the list as well, and the result always has five cards.
            int random = new Random().nextInt(9);
            baiTuQuy.add(baitrentay.get(random));
            baitrentay.remove(random);
            return baiTuQuy;
        } else {
            return null;
        }
    }

    /**
     * Gets cu lu.
     *
     * @param baitrentay the baitrentay
     * @return the cu lu
     */
    public ArrayList<PlayingCard> getCuLu(ArrayList<PlayingCard> baitrentay) {
        // Returns a triple plus a pair as five cards, or null. The triple and pair are removed
        // from the caller's list, and the triple stays removed even when null is returned.
        if (checkCuLu(baitrentay) != 0) {
            ArrayList<PlayingCard> baiCuLu = new ArrayList<>();
            int check = 0;
            Collections.sort(baitrentay, new Comparator<PlayingCard>() {
                @Override
                public int compare(PlayingCard chair1, PlayingCard chair2) {
                    return chair1.getIntegerValue() - chair2.getIntegerValue();
                }
            });
            // Unlike the other scans, this inner loop has no break, but after the sort equal
            // values sit together, so it still counts the later cards equal to card i. With four
            // equal cards the first gets 3 and is reset, and the second gets 2, so three of the
            // four are taken.
            for (int i = 0; i < baitrentay.size(); i++) {
                for (int j = i + 1; j < baitrentay.size(); j++) {
                    if (baitrentay.get(i).getIntegerValue() == baitrentay.get(j).getIntegerValue()) {
                        check++;
                    }
                }
                if (check != 2) {
                    check = 0;
                }
                if (check == 2) {
                    baiCuLu.add(baitrentay.get(i));
                    baiCuLu.add(baitrentay.get(i + 1));
                    baiCuLu.add(baitrentay.get(i + 2));
                    // Cleared so the pair search below starts from zero.
                    check = 0;
                    break;
                }
            }
            baitrentay.removeAll(baiCuLu);
            Collections.sort(baitrentay, new Comparator<PlayingCard>() {
                @Override
                public int compare(PlayingCard chair1, PlayingCard chair2) {
                    return chair1.getIntegerValue() - chair2.getIntegerValue();
                }
            });
            // Looks for a card with exactly one equal card after it. If a triple is left over, its
            // first card counts 2 and is skipped, and its second card counts 1, so the last two of
            // that triple become the pair.
            for (int i = 0; i < baitrentay.size(); i++) {
                for (int j = i + 1; j < baitrentay.size(); j++) {
                    if (baitrentay.get(i).getIntegerValue() == baitrentay.get(j).getIntegerValue()) {
                        check++;
                    }
                }
                if (check != 1) {
                    check = 0;
                }
                if (check == 1) {
                    baiCuLu.add(baitrentay.get(i));
                    baiCuLu.add(baitrentay.get(i + 1));
                    // Removing the card at i shifts its partner down to i, so get(i) is called
                    // twice to remove both cards of the pair.
                    baitrentay.remove(baitrentay.get(i));
                    baitrentay.remove(baitrentay.get(i));
                    break;
                }
            }
            // A result of any size other than five becomes null, for example when no pair was
            // found after the triple.
            if (baiCuLu.size() != 5) {
                baiCuLu = null;
            }
            return baiCuLu;
        } else {
            return null;
        }
    }

    /**
     * Gets thung.
     *
     * @param baitrentay the baitrentay
     * @return the thung
     */
    public ArrayList<PlayingCard> getThung(ArrayList<PlayingCard> baitrentay) {
        // Finds five adjacent same-suit cards with the same ordering and scan as checkThung,
        // removes them from the caller's list and returns them sorted by value, or null.
        if (checkThung(baitrentay) != 0) {
            ArrayList baiThung = new ArrayList<>();
            int check = 0;
            Collections.sort(baitrentay, new Comparator<PlayingCard>() {
                @Override
                public int compare(PlayingCard chair1, PlayingCard chair2) {
                    if (chair1.getSuit() == chair2.getSuit()) {
                        return chair1.getIntegerValue() - chair2.getIntegerValue();
                    }
                    return chair1.toString().compareTo(chair2.toString());

                }
            });
            // Only a card followed by exactly four cards of its own suit starts the group; in a
            // run of six same-suit cards the first counts 5 and is skipped, so the last five are
            // taken.
            for (int i = 0; i < baitrentay.size(); i++) {
                for (int j = i + 1; j < baitrentay.size(); j++) {
                    if (baitrentay.get(i).getSuitInVietnamese() == baitrentay.get(j).getSuitInVietnamese()) {
                        check++;
                    } else {
                        break;
                    }
                }
                if (check != 4) {
                    check = 0;
                }
                if (check == 4) {
                    baiThung.add(baitrentay.get(i));

                    baiThung.add(baitrentay.get(i + 1));

                    baiThung.add(baitrentay.get(i + 2));

                    baiThung.add(baitrentay.get(i + 3));

                    baiThung.add(baitrentay.get(i + 4));
                    break;
                }
            }
            // Removal happens before the value sort, so the caller's list keeps the suit-grouped
            // order without these five cards.
            baitrentay.removeAll(baiThung);
            Collections.sort(baiThung, new Comparator<PlayingCard>() {
                @Override
                public int compare(PlayingCard lhs, PlayingCard rhs) {
                    return lhs.getIntegerValue() - rhs.getIntegerValue();
                }
            });

            if (baiThung.size() != 5) {
                baiThung = null;
            }
            return baiThung;
        } else {
            return null;
        }
    }

    /**
     * Gets sanh.
     *
     * @param baitrentay the baitrentay
     * @return the sanh
     */
    public static ArrayList<PlayingCard> getSanh(ArrayList<PlayingCard> baitrentay) {
        // Builds five cards of consecutive values from the sorted list and removes them from the
        // caller's list; the result is returned whatever its size.
        if (checkSanh(baitrentay) != 0) {
            ArrayList<PlayingCard> baiSanh = new ArrayList<>();

            int count = 0;

            // checkA also sorts the list; check holds the index of the first card of value 14, or
            // 0 when there is none.
            int check = checkA(baitrentay);
            Collections.sort(baitrentay, new Comparator<PlayingCard>() {
                @Override
                public int compare(PlayingCard lhs, PlayingCard rhs) {
                    return lhs.getIntegerValue() - rhs.getIntegerValue();
                }
            });
            for (int i = 0; i < baitrentay.size() - 1; i++) {

                // A gap of more than one value breaks the run, so the count and the collected
                // cards start over.
                if (baitrentay.get(i + 1).getIntegerValue() - baitrentay.get(i).getIntegerValue() > 1) {
                    count = 0;
                    baiSanh.clear();
                } else {
                    // The count grows by the gap, so an equal neighbour adds 0 and is skipped
                    // without ending the run; only steps of exactly one add card i.
                    count = count + baitrentay.get(i + 1).getIntegerValue() - baitrentay.get(i).getIntegerValue();
                    if (baitrentay.get(i + 1).getIntegerValue() - baitrentay.get(i).getIntegerValue() == 1) {
                        baiSanh.add(baitrentay.get(i));
                        if (i == baitrentay.size() - 2) {
                            baiSanh.add(baitrentay.get(i + 1));
                            count++;
                        }
                    }
                }
                // Four steps of one mean four cards are collected and card i+1 completes the run.
                // Example: sorted values 2,3,4,5,6,... with a 14 present give [2,3,4,5] and
                // position 3 is 5, so the 14 is added instead of the 6, producing 2,3,4,5,14;
                // without a 14 the 6 is added.
                if (count == 4) {
                    if (baiSanh.get(3).getIntegerValue() == 5 && check > 0) {
                        baiSanh.add(baitrentay.get(check));
                        count++;
                    } else {
                        baiSanh.add(baitrentay.get(i + 1));
                        count++;
                    }
                    break;
                } else if (count == 5) {
                    break;
                }
            }
            // The chosen cards leave the caller's list, which is then sorted by value again.
            baitrentay.removeAll(baiSanh);
            Collections.sort(baitrentay, new Comparator<PlayingCard>() {
                @Override
                public int compare(PlayingCard lhs, PlayingCard rhs) {
                    return lhs.getIntegerValue() - rhs.getIntegerValue();
                }
            });
            // Both return statements give the same list; no size check is made here, unlike in the
            // other get methods.
            if (baiSanh.size() == 5) {
                return baiSanh;
            }

            return baiSanh;
        } else {
            return null;
        }
    }

    /**
     * Gets sam co.
     *
     * @param baitrentay the baitrentay
     * @return the sam co
     */
    public ArrayList<PlayingCard> getSamCo(ArrayList<PlayingCard> baitrentay) {
        // Returns a triple plus two other cards, or null. The two extra cards are picked at
        // random, so repeated calls on the same hand can differ.
        if (checkSamCo(baitrentay) != 0) {
            ArrayList<PlayingCard> baiSamCo = new ArrayList<>();
            ArrayList<PlayingCard> baiDoi = new ArrayList<>();
            int check = 0;
            int count = 0;
            Collections.sort(baitrentay, new Comparator<PlayingCard>() {
                @Override
                public int compare(PlayingCard chair1, PlayingCard chair2) {
                    return chair1.getIntegerValue() - chair2.getIntegerValue();
                }
            });
            // Same triple scan as checkSamCo: a card with exactly two equal cards after it starts
            // the triple, so with four equal cards the second, third and fourth are used.
            for (int i = 0; i < baitrentay.size(); i++) {
                for (int j = i + 1; j < baitrentay.size(); j++) {
                    if (baitrentay.get(i).getIntegerValue() == baitrentay.get(j).getIntegerValue()) {
                        check++;
                    } else {
                        break;
                    }
                }
                if (check != 2) {
                    check = 0;
                }
                if (check == 2) {
                    baiSamCo.add(baitrentay.get(i));
                    baiSamCo.add(baitrentay.get(i + 1));
                    baiSamCo.add(baitrentay.get(i + 2));
                    break;
                }
            }
            baitrentay.removeAll(baiSamCo);
            // Shuffles indices into the remaining list instead of the list itself, so the caller's
            // sorted order is kept while the pick is random.
            ArrayList<Integer> numbers = new ArrayList<Integer>();
            for (int i = 0; i < baitrentay.size(); i++) {
                numbers.add(i);
            }
            Collections.shuffle(numbers);
            // Takes the first two shuffled cards whose value differs from the triple's. Only the
            // triple's value is excluded, so the two extras may share a value with each other.
            for (int i = 0; i < numbers.size(); i++) {
                if (baitrentay.get(numbers.get(i)).getIntegerValue() != baiSamCo.get(0).getIntegerValue()) {
                    count++;
                    baiDoi.add(baitrentay.get(numbers.get(i)));
                }

                if (count == 2) {
                    break;
                }
            }
            // The extra cards are removed from the caller's list before being appended, so the
            // result is ordered triple first, then the two extras.
            baitrentay.removeAll(baiDoi);
            baiSamCo.addAll(baiDoi);

            // Returns null if fewer than two extra cards were found.
            if (baiSamCo.size() != 5) {
                baiSamCo = null;
            }
            return baiSamCo;
        } else {
            return null;
        }
    }

    /**
     * Gets thu.
     *
     * @param baitrentay the baitrentay
     * @return the thu
     */
    public static ArrayList<PlayingCard> getThu(ArrayList<PlayingCard> baitrentay) {
        // Returns [lower pair, higher pair, single] or null. For a five-card list the work is done
        // on a clone and the caller's list is left as it was; for any other size the cards are
        // taken out of the caller's list.
        if (checkThu(baitrentay) != 0) {
            ArrayList<PlayingCard> baiThu = new ArrayList<>();
            if (baitrentay.size() == 5) {
                ArrayList<PlayingCard> baitrentay1 = (ArrayList<PlayingCard>) baitrentay.clone();
                baiThu = new ArrayList<>();
                int check = 0;
                Collections.sort(baitrentay1, new Comparator<PlayingCard>() {
                    @Override
                    public int compare(PlayingCard lhs, PlayingCard rhs) {
                        return lhs.getIntegerValue() - rhs.getIntegerValue();
                    }
                });
                // The first adjacent equal values in the sorted list give the lowest pair.
                for (int i = 0; i < baitrentay1.size() - 1; i++) {
                    if (baitrentay1.get(i + 1).getIntegerValue() == baitrentay1.get(i).getIntegerValue()) {
                        check++;
                        baiThu.add(baitrentay1.get(i));
                        baiThu.add(baitrentay1.get(i + 1));
                        break;
                    }
                }
                baitrentay1.removeAll(baiThu);
                // The second pair must differ in value from the first, so two cards left over from
                // a triple of the first value are not taken.
                for (int i = 0; i < baitrentay1.size() - 1; i++) {
                    if (baitrentay1.get(i + 1).getIntegerValue() == baitrentay1.get(i).getIntegerValue()
                            && baitrentay1.get(i).getIntegerValue() != baiThu.get(0).getIntegerValue()) {
                        check++;
                        baiThu.add(baitrentay1.get(i));
                        baiThu.add(baitrentay1.get(i + 1));
                        break;
                    }
                }
                baitrentay1.removeAll(baiThu);
                // Takes the first remaining card whose value matches neither pair. Example:
                // 4,4,9,9,13 gives [4,4,9,9,13]; with 4,4,9,9,9 the leftover 9 matches a pair,
                // only four cards are collected, and the method returns null.
                for (int i = 0; i < baitrentay1.size(); i++) {
                    if (baitrentay1.get(i).getIntegerValue() != baiThu.get(0).getIntegerValue()
                            && baitrentay1.get(i).getIntegerValue() != baiThu.get(2).getIntegerValue()) {
                        baiThu.add(baitrentay1.get(i));
                        baitrentay1.remove(i);
                        break;
                    }
                }
                if (baiThu.size() == 5) {
                    return baiThu;
                }
            } else {
                // Same three steps as above, but applied directly to the caller's list, which
                // loses the five chosen cards.
                baiThu = new ArrayList<>();
                int check = 0;
                Collections.sort(baitrentay, new Comparator<PlayingCard>() {
                    @Override
                    public int compare(PlayingCard lhs, PlayingCard rhs) {
                        return lhs.getIntegerValue() - rhs.getIntegerValue();
                    }
                });
                for (int i = 0; i < baitrentay.size() - 1; i++) {
                    if (baitrentay.get(i + 1).getIntegerValue() == baitrentay.get(i).getIntegerValue()) {
                        check++;
                        baiThu.add(baitrentay.get(i));
                        baiThu.add(baitrentay.get(i + 1));
                        break;
                    }
                }
                baitrentay.removeAll(baiThu);
                for (int i = 0; i < baitrentay.size() - 1; i++) {
                    if (baitrentay.get(i + 1).getIntegerValue() == baitrentay.get(i).getIntegerValue()
                            && baitrentay.get(i).getIntegerValue() != baiThu.get(0).getIntegerValue()) {
                        check++;
                        baiThu.add(baitrentay.get(i));
                        baiThu.add(baitrentay.get(i + 1));
                        break;
                    }
                }
                baitrentay.removeAll(baiThu);
                for (int i = 0; i < baitrentay.size(); i++) {
                    if (baitrentay.get(i).getIntegerValue() != baiThu.get(0).getIntegerValue()
                            && baitrentay.get(i).getIntegerValue() != baiThu.get(2).getIntegerValue()) {
                        baiThu.add(baitrentay.get(i));
                        baitrentay.remove(i);
                        break;
                    }
                }
                if (baiThu.size() == 5) {
                    return baiThu;
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * Gets doi.
     *
     * @param baitrentay the baitrentay
     * @return the doi
     */
    public static ArrayList<PlayingCard> getDoi(ArrayList<PlayingCard> baitrentay) {
        // Returns the highest pair followed by three cards of distinct values from getMauThau, or
        // null. A five-card list is handled on a clone; other sizes lose the chosen cards from the
        // caller's list.
        if (checkDoi(baitrentay) != 0) {
            ArrayList<PlayingCard> baiDoi = new ArrayList<>();
            if (baitrentay.size() == 5) {
                ArrayList<PlayingCard> baitrentay1 = (ArrayList<PlayingCard>) baitrentay.clone();
                baiDoi = new ArrayList<>();
                ArrayList<PlayingCard> baiRac = new ArrayList<>();
                Collections.sort(baitrentay1, new Comparator<PlayingCard>() {
                    @Override
                    public int compare(PlayingCard lhs, PlayingCard rhs) {
                        return lhs.getIntegerValue() - rhs.getIntegerValue();
                    }
                });
                // Scans downward so the highest pair is found first. Index i-1 is never read at i
                // = 0 because checkDoi already confirmed a pair, so the loop breaks earlier.
                // Example: 3,5,8,8,12 checks 12 against 8, then finds 8 and 8 at indices 3 and 2.
                for (int i = baitrentay1.size() - 1; i >= 0; i--) {
                    if (baitrentay1.get(i - 1).getIntegerValue() == baitrentay1.get(i).getIntegerValue()) {
                        baiDoi.add(baitrentay1.get(i));
                        baiDoi.add(baitrentay1.get(i - 1));
                        break;
                    }
                }
                baitrentay1.removeAll(baiDoi);
                // sắp xếp tìm ba rác
                baiRac = getMauThau(baitrentay1);
                baiDoi.addAll(baiRac);
                baitrentay1.removeAll(baiRac);
                // Any size other than five falls through to the final return null.
                if (baiDoi.size() == 5) {
                    return baiDoi;
                }
            } else {
                // Same steps on the caller's list itself: the pair and the three chosen cards are
                // removed from it.
                baiDoi = new ArrayList<>();
                ArrayList<PlayingCard> baiRac = new ArrayList<>();
                Collections.sort(baitrentay, new Comparator<PlayingCard>() {
                    @Override
                    public int compare(PlayingCard lhs, PlayingCard rhs) {
                        return lhs.getIntegerValue() - rhs.getIntegerValue();
                    }
                });
                for (int i = baitrentay.size() - 1; i >= 0; i--) {
                    if (baitrentay.get(i - 1).getIntegerValue() == baitrentay.get(i).getIntegerValue()) {
                        baiDoi.add(baitrentay.get(i));
                        baiDoi.add(baitrentay.get(i - 1));
                        break;
                    }
                }
                baitrentay.removeAll(baiDoi);
                // sắp xếp tìm ba rác
                baiRac = getMauThau(baitrentay);
                baiDoi.addAll(baiRac);
                baitrentay.removeAll(baiRac);
                if (baiDoi.size() == 5) {
                    return baiDoi;
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * Gets mau thau.
     *
     * @param baitrentay the baitrentay
     * @return the mau thau
     */
    public static ArrayList<PlayingCard> getMauThau(ArrayList<PlayingCard> baitrentay) {
        // Takes the lowest card, the next card with a different value, then a third with a value
        // unlike both, removes them from the caller's list, and returns them in ascending order.
        // It returns null when fewer than three distinct values are found.
        ArrayList<PlayingCard> baiMau = new ArrayList<>();
        Collections.sort(baitrentay, new Comparator<PlayingCard>() {
            @Override
            public int compare(PlayingCard lhs, PlayingCard rhs) {
                return lhs.getIntegerValue() - rhs.getIntegerValue();
            }
        });
        // Reads index 0 unconditionally, so the list must hold at least one card.
        baiMau.add(baitrentay.get(0));// lấy quân nhỏ nhất
        for (int i = 1; i < baitrentay.size(); i++) {// lấy quân nhỏ nhất tiếp theo khác quân thứ nhất
            if (baitrentay.get(i).getIntegerValue() != baiMau.get(0).getIntegerValue()) {
                baiMau.add(baitrentay.get(i));
                break;
            }
        }
        // The third search starts at index 2 whatever the second pick was. Example: 3,3,5,8,9
        // gives 3, then 5 at index 2, then skips 5 and takes 8, leaving 3,9 in the caller's list.
        for (int i = 2; i < baitrentay.size(); i++) {// lấy quân tiếp theo khác hai quân đã lấy

            if (baitrentay.get(i).getIntegerValue() != baiMau.get(1).getIntegerValue()
                    && baitrentay.get(i).getIntegerValue() != baiMau.get(0).getIntegerValue()) {
                baiMau.add(baitrentay.get(i));
                break;
            }
        }

        baitrentay.removeAll(baiMau);
        if (baiMau.size() != 3) {
            baiMau = null;
        }
        return baiMau;
    }

    /**
     * Check thung pha sanh int.
     *
     * @param baitrentay the baitrentay
     * @return the int
     */
    public static int checkThungPhaSanh(ArrayList<PlayingCard> baitrentay) {
        // Works on a clone, so the caller's list keeps its order. A positive result needs a
        // checkSanh run on the clone and five value-consecutive cards of one suit.
        int bitterTest = 0;
        ArrayList<PlayingCard> baiTest = new ArrayList<>();
        baiTest = (ArrayList<PlayingCard>) baitrentay.clone();
        if (checkSanh(baiTest) != 0) {
            int check = 0;
            Collections.sort(baiTest, new Comparator<PlayingCard>() {
                @Override
                public int compare(PlayingCard lhs, PlayingCard rhs) {
                    return lhs.getIntegerValue() - rhs.getIntegerValue();
                }
            });
            int count = 0;
            // After the value sort, counts the same-suit cards directly following each card;
            // exactly four means five adjacent cards of one suit.
            for (int i = 0; i < baiTest.size(); i++) {
                for (int j = i + 1; j < baiTest.size(); j++) {
                    if (baiTest.get(i).getSuitInVietnamese() == baiTest.get(j).getSuitInVietnamese()) {
                        check++;
                    } else {
                        break;
                    }
                }
                if (check != 4) {
                    check = 0;
                }
                if (check == 4) {
                    // count is the value used for the mark: 5 when a 14 is present and position 3
                    // is 5, 14 when a 14 is present and position 3 is 13, otherwise the value at
                    // i+4.
                    if (checkA(baiTest) > 0 && baiTest.get(3).getIntegerValue() == 5) {
                        count = 5;
                    } else {
                        if (checkA(baiTest) > 0 && baiTest.get(3).getIntegerValue() == 13) {
                            count = 14;
                        } else {
                            count = baiTest.get(i + 4).getIntegerValue();
                        }
                    }
                    break;
                }
            }

            if (check == 4) {
                // Examples: 6,7,8,9,10 of one suit give 476 + 10 = 486; 2,3,4,5,14 give 476 + 5 =
                // 481; 10,11,12,13,14 give 476 + 14 = 490.
                bitterTest = 476 + count;
            }
            return bitterTest;
        } else {
            return bitterTest;
        }
    }

    /**
     * Check tu quy int.
     *
     * @param baitrentay the baitrentay
     * @return the int
     */
    public static int checkTuQuy(ArrayList<PlayingCard> baitrentay) {
        // Sorts the caller's list by value in place and scores four equal cards as 408 plus their
        // value. Example: four 6s give 414; without four equal cards the result is 0.
        int check = 0;
        int sum = 0;
        Collections.sort(baitrentay, new Comparator<PlayingCard>() {
            @Override
            public int compare(PlayingCard chair1, PlayingCard chair2) {
                return (chair1.getIntegerValue() - chair2.getIntegerValue());
            }
        });
        for (int i = 0; i < baitrentay.size(); i++) {
            for (int j = i + 1; j < baitrentay.size(); j++) {
                if (baitrentay.get(i).getIntegerValue() == baitrentay.get(j).getIntegerValue()) {
                    check++;
                } else {
                    break;
                }
            }
            if (check != 3) {
                check = 0;
            }
            if (check == 3) {
                sum = baitrentay.get(i).getIntegerValue() + 408;
                break;
            }
        }
        return sum;
    }

    /**
     * Check cu lu int.
     *
     * @param baitrentay the baitrentay
     * @return the int
     */
    public static int checkCuLu(ArrayList<PlayingCard> baitrentay) {
        // Scores a triple with a pair as 340 plus the triple's value, on a clone so the caller's
        // list keeps its order.
        int count = 0;
        int check = 0;
        ArrayList<PlayingCard> baiTemp = new ArrayList<>();
        baiTemp = (ArrayList<PlayingCard>) baitrentay.clone();

        ArrayList<PlayingCard> baiSam = new ArrayList<>();

        Collections.sort(baiTemp, new Comparator<PlayingCard>() {
            @Override
            public int compare(PlayingCard chair1, PlayingCard chair2) {
                return chair1.getIntegerValue() - chair2.getIntegerValue();
            }
        });
        // Finds a card with exactly two equal cards after it; for four equal cards that is the
        // second card.
        for (int i = 0; i < baiTemp.size(); i++) {
            for (int j = i + 1; j < baiTemp.size(); j++) {
                if (baiTemp.get(i).getIntegerValue() == baiTemp.get(j).getIntegerValue()) {
                    check++;
                } else {
                    break;
                }
            }
            if (check != 2) {
                check = 0;
            }
            if (check == 2) {
                count = baiTemp.get(i).getIntegerValue();
                baiSam.add(baiTemp.get(i));
                baiSam.add(baiTemp.get(i + 1));
                baiSam.add(baiTemp.get(i + 2));
                break;
            }
        }
        // check is not reset between the loops: after a triple it still holds 2, and the first
        // card with one equal card after it raises it to 3. Example: 4,4,9,9,9 finds the 9s,
        // leaves 4,4, reaches 3 and scores 349.
        baiTemp.removeAll(baiSam);
        for (int i = 0; i < baiTemp.size(); i++) {
            for (int j = i + 1; j < baiTemp.size(); j++) {
                if (baiTemp.get(i).getIntegerValue() == baiTemp.get(j).getIntegerValue()) {
                    check++;
                } else {
                    break;
                }
            }
            if (check == 3) {
                break;
            }
        }
        int sum = 0;
        if (check == 3) {
            sum = 340 + count;
        } else {
            sum = 0;
        }
        return sum;
    }

    /**
     * Check thung int.
     *
     * @param baitrentay the baitrentay
     * @return the int
     */
    public static int checkThung(ArrayList<PlayingCard> baitrentay) {
        // Scores five adjacent cards of one suit as 272 plus the value of the fifth card, after
        // sorting the caller's list in place.
        int check = 0;
        int sum = 0;
        int count = 0;

        // Same-suit cards are ordered by value, and cards of different suits by their toString
        // text. The scan below only counts adjacent cards, so a run is found only where this order
        // puts its cards together.
        Collections.sort(baitrentay, new Comparator<PlayingCard>() {
            @Override
            public int compare(PlayingCard chair1, PlayingCard chair2) {
                if (chair1.getSuit() == chair2.getSuit()) {
                    return chair1.getIntegerValue() - chair2.getIntegerValue();
                } else {
                    return chair1.toString().compareTo(chair2.toString());
                }
            }
        });
        for (int i = 0; i < baitrentay.size(); i++) {
            for (int j = i + 1; j < baitrentay.size(); j++) {
                if (baitrentay.get(i).getSuitInVietnamese() == baitrentay.get(j).getSuitInVietnamese()) {
                    check++;
                } else {
                    break;
                }
            }
            if (check != 4) {
                check = 0;
            }
            if (check == 4) {
                // For a five-card list of one suit, every card compares by value, so i is 0 and
                // i+4 is the highest card. Example: highest value 11 gives 283.
                count = baitrentay.get(i + 4).getIntegerValue();
                break;
            }
        }

        if (check == 4) {
            sum = 272 + count;
        } else {
            sum = 0;
        }
        return sum;
    }

    /**
     * Check sanh int.
     *
     * @param baitrentay the baitrentay
     * @return the int
     */
    public static int checkSanh(ArrayList<PlayingCard> baitrentay) {
        // Sorts the caller's list by value and scores five consecutive values as 204 plus the top
        // value, or 0. Five-card lists are handled apart from longer ones.
        ArrayList<PlayingCard> baiSanh = new ArrayList<>();
        ArrayList<PlayingCard> baiSanhTemp = new ArrayList<>();
        int count = 0;
        int sum = 0;
        Collections.sort(baitrentay, new Comparator<PlayingCard>() {
            @Override
            public int compare(PlayingCard lhs, PlayingCard rhs) {
                return lhs.getIntegerValue() - rhs.getIntegerValue();
            }
        });
        // Index of the first card of value 14, or 0 when there is none; only a positive index
        // selects the branch below.
        int check = checkA(baitrentay);
        if (baitrentay.size() == 5) {
            if (check > 0) {
                // With a 14 present, only the runs ending in 5 or in 14 are scored, each with the
                // 14 as one of the five cards.
                for (int i = 0; i < baitrentay.size() - 1; i++) {
                    if (baitrentay.get(i + 1).getIntegerValue() - baitrentay.get(i).getIntegerValue() > 1) {
                        count = 0;
                        baiSanhTemp.clear();
                    } else {
                        count = count + baitrentay.get(i + 1).getIntegerValue() - baitrentay.get(i).getIntegerValue();
                        if (baitrentay.get(i + 1).getIntegerValue() - baitrentay.get(i).getIntegerValue() == 1) {
                            baiSanhTemp.add(baitrentay.get(i));
                            // At i = 2 the next card is added as well and counted, so four cards
                            // below the 14 reach count 4 without the 14 being stepped over.
                            if (i == baitrentay.size() - 3) {
                                baiSanhTemp.add(baitrentay.get(i + 1));
                                count++;
                            }
                        }
                    }
                    // Position 2 of the collected cards tells the two cases apart. Example:
                    // 2,3,4,5,14 collect [2,3,4,5] and score 209; 10,11,12,13,14 collect
                    // [10,11,12,13] and score 218, which is 204 + 14.
                    if (count == 4) {
                        if (baiSanhTemp.get(2).getIntegerValue() == 4) {
                            sum = 205 + 4;
                            break;
                        } else {
                            if (baiSanhTemp.get(2).getIntegerValue() == 12) {
                                sum = 205 + 13;
                                break;
                            }
                        }
                    }
                }
            } else {
                // Without a 14 the last step adds both final cards, so five consecutive values
                // reach count 5. Example: 5,6,7,8,9 score 204 + 9 = 213; any repeated value keeps
                // the count below 5.
                for (int i = 0; i < baitrentay.size() - 1; i++) {
                    if (baitrentay.get(i + 1).getIntegerValue() - baitrentay.get(i).getIntegerValue() > 1) {
                        count = 0;
                        baiSanh.clear();
                    } else {
                        count = count + baitrentay.get(i + 1).getIntegerValue() - baitrentay.get(i).getIntegerValue();
                        if (baitrentay.get(i + 1).getIntegerValue() - baitrentay.get(i).getIntegerValue() == 1) {
                            baiSanh.add(baitrentay.get(i));

                            if (i == baitrentay.size() - 2) {
                                baiSanh.add(baitrentay.get(i + 1));
                                count++;
                            }
                        }
                    }
                    if (count == 5) {
                        sum = 204 + baiSanh.get(4).getIntegerValue();
                        break;
                    }
                }

            }

        } else {
            // For other sizes, four steps of one before the last pair, or a count of 5, end the
            // scan. Example: a sorted 13-card list starting 3,4,5,6,7 reaches 4 at i = 3 and
            // scores 204 + 7 = 211.
            for (int i = 0; i < baitrentay.size() - 1; i++) {
                if (baitrentay.get(i + 1).getIntegerValue() - baitrentay.get(i).getIntegerValue() > 1) {
                    count = 0;
                    baiSanh.clear();
                } else {
                    count = count + baitrentay.get(i + 1).getIntegerValue() - baitrentay.get(i).getIntegerValue();
                    if (baitrentay.get(i + 1).getIntegerValue() - baitrentay.get(i).getIntegerValue() == 1) {
                        baiSanh.add(baitrentay.get(i));
                        if (i == baitrentay.size() - 2) {
                            baiSanh.add(baitrentay.get(i + 1));
                            count++;
                        }
                    }
                }
                if ((count == 4 && i < baitrentay.size() - 2) || count == 5) {
                    sum = 204 + baitrentay.get(i + 1).getIntegerValue();
                    break;
                }
            }
        }

        // Any result at or below zero is reported as 0.
        if (sum <= 0) {
            sum = 0;
        }
        return sum;
    }

    /**
     * Check sam co int.
     *
     * @param baitrentay the baitrentay
     * @return the int
     */
    public static int checkSamCo(ArrayList<PlayingCard> baitrentay) {
        // Scores a card with exactly two equal cards after it as 136 plus its value, after sorting
        // the caller's list in place. Example: three 7s give 143.
        int check = 0;
        int sum = 0;

        Collections.sort(baitrentay, new Comparator<PlayingCard>() {
            @Override
            public int compare(PlayingCard chair1, PlayingCard chair2) {
                return chair1.getIntegerValue() - chair2.getIntegerValue();
            }
        });
        for (int i = 0; i < baitrentay.size(); i++) {
            for (int j = i + 1; j < baitrentay.size(); j++) {
                if (baitrentay.get(i).getIntegerValue() == baitrentay.get(j).getIntegerValue()) {
                    check++;
                } else {
                    break;
                }
            }
            if (check != 2) {
                check = 0;
            }
            if (check == 2) {
                sum = 136 + baitrentay.get(i).getIntegerValue();
                break;
            }
        }
        if (check != 2) {
            sum = 0;
        }
        return sum;
    }

    /**
     * Check thu int.
     *
     * @param baitrentay1 the baitrentay 1
     * @return the int
     */
    public static int checkThu(ArrayList<PlayingCard> baitrentay1) {
        // Works on a clone. The lowest pair is found first, then a second pair of a different
        // value.
        int sum = 0;
        ArrayList<PlayingCard> baitrentay = new ArrayList<>();
        baitrentay = (ArrayList<PlayingCard>) baitrentay1.clone();
        ArrayList<PlayingCard> baitthu = new ArrayList<>();
        int check = 0;
        Collections.sort(baitrentay, new Comparator<PlayingCard>() {
            @Override
            public int compare(PlayingCard lhs, PlayingCard rhs) {
                return lhs.getIntegerValue() - rhs.getIntegerValue();
            }
        });

        for (int i = 0; i < baitrentay.size() - 1; i++) {
            if (baitrentay.get(i + 1).getIntegerValue() == baitrentay.get(i).getIntegerValue()) {
                baitthu.add(baitrentay.get(i));
                baitthu.add(baitrentay.get(i + 1));
                check++;
                break;
            }
        }
        baitrentay.removeAll(baitthu);
        // The short-circuit keeps baitthu.get(0) from being read when no first pair exists,
        // because then no adjacent equal values remain either.
        for (int i = 0; i < baitrentay.size() - 1; i++) {
            if (baitrentay.get(i + 1).getIntegerValue() == baitrentay.get(i).getIntegerValue()
                    && baitrentay.get(i).getIntegerValue() != baitthu.get(0).getIntegerValue()) {
                baitthu.add(baitrentay.get(i));
                baitthu.add(baitrentay.get(i + 1));
                check++;
                break;
            }
        }
        // Moving both pairs to the end puts, in a five-card list, the single card at 0, the lower
        // pair at 1-2 and the higher pair at 3-4. Example: 4,4,9,9,13 become 13,4,4,9,9 and score
        // 68 + 9 = 77.
        baitrentay.removeAll(baitthu);
        baitrentay.addAll(baitthu);
        if (check == 2) {
            sum = 68 + baitrentay.get(3).getIntegerValue();
        } else {
            sum = 0;
        }
        return sum;
    }

    /**
     * Check doi int.
     *
     * @param baitrentay the baitrentay
     * @return the int
     */
    public static int checkDoi(ArrayList<PlayingCard> baitrentay) {
        // Sorts the caller's list in place and returns the value of the lowest adjacent equal
        // pair, with no band base added. Example: 2,6,6,9,9 give 6; no pair gives 0.
        int check = 0;
        int sum = 0;
        Collections.sort(baitrentay, new Comparator<PlayingCard>() {
            @Override
            public int compare(PlayingCard lhs, PlayingCard rhs) {
                return lhs.getIntegerValue() - rhs.getIntegerValue();
            }
        });
        for (int i = 0; i < baitrentay.size() - 1; i++) {
            if (baitrentay.get(i + 1).getIntegerValue() == baitrentay.get(i).getIntegerValue()) {
                check++;
                sum = 0 + baitrentay.get(i).getIntegerValue();
                break;
            }
        }
        if (check != 1) {
            sum = 0;
        }
        return sum;
    }

    /**
     * Sorts the list by value in place and returns the index of the first card of value 14. A
     * return of 0 covers both no such card and one at index 0, and callers test for a value above
     * 0.
     */
    private static int checkA(ArrayList<PlayingCard> baitrentay) {
        Collections.sort(baitrentay, new Comparator<PlayingCard>() {
            @Override
            public int compare(PlayingCard lhs, PlayingCard rhs) {
                return lhs.getIntegerValue() - rhs.getIntegerValue();
            }
        });
        for (int i = 0; i < baitrentay.size(); i++) {
            if (baitrentay.get(i).getIntegerValue() == 14) {
                return i;
            }
        }
        return 0;

    }

    /**
     * Arranges the hand into chi 1, chi 2 and chi 3 by trying the hand types for chi 3 in random order.
     *
     * @param baitrentay the baitrentay
     * @return the arranged hand
     */
    public ArrayList<PlayingCard> XepChi(ArrayList<PlayingCard> baitrentay) {
        // Tries up to seven group types for chi 3 in random order. Each attempt takes chi 3 with a
        // get method, chi 1 with getMauThau, and leaves the remaining cards as chi 2.
        int count = 0;
        ArrayList<PlayingCard> chi3 = new ArrayList<>();
        ArrayList<PlayingCard> chi2 = new ArrayList<>();
        ArrayList<PlayingCard> chi1 = new ArrayList<>();
        ArrayList<Integer> listRandom = new ArrayList<>();
        // Kinds 0 to 6 select getDoi, getThu, getSamCo, getSanh, getThung, getCuLu and getTuQuy;
        // the shuffle decides which one is tried first.
        for (int i = 0; i < 7; i++) {
            listRandom.add(i);
        }
        Collections.shuffle(listRandom);


        int kind;
        do {
            ArrayList<PlayingCard> baitrentay1 = new ArrayList<>();
            // A fresh shallow clone per attempt, so cards removed by a failed try are still
            // available to the next one and the caller's list is untouched until the end.
            baitrentay1 = (ArrayList<PlayingCard>) baitrentay.clone();
            kind = listRandom.get(count);
            count++;
            if (kind == 6) {
                chi3 = getTuQuy(baitrentay1);

            } else if (kind == 5) {
                chi3 = getCuLu(baitrentay1);

            } else if (kind == 4) {
                chi3 = getThung(baitrentay1);

            } else if (kind == 3) {
                chi3 = getSanh(baitrentay1);

            } else if (kind == 2) {
                chi3 = getSamCo(baitrentay1);

            } else if (kind == 1) {
                chi3 = getThu(baitrentay1);

            } else if (kind == 0) {
                chi3 = getDoi(baitrentay1);

            }
            // chi1 must be taken before chi2 is set, since getMauThau removes its three cards from
            // baitrentay1 and chi2 is whatever is left; for 13 cards that is 13 - 5 - 3 = 5.
            if (chi3 != null) {
                chi1 = getMauThau(baitrentay1);
                chi2 = baitrentay1;
                // Accepts an attempt only when chi 3 wins or ties against chi 2 and sosanhChi2Chi1
                // accepts chi 2 over chi 1.
                if (sosanhChi3Chi2(chi3, chi2) && sosanhChi2Chi1(chi2, chi1)) {
                    break;
                }
            }
        }
        while (count < listRandom.size());
        // If no attempt passed, the lists from the last attempt are used whenever its chi 3 and
        // chi 1 are non-null. The caller's list is rewritten in place as chi1, chi2, chi3,
        // matching the positions importFromBaiTrenTay reads; otherwise it is returned unchanged.
        if (chi3 != null && chi2 != null && chi1 != null) {
            baitrentay.clear();
            baitrentay.addAll(chi1);
            baitrentay.addAll(chi2);
            baitrentay.addAll(chi3);
        }

        return baitrentay;
    }

    /**
     * Gets mark.
     *
     * @param chiTrenTay the chi tren tay
     * @return the mark
     */
    public int getMark(ArrayList<PlayingCard> chiTrenTay) {
        // Returns the first positive mark from the checks, tried from the highest band down. The
        // bands start 68 apart (0, 68, 136, 204, 272, 340, 408, 476), so they stay ordered as long
        // as card values stay below 68.
        int sum = 0;

        // A matching check runs twice, once to test and once to read the value. Several checks
        // sort chiTrenTay in place, so the caller's list ends up in the order left by the last
        // sorting check that ran.
        if (checkThungPhaSanh(chiTrenTay) > 0) {
            sum = checkThungPhaSanh(chiTrenTay);

        } else if (checkTuQuy(chiTrenTay) > 0) {
            sum = checkTuQuy(chiTrenTay);
        } else if (checkCuLu(chiTrenTay) > 0) {
            sum = checkCuLu(chiTrenTay);
        } else if (checkThung(chiTrenTay) > 0) {
            sum = checkThung(chiTrenTay);
        } else if (checkSanh(chiTrenTay) > 0) {
            sum = checkSanh(chiTrenTay);
        } else if (checkSamCo(chiTrenTay) > 0) {
            sum = checkSamCo(chiTrenTay);
        } else if (checkThu(chiTrenTay) > 0) {
            sum = checkThu(chiTrenTay);
        } else if (checkDoi(chiTrenTay) > 0) {
            sum = checkDoi(chiTrenTay);
        }
        return sum;
    }

    /**
     * Sosanh chi 3 chi 2 boolean.
     *
     * @param chi3 the chi 3
     * @param chi2 the chi 2
     * @return the boolean
     */
    public boolean sosanhChi3Chi2(ArrayList<PlayingCard> chi3, ArrayList<PlayingCard> chi2) {
        // True when sosanhChi2 reports "Thắng" or "Hòa" for chi 3 against chi 2, and false for
        // "Thua" or any other string.
        boolean check;
        String result = sosanhChi2(chi3, chi2);
        if (result.equalsIgnoreCase("Thắng") || result.equalsIgnoreCase("Hòa")) {
            check = true;
        } else if (result.equalsIgnoreCase("Thua")) {
            check = false;
        } else {
            check = false;
        }
        return check;
    }

    /**
     * Sosanh chi 2 chi 1 boolean.
     *
     * @param chi2 the chi 2
     * @param chi1 the chi 1
     * @return the boolean
     */
    public boolean sosanhChi2Chi1(ArrayList<PlayingCard> chi2, ArrayList<PlayingCard> chi1) {
        // Decides whether the five-card chi 2 may sit above the three-card chi 1: a higher mark
        // passes, a lower mark fails, and equal marks go to one of the two tie-breaks below.
        int mark1 = getMark(chi1);
        int mark2 = getMark(chi2);
        boolean check = false;
        if (mark2 > mark1) {
            check = true;
        } else if (mark2 == mark1 && mark1 > 0) {// tong mark doi

            // Equal positive marks: getDoi is run on each hand, its first two cards are dropped,
            // and the highest remaining chi 2 card is compared with the first remaining chi 1
            // card, with ties passing.
            ArrayList<PlayingCard> chi12Temp = new ArrayList<>();
            ArrayList<PlayingCard> chi22Temp = new ArrayList<>();
            chi12Temp = getDoi(chi1);
            chi22Temp = getDoi(chi2);
            chi12Temp.remove(0);
            chi12Temp.remove(0);
            chi22Temp.remove(0);
            chi22Temp.remove(0);
            Collections.sort(chi22Temp, new Comparator<PlayingCard>() {
                @Override
                public int compare(PlayingCard lhs, PlayingCard rhs) {
                    return lhs.getIntegerValue() - rhs.getIntegerValue();
                }
            });
            if (chi22Temp.get(2).getIntegerValue() >= chi12Temp.get(0).getIntegerValue()) {
                check = true;
            } else {
                check = false;
            }
        } else if (mark1 == mark2 && mark2 == 0) {// mau thau

            ArrayList<PlayingCard> chi12Temp = new ArrayList<>();
            ArrayList<PlayingCard> chi22Temp = new ArrayList<>();
            // These are the caller's own lists, not copies, so both chi 1 and chi 2 are left
            // sorted by value.
            chi12Temp = chi1;
            chi22Temp = chi2;
            Collections.sort(chi22Temp, new Comparator<PlayingCard>() {
                @Override
                public int compare(PlayingCard lhs, PlayingCard rhs) {
                    return lhs.getIntegerValue() - rhs.getIntegerValue();
                }
            });
            Collections.sort(chi12Temp, new Comparator<PlayingCard>() {
                @Override
                public int compare(PlayingCard lhs, PlayingCard rhs) {
                    return lhs.getIntegerValue() - rhs.getIntegerValue();
                }
            });
            // Compares chi 2's three highest cards with chi 1's three cards from the top down;
            // full equality passes. Example: chi 2 2,5,7,10,13 against chi 1 3,8,13 ties on 13,
            // then 10 beats 8, so it passes.
            if (chi22Temp.get(4).getIntegerValue() > chi12Temp.get(2).getIntegerValue()) {
                check = true;
            } else if (chi22Temp.get(4).getIntegerValue() == chi12Temp.get(2).getIntegerValue()) {
                if (chi22Temp.get(3).getIntegerValue() > chi12Temp.get(1).getIntegerValue()) {
                    check = true;
                } else if (chi22Temp.get(3).getIntegerValue() < chi12Temp.get(1).getIntegerValue()) {
                    check = false;
                } else if (chi22Temp.get(3).getIntegerValue() == chi12Temp.get(1).getIntegerValue()) {
                    if (chi22Temp.get(2).getIntegerValue() >= chi12Temp.get(0).getIntegerValue()) {
                        check = true;
                    } else {
                        check = false;
                    }
                }

            } else if (chi22Temp.get(4).getIntegerValue() < chi12Temp.get(2).getIntegerValue()) {
                check = false;
            }

        } else if (mark1 > mark2) {
            check = false;

        }
        return check;
    }

    /**
     * Sosanh chi 1 string.
     *
     * @param chi11 the chi 11
     * @param chi21 the chi 21
     * @return the string
     */
    public String sosanhChi1(ArrayList<PlayingCard> chi11, ArrayList<PlayingCard> chi21) {


        // Both lists are sorted by value in place, so the fixed positions below run from lowest
        // (0) to highest (2).
        Collections.sort(chi11, new Comparator<PlayingCard>() {
            @Override
            public int compare(PlayingCard lhs, PlayingCard rhs) {
                return lhs.getIntegerValue() - rhs.getIntegerValue();
            }
        });
        Collections.sort(chi21, new Comparator<PlayingCard>() {
            @Override
            public int compare(PlayingCard lhs, PlayingCard rhs) {
                return lhs.getIntegerValue() - rhs.getIntegerValue();
            }
        });


        int mark1 = getMark(chi11);
        int mark2 = getMark(chi21);

        // Neither hand scores: the highest, middle and lowest cards are compared in turn. Example:
        // 4,9,12 against 5,9,12 tie on 12 and 9, then 4 loses to 5, giving "Thua".
        if (mark1 == mark2 && mark1 == 0) {

            if (chi11.get(2).getIntegerValue() > chi21.get(2).getIntegerValue()) {
                return "Thắng";
            } else if (chi11.get(2).getIntegerValue() < chi21.get(2).getIntegerValue()) {
                return "Thua";
            } else if (chi11.get(2).getIntegerValue() == chi21.get(2).getIntegerValue()) {
                if (chi11.get(1).getIntegerValue() > chi21.get(1).getIntegerValue()) {
                    return "Thắng";
                } else if (chi11.get(1).getIntegerValue() < chi21.get(1).getIntegerValue()) {
                    return "Thua";
                } else if (chi11.get(1).getIntegerValue() == chi21.get(1).getIntegerValue()) {
                    if (chi11.get(0).getIntegerValue() > chi21.get(0).getIntegerValue()) {
                        return "Thắng";
                    } else if (chi11.get(0).getIntegerValue() < chi21.get(0).getIntegerValue()) {
                        return "Thua";
                    } else if (chi11.get(0).getIntegerValue() == chi21.get(0).getIntegerValue()) {
                        return "Hòa";
                    }
                }
            }
        }
        // Equal positive marks are settled by the sum of all card values; the loop uses chi11's
        // size for both lists, so chi21 must be at least as long.
        if (mark1 == mark2 && mark1 > 0) {
            int sum1 = 0;
            int sum2 = 0;
            for (int i = 0; i < chi11.size(); i++) {
                sum1 = sum1 + chi11.get(i).getIntegerValue();
                sum2 = sum2 + chi21.get(i).getIntegerValue();
            }
            if (sum1 == sum2) {
                return "Hòa";
            } else if (sum1 > sum2) {
                return "Thắng";
            } else if (sum1 < sum2) {
                return "Thua";
            }
        }
        // Different marks: the higher mark gives "Thắng" for the first hand.
        if (mark1 > mark2) {
            return "Thắng";
        } else if (mark1 < mark2) {
            return "Thua";
        }
        return "Thua";
    }

    /**
     * Sosanh chi 2 string.
     *
     * @param chi12 the chi 12
     * @param chi22 the chi 22
     * @return the string
     */
    public String sosanhChi2(ArrayList<PlayingCard> chi12, ArrayList<PlayingCard> chi22) {
        // Sorts both five-card lists by value in place, then compares their marks; equal marks
        // fall into band-specific tie-breaks, checked from the highest band down.
        Collections.sort(chi12, new Comparator<PlayingCard>() {
            @Override
            public int compare(PlayingCard lhs, PlayingCard rhs) {
                return lhs.getIntegerValue() - rhs.getIntegerValue();
            }
        });
        Collections.sort(chi22, new Comparator<PlayingCard>() {
            @Override
            public int compare(PlayingCard lhs, PlayingCard rhs) {
                return lhs.getIntegerValue() - rhs.getIntegerValue();
            }
        });
        // getMark may reorder each list again through the checks it runs, so the positions read
        // below refer to the order it leaves behind.
        int mark1 = getMark(chi12);
        int mark2 = getMark(chi22);
        // thung pha sanh
        if (mark2 > 476 && mark1 > 476) {
            // When both marks are above 476, the mark alone decides.
            if (mark1 == mark2) {
                return "Hòa";
            } else if (mark1 > mark2) {
                return "Thắng";
            } else if (mark1 < mark2) {
                return "Thua";
            }
        }

        // Unequal marks decide at once, so every block below only sees equal marks.
        if (mark1 > mark2) {
            return "Thắng";
        } else if (mark1 < mark2) {
            return "Thua";
        } else {

            // thung tro len
            if (mark2 > 272 && mark1 > 272) {
                // Equal marks above 272 are broken on the cards at positions 3, 2, 1 and 0 in
                // turn; position 4 is not compared. Full equality gives "Hòa".
                if (mark1 > mark2) {
                    return "Thắng";
                } else if (mark1 < mark2) {
                    return "Thua";
                } else if (mark1 == mark2) {

                    if (chi12.get(3).getIntegerValue() > chi22.get(3).getIntegerValue()) {
                        return "Thắng";
                    } else if (chi12.get(3).getIntegerValue() < chi22.get(3).getIntegerValue()) {
                        return "Thua";
                    } else if (chi12.get(3).getIntegerValue() == chi22.get(3).getIntegerValue()) {
                        if (chi12.get(2).getIntegerValue() > chi22.get(2).getIntegerValue()) {
                            return "Thắng";
                        } else if (chi12.get(2).getIntegerValue() < chi22.get(2).getIntegerValue()) {
                            return "Thua";
                        } else if (chi12.get(2).getIntegerValue() == chi22.get(2).getIntegerValue()) {
                            if (chi12.get(1).getIntegerValue() > chi22.get(1).getIntegerValue()) {
                                return "Thắng";
                            } else if (chi12.get(1).getIntegerValue() < chi22.get(1).getIntegerValue()) {
                                return "Thua";
                            } else if (chi12.get(1).getIntegerValue() == chi22.get(1).getIntegerValue()) {
                                if (chi12.get(0).getIntegerValue() > chi22.get(0).getIntegerValue()) {
                                    return "Thắng";
                                } else if (chi12.get(0).getIntegerValue() < chi22.get(0).getIntegerValue()) {
                                    return "Thua";
                                } else if (chi12.get(0).getIntegerValue() == chi22.get(0).getIntegerValue()) {
                                    return "Hòa";
                                }
                            }

                        }
                    }

                }

            }

            // sanh
            if (mark2 > 204 && mark1 > 204) {
                // Equal marks above 204 that were not settled above give "Hòa".
                if (mark1 > mark2) {
                    return "Thắng";
                } else if (mark1 < mark2) {
                    return "Thua";
                } else if (mark1 == mark2) {
                    return "Hòa";
                }
            }

            // thu
            if (mark1 > 68 && mark2 > 68) {
                // Equal marks from 69 to 204 reach this block. getThu is run on each hand, and the
                // results are compared first at position 0 and then at position 4.
                if (mark1 > mark2) {
                    return "Thắng";
                } else if (mark1 < mark2) {
                    return "Thua";

                } else if (mark1 == mark2) {
                    ArrayList<PlayingCard> chi12Temp = new ArrayList<>();
                    ArrayList<PlayingCard> chi22Temp = new ArrayList<>();
                    chi12Temp = getThu(chi12);
                    chi22Temp = getThu(chi22);

                    if (chi12Temp.get(0).getIntegerValue() > chi22Temp.get(0).getIntegerValue()) {
                        return "Thắng";
                    } else if (chi12Temp.get(0).getIntegerValue() < chi22Temp.get(0).getIntegerValue())
                        return "Thua";
                    else if (chi12Temp.get(0).getIntegerValue() == chi22Temp.get(0).getIntegerValue()) {
                        if (chi12Temp.get(4).getIntegerValue() > chi22Temp.get(4).getIntegerValue()) {
                            return "Thắng";
                        } else if (chi12Temp.get(4).getIntegerValue() < chi22Temp.get(4).getIntegerValue()) {
                            return "Thua";
                        } else if (chi12Temp.get(4).getIntegerValue() == chi22Temp.get(4).getIntegerValue()) {
                            return "Hòa";
                        }

                    }

                }
            }
            // tong mark doi
            if (mark1 > 0 && mark2 > 0) {
                if (mark1 > mark2) {
                    return "Thắng";
                } else if (mark1 < mark2) {
                    return "Thua";

                } else if (mark1 == mark2) {

                    ArrayList<PlayingCard> chi12Temp = new ArrayList<>();
                    ArrayList<PlayingCard> chi22Temp = new ArrayList<>();
                    chi12Temp = getDoi(chi12);
                    chi22Temp = getDoi(chi22);
                    // Equal marks from 1 to 68: the first two cards of each getDoi result are
                    // dropped, and the remaining three cards go to sosanhChi1. getDoi works on a
                    // clone for five-card lists, so chi12 and chi22 keep their cards.
                    chi12Temp.remove(0);
                    chi12Temp.remove(0);
                    chi22Temp.remove(0);
                    chi22Temp.remove(0);
                    return sosanhChi1(chi12Temp, chi22Temp);
                }
            }

            // mau thau
            if (mark1 == mark2 && mark1 == 0) {
                // Prints both list sizes to standard output each time two unscored hands are
                // compared.
                System.out.println("mark1==mark2==0" + chi12.size());
                System.out.println("mark1==mark2==0" + chi22.size());

                // Both marks are 0: cards are compared from position 4 down to 0, and the first
                // difference decides.
                if (chi12.get(4).getIntegerValue() > chi22.get(4).getIntegerValue()) {
                    return "Thắng";
                } else if (chi12.get(4).getIntegerValue() < chi22.get(4).getIntegerValue()) {
                    return "Thua";
                } else if (chi12.get(4).getIntegerValue() == chi22.get(4).getIntegerValue()) {
                    if (chi12.get(3).getIntegerValue() > chi22.get(3).getIntegerValue()) {
                        return "Thắng";
                    } else if (chi12.get(3).getIntegerValue() < chi22.get(3).getIntegerValue()) {
                        return "Thua";
                    } else if (chi12.get(3).getIntegerValue() == chi22.get(3).getIntegerValue()) {
                        if (chi12.get(2).getIntegerValue() > chi22.get(2).getIntegerValue()) {
                            return "Thắng";
                        } else if (chi12.get(2).getIntegerValue() < chi22.get(2).getIntegerValue()) {
                            return "Thua";
                        } else if (chi12.get(2).getIntegerValue() == chi22.get(2).getIntegerValue()) {
                            if (chi12.get(1).getIntegerValue() > chi22.get(1).getIntegerValue()) {
                                return "Thắng";
                            } else if (chi12.get(1).getIntegerValue() < chi22.get(1).getIntegerValue()) {
                                return "Thua";
                            } else if (chi12.get(1).getIntegerValue() == chi22.get(1).getIntegerValue()) {
                                if (chi12.get(0).getIntegerValue() > chi22.get(0).getIntegerValue()) {
                                    return "Thắng";
                                } else if (chi12.get(0).getIntegerValue() < chi22.get(0).getIntegerValue()) {
                                    return "Thua";
                                } else if (chi12.get(0).getIntegerValue() == chi22.get(0).getIntegerValue()) {
                                    return "Hòa";
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when none of the blocks above returned.
        return "Thua";
    }

    /**
     * Swaps chi 2 and chi 3 of the hand.
     *
     * @param baitrentay1 the baitrentay
     * @return the hand with chi 2 and chi 3 swapped
     */
    public ArrayList<PlayingCard> doichi(ArrayList<PlayingCard> baitrentay1) {
        // Swaps the contents of positions 3-7 and 8-12 and keeps positions 0-2. Example: a hand
        // laid out as chi1, chi2, chi3 comes back as chi1, chi3, chi2.
        ArrayList<PlayingCard> baitrentay = new ArrayList<>();
        ArrayList<PlayingCard> chi2 = new ArrayList<>();
        ArrayList<PlayingCard> chi3 = new ArrayList<>();
        // The local list is the argument itself, so the caller's list is changed in place and the
        // same object is returned.
        baitrentay = baitrentay1;
        for (int i = 3; i < 8; i++) {
            chi2.add(baitrentay.get(i));
        }
        for (int i = 8; i < 13; i++) {
            chi3.add(baitrentay.get(i));
        }
        // removeAll drops every element equal to one in chi2 or chi3, leaving the first three
        // cards for the swapped groups to be appended after.
        baitrentay.removeAll(chi2);
        baitrentay.removeAll(chi3);

        baitrentay.addAll(chi3);
        baitrentay.addAll(chi2);
        return baitrentay;
    }
}
