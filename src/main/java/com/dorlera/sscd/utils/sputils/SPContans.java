package com.dorlera.sscd.utils.sputils;

/**
 * Preference keys. Renaming a string leaves values saved under the old key unreadable.
 */
public interface SPContans {
    String FIRST_OPEN="first_open";//判断是否是第一次打开APP
    String IS_LOGIN="is_login";//用户是否已经登录
    String PHONE="phone_number";//手机号
    String NAME="nick_name";//别名
    String PIC="head_pic";//用户头像
    String LOGINTYPE="loginType";//登陆类型
    String SESSION_ID="sessionId";//验证缓存码
    String USER_ID="user_id";//用户ID
    String GROUP="group";//用户类型。
    String NEED_UPDATA="need_updata";//需要检查版本更新
    String OLD_VERSION_CODE="old_version_code";//老的版本号
    String UPDATE_DAY="update_day";//记录日期
    String UPDATE_MONTH="update_month";//记录日期
}
