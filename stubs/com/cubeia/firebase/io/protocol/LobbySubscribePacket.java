// Stand-in for Cubeia Firebase's protocol packet com.cubeia.firebase.io.protocol.LobbySubscribePacket: the client
// subscribes to the lobby of a game (the server answers with a TableSnapshotListPacket).
package com.cubeia.firebase.io.protocol;

import com.cubeia.firebase.io.ProtocolObject;

public final class LobbySubscribePacket implements ProtocolObject {

	public int gameid;

	public LobbySubscribePacket(int gameid) {
		this.gameid = gameid;
	}

	public int classId() {
		return 145;
	}
}
