// Stand-in for Cubeia Firebase's protocol packet com.cubeia.firebase.io.protocol.LoginResponsePacket: the answer to a
// login (code 0 and the player id pid > 0 when accepted; otherwise a code and a message).
package com.cubeia.firebase.io.protocol;

import com.cubeia.firebase.io.ProtocolObject;

public final class LoginResponsePacket implements ProtocolObject {

	public int pid;
	public int code;
	public String message;

	public LoginResponsePacket(int pid, int code, String message) {
		this.pid = pid;
		this.code = code;
		this.message = message;
	}

	public int classId() {
		return 11;
	}

	public String toString() {
		return "LoginResponsePacket pid[" + pid + "] code[" + code + "] message[" + message + "]";
	}
}
