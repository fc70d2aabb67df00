// Stand-in for Cubeia Firebase's protocol packet com.cubeia.firebase.io.protocol.LoginRequestPacket: the client's login
// (user: here the JSON of User.loginToGame; password: the access token; operatorid).
package com.cubeia.firebase.io.protocol;

import com.cubeia.firebase.io.ProtocolObject;

public final class LoginRequestPacket implements ProtocolObject {

	public String user;
	public String password;
	public int operatorid;

	public LoginRequestPacket(String user, String password, int operatorid) {
		this.user = user;
		this.password = password;
		this.operatorid = operatorid;
	}

	public int classId() {
		return 10;
	}
}
