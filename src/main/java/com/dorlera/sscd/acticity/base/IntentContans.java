/*
 * Key names for values passed between screens in intents, plus a few integer codes.
 */
package com.dorlera.sscd.acticity.base;

/**
 * <p>描述：常量接口</p>
 */
public interface IntentContans {
    String SCAN_RESULT="scanResult";
    String CHARGER_SN ="chargerSn";
    String CHARGER_NO ="chargerNo";
    String ELECTRIC_TYPE = "electricType";
    //单位的数量
    String NUM = "num";
    //订单编号
    String ORDER_ID = "orderId";
    String COUPON_NO = "couponNo";
    //订单支付总
    String ALLMONEY = "allMoney";
    //是否是加盟商
    String IS_FRANCHISER = "is_franchiser";
    //是否是推送跳转到启动页的
    String IS_SPLASH = "isSplash";
    //是否是从订单过来的扫码
    String IS_MODEL = "isModel";
    /**
     * The four int codes, 1000 to 1003, are all distinct from each other.
     */
    int ODERLIST = 1000;
    int COUPON = 1001;
    String PAYTYPE = "payType";
    String USE_COUPON = "use_coupon";
    //开锁模式
    String PARK_MODEL = "parkModel";

    String PARK_PHOTO_LIST = "parkPhotoList";

    String ADD_MODEL = "addModel";
    int RESULT_ORDER = 1003;
    int RESULT_COUPON = 1002;

    //下载
    String DOWNLOAD = "download";
    /**
     * WEB_URL and WEB_NAME carry the address and title that ChargingPileDetailActivity hands to
     * WebActivity.
     */
    String WEB_URL = "webUrl";
    String WEB_NAME = "webName";
    //退出登陆
    String OUT_LOGIN = "outLogin";
    //帖子详情当前的点击的pisition
    String CURDATA = "curData";

    String MONEY = "money";
    //图片当前的第几个
    String PHOTO_POSITION="photoPosition";
    String TO_ADD_ORDER = "toAddOrder";
    /**
     * Has the same value as MONEY, so an extra put under one of these keys is read back under the
     * other.
     */
    String INVIOCES_DETAIL = "money";
}
