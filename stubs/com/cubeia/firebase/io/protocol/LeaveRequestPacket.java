// Stand-in for Cubeia Firebase's protocol packet com.cubeia.firebase.io.protocol.LeaveRequestPacket: the client leaves
// a table.
package com.cubeia.firebase.io.protocol;

import com.cubeia.firebase.io.ProtocolObject;

public final class LeaveRequestPacket implements ProtocolObject {

	public int tableid;

	public LeaveRequestPacket(int tableid) {
		this.tableid = tableid;
	}

	public int classId() {
		return 36;
	}
}
