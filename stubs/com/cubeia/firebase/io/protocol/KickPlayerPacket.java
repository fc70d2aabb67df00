// Stand-in for Cubeia Firebase's protocol packet com.cubeia.firebase.io.protocol.KickPlayerPacket: the player was
// removed from a table.
package com.cubeia.firebase.io.protocol;

import com.cubeia.firebase.io.ProtocolObject;

public final class KickPlayerPacket implements ProtocolObject {

	public int tableid;
	public short reasonCode;

	public KickPlayerPacket(int tableid, short reasonCode) {
		this.tableid = tableid;
		this.reasonCode = reasonCode;
	}

	public int classId() {
		return 64;
	}

	public String toString() {
		return "KickPlayerPacket tableid[" + tableid + "] reasonCode[" + reasonCode + "]";
	}
}
