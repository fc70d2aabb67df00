/*
 * Checks one login round trip. A GameServerStandIn listens on the port it reports, and a
 * SocketConnector's listener queues every packet it receives. The LoginRequestPacket sent must be
 * answered with code 0 and a positive pid.
 */
package com.cubeia.firebase.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cubeia.firebase.clients.java.connector.PacketListener;
import com.cubeia.firebase.clients.java.connector.SocketConnector;
import com.cubeia.firebase.io.ProtocolObject;
import com.cubeia.firebase.io.protocol.LoginRequestPacket;
import com.cubeia.firebase.io.protocol.LoginResponsePacket;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class GameServerStandInTest {

	@Test
	public void aClientLogsInThroughTheConnector() throws Exception {
		// Port 0 is passed, and the connector then uses whatever server.getPort() reports.
		GameServerStandIn server = new GameServerStandIn(0);
		final BlockingQueue<ProtocolObject> in = new LinkedBlockingQueue<ProtocolObject>();
		SocketConnector connector = new SocketConnector("127.0.0.1", server.getPort());
		connector.addPacketListener(new PacketListener() {
			public void packetRecieved(ProtocolObject packet) {
				in.add(packet);
			}
		});
		try {
			connector.connect();
			connector.send(new LoginRequestPacket("{\"Username\":\"thang\",\"gameid\":8004}", "", 110));

			// If nothing arrives within ten seconds, poll returns null and reading response.code
			// throws, failing the test; a first packet of another type fails the cast instead.
			LoginResponsePacket response = (LoginResponsePacket) in.poll(10, TimeUnit.SECONDS);
			assertEquals(0, response.code);
			assertTrue(response.pid > 0);
		} finally {
			// Runs even when an assertion fails, so the connection and the server are always
			// closed.
			connector.disconnect();
			server.close();
		}
	}
}
