/*
 * Empty fragment with no views or behaviour of its own.
 */
package com.selnovel.facts.baimayman;

import com.selnovel.logic.SFragment;

public class Top15Fragment extends SFragment {

}
