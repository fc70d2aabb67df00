// Stand-in for the Obderen ad client's com.obderen.clientapi.ObderenHttpApiParameters: the name/value
// pairs of a request to the Obderen servers.
package com.obderen.clientapi;

import java.util.LinkedHashMap;
import java.util.Map;

public class ObderenHttpApiParameters {

	private final Map<String, String> nameValuePairs = new LinkedHashMap<String, String>();

	public void addNameValuePair(String name, String value) {
		nameValuePairs.put(name, value);
	}
}
