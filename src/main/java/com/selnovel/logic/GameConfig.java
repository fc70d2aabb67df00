/*
 * Parses a game's JSON config into its id and a list of IPConfig entries. Cmin, Cmax, Ip, E and N
 * are parallel semicolon-separated lists, as the sample above shows, and entry i is built from the
 * i-th piece of each.
 */
package com.selnovel.logic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * {
 * 		"Gid":1004,
 * 		"Cmin":"5000;5000;100000;500000;2000000;500000000","Cmax":"50000;500000;20000000;200000000;500000000;1000000000",
 * 		"Ip":"203.0.113.1;203.0.113.2;203.0.113.2;203.0.113.3;203.0.113.4;203.0.113.5",
 * 		"E":"0;1;1;0;0;0","N":"stVND52FUN2;stVNDdulich;stVNDmayman;stVNDpop;stVNDpop;stVNDboot"
 * }
 * */
class GameConfig {
	public int gameid;
	public List<IPConfig> ipsConfig;

	public GameConfig(JSONObject jgameConfig){
		try{
			this.gameid = jgameConfig.getInt("Gid");
			String strCmin = jgameConfig.getString("Cmin");
			String strCmax = jgameConfig.getString("Cmax");
			String strIp = jgameConfig.getString("Ip");
			String strE = jgameConfig.getString("E");
			String strN = jgameConfig.getString("N");
			
			String[] Cmins = strCmin.split(";");
			String[] Cmaxs = strCmax.split(";");
			String[] Ips = strIp.split(";");
			String[] Es = strE.split(";");
			String[] Ns =  strN.split(";");
			
			ipsConfig = new ArrayList<IPConfig>();
			
			// The Cmin count decides how many entries are built, so each other list needs at least
			// that many pieces; otherwise an ArrayIndexOutOfBoundsException escapes, since only
			// JSONException is caught.
			for (int i = 0; i < Cmins.length; i++) {
				ipsConfig.add(new IPConfig(Cmins[i],Cmaxs[i],Ips[i],Es[i],Ns[i]));
			}
					
			
		}catch (JSONException e){
			e.printStackTrace();
		}
	}	

}
