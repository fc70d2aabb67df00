/*
 * Empty fragment that adds nothing to its SFragment base.
 */
package com.selnovel.facts.baimayman;

import com.selnovel.logic.SFragment;

public class IntroFragment extends SFragment {

	
	public IntroFragment() {
	}

}
