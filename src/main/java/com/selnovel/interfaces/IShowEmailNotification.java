/*
 * Callback contract that receives a count of unread emails to report.
 */
package com.selnovel.interfaces;

public interface IShowEmailNotification {
	void emailReceiverNotify(int unreadEmail);
}
