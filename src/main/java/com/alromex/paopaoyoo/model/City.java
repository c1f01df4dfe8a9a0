package com.alromex.paopaoyoo.model;

/**
 * 城市
 */
public class City {

	private String name; // 名称

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
