// Stand-in for Cubeia Firebase's Java client connector com.cubeia.firebase.clients.java.connector.SocketConnector:
// a TCP connection to a Firebase server at a host and port. It sends packets and hands each packet that comes back to
// its PacketListeners on a reader thread. The encoding is the stand-in's own: Java serialization of the packet objects
// (an ObjectOutputStream each way). The game server stand-in (com.cubeia.firebase.standin) speaks the same over an
// accepted socket.
package com.cubeia.firebase.clients.java.connector;

import com.cubeia.firebase.io.ProtocolObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocketConnector {

	private final String host;
	private final int port;
	private Socket socket;
	private ObjectOutputStream out;
	private final List<PacketListener> listeners = new CopyOnWriteArrayList<PacketListener>();
	private Runnable disconnectListener;

	public SocketConnector(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/** The server's side: a connection that a ServerSocket accepted. */
	public SocketConnector(Socket socket) {
		this(null, 0);
		this.socket = socket;
	}

	public void addPacketListener(PacketListener listener) {
		listeners.add(listener);
	}

	/** Runs once on the reader thread when the connection ends (closed by either side). */
	public void setDisconnectListener(Runnable listener) {
		disconnectListener = listener;
	}

	public void connect() throws IOException {
		if (socket == null)
			socket = new Socket(host, port);
		out = new ObjectOutputStream(socket.getOutputStream());
		out.flush();
		Thread reader = new Thread(new Runnable() {
			public void run() {
				read();
			}
		}, "SocketConnector reader " + socket.getRemoteSocketAddress());
		reader.setDaemon(true);
		reader.start();
	}

	private void read() {
		try {
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			while (true) {
				ProtocolObject packet = (ProtocolObject) in.readObject();
				for (PacketListener listener : listeners) {
					try {
						listener.packetRecieved(packet);
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (IOException e) {
			// the connection ended
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		disconnect();
		if (disconnectListener != null)
			disconnectListener.run();
	}

	public synchronized void send(ProtocolObject packet) {
		if (out == null)
			return;
		try {
			out.writeObject(packet);
			out.reset();
			out.flush();
		} catch (IOException e) {
			disconnect();
		}
	}

	public boolean isConnected() {
		return socket != null && socket.isConnected() && !socket.isClosed();
	}

	public void disconnect() {
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
		}
	}
}
