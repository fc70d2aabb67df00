// Stand-in for Cubeia Firebase's protocol packet com.cubeia.firebase.io.protocol.GameTransportPacket: game data (here
// UTF-8 JSON) for or from a table.
package com.cubeia.firebase.io.protocol;

import com.cubeia.firebase.io.ProtocolObject;

public final class GameTransportPacket implements ProtocolObject {

	public int tableid;
	public byte[] gamedata;

	public GameTransportPacket(int tableid, byte[] gamedata) {
		this.tableid = tableid;
		this.gamedata = gamedata;
	}

	public int classId() {
		return 100;
	}
}
