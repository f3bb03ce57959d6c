package com.dorlera.sscd.common.event;

/**
 * Codes run without gaps from 0x65 to 0x75. MAIN fills 0x6E out of order, so check the whole list
 * before adding a code to avoid a clash.
 */
public interface EventCode {
    //登录退出
    int LOGIN = 0X65;

    //登出
    int OUT_LOGIN = 0X66;


    //强制升级
    int UPDATA_FORCE = 0X67;

    //弹框升级
    int UPDATA_NORMAL = 0X68;

    //下载进度
    int DOWNLOAD_PROGRESS = 0x69;

    //用户头像
    int USER_HEAD = 0X6A;

    //用户名称
    int USER_NAME = 0X6B;

    //退出app
    int EXIT = 0X6C;

    //主页-资产-聚合
    int ORDER_AGGREGATE = 0X6D;

    //设置
    int SETTING = 0X6F;

    //订单列表
    int ORDER_LIST = 0X70;

    //分组
    int GROUP = 0X71;

    //订单列表展示
    int ODER_SHOW = 0X72;

    //信息
    int MSG = 0X73;

    //刷新信息
    int MSG_REFRESH = 0X74;

    //别名选择
    int ALIAS = 0X75;

    //主页
    int MAIN = 0X6E;




}
