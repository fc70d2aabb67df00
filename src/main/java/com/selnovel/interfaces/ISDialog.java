package com.selnovel.interfaces;

public interface ISDialog {

	void dismiss();

}
