// Stand-in for Cubeia Firebase's protocol packet com.cubeia.firebase.io.protocol.ForcedLogoutPacket: the server logs
// the player out (code: the reason).
package com.cubeia.firebase.io.protocol;

import com.cubeia.firebase.io.ProtocolObject;

public final class ForcedLogoutPacket implements ProtocolObject {

	public int code;

	public ForcedLogoutPacket(int code) {
		this.code = code;
	}

	public int classId() {
		return 14;
	}
}
