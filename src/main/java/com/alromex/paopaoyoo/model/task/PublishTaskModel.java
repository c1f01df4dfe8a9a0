package com.alromex.paopaoyoo.model.task;

import java.io.Serializable;

/**
 * 任务与活动
 */
public class PublishTaskModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id; // ID
	private String part_state; // 参与状态(0:未参与)
	private String provider_id; // 发布者ID
	private String image_uri; // 发布者头像
	private String nickname; // 发布者昵称
	private String sex; // 发布者性别
	private String title; // 标题
	private String content; // 内容
	private String type; // 类型(1:跑腿，2:签到，3:约伴)
	private String restrict; // 性别限制(0:不限，1:女，2:男)
	private String cash; // 金额
	private String destination; // 目的地
	private String handover; // 交接地点
	private String agreed_time; // 约定时间
	private String latitude; // 纬度
	private String longitude; // 经度
	private String status; // 任务状态
	private String acceptor_id; // 接受者ID
	private String participants; // 参与人数
	private String created_time; // 发布时间
	private String updated_time; // 更新时间
	private String banner_pic; // 活动横幅
	private String detail; // 活动详情
	private String business_logo; // 商家标志
	private String business_background; // 商家背景
	private String area; // 活动地点
	private String over_time; // 截止时间
	private String state; // 活动状态(0:可参加)
	private int flag; // 列表标识(1:任务，2:活动)

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPart_state() {
		return part_state;
	}

	public void setPart_state(String part_state) {
		this.part_state = part_state;
	}

	public String getProvider_id() {
		return provider_id;
	}

	public void setProvider_id(String provider_id) {
		this.provider_id = provider_id;
	}

	public String getImage_uri() {
		return image_uri;
	}

	public void setImage_uri(String image_uri) {
		this.image_uri = image_uri;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRestrict() {
		return restrict;
	}

	public void setRestrict(String restrict) {
		this.restrict = restrict;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getHandover() {
		return handover;
	}

	public void setHandover(String handover) {
		this.handover = handover;
	}

	public String getAgreed_time() {
		return agreed_time;
	}

	public void setAgreed_time(String agreed_time) {
		this.agreed_time = agreed_time;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAcceptor_id() {
		return acceptor_id;
	}

	public void setAcceptor_id(String acceptor_id) {
		this.acceptor_id = acceptor_id;
	}

	public String getParticipants() {
		return participants;
	}

	public void setParticipants(String participants) {
		this.participants = participants;
	}

	public String getCreated_time() {
		return created_time;
	}

	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}

	public String getUpdated_time() {
		return updated_time;
	}

	public void setUpdated_time(String updated_time) {
		this.updated_time = updated_time;
	}

	public String getBanner_pic() {
		return banner_pic;
	}

	public void setBanner_pic(String banner_pic) {
		this.banner_pic = banner_pic;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getBusiness_logo() {
		return business_logo;
	}

	public void setBusiness_logo(String business_logo) {
		this.business_logo = business_logo;
	}

	public String getBusiness_background() {
		return business_background;
	}

	public void setBusiness_background(String business_background) {
		this.business_background = business_background;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getOver_time() {
		return over_time;
	}

	public void setOver_time(String over_time) {
		this.over_time = over_time;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
