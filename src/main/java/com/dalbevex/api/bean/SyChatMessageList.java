/*
 * Named ArrayList of SyChatMessageVm; it adds no behaviour of its own.
 */
package com.dalbevex.api.bean;

import java.util.ArrayList;

// 聊天消息列表
public class SyChatMessageList extends ArrayList<SyChatMessageVm> {
	private static final long serialVersionUID = -324912263388363116L;
}
