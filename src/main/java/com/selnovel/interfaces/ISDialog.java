/*
 * Dialog contract: close it, or show it at a given width and height.
 */
package com.selnovel.interfaces;

public interface ISDialog {

	void dismiss();

	void showExplicit(int w, int h);

}
