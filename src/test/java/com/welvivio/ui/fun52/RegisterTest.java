/*
 * Registers through the RegisterDT form that the login screen opens for a result, and checks what
 * each portal answer and each bad input leads to. The @Before method builds the form from the
 * exact intent the login started. It fills in a valid name and matching passwords, so each test
 * starts from a form that passes the local checks. A success is handed back to the login with
 * receiveResult, as Android does on return, and a login for the new name must then reach the game
 * server.
 */
package com.welvivio.ui.fun52;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cubeia.firebase.io.protocol.LoginRequestPacket;
import com.cubeia.firebase.standin.GameServerStandIn;
import com.gamebai52fun.xocdia.R;
import com.welvivio.ui.dautruong.RegisterDT;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering an account from the login screen, through the portal stand-in's Register.aspx. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	GameServerStandIn server;
	Activity login;
	Intent request;
	RegisterDT register;

	@Before
	public void openRegister() throws Exception {
		server = Stands.start();
		login = Login52FunTest.launch();
		login.findViewById(R.id.btnReg).performClick();
		// getNextStartedActivityForResult keeps the request code with the intent, which
		// receiveResult later needs to route the answer back to the login.
		request = shadowOf(login).getNextStartedActivityForResult().intent;
		register = Robolectric.buildActivity(RegisterDT.class, request).setup().get();
		((EditText) register.findViewById(R.id.et_taikhoan)).setText("nguoichoi1");
		((EditText) register.findViewById(R.id.et_matkhau)).setText("matkhau1");
		((EditText) register.findViewById(R.id.et_matkhau2)).setText("matkhau1");
	}

	@Test
	public void aNewNameRegistersAndLogsIn() throws Exception {
		// The portal answers 1234 here for a success, while aTakenNameIsRefusedAndStays has it
		// answer -1.
		Stands.portal("services.card-club.example/Register.aspx", "1234");
		register.findViewById(R.id.bt_dki).performClick();
		Stands.waitFor("registration", () -> register.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		// Robolectric does not deliver a finished activity's result by itself, so the result is
		// passed to the login by hand along with the request intent it belongs to.
		shadowOf(login).receiveResult(request, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
		Stands.waitFor("the login", () -> server.received.stream().anyMatch(p -> p instanceof LoginRequestPacket
				&& ((LoginRequestPacket) p).user.contains("nguoichoi1")));
	}

	String refusal(String name, String password, String again) throws Exception {
		((EditText) register.findViewById(R.id.et_taikhoan)).setText(name);
		((EditText) register.findViewById(R.id.et_matkhau)).setText(password);
		((EditText) register.findViewById(R.id.et_matkhau2)).setText(again);
		register.findViewById(R.id.bt_dki).performClick();
		// Waiting on a condition that is already true idles the looper once, so any dialog the
		// click posted is shown before it is read.
		Stands.waitFor("the looper", () -> true);
		assertFalse(register.isFinishing());
		// The dialog's texts are joined into one string, so callers can search for a phrase that
		// is only part of one text.
		return Stands.texts(ShadowDialog.getLatestDialog()).toString();
	}

	@Test
	public void theFormRefusesBadNamesAndPasswordsItself() throws Exception {
		// These first two cases show that the repeated password must match exactly, case included.
		assertTrue(refusal("nguoichoi1", "matkhau1", "MATKHAU1").contains("Mật khẩu chưa khớp!"));
		assertTrue(refusal("nguoichoi1", "matkhau1", "matkhau2").contains("Mật khẩu chưa khớp!"));
		assertTrue(refusal("ngan", "matkhau1", "matkhau1").contains("Tài khoản phải có ít nhất 6 ký tự"));
		// A name long enough can still get the length message, as a name with two dots in a row
		// does here.
		assertTrue(refusal("nguoi..choi", "matkhau1", "matkhau1").contains("Tài khoản phải có ít nhất 6 ký tự"));
		// A name ending in .gm gets its own message, matched here only by a fragment.
		assertTrue(refusal("nguoichoi.gm", "matkhau1", "matkhau1").contains("kí tự .gm"));
		assertTrue(refusal("nguoichoi1", "mk1", "mk1").contains("Mật khẩu phải có ít nhất 6 ký tự"));
	}

	@Test
	public void aTakenNameIsRefusedAndStays() throws Exception {
		Stands.portal("services.card-club.example/Register.aspx", "-1");
		register.findViewById(R.id.bt_dki).performClick();
		// The taken-name refusal arrives as a toast, not a dialog, so the latest toast is polled.
		Stands.waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
		assertEquals("Tài khoản này đã tồn tại", ShadowToast.getTextOfLatestToast());
		assertFalse(register.isFinishing());
		// The register button must be enabled again after the refusal, so the user can try another
		// name.
		assertTrue(register.findViewById(R.id.bt_dki).isEnabled());
	}
}
