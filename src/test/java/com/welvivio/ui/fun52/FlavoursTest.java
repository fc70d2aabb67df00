/*
 * Robolectric tests drive each non-default flavour from its first activity through login to a home
 * screen, then into a game's lobby or waiting room, answering the server's side with Stands and
 * LobbyTest. Every test begins with first, which clears the recorded packets and waits for
 * LQ.listGame; the login helpers dautruong, langquat and c3 return the home activity, and lobby
 * clicks a game icon and answers the room traffic. The helpers share static state
 * (Stands.server.received, User's singleton, LQ's lists), so later steps poll with Stands.waitFor
 * rather than asserting at once.
 */
package com.welvivio.ui.fun52;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cubeia.firebase.io.protocol.CreateTableRequestPacket;
import com.cubeia.firebase.io.protocol.LobbySubscribePacket;
import com.cubeia.firebase.io.protocol.LoginRequestPacket;
import com.gamebai52fun.xocdia.R;
import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.util.UtilGame;
import com.welvivio.game.SpecialTextEffect;
import com.welvivio.ui.dautruong.HomeOptionDT;
import com.welvivio.ui.dautruong.LobbyDT;
import com.welvivio.ui.dautruong.SpecialFragmentActivity;
import com.welvivio.ui.dautruong.TableCreateNew;
import com.welvivio.ui.dautruong.VongQuay;
import com.welvivio.ui.langquat.GameOption;
import com.welvivio.ui.langquat.HomeOption;
import com.welvivio.ui.threeC.DialogReadingMail3C;
import com.welvivio.ui.threeC.HomeOption3C;
import com.welvivio.ui.threeC.Mailbox3C;
import com.welvivio.ui.threeC.WaitingRoom3C;
import com.welvivio.ui.threeCgold.HomeOption3cGold;
import com.welvivio.ui.threeCgold.WaittingRoomGold;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The other flavours (LQ.gameApp): from each one's first screen through its login and home to a game's lobby or waiting room. */
@RunWith(RobolectricTestRunner.class)
public class FlavoursTest {

	/** Starts the flavour's first screen with the stand-ins, once its configuration is read. */
	static Activity first(String flavour) throws Exception {
		// The packet list is cleared before the activity is built, so packets sent by the new
		// screen are kept and later anyMatch or noneMatch checks see only this test's traffic.
		Stands.start().received.clear();
		Activity first = Robolectric.buildActivity(Stands.flavour(flavour)).setup().get();
		// icon and lobby look games up in LQ.listGame; returning before it is filled would make
		// indexOf give -1 and getChildAt return null.
		Stands.waitFor("the configuration", () -> !LQ.listGame.isEmpty());
		return first;
	}

	/** Clicks the home's icon of the game, answers the rooms as the server and returns the lobby. */
	static Activity lobby(String name, Activity home, View icon, int game, Class<?> lobbyClass) throws Exception {
		icon.performClick();
		// The lobby activity is taken before the rooms are answered, so tables later reads the
		// texts of this very activity.
		Activity lobby = LoginTest.next(home, lobbyClass);
		LobbyTest.rooms(name);
		// Waits until the client has sent a message starting a JSON object with id 1, the room it
		// chose, before answering selectR.
		Stands.waitFor("the choice of the pushed room", () -> LobbyTest.sent("{\"id\":1,"));
		LobbyTest.service(name, "{\"evt\":\"selectR\"}");
		// tables counts texts starting with the bet, so three pre-tables of 100, 100 and 500 give
		// 2 and 1; a text such as "1000" would also count under "100".
		Stands.waitFor("the pre-tables of 100, 100 and 500", () -> tables(lobby, "100") == 2 && tables(lobby, "500") == 1);
		// Only a LobbySubscribePacket whose gameid equals game ends the wait, so a subscription
		// for another game does not.
		Stands.waitFor("the lobby subscription", () -> Stands.server.received.stream()
				.anyMatch(p -> p instanceof LobbySubscribePacket && ((LobbySubscribePacket) p).gameid == game));
		return lobby;
	}

	/** dautruong logs in at the portal, which accepts the password ("1"), then at the game server. */
	static Activity dautruong(String name) throws Exception {
		Activity login = LoginTest.type(first("dautruong"), name, "matkhau");
		// The portal answer is registered before the click so the login request finds it.
		Stands.portal("services.game.example/ServiceGame/RegisterLogin.aspx", "1");
		login.findViewById(R.id.btnlogin).performClick();
		return LoginTest.next(login, HomeOptionDT.class);
	}

	@Test
	public void dautruong() throws Exception {
		Activity home = dautruong("nguoichoi141");
		lobby("nguoichoi141", home, icon(home, 8005), 8005, LobbyDT.class);
	}

	@Test
	public void aPortalRefusalKeepsDautruongsLoginForm() throws Exception {
		Activity login = LoginTest.type(first("dautruong"), "nguoichoi149", "sai");
		// The portal answers "0" instead of "1".
		Stands.portal("services.game.example/ServiceGame/RegisterLogin.aspx", "0");
		login.findViewById(R.id.btnlogin).performClick();
		// The refusal is seen only as the text of the latest toast.
		Stands.waitFor("the refusal", () -> "Tài khoản hoặc mật khẩu không đúng!".equals(ShadowToast.getTextOfLatestToast()));
		// No next activity and no LoginRequestPacket together show that a refusal stops before the
		// game-server login.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(Stands.server.received.stream().noneMatch(p -> p instanceof LoginRequestPacket));
	}

	@Test
	public void dautruongsWheelShowsTheWinAndTheTurnsLeft() throws Exception {
		Activity home = dautruong("nguoichoi147");
		// The home asks for the wheel's turns on its own; srlucky's M of 2 is then awaited as
		// User.LR.
		Stands.waitFor("the turns request", () -> LobbyTest.sent("\"srlucky\""));
		LobbyTest.service("nguoichoi147", "{\"evt\":\"srlucky\",\"M\":2}");
		Stands.waitFor("the turns", () -> User.LR == 2);
		icon(home, 1007).performClick();
		Activity wheel = LoginTest.next(home, VongQuay.class);
		TextView turns = (TextView) wheel.findViewById(R.id.txt_free);
		// The wheel shows User.LR as its free-turn count.
		assertEquals("2", turns.getText().toString());
		wheel.findViewById(R.id.quay).performClick();
		Stands.waitFor("the spin request", () -> LobbyTest.sent("\"rlucky\""));
		// agwin 5000 is expected as "+" plus UtilGame.formatAG(5000), and M of 1 as the new turn
		// count, down from 2.
		LobbyTest.service("nguoichoi147", "{\"evt\":\"rlucky\",\"Cmd\":\"{\\\"type\\\":3,\\\"agwin\\\":5000}\",\"AG\":5000,\"M\":1}");
		ViewGroup result = (ViewGroup) wheel.findViewById(R.id.result);
		// The result view gets its second child when the spin ends; the win text is read from
		// child 1.
		Stands.waitFor("the end of the spin", () -> result.getChildCount() == 2);
		assertEquals("+" + UtilGame.formatAG(5000), ((SpecialTextEffect) result.getChildAt(1)).getContent());
		assertEquals("1", turns.getText().toString());
	}

	/** Bài may mắn, from the home's icon: the draw at a lucky hour, five of the dealt cards picked, the hand's win shown and credited. */
	@Test
	public void dautruongsLuckyCardsShowAndCreditTheWin() throws Exception {
		Activity home = dautruong("nguoichoi150");
		icon(home, 1005).performClick();
		Activity lucky = LoginTest.next(home, SpecialFragmentActivity.class);
		Stands.waitFor("the time request", () -> LobbyTest.sent("\"tlucky\""));
		// P of 1 is what the test later expects to see as "1 Lượt"; the Cmd time is not asserted.
		LobbyTest.service("nguoichoi150", "{\"evt\":\"time\",\"P\":1,\"LQ\":0,\"M\":0,\"Cmd\":\"12/11/2026 12:05:00\"}");
		TextView chances = (TextView) lucky.findViewById(R.id.tv_freeChance);
		Stands.waitFor("the free draws", () -> "1 Lượt".equals(chances.getText().toString()));
		lucky.findViewById(R.id.btn_bocbai).performClick();
		Stands.waitFor("the draw", () -> LobbyTest.sent("\"slucky\""));
		// before is read ahead of the answer so the credit check is before + win, and win comes
		// from LQ.luckyGold at index 8 so the expected amount follows the loaded configuration.
		int before = User.getInstance().get_ag(), win = LQ.luckyGold.get(8);
		LobbyTest.service("nguoichoi150", "{\"evt\":\"slucky\",\"LQ\":0,\"Cmd\":\"{\\\"id\\\":5,\\\"Arr\\\":[9,10,11,12,13],\\\"agwin\\\":" + win + "}\"}");
		Stands.waitFor("the credit", () -> User.getInstance().get_ag() == before + win);
		// Advances the main looper five seconds so posts delayed up to that long, such as dealing
		// the cards, run before the cards are searched.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		ViewGroup table = (ViewGroup) chances.getParent();
		// Each pass scans the table from index 0 for the first child with no id and a click
		// listener, clicks it, and idles 300 ms so the click's posted work runs before the next
		// scan.
		for (int picked = 0; picked < 5; picked++) {
			View card = null;
			for (int i = 0; card == null; i++) {
				View child = table.getChildAt(i);
				card = child.getId() == View.NO_ID && child.hasOnClickListeners() ? child : null;
			}
			card.performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		}
		TextView shown = (TextView) lucky.findViewById(R.id.ag_winnings);
		Stands.waitFor("the win", () -> shown.getVisibility() == View.VISIBLE);
		// The win text is "+", the formatted amount, a space and LQ.getCoin().
		assertEquals("+" + UtilGame.formatAG(win) + " " + LQ.getCoin(), shown.getText().toString());
	}

	/**
	 * Counts the lobby's texts that start with bet; texts "100", "100" and "500" give 2 for "100"
	 * and 1 for "500".
	 */
	static long tables(Activity lobby, String bet) {
		return Stands.texts(lobby).stream().filter(t -> t.startsWith(bet)).count();
	}

	/** The icon of the game in the home's row of games (LQ.listGame). */
	static View icon(Activity home, int game) {
		// A game's icon sits at the same index in iconContainer as the game in LQ.listGame; a game
		// missing from the list gives -1 and a null view.
		return ((ViewGroup) home.findViewById(R.id.iconContainer)).getChildAt(LQ.listGame.indexOf(game));
	}

	/** langquat logs in at the portal, which accepts the password ("1"), then at the game server. */
	static Activity langquat(String name) throws Exception {
		Activity login = LoginTest.type(first("langquat"), name, "matkhau");
		// langquat's portal has its own address, so the dautruong answer would not serve it.
		Stands.portal("services.gameportal.example/ServiceGame/RegisterLogin.aspx", "1");
		login.findViewById(R.id.btnlogin).performClick();
		return LoginTest.next(login, HomeOption.class);
	}

	/** langquat's first game (Tá lả) and its room. */
	static Activity langquatRoom(String name) throws Exception {
		Activity home = langquat(name);
		// langquat enters its game from btnGame1 rather than from the row of icons; 8006 is the
		// gameid the lobby subscription must carry.
		return lobby(name, home, home.findViewById(R.id.btnGame1), 8006, GameOption.class);
	}

	@Test
	public void langquat() throws Exception {
		langquatRoom("nguoichoi142");
	}

	/** c3, c3kh, c3lao (Home3C) and c3gold (Home): the form logs in to the game server itself. */
	static Activity c3(String flavour, String name, Class<?> homeClass) throws Exception {
		// These forms are filled directly and no portal answer is registered; the click logs in at
		// the game server itself.
		Activity login = first(flavour);
		((TextView) login.findViewById(R.id.edt_usename)).setText(name);
		((TextView) login.findViewById(R.id.edt_repass)).setText("matkhau");
		login.findViewById(R.id.bt_dnhap).performClick();
		return LoginTest.next(login, homeClass);
	}

	static void c3(String flavour, String name, Class<?> homeClass, Class<?> room) throws Exception {
		Activity home = c3(flavour, name, homeClass);
		// Each of these flavours enters game 8006 through its icon.
		lobby(name, home, icon(home, 8006), 8006, room);
	}

	@Test
	public void c3() throws Exception {
		c3("c3", "nguoichoi143", HomeOption3C.class, WaitingRoom3C.class);
	}

	/** c3kh's Sâm room creates a table at the stake and with the seats picked in the spinners (seats open from VIP 4). */
	@Test
	public void c3kh() throws Exception {
		Activity home = c3("c3kh", "nguoichoi144", HomeOption3C.class);
		Activity room = lobby("nguoichoi144", home, icon(home, 8012), 8012, WaitingRoom3C.class);
		// uag sets the balance to 500000 and VIP to 4 before the create screen opens, so the seat
		// choices are available.
		LobbyTest.service("nguoichoi144", "{\"evt\":\"uag\",\"ag\":500000,\"lq\":0,\"vip\":4}");
		Stands.waitFor("the balance", () -> User.getInstance().get_ag() == 500000);
		room.findViewById(R.id.wr_newgame).performClick();
		Stands.waitFor("the stakes request", () -> LobbyTest.sent("\"pctable\""));
		// Two stakes, 100 and 500, are offered; index 1 of spinner2 picks 500, which is checked
		// below as the M parameter.
		LobbyTest.service("nguoichoi144", "{\"evt\":\"pctable\",\"data\":\"[{\\\"M\\\":100,\\\"D\\\":1},{\\\"M\\\":500,\\\"D\\\":1}]\"}");
		Activity create = LoginTest.next(room, TableCreateNew.class);
		((Spinner) create.findViewById(R.id.spinner2)).setSelection(1);
		Spinner seats = (Spinner) create.findViewById(R.id.spinner1);
		seats.setSelection(1);
		create.findViewById(R.id.bt_ok).performClick();
		Stands.waitFor("the new table", () -> Stands.server.received.stream().anyMatch(p -> p instanceof CreateTableRequestPacket));
		CreateTableRequestPacket table = (CreateTableRequestPacket) Stands.server.received.stream()
				.filter(p -> p instanceof CreateTableRequestPacket).findFirst().get();
		assertEquals("M", table.params.get(0).key);
		// The M value is read as a 4-byte int in ByteBuffer's default big-endian order.
		assertEquals(500, ByteBuffer.wrap(table.params.get(0).value).getInt());
		// The seat spinner's items read as the seat count followed by " người", so table.seats
		// must match the chosen item.
		assertEquals(seats.getSelectedItem().toString(), table.seats + " người");
	}

	/** c3kh's Xổ số, from the home's icon, shows the day's results from the portal; a screen closed before they come drops them. */
	@Test
	public void c3khsLotteryShowsTheDaysResults() throws Exception {
		Activity home = c3("c3kh", "nguoichoi155", HomeOption3C.class);
		Stands.portal("services.lottery-three.example/Xoso.aspx", "{\"D\":\"12/17/2026\",\"KQ\":\"12345;6789\"}");
		List<Runnable> loads = new ArrayList<Runnable>();
		// AsyncTask work is queued in loads instead of running, so the first screen can be closed
		// before its load finishes.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		icon(home, 1004).performClick();
		ActivityController<SpecialFragmentActivity> closed = Robolectric.buildActivity(SpecialFragmentActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		closed.get().findViewById(R.id.close).performClick();
		// The first screen is destroyed before its load runs; the queued loads then run on another
		// thread and the looper is idled, so their results reach a destroyed screen.
		closed.pause().stop().destroy();
		Thread background = new Thread(() -> loads.forEach(Runnable::run));
		background.start();
		background.join();
		shadowOf(Looper.getMainLooper()).idle();
		// Restores the default executor so the second opening loads normally.
		ShadowPausedAsyncTask.reset();
		icon(home, 1004).performClick();
		Activity lottery = LoginTest.next(home, SpecialFragmentActivity.class);
		// D is shown reordered as day/month/year, and KQ is split on ';' into two texts.
		Stands.waitFor("the results", () -> Stands.texts(lottery).containsAll(Arrays.asList("Kết quả ngày 17/12/2026", "12345", "6789")));
	}

	@Test
	public void c3lao() throws Exception {
		c3("c3lao", "nguoichoi145", HomeOption3C.class, WaitingRoom3C.class);
	}

	@Test
	public void c3sMailboxListsThePushedMailsAndOpensOne() throws Exception {
		Activity home = c3("c3", "nguoichoi148", HomeOption3C.class);
		home.findViewById(R.id.mail).performClick();
		Activity box = LoginTest.next(home, Mailbox3C.class);
		// evt "15" asks for the mails; the answer is evt "20" with P of 1 and the list in data.
		Stands.waitFor("the mail request", () -> LobbyTest.sent("\"evt\":\"15\""));
		LobbyTest.service("nguoichoi148", "{\"evt\":\"20\",\"P\":1,\"data\":\"[" + mail(7, "admingreenhill", "Chào mừng bạn!")
				+ "," + mail(8, "nguoichoi9", "Chơi một ván không?") + "]\"}");
		ListView mails = (ListView) box.findViewById(R.id.listMail);
		// Two list children mean both pushed mails are shown.
		Stands.waitFor("the mails", () -> mails.getChildCount() == 2);
		assertTrue(Stands.texts(box).containsAll(Arrays.asList("admingreenhill", "nguoichoi9")));
		// Clicking the second row opens mail 8, and the reading screen is expected to send that
		// mail's ID.
		mails.getChildAt(1).performClick();
		Activity reading = LoginTest.next(box, DialogReadingMail3C.class);
		assertEquals("Chơi một ván không?", ((TextView) reading.findViewById(R.id.content)).getText().toString());
		assertTrue(LobbyTest.sent("\"ID\":8"));
	}

	static String mail(int id, String from, String msg) {
		// Single quotes keep the template readable; each is replaced with a backslash and double
		// quote so the mail fits inside the escaped data string of the evt "20" message.
		return ("{'Id':" + id + ",'From':'" + from + "','To':'nguoichoi148','Msg':'" + msg
				+ "','Time':1700000000000,'D':false,'T':1,'AG':0,'S':false,'Vip':0,'I':0}").replace("'", "\\\"");
	}

	@Test
	public void c3gold() throws Exception {
		c3("c3gold", "nguoichoi146", HomeOption3cGold.class, WaittingRoomGold.class);
	}

	/** c3gold's room buttons choose their rooms, the last one too. */
	@Test
	public void c3goldsLastRoomButtonChoosesItsRoom() throws Exception {
		Activity home = c3("c3gold", "nguoichoi154", HomeOption3cGold.class);
		Activity room = lobby("nguoichoi154", home, icon(home, 8006), 8006, WaittingRoomGold.class);
		// getLR pushes two rooms, and User's roomGame must hold both before room2 is clicked.
		LobbyTest.service("nguoichoi154", "{\"evt\":\"getLR\",\"data\":\"[{\\\"Id\\\":1,\\\"Name\\\":\\\"Phòng 1\\\",\\\"MaxTable\\\":50,\\\"CurPlay\\\":3,\\\"MaxPlay\\\":200,\\\"CurTable\\\":2},"
				+ "{\\\"Id\\\":2,\\\"Name\\\":\\\"Phòng 2\\\",\\\"MaxTable\\\":50,\\\"CurPlay\\\":3,\\\"MaxPlay\\\":200,\\\"CurTable\\\":2}]\"}");
		Stands.waitFor("the two rooms", () -> User.getInstance().roomGame.length == 2);
		room.findViewById(R.id.room2).performClick();
		// room2 must send a message beginning with id 2, the second room's Id.
		Stands.waitFor("the second room", () -> LobbyTest.sent("{\"id\":2,"));
	}
}
