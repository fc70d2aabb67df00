// Stand-in for Cubeia Firebase's protocol packet com.cubeia.firebase.io.protocol.TableSnapshotPacket: one table of a
// lobby (its id, lobby address, seats, seated players and params).
package com.cubeia.firebase.io.protocol;

import com.cubeia.firebase.io.ProtocolObject;

import java.util.List;

public final class TableSnapshotPacket implements ProtocolObject {

	public int tableid;
	public String address;
	public short capacity;
	public short seated;
	public List<Param> params;

	public TableSnapshotPacket(int tableid, String address, short capacity, short seated, List<Param> params) {
		this.tableid = tableid;
		this.address = address;
		this.capacity = capacity;
		this.seated = seated;
		this.params = params;
	}

	public int classId() {
		return 143;
	}
}
