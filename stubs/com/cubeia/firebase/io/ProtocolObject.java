// Stand-in for Cubeia Firebase's com.cubeia.firebase.io.ProtocolObject: the packet type of the Firebase protocol.
// Here a packet is a plain Serializable object; the stand-in connector sends it with Java serialization.
package com.cubeia.firebase.io;

import java.io.Serializable;

public interface ProtocolObject extends Serializable {

	int classId();
}
