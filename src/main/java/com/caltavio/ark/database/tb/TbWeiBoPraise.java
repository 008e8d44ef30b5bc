/*
 * Stores one user's like entry for a post through Sugar ORM, one row per pair of post id and user
 * id. The wid_userid column is declared unique, so at most one row holds a given joined string.
 * Callers build that string from wid and userId themselves, because setWid and setUserId change
 * only their own field and never rebuild it. The remaining fields keep the liker's display profile
 * alongside the row.
 */
package com.caltavio.ark.database.tb;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

import java.io.Serializable;

/**
 *  博点赞usr信息
 *  key :  wid_userid
 */
public class TbWeiBoPraise extends SugarRecord implements Serializable {
	/**
	 * Starts at 0 and is the only field that toString leaves out.
	 */
	int token = 0;
	/**
	 * Applies the unique constraint to the joined key on the next line, not to wid or userId on
	 * their own.
	 */
	@Unique
/** 拼接  wid_userId */	String wid_userid;
	/** 微博id（标识） */	int wid;
	String content;
	int userId;
	/**
	 * Kept as an int starting at 0 rather than as a boolean, so callers decide what non-zero
	 * values mean.
	 */
	int hasLike = 0;
	/** 创建时间 */	Long createTime;
	String username;
	String avatar;
	String nickname;
	/**
	 * Both counters start at 0 instead of taking a database default, so an unsaved record already
	 * reads as zero.
	 */
	int influenceNum = 0;
	int authStatus = 0;
	String influence_name;
	String influence_url;
	String special_url;

	public int getToken() {
		return token;
	}

	public void setToken(int token) {
		this.token = token;
	}

	public String getWid_userid() {
		return wid_userid;
	}

	public void setWid_userid(String wid_userid) {
		this.wid_userid = wid_userid;
	}

	public String getSpecial_url() {
		return special_url;
	}

	public void setSpecial_url(String special_url) {
		this.special_url = special_url;
	}

	public int getWid() {
		return wid;
	}

	public void setWid(int wid) {
		this.wid = wid;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getHasLike() {
		return hasLike;
	}

	public void setHasLike(int hasLike) {
		this.hasLike = hasLike;
	}

	/**
	 * Returns a boxed Long that stays null until setCreateTime is called, so unboxing it straight
	 * into a long can throw.
	 */
	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getInfluenceNum() {
		return influenceNum;
	}

	public void setInfluenceNum(int influenceNum) {
		this.influenceNum = influenceNum;
	}

	public int getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(int authStatus) {
		this.authStatus = authStatus;
	}

	public String getInfluence_name() {
		return influence_name;
	}

	public void setInfluence_name(String influence_name) {
		this.influence_name = influence_name;
	}

	public String getInfluence_url() {
		return influence_url;
	}

	public void setInfluence_url(String influence_url) {
		this.influence_url = influence_url;
	}

	/**
	 * Builds the text by plain concatenation, so null strings print as the word null and quotes
	 * inside values are not escaped.
	 */
	@Override
	public String toString() {
		return "TbWeiBoPraise{" +
				"wid_userid='" + wid_userid + '\'' +
				", wid=" + wid +
				", content='" + content + '\'' +
				", userId=" + userId +
				", hasLike=" + hasLike +
				", createTime=" + createTime +
				", username='" + username + '\'' +
				", avatar='" + avatar + '\'' +
				", nickname='" + nickname + '\'' +
				", influenceNum=" + influenceNum +
				", authStatus=" + authStatus +
				", influence_name='" + influence_name + '\'' +
				", influence_url='" + influence_url + '\'' +
				", special_url='" + special_url + '\'' +
				'}';
	}
}
