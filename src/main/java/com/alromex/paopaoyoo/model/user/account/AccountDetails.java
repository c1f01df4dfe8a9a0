package com.alromex.paopaoyoo.model.user.account;

/**
 * 账户明细
 */
public class AccountDetails {

	private String type; // 类型
	private String cash; // 金额
	private String created_time; // 时间

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getCreated_time() {
		return created_time;
	}

	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}
}
