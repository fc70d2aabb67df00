// Stand-in for Cubeia Firebase's protocol packet com.cubeia.firebase.io.protocol.CreateTableRequestPacket: the client
// asks for a new table of a game with a number of seats and the table's params.
package com.cubeia.firebase.io.protocol;

import com.cubeia.firebase.io.ProtocolObject;

import java.util.List;

public final class CreateTableRequestPacket implements ProtocolObject {

	public int gameid;
	public byte seats;
	public List<Param> params;

	public CreateTableRequestPacket(int gameid, byte seats, List<Param> params) {
		this.gameid = gameid;
		this.seats = seats;
		this.params = params;
	}

	public int classId() {
		return 40;
	}
}
