package com.alromex.paopaoyoo.model.province;

/**
 * 院系
 */
public class FacultyModel {

	private String schoolsName; // 院系名称

	public String getSchoolsName() {
		return schoolsName;
	}

	public void setSchoolsName(String schoolsName) {
		this.schoolsName = schoolsName;
	}
}
