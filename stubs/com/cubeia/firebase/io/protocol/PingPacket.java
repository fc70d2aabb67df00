// Stand-in for Cubeia Firebase's protocol packet com.cubeia.firebase.io.protocol.PingPacket: the server's ping,
// which the client answers with a PingPacket of the same id.
package com.cubeia.firebase.io.protocol;

import com.cubeia.firebase.io.ProtocolObject;

public final class PingPacket implements ProtocolObject {

	public int id;

	public PingPacket(int id) {
		this.id = id;
	}

	public int classId() {
		return 7;
	}
}
