// Stand-in for Cubeia Firebase's protocol packet com.cubeia.firebase.io.protocol.LobbyUnsubscribePacket: the client
// ends its subscription to the lobby of a game.
package com.cubeia.firebase.io.protocol;

import com.cubeia.firebase.io.ProtocolObject;

public final class LobbyUnsubscribePacket implements ProtocolObject {

	public int gameid;

	public LobbyUnsubscribePacket(int gameid) {
		this.gameid = gameid;
	}

	public int classId() {
		return 146;
	}
}
