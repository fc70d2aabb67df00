/*
 * Drives the home screen and the lobby and checks each feature by what the server received or what
 * the screen shows. Each test gets a logged-in home or lobby from LobbyTest and clicks or chooses
 * a control. It then picks up the started activity with LoginTest.next and polls with
 * Stands.waitFor, which runs the main looper until the condition holds or ten seconds pass. Portal
 * answers are written with Stands.portal before the click that fetches them, so the file is in
 * place when the app asks for it.
 */
package com.welvivio.ui.fun52;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.cubeia.firebase.io.protocol.LogoutPacket;
import com.gamebai52fun.xocdia.R;
import com.selnovel.logic.LQ;
import com.selnovel.ui.dialogs.DailyBonus;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.dautruong.SpecialFragmentActivity;
import com.welvivio.ui.langquat.YanivPreferencesScreen;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The lobby's settings, the daily bonus, the top-up, the top list, the football bet's answer and the news, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeaturesTest {

	@Test
	public void theLobbySettingsLogOutToTheLauncher() throws Exception {
		Activity lobby = LobbyTest.lobby("nguoichoi131", "Tiến lên");
		lobby.findViewById(R.id.lobby_setting).performClick();
		Activity settings = LoginTest.next(lobby, YanivPreferencesScreen.class);
		settings.findViewById(R.id.btnLogout).performClick();
		// The logout is checked on the packets the game server received, not on the screen.
		// Stands.server is the same server that Stands.start() returns.
		Stands.waitFor("the logout", () -> Stands.server.received.stream().anyMatch(p -> p instanceof LogoutPacket));
		LoginTest.next(lobby, Login52Fun.class);
	}

	@Test
	public void aLoginWithADailyBonusOpensItAndItsButtonClaims() throws Exception {
		// The day given here, 3, is the day the claim must send back at the end of the test.
		Stands.start().dailyBonus("nguoichoi132", 3);
		Activity daily = LoginTest.next(LobbyTest.home("nguoichoi132"), DailyBonus.class);
		TextView claim = (TextView) daily.findViewById(R.id.nhanqua);
		assertEquals("Nhận quà", claim.getText().toString());
		claim.performClick();
		// The claim is matched as a fragment of the JSON the app sent, so its key order and
		// spacing must stay exactly as written here.
		Stands.waitFor("the claim", () -> LobbyTest.sent("\"evt\":\"dp\",\"day\":3"));
	}

	@Test
	public void theSmsTabListsTheConfiguredItems() throws Exception {
		Activity home = LobbyTest.home("nguoichoi133");
		home.findViewById(R.id.home_napBi).performClick();
		Activity topUp = LoginTest.next(home, SpecialFragmentActivity.class);
		// The expected row is built with the app's own formatter and coin name, so the check
		// follows whatever formatting UtilGame and LQ apply to 30000.
		String item = UtilGame.formatAG(30000) + " " + LQ.getCoin();
		Stands.waitFor("the SMS items", () -> Stands.texts(topUp).contains(item));
	}

	@Test
	public void theTopListOpensFromTheLobbyWithThePortalsRows() throws Exception {
		Activity lobby = LobbyTest.lobby("nguoichoi134", "Tiến lên");
		// The answer is written before the click so the portal has it when the top list asks. The
		// names given here are the ones the rows must show.
		Stands.portal("services.delta.example/CTTrongNgay.aspx", "[{\"N\":\"caothu134\",\"A\":5000},{\"N\":\"caothu135\",\"A\":4000}]");
		lobby.findViewById(R.id.lobby_giftcode).performClick();
		Activity top = LoginTest.next(lobby, SpecialFragmentActivity.class);
		Stands.waitFor("the rows", () -> Stands.texts(top).containsAll(Arrays.asList("caothu134", "caothu135")));
	}

	@Test
	public void aFootballBetsAnswerSaysWhetherTheBetWasPlaced() throws Exception {
		Activity home = LobbyTest.home("nguoichoi136");
		LobbyTest.choose(home, "Bóng đá");
		LoginTest.next(home, SpecialFragmentActivity.class);
		// Two answers are sent in turn: error 0 must produce the success toast and error 1 the
		// failure toast. Each is checked only against the latest toast.
		LobbyTest.service("nguoichoi136", "{\"evt\":\"fb\",\"error\":0,\"AG\":5000}");
		Stands.waitFor("the answer", () -> "Đặt cược bóng đá thành công".equals(ShadowToast.getTextOfLatestToast()));
		LobbyTest.service("nguoichoi136", "{\"evt\":\"fb\",\"error\":1}");
		Stands.waitFor("the refusal", () -> "Đặt cược bóng đá thất bại".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theNewsListShowsThePortalsNews() throws Exception {
		Activity home = LobbyTest.home("nguoichoi137");
		Stands.portal("news.redstone.example/index.html", "[{\"title\":\"Giải đấu mới\",\"link\":\"http://news.redstone.example/1.html\",\"time\":\"2026-12-01 10:00:00.000\"}]");
		home.findViewById(R.id.home_layout_hoidap).performClick();
		Activity news = LoginTest.next(home, SpecialFragmentActivity.class);
		// The portal's time string must appear as day/month/year, so this also checks the date
		// conversion, not only the title.
		Stands.waitFor("the news", () -> Stands.texts(news).containsAll(Arrays.asList("Giải đấu mới", "01/12/2026")));
	}
}
