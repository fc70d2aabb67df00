// Stand-in for Cubeia Firebase's protocol packet com.cubeia.firebase.io.protocol.TableSnapshotListPacket: the tables of
// a lobby, sent on a lobby subscription.
package com.cubeia.firebase.io.protocol;

import com.cubeia.firebase.io.ProtocolObject;

import java.util.List;

public final class TableSnapshotListPacket implements ProtocolObject {

	public List<TableSnapshotPacket> snapshots;

	public TableSnapshotListPacket(List<TableSnapshotPacket> snapshots) {
		this.snapshots = snapshots;
	}

	public int classId() {
		return 153;
	}
}
