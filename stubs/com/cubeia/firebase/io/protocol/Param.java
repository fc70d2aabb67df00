// Stand-in for Cubeia Firebase's protocol class com.cubeia.firebase.io.protocol.Param: a named value of a table
// (key and its bytes: a UTF-8 text, or a big-endian int or short, as the reader expects).
package com.cubeia.firebase.io.protocol;

import com.cubeia.firebase.io.ProtocolObject;

public final class Param implements ProtocolObject {

	public String key;
	public byte[] value;

	public Param(String key, byte[] value) {
		this.key = key;
		this.value = value;
	}

	public int classId() {
		return 5;
	}
}
