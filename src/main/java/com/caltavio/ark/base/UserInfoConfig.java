/*
 * Keeps the logged-in user's profile in one shared instance, backed by the application's user
 * preference store. setLoginUser writes the bean's fields to the store under the key constants,
 * caches the bean and sends a local "gxxloginChange" broadcast. loginOutAccount zeroes the login
 * flag, drops the cache, clears the store and sends the same broadcast. getLoginUser and isLogin
 * rebuild the cached bean from the store whenever it is null, so a read after logout loads it
 * again. Only some of the key constants are read or written by the methods here.
 */
package com.caltavio.ark.base;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caltavio.ark.ArkApplication;
import com.landavio.baflibrary.model.LoginUserBean;
import com.landavio.baflibrary.sharepreference.MAFSharePreferenceConfig;

public class UserInfoConfig {

    /**
     * Stored as an int. initLoginUser loads the profile only when it is above 0, while isLogin
     * needs the bean's flag to equal exactly 1. A stored 2 would load every field and still make
     * isLogin return false.
     */
    public static final String USERISLOGIN = "isLogin";
    public static final String MESSAGE_MASK = "message_mask"; //"message_mask":"5", 消息标志
    public static final String USER_MONEY = "user_money";//用户金额
    public static final String FROZEN_MONEY = "frozen_money"; //"frozen_money":"0", 冻结金额
    public static final String DISTRIBUT_MONEY = "distribut_money"; // 分销佣金
    public static final String PAY_POINTS = "pay_points"; //"pay_points":"1000", 积分
    public static final String MOBILE_VALIDATED = "mobile_validated"; // "mobile_validated":"1", 验证手机
    public static final String OAUTH = "oauth"; //"wx"Oauth字符串wx为微信
    public static final String USERID = "user_id"; // 用户id
    public static final String SEX = "sex"; // "sex":"0", 性别 0 保密 1 男 2 女
    public static final String BIRTHDAY = "birthday"; //"birthday":"", 生日
    public static final String MOBILE = "mobile"; // 用户手机号
    public static final String HEAD_PIC = "head_pic"; // 头像
    public static final String LEVEL = "level"; //"level":"1", 会员等级 0,1 普通会员 2铜牌会员 3金牌会员 4钻石会员
    public static final String LEVELNAME = "level_name";
    public static final String NICKNAME = "nickname"; // 用户昵称
    public static final String QQ = "qq"; //"qq":"", qq
    public static final String CODE = "code"; //"code":"", NULL
    public static final String KEYWORD = "keyword";//": 存放实名信息图片逗号分割
    public static final String USERNAME = "user_name";// 用户名
    public static final String REALNAME = "real_name";//": "", 姓名
    public static final String IDCART = "id_cart";//": "", 流水号
    public static final String EMAIL = "email";//": "", email
    public static final String EMAIL_VALIDATED = "email_validated";//": "0",有效email
    public static final String PROVINCE = "province";//": "0",
    public static final String CITY = "city";//": "0",
    public static final String DISTRICT = "district";//": "0",
    public static final String LAST_IP = "last_ip";// 最后登陆IP
    public static final String IS_VIP = "is_vip";//": "0", 是否是vip 0不是 1是
    public static final String ISNOTSHOWJK = "is_not_show_jk"; //"is_not_show_jk":"0", 是否显示接口 0显示 1隐藏
    public static final String REG_TIME = "reg_time";// 注册时间
    public static final String LAST_LOGIN = "last_login";// 最后一次登录时间
    public static final String TYPE = "type";//账户类型
    public static final String PASSWORD = "password";//账号密码
    public static final String OPENID = "openid"; //绑定openid
    public static final String IS_LOCK = "is_lock"; //"is_lock":"0" 是否被锁定冻结 1是0 否
    public static final String TOKEN = "token";
    public static final String IS_APP = "is_app"; //"is_app":"0", 是否APP .0非APP >0是APP
    public static final String PAYPWD = "paypwd"; //"paypwd":null, 支付密码
    public static final String HASPAYPWD = "has_pay_pwd"; //"has_pay_pwd":"1", 是否设置了支付密码 0 没设置过 1设置过
    public static final String IS_DISTRIBUT = "is_distribut"; //"is_distribut":"0", 是否具有分销资格null,0没有1有
    public static final String FIRST_LEADER = "first_leader"; // "first_leader":"0", 一级推荐人id
    public static final String SECOND_LEADER = "second_leader"; // "second_leader":"0", 二级推荐人id
    public static final String THIRD_LEADER = "third_leader"; // "third_leader":"0", 三级推荐人id
    public static final String UNDERLING_NUMBER = "underling_number"; // "underling_number":0, 我的下级人数
    public static final String INVITEUID = "invite_uid";//推荐人ID
    public static final String DISCOUNT = "discount"; //"discount":"0.00", 折扣购物
    public static final String ADDRESS_ID = "address_id";
    public static final String PUSH_ID = "push_id";
    public static final String DISTRIBUT_LEVEL = "distribut_level";//": "0", 分销商等级
    public static final String TOTAL_AMOUNT = "total_amount";//": "0.00"
    /**
     * Holds the single instance built by getInstance.
     */
    public static UserInfoConfig requestUserInfo;
    /**
     * The cached profile. Null means it has not been loaded yet or the user has logged out, and
     * the next getLoginUser or isLogin call rebuilds it from the store.
     */
    private LoginUserBean loginUser;
    // stored under its own key, separate from KEYWORD
    public static final String OTHER_DATA = "other_data";

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static UserInfoConfig getInstance() {
        if (requestUserInfo == null) {
            synchronized (UserInfoConfig.class) {
                if (requestUserInfo == null) {
                    requestUserInfo = new UserInfoConfig();
                }
            }
        }
        return requestUserInfo;
    }

    /**
     * Never returns null, because initLoginUser creates a bean before it reads anything. When the
     * stored login flag is 0 the bean keeps its default field values.
     */
    public LoginUserBean getLoginUser() {
        if (loginUser == null) {
            initLoginUser();
        }
        return loginUser;
    }

    /**
     * After setLoginUser, the answer comes from the flag in the bean the caller passed in, not
     * from the value read back from the store.
     */
    public boolean isLogin() {
        if (loginUser == null) {
            initLoginUser();
        }
        return loginUser.getIslogin() == 1;
    }

    /**
     * Nulling the cache makes the next read reload from the cleared store instead of returning the
     * old profile.
     */
    public void loginOutAccount() {
        final MAFSharePreferenceConfig mafShaPreferIConfig = ArkApplication.getApplication().getUserAppSharePrefence();
        mafShaPreferIConfig.setInt(USERISLOGIN, 0);
        loginUser = null;
        mafShaPreferIConfig.clear();
        // Login and logout send the same action, so a receiver registered for it hears both and
        // must check isLogin to tell them apart.
        Intent messageIntent = new Intent("gxxloginChange");
        LocalBroadcastManager.getInstance(ArkApplication.getApplication()).sendBroadcast(messageIntent);
    }

    /**
     * Callers reach this only when the cache is null, so a new bean is created each time. If the
     * stored flag is 0 or below, the early return leaves that bean empty rather than null. Missing
     * keys fall back to "" or 0.
     */
    private void initLoginUser() {
        if (loginUser == null) {
            loginUser = new LoginUserBean();
        }
        final MAFSharePreferenceConfig mafShaPreferIConfig = ArkApplication.getApplication().getUserAppSharePrefence();
        if (mafShaPreferIConfig.getInt(USERISLOGIN, 0) <= 0) {
            return;
        }

        loginUser.setUser_id(mafShaPreferIConfig.getString(USERID, ""));
        loginUser.setSex(mafShaPreferIConfig.getString(SEX, ""));
        loginUser.setBirthday(mafShaPreferIConfig.getString(BIRTHDAY, ""));
        loginUser.setMobile(mafShaPreferIConfig.getString(MOBILE, ""));
        loginUser.setHead_pic(mafShaPreferIConfig.getString(HEAD_PIC, ""));
        loginUser.setLevel(mafShaPreferIConfig.getString(LEVEL, ""));
        loginUser.setIs_lock(mafShaPreferIConfig.getString(IS_LOCK, ""));
        loginUser.setNickname(mafShaPreferIConfig.getString(NICKNAME, ""));
        loginUser.setIs_distribut(mafShaPreferIConfig.getString(IS_DISTRIBUT, ""));
        loginUser.setUser_name(mafShaPreferIConfig.getString(USERNAME, ""));
        loginUser.setReal_name(mafShaPreferIConfig.getString(REALNAME, ""));
        loginUser.setId_cart(mafShaPreferIConfig.getString(IDCART, ""));
        loginUser.setToken(mafShaPreferIConfig.getString(TOKEN, ""));
        loginUser.setType(mafShaPreferIConfig.getString(TYPE, ""));
        loginUser.setInvite_uid(mafShaPreferIConfig.getString(INVITEUID, ""));
        loginUser.setLevel_name(mafShaPreferIConfig.getString(LEVELNAME, ""));
        loginUser.setIs_not_show_jk(mafShaPreferIConfig.getString(ISNOTSHOWJK, ""));
        // These two keys are written with setInt in setLoginUser, so they must be read with getInt
        // here. Reading them as strings would not match how they were stored.
        loginUser.setHas_pay_pwd(mafShaPreferIConfig.getInt(HASPAYPWD, 0));
        loginUser.setIs_app(mafShaPreferIConfig.getInt(IS_APP, 0));
        loginUser.setCode(mafShaPreferIConfig.getString(CODE, ""));
        loginUser.setOpenid(mafShaPreferIConfig.getString(OPENID, ""));
        // This point is reached only when the stored flag passed the check above, so the bean's
        // flag is at least 1.
        loginUser.setIslogin(mafShaPreferIConfig.getInt(USERISLOGIN, 0));
        loginUser.setKeyword(mafShaPreferIConfig.getString(KEYWORD, ""));
        loginUser.setOther_data(mafShaPreferIConfig.getString(OTHER_DATA, ""));
    }

    /**
     * Writes the same 24 keys that initLoginUser reads, so a saved bean comes back intact after
     * the cache is dropped. A new field has to be added to both methods. The user argument must
     * not be null, because every getter is called on it.
     */
    public void setLoginUser(LoginUserBean user) {
        final MAFSharePreferenceConfig mafShaPreferIConfig = ArkApplication.getApplication().getUserAppSharePrefence();
        mafShaPreferIConfig.setString(USERID, user.getUser_id());
        mafShaPreferIConfig.setString(TOKEN, user.getToken());
        mafShaPreferIConfig.setString(MOBILE, user.getMobile());
        mafShaPreferIConfig.setString(SEX, user.getSex());
        mafShaPreferIConfig.setString(BIRTHDAY, user.getBirthday());
        mafShaPreferIConfig.setString(HEAD_PIC, user.getHead_pic());
        mafShaPreferIConfig.setString(LEVEL, user.getLevel());
        mafShaPreferIConfig.setString(NICKNAME, user.getNickname());
        mafShaPreferIConfig.setString(IS_LOCK, user.getIs_lock());
        mafShaPreferIConfig.setString(IS_DISTRIBUT, user.getIs_distribut());
        // A bean saved with a flag of 0 is still written to the store in full, but a later reload
        // stops at the flag check and returns an empty bean.
        mafShaPreferIConfig.setInt(USERISLOGIN, user.getIslogin());
        mafShaPreferIConfig.setString(USERNAME, user.getUser_name());
        mafShaPreferIConfig.setString(REALNAME, user.getReal_name());
        mafShaPreferIConfig.setString(IDCART, user.getId_cart());
        mafShaPreferIConfig.setString(TYPE, user.getType());
        mafShaPreferIConfig.setString(INVITEUID, user.getInvite_uid());
        mafShaPreferIConfig.setString(LEVELNAME, user.getLevel_name());
        mafShaPreferIConfig.setString(ISNOTSHOWJK, user.getIs_not_show_jk());
        mafShaPreferIConfig.setInt(HASPAYPWD, user.getHas_pay_pwd());
        mafShaPreferIConfig.setInt(IS_APP, user.getIs_app());
        mafShaPreferIConfig.setString(CODE, user.getCode());
        mafShaPreferIConfig.setString(OPENID, user.getOpenid());
        mafShaPreferIConfig.setString(KEYWORD, user.getKeyword());
        // Written under its own key, so the keyword just stored is kept.
        mafShaPreferIConfig.setString(OTHER_DATA, user.getOther_data());
        // The caller's own object is cached rather than a copy. Later changes the caller makes to
        // it show through getLoginUser but are not written to the store.
        loginUser = user;
        Intent messageIntent = new Intent("gxxloginChange");
        LocalBroadcastManager.getInstance(ArkApplication.getApplication()).sendBroadcast(messageIntent);
    }

}
