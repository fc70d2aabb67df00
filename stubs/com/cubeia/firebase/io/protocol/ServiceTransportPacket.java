// Stand-in for Cubeia Firebase's protocol packet com.cubeia.firebase.io.protocol.ServiceTransportPacket: service data
// (here UTF-8 JSON with an "evt") between the client and the server's service.
package com.cubeia.firebase.io.protocol;

import com.cubeia.firebase.io.ProtocolObject;

public final class ServiceTransportPacket implements ProtocolObject {

	public byte[] servicedata;

	public ServiceTransportPacket(byte[] servicedata) {
		this.servicedata = servicedata;
	}

	public int classId() {
		return 101;
	}
}
