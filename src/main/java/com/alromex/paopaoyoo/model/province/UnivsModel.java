package com.alromex.paopaoyoo.model.province;

/**
 * 高校
 */
public class UnivsModel {

	private String uids; // 高校ID
	private String univsName; // 高校名称

	public String getUids() {
		return uids;
	}

	public void setUids(String uids) {
		this.uids = uids;
	}

	public String getUnivsName() {
		return univsName;
	}

	public void setUnivsName(String univsName) {
		this.univsName = univsName;
	}
}
