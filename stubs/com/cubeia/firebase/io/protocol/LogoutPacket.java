// Stand-in for Cubeia Firebase's protocol packet com.cubeia.firebase.io.protocol.LogoutPacket: the client logs out.
package com.cubeia.firebase.io.protocol;

import com.cubeia.firebase.io.ProtocolObject;

public final class LogoutPacket implements ProtocolObject {

	public int classId() {
		return 12;
	}
}
