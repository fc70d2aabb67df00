// Stand-in for Cubeia Firebase's protocol packet com.cubeia.firebase.io.protocol.LeaveResponsePacket: the answer to a
// leave (code 0: left tableid; -1: the player was not at that table).
package com.cubeia.firebase.io.protocol;

import com.cubeia.firebase.io.ProtocolObject;

public final class LeaveResponsePacket implements ProtocolObject {

	public int tableid;
	public int code;

	public LeaveResponsePacket(int tableid, int code) {
		this.tableid = tableid;
		this.code = code;
	}

	public int classId() {
		return 37;
	}
}
