/*
 * Reads the asset userlist.txt, one entry per line, into one static list and returns that same
 * list to every caller.
 */
package com.selnovel.util;

import com.selnovel.logic.User;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class UserList {
	private static List<String> list = new ArrayList<String>();

	public static List<String> getList() {
		// A list of zero or one lines counts as not loaded, so it is cleared and read again; a
		// read error is printed, and any lines read before it remain.
		if (list.size() > 1) {
			return list;
		} else {
			synchronized (list) {
				list.clear();
				try {
					InputStreamReader in = new InputStreamReader(User
							.getSActivity().getAssets().open("userlist.txt"));
					BufferedReader br = new BufferedReader(in);
					String strLine = "";
					while ((strLine = br.readLine()) != null) {
						list.add(strLine);
					}

					in.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
}
