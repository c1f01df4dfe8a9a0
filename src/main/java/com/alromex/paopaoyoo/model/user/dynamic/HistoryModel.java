package com.alromex.paopaoyoo.model.user.dynamic;

/**
 * 动态
 */
public class HistoryModel {

	private String status; // 状态
	private String type; // 类型
	private String title; // 标题
	private String time; // 时间

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
