/*
 * Maps the screen size to pixel offsets and sizes for the Binh table layout. Each method tests a
 * fixed list of resolutions, mostly exact width and height pairs, and returns a hard-coded value
 * for the first match. Otherwise it returns the argument passed in, so the caller's value is the
 * default for any screen not listed. Width and height are read from UtilGame once, when this class
 * is initialised.
 */
package com.selnovel.game.binh;

import com.selnovel.util.UtilGame;

public class UtilScreenBinh {
    /**
     * Copied when the class is initialised; since they are public and non-final, they keep the old
     * numbers after a later change in UtilGame unless they are reassigned.
     */
    public static int detechWidth = UtilGame.widthScreen;
    public static int detechHeight = UtilGame.heightScreen;

    /**
     * Only an exact 320x240 screen is overridden, to -72.
     */
    public static int getDistanceTop(int SizeSmall) {
        if (detechWidth == 320 && detechHeight == 240) {
            return -72;
        } else {
            return SizeSmall;
        }
    }

    /**
     * Two exact sizes are overridden: 320x240 gives -20 and 800x480 gives -55.
     */
    public static int getDistanceTopGiua(int SizeSmall) {
        if (detechWidth == 320 && detechHeight == 240) {
            return -20;
        } else if (detechWidth == 800 && detechHeight == 480) {
            return -55;
        } else {
            return SizeSmall;
        }

    }

    /**
     * Branch order matters: the last test checks width only, so any 1024-wide screen gives 100 at
     * any height, while 1280 needs a height of 720 (85) or 800 (95). Example: 854x480 matches
     * nothing and returns SizeLagre.
     */
    public static int getSizelarge(int SizeLagre) {
        if (detechWidth == 320 && detechHeight == 240) {
            return (int) 65;
        } else if (detechWidth == 480 && detechHeight == 320) {
            return (int) 60;
        } else if (detechWidth == 800 && detechHeight == 480) {
            return (int) 90;
        } else if (detechWidth == 1280 && detechHeight == 720) {
            return (int) 85;
        } else if (detechWidth == 1280 && detechHeight == 800) {
            return (int) 95;
        }else if (detechWidth == 1024 ) {
            System.out.println("detechWidth ==> "+detechWidth);
            return (int) 100;
        }
        return SizeLagre;
    }

    /**
     * Overrides only 320x240, 480x320 and 800x480; every other screen returns SizeLagre.
     */
    public static int getBaiSoSizelarge(int SizeLagre) {
        if (detechWidth == 320 && detechHeight == 240) {
            return (int) 40;
        } else if (detechWidth == 480 && detechHeight == 320) {
            return (int) 40;
        } else if (detechWidth == 800 && detechHeight == 480) {
            return (int) 45;
        }
        return SizeLagre;
    }

    /**
     * Every listed size gets a negative offset, and 1280x720, 1280x800 and any 1024-wide screen
     * share -45.
     */
    public static int getDistanceLeft(int SizeSmall) {
        if (detechWidth == 320 && detechHeight == 240) {
            return -30;
        } else if (detechWidth == 480 && detechHeight == 320) {
            return -30;
        } else if (detechWidth == 800 && detechHeight == 480) {
            return -55;
        } else if (detechWidth == 1280 && detechHeight == 720) {
            return -45;
        } else if (detechWidth == 1280 && detechHeight == 800) {
            return -45;
        }else if (detechWidth == 1024) {
            return -45;
        }
        return SizeSmall;
    }
    /**
     * Only the three smallest listed screens are overridden.
     */
    public static int getSoBaiDistanceLeft(int SizeSmall) {
        if (detechWidth == 320 && detechHeight == 240) {
            return -10;
        } else if (detechWidth == 480 && detechHeight == 320) {
            return -20;
        } else if (detechWidth == 800 && detechHeight == 480) {
            return -20;
        }
        return SizeSmall;
    }
    /**
     * 480x320 and 800x480 share 50, while 320x240 gets 30.
     */
    public static int getDistanceMarginTop(int SizeSmall) {
        if (detechWidth == 320 && detechHeight == 240) {
            return 30;
        } else if (detechWidth == 480 && detechHeight == 320) {
            return 50;
        } else if (detechWidth == 800 && detechHeight == 480) {
            return 50;
        }
        return SizeSmall;
    }


    /**
     * The height-480 test accepts any width of 800 or more, so 854x480 returns 65 like 800x480,
     * and a 1280x480 screen stops there before the 1280 cases. Every call prints the current width
     * and height.
     */
    public static int getSizeRelative(int size) {
        System.out.println("detechWidth ==> " + detechWidth);
        System.out.println("detechHeight ==> " +detechHeight);
        if (detechWidth == 320 && detechHeight == 240) {
            return 55;
        } else if (detechWidth == 480 && detechHeight == 320) {
            return 50;
        } else if (detechWidth >=800 && detechHeight == 480) {
            return 65;
        } else if (detechWidth == 1280 && detechHeight == 720) {
            System.out.println("size 1280");
            return 72;
        } else if (detechWidth == 1280 && detechHeight == 800) {
            System.out.println("size 1280 && 800");
            return 70;
        }else if (detechWidth == 1024) {
            System.out.println("detechWidthSize ==> " + detechWidth);
            return 250;
        }
        return size;
    }

    /**
     * Same test order as getSizeRelative: 320x240 gives 43, 480x320 gives 40, width 800 or more at
     * height 480 gives 60, 1280x720 gives 70, 1280x800 gives 90 and any 1024-wide screen gives 80.
     */
    public static int getMarginLeftRelative(int size) {
        if (detechWidth == 320 && detechHeight == 240) {
            return 43;
        } else if (detechWidth == 480 && detechHeight == 320) {
            return 40;
        } else if (detechWidth >=800 && detechHeight == 480) {
            return 60;
        } else if (detechWidth == 1280 && detechHeight == 720) {
            return 70;
        } else if (detechWidth == 1280 && detechHeight == 800) {
            System.out.println("size 1280");
            return 90;
        }else if (detechWidth == 1024) {
            return 80;
        }
        return size;
    }

    /**
     * Returns 115, 105 and 100 for the three smaller screen groups, 110 for 1280x720, 250 for
     * 1280x800 and 165 for width 1024.
     */
    public static int getTopRelative(int size) {
        if (detechWidth == 320 && detechHeight == 240) {
            return 115;
        } else if (detechWidth == 480 && detechHeight == 320) {
            return 105;
        } else if (detechWidth >=800 && detechHeight == 480) {
            return 100;
        } else if (detechWidth == 1280 && detechHeight == 720) {
            return 110;
        } else if (detechWidth == 1280 && detechHeight == 800) {
            System.out.println("size 1280");
            return 250;
        } else if (detechWidth == 1024) {
            return 165;
        }

        return size;
    }
    /**
     * Same test order as the other relative helpers, with values from 54 to 105.
     */
    public static int getTopOtherRelative(int size) {
        if (detechWidth == 320 && detechHeight == 240) {
            return 57;
        } else if (detechWidth == 480 && detechHeight == 320) {
            return 54;
        } else if (detechWidth >=800 && detechHeight == 480) {
            return 62;
        } else if (detechWidth == 1280 && detechHeight == 720) {
            return 72;
        } else if (detechWidth == 1280 && detechHeight == 800) {
            System.out.println("size 1280");
            return 105;
        }else if (detechWidth == 1024) {
            return 95;
        }
        return size;
    }

    /**
     * Only three exact sizes are overridden, each with a small negative value.
     */
    public static int getBottom(int size) {
        if (detechWidth == 320 && detechHeight == 240) {
            return -10;
        } else if (detechWidth == 480 && detechHeight == 320) {
            return -12;
        } else if (detechWidth == 800 && detechHeight == 480) {
            return -15;
        }
        return size;
    }

    /**
     * Width 800 or more at height 480 gives 110, which covers wide 480-high screens as well.
     */
    public static int getLeft(int size) {
        if (detechWidth == 320 && detechHeight == 240) {
            return 95;
        } else if (detechWidth == 480 && detechHeight == 320) {
            return 100;
        } else if (detechWidth >=800 && detechHeight == 480) {
            return 110;
        } else if (detechWidth == 1280 && detechHeight == 720) {
            return 130;
        } else if (detechWidth == 1280 && detechHeight == 800) {
            System.out.println("size 1280");
            return 240;
        } else if (detechWidth == 1024 ) {
            return 200;
        }
        return size;
    }
    /**
     * Unlike the relative helpers, 800x480 must match exactly here, so 854x480 falls back to size.
     */
    public static int getTopBar(int size) {
        if (detechWidth == 320 && detechHeight == 240) {
            System.out.println("320*240");
            return 73;
        } else if (detechWidth == 480 && detechHeight == 320) {
            return 103;
        } else if (detechWidth == 800 && detechHeight == 480) {
            return 143;
        } else if (detechWidth == 1280 && detechHeight == 720) {
            return 213;
        } else if (detechWidth == 1280 && detechHeight == 800) {
            System.out.println("size 1280");
            return 240;
        } else if (detechWidth == 1024) {
            return 160;
        }
        return size;
    }



    /**
     * Only screens up to 800x480 get a fixed tab size; larger ones keep the argument.
     */
    public static int getSizeTab(int size) {
        if (detechWidth == 320 && detechHeight == 240) {
            return 35;
        } else if (detechWidth == 480 && detechHeight == 320) {
            return 40;
        } else if (detechWidth == 800 && detechHeight == 480) {
            return 50;
        }
        return size;
    }

    /**
     * Returns 16 at 320x240, rising to 37 for a 1024-wide screen; width 800 or more at height 480
     * gives 20.
     */
    public static int getSizeTextView(int size) {
        if (detechWidth == 320 && detechHeight == 240) {
            return 16;
        } else if (detechWidth == 480 && detechHeight == 320) {
            return 18;
        } else if (detechWidth >=800 && detechHeight == 480) {
            return 20;
        } else if (detechWidth == 1280 && detechHeight == 720) {
            return 22;
        } else if (detechWidth == 1280 && detechHeight == 800) {
            return 28;
        } else if (detechWidth ==1024) {
            return 37;
        }
        return size;
    }
}
