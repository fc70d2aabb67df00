// Stand-in for Cubeia Firebase's protocol packet com.cubeia.firebase.io.protocol.CreateTableResponsePacket: the answer
// to a create-table request (code 0: tableid made, the creator seated at it).
package com.cubeia.firebase.io.protocol;

import com.cubeia.firebase.io.ProtocolObject;

public final class CreateTableResponsePacket implements ProtocolObject {

	public int tableid;
	public int code;

	public CreateTableResponsePacket(int tableid, int code) {
		this.tableid = tableid;
		this.code = code;
	}

	public int classId() {
		return 41;
	}
}
