/*
 * Groups, for one chat partner, the broker's info, the latest message and an unread count. Both
 * object fields stay null and the count stays 0 until their setters run. The count is stored as
 * given, not computed from any message list.
 */
package com.dalbevex.broker.bean;

import com.dalbevex.api.bean.SyBrokerInfoVm;
import com.dalbevex.api.bean.SyChatMessageVm;

public class BrokerChatSummary {
	private SyBrokerInfoVm chatBroker ;
	private SyChatMessageVm lastChatMessage ;
	private int unreadedCount ;
	public SyBrokerInfoVm getChatBroker() {
		return chatBroker;
	}
	public void setChatBroker(SyBrokerInfoVm chatBroker) {
		this.chatBroker = chatBroker;
	}
	public SyChatMessageVm getLastChatMessage() {
		return lastChatMessage;
	}
	public void setLastChatMessage(SyChatMessageVm lastChatMessage) {
		this.lastChatMessage = lastChatMessage;
	}
	public int getUnreadedCount() {
		return unreadedCount;
	}
	public void setUnreadedCount(int unreadedCount) {
		this.unreadedCount = unreadedCount;
	}
}
