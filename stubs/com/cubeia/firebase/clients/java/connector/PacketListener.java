// Stand-in for Cubeia Firebase's Java client interface com.cubeia.firebase.clients.java.connector.PacketListener:
// receives the packets that come in on a connector (on the connector's reader thread).
package com.cubeia.firebase.clients.java.connector;

import com.cubeia.firebase.io.ProtocolObject;

public interface PacketListener {

	void packetRecieved(ProtocolObject packet);
}
