/*
 * Checks three langquat screens by real touches rather than performClick, so the layout itself has
 * to route each touch to the right view. Native graphics and a fixed landscape size give the views
 * real positions for this. The settings and personal-info screens are walked through tabsAndClose,
 * and a table's settings panel is checked for where it sits in the window.
 */
package com.welvivio.ui.fun52;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gamebai52fun.xocdia.R;
import com.selnovel.facts.personalInfo.PersonalInfo;
import com.selnovel.facts.setting.Setting;
import com.selnovel.game.tala.PlayingTableTala;
import com.welvivio.ui.langquat.YanivPreferencesScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** langquat's settings, personal info and table settings, tapped where the screen shows them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class LangquatScreensTest {

	/** Taps each tab, which shows its page, then the close button, which closes the screen. */
	static void tabsAndClose(Activity screen, int... tabs) throws Exception {
		ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
		// Going from the last tab down to the first means each check asks for a page other than
		// the one just checked, so a tap that changes nothing fails.
		for (int page = tabs.length - 1; page >= 0; page--) {
			Stands.tap(screen, screen.findViewById(tabs[page]));
			// A copy of the loop counter is needed because the lambda can only capture an
			// effectively final local.
			int shown = page;
			Stands.waitFor("page " + page, () -> pager.getCurrentItem() == shown);
		}
		Stands.tap(screen, screen.findViewById(R.id.btnClose));
		// Closing is judged by isFinishing alone, passed as a method reference that waitFor polls.
		Stands.waitFor("the close", screen::isFinishing);
	}

	@Test
	public void theSettingsTabsShowTheirPagesAndCloseCloses() throws Exception {
		Activity home = FlavoursTest.langquat("nguoichoi151");
		home.findViewById(R.id.btnSetting).performClick();
		tabsAndClose(LoginTest.next(home, Setting.class), R.id.btnFrag1, R.id.btnFrag2, R.id.btnFrag3);
	}

	@Test
	public void thePersonalInfoTabsShowTheirPagesAndCloseCloses() throws Exception {
		Activity room = FlavoursTest.langquatRoom("nguoichoi152");
		room.findViewById(R.id.userinfo_bound).performClick();
		tabsAndClose(LoginTest.next(room, PersonalInfo.class), R.id.btnFrag1, R.id.btnFrag2, R.id.btnFrag3);
	}

	@Test
	public void aTablesSettingsStandOnAPanelInTheMiddle() throws Exception {
		Activity room = FlavoursTest.langquatRoom("nguoichoi153");
		// The ctable event carries a table that holds this user with 5000, after which the room
		// must open PlayingTableTala.
		TablesTest.game("nguoichoi153", "evt", "ctable", "data", TablesTest.table(TablesTest.player("nguoichoi153", 5000)).toString());
		Activity table = LoginTest.next(room, PlayingTableTala.class);
		table.findViewById(R.id.btnSetting).performClick();
		Activity settings = LoginTest.next(table, YanivPreferencesScreen.class);
		View panel = settings.findViewById(R.id.root), screen = settings.getWindow().getDecorView();
		int[] at = new int[2];
		panel.getLocationInWindow(at);
		// Centred horizontally means the left edge is half the spare width. For example, a
		// 640-wide window and a 400-wide panel put it at 120, allowed one pixel either way for
		// rounding.
		assertEquals(screen.getWidth() - panel.getWidth(), 2 * at[0], 1);
		// Vertically the panel only has to fit strictly inside the window; it need not be centred.
		assertTrue(at[1] > 0 && at[1] + panel.getHeight() < screen.getHeight());
	}
}
