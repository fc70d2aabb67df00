// Stand-in for Cubeia Firebase's protocol packet com.cubeia.firebase.io.protocol.JoinRequestPacket: the client asks
// for a seat at a table (tableid -1: any table of its game with a free seat, the quick join).
package com.cubeia.firebase.io.protocol;

import com.cubeia.firebase.io.ProtocolObject;

public final class JoinRequestPacket implements ProtocolObject {

	public int tableid;

	public JoinRequestPacket(int tableid) {
		this.tableid = tableid;
	}

	public int classId() {
		return 30;
	}
}
