package com.alromex.paopaoyoo.model.friendCircle;

/**
 * 朋友圈
 */
public class FriendsCircleModel {

	private String id; // ID
	private String content; // 内容
	private String nickname; // 发布者昵称
	private String image_uri; // 发布者头像
	private String area; // 地区
	private String status; // 是否已赞(0:未赞，1:已赞)
	private String created_time; // 发布时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getImage_uri() {
		return image_uri;
	}

	public void setImage_uri(String image_uri) {
		this.image_uri = image_uri;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreated_time() {
		return created_time;
	}

	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}
}
