// Stand-in for Cubeia Firebase's protocol packet com.cubeia.firebase.io.protocol.JoinResponsePacket: the answer to a
// join (code 0: seated at tableid; -1: no such table; -2: the table is full).
package com.cubeia.firebase.io.protocol;

import com.cubeia.firebase.io.ProtocolObject;

public final class JoinResponsePacket implements ProtocolObject {

	public int tableid;
	public int code;

	public JoinResponsePacket(int tableid, int code) {
		this.tableid = tableid;
		this.code = code;
	}

	public int classId() {
		return 31;
	}
}
