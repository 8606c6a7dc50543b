/*
 * Base for background tasks: each task gets a random UUID on construction and an integer status
 * that takes one of the three codes below. It is Serializable.
 */
package com.dalbevex.broker.task;

import java.io.Serializable;
import java.util.UUID;

/**
 * 后台任务基类
 */
public abstract class AbsTask implements Serializable {
	public static final int STATUS_DOING = 0;
	public static final int STATUS_SUCCESS = 1;
	public static final int STATUS_FAILURE = 2;

	private static final long serialVersionUID = 6034680689940139490L;
	private UUID taskId = UUID.randomUUID();
	/**
	 * Starts at 0, which equals STATUS_DOING, until a subclass sets it.
	 */
	private int status;

	public UUID getTaskId() {
		return taskId;
	}

	public void setTaskId(UUID taskId) {
		this.taskId = taskId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
