/*
 * Declares the backend's HTTP contract as a Retrofit interface. HttpManager.ApiService() turns it
 * into a working client, and each call yields an RxJava Observable that sends its request only
 * when subscribed. Most endpoints are form-encoded POSTs whose @Field names become the form keys;
 * a few are bare GETs, one is a multipart upload and one streams a file from an absolute URL. Gson
 * parses each JSON reply into a BaseModel that wraps the payload type named in the signature. A
 * BaseObserver subscriber then reads that wrapper to tell success from error codes. The endpoints
 * cover login and verification codes, coupons, ads, balance and recharge through two payment
 * providers, parks and chargers, orders and charging, messages, invoices, uploads and version
 * checks.
 */
package com.dorlera.sscd.network;

import com.dorlera.sscd.common.model.AccountModel;
import com.dorlera.sscd.common.model.AddOrderModel;
import com.dorlera.sscd.common.model.AdvModel;
import com.dorlera.sscd.common.model.BalanceModel;
import com.dorlera.sscd.common.model.CharginPileDetailModel;
import com.dorlera.sscd.common.model.CouponBean;
import com.dorlera.sscd.common.model.DetailModel;
import com.dorlera.sscd.common.model.EmptyModel;
import com.dorlera.sscd.common.model.InviocesModel;
import com.dorlera.sscd.common.model.InvoiceModel;
import com.dorlera.sscd.common.model.MineCenterModel;
import com.dorlera.sscd.common.model.MoneyModel;
import com.dorlera.sscd.common.model.MsgModel;
import com.dorlera.sscd.common.model.MyOderModel;
import com.dorlera.sscd.common.model.NowOrderModel;
import com.dorlera.sscd.common.model.NowadayOrderModel;
import com.dorlera.sscd.common.model.OderAllModel;
import com.dorlera.sscd.common.model.OderdetailsModel;
import com.dorlera.sscd.common.model.ParkModel;
import com.dorlera.sscd.common.model.PileDetailModel;
import com.dorlera.sscd.common.model.ShareModel;
import com.dorlera.sscd.common.model.SplashModel;
import com.dorlera.sscd.common.model.ToAddOrderModel;
import com.dorlera.sscd.common.model.UserModel;
import com.dorlera.sscd.common.model.VersionModel;
import com.dorlera.sscd.common.model.WxParamModel;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    //注册登录
    @FormUrlEncoded
    @POST("app/user/register")
    Observable<BaseModel<UserModel>> registerLogin(@Field("phone") String phone, @Field("appVersion") String appVersion, @Field("appType") String appType, @Field("veCode") String veCode, @Field("BindingPhone")String bindingPhone);

    //获取验证码
    @FormUrlEncoded
    @POST("app/user/sendverificationcode")
    Observable<BaseModel<String>> getAuth(@Field("time") String time, @Field("phone") String phone, @Field("sign") String sign, @Field("type")int type);

    //优惠券
    @FormUrlEncoded
    @POST("app/coupon/getCouponHistoryList")
    Observable<BaseModel<List<CouponBean>>> couponHistory(@Field("userId")String userId, @Field("pageNo") int pageNo);

    /**
     * Sends only the charger serial and the user id, while addOrder sends the same chargerSn
     * together with chargeType, parameter and gunNo. Similar values use different field spellings
     * across endpoints: gunNo here, gunsNo in the payment calls and chargerNo in getChargerview.
     * Each string must stay exactly as written, because the form key is what reaches the server.
     * Retrofit's RxJava2 adapter makes a fresh HTTP call per subscription, so subscribing twice
     * sends this request twice.
     */
    @FormUrlEncoded
    @POST("app/order/toAddOrder")
    Observable<BaseModel<ToAddOrderModel>> toAddOrder(@Field("chargerSn")String chargerSn, @Field("userId")String userId);

    //获取广告
    @GET("app/advertising/getAdvertising")
    Observable<BaseModel<SplashModel>> getSplash();

    //获取启动广告
    @GET("app/advertising/getAdvert")
    Observable<BaseModel<SplashModel>> getAdvert();

    //获取轮播广告
    @GET("app/advertising/getCarousel")
    Observable<BaseModel<List<SplashModel>>> getCarousel();

    // 弹出广告
    @GET("app/advertising/getPopup")
    Observable<BaseModel<List<AdvModel>>> getPopup();

    //邀请好友
    @FormUrlEncoded
    @POST("app/user/inviteFriends")
    Observable<BaseModel<ShareModel>> inviteFriend(@Field("shareUserPhone") String shareUserPhone, @Field("userId")String userId);

    //个人中心
    @FormUrlEncoded
    @POST("app/user/personalcenter")
    Observable<BaseModel<MineCenterModel>> personalCenter(@Field("userId") String userId);

    //更换手机号码
    @FormUrlEncoded
    @POST("app/user/updatePhone")
    Observable<BaseModel<EmptyModel>> updatePhone(@Field("veCode")String veCode, @Field("userId")String userId, @Field("newPhone")String newPhone);

    //优惠券
    @FormUrlEncoded
    @POST("app/coupon/getCouponList")
    Observable<BaseModel<List<CouponBean>>> coupon(@Field("userId")String userId, @Field("orderId")String orderId);

    //修改用户名称
    @FormUrlEncoded
    @POST("app/user/updateUserName")
    Observable<BaseModel<UserModel>> updateUserName(@Field("userId")String userId, @Field("newName")String newName);

    //兑换优惠券
    @FormUrlEncoded
    @POST("app/coupon/redeemCode")
    Observable<BaseModel<EmptyModel>> redeemCode(@Field("userId")String userId, @Field("rCode")String rCode);

    //核验手机号
    @FormUrlEncoded
    @POST("app/user/provingPhone")
    Observable<BaseModel<EmptyModel>> provingPhone(@Field("veCode") String veCode, @Field("userId")String userId, @Field("oldPhone")String oldPhone);

    //获取消息列表
    @FormUrlEncoded
    @POST("app/message/getMessageLogList")
    Observable<BaseModel<List<MsgModel>>> messageList(@Field("userId") String userId, @Field("pageNo")String pageNo);

    //获取系统公告
    @FormUrlEncoded
    @POST("app/affiche/getAfficheList")
    Observable<BaseModel<List<MsgModel>>> getAffiche(@Field("pageNo")String pageNo);

    //用户余额
    @FormUrlEncoded
    @POST("app/user/balance")
    Observable<BaseModel<BalanceModel>> balance(@Field("userId") String userId);

    //充值明细
    @FormUrlEncoded
    @POST("app/user/touchBalance")
    Observable<BaseModel<List<DetailModel>>> touchBalance(@Field("memberId") String memberId, @Field("pageNo") String pageNo);

    //充值支付宝支付
    @FormUrlEncoded
    @POST("app/pay/alipayGetOrderStr")
    Observable<BaseModel<String>> alipayGetbalancestr(@Field("memberNo") String memberNo, @Field("tag") String tag, @Field("rechargeMoney")String rechargeMoney, @Field("type")String type);

    //充值微信支付
    @FormUrlEncoded
    @POST("app/pay/wxGetPrepayId")
    Observable<BaseModel<WxParamModel>> wxPayGetbalancestr(@Field("memberNo") String memberNo, @Field("tag") String tag, @Field("rechargeMoney")String rechargeMoney, @Field("type")String type);

    //订单支付支付宝支付
    @FormUrlEncoded
    @POST("app/pay/alipayGetOrderStr")
    Observable<BaseModel<String>> alipayGetorderstr(@Field("payNo")String payNo, @Field("memberNo") String memberNo, @Field("chargerSn")String chargerSn, @Field("gunsNo")String gunsNo);

    //订单支付微信支付
    @FormUrlEncoded
    @POST("app/pay/wxGetPrepayId")
    Observable<BaseModel<WxParamModel>> wxPayGetorderstr(@Field("payNo") String payNo, @Field("memberNo")String memberNo, @Field("tag") String tag, @Field("chargerSn")String chargerSn, @Field("gunsNo")String gunsNo);

    //获取充电中的订单
    @FormUrlEncoded
    @POST("app/user/getChargeingOrder")
    Observable<BaseModel<List<NowOrderModel>>> nowOrder(@Field("userId") String userId);

    //获取所有站点信息
    @FormUrlEncoded
    @POST("app/park/getParkByAround")
    Observable<BaseModel<List<ParkModel>>> getParkByAround(@Field("longitude") String longitude, @Field("latitude")String latitude,
                                                           @Field("chargerType")String chargerType, @Field("chargerMode")String chargerMode,
                                                           @Field("isUser") String isUser, @Field("parkName") String parkName, @Field("parkNo")String parkNo);

    //获取站点下的充电桩
    @FormUrlEncoded
    @POST("app/charger/getChargers")
    Observable<BaseModel<List<PileDetailModel>>> getChargers(@Field("parkNo") String parkNo,
                                                             @Field("chargerStatus")String chargerStatus,@Field("chargerMode")String chargerMode,
                                                             @Field("chargerType")String chargerType);

    //充电桩详情
    @FormUrlEncoded
    @POST("app/charger/getChargerView")
    Observable<BaseModel<CharginPileDetailModel>> getChargerview(@Field("chargerNo") String chargerNo);

    //添加订单
    @FormUrlEncoded
    @POST("app/order/addOrder")
    Observable<BaseModel<AddOrderModel>> addOrder(@Field("userId") String userId,
                                                  @Field("chargerSn")String chargerSn,
                                                  @Field("chargeType")String chargeType,
                                                  @Field("parameter")String parameter,
                                                  @Field("gunNo")String gunNo);

    /**
     * Posts to app/pay/payOnAccount with only an order id and a payType string. payOwnAccount
     * below posts to app/pay/payOwnAccount with order id, coupon id and money, and the two paths
     * differ by one letter. The recharge and order variants of the two payment-string calls also
     * share one path per provider (app/pay/alipayGetOrderStr and app/pay/wxGetPrepayId) and differ
     * only in the fields they send. Recharge sends memberNo, tag, rechargeMoney and type; order
     * payment sends payNo, memberNo, chargerSn and gunsNo, plus tag for the wxGetPrepayId variant.
     */
    @FormUrlEncoded
    @POST("app/pay/payOnAccount")
    Observable<BaseModel<EmptyModel>> payAccount(@Field("orderId") String orderId,
                                                  @Field("payType")String payType);

    //结束充电
    @FormUrlEncoded
    @POST("app/charge/endCharge")
    Observable<BaseModel<String>> endCharge(@Field("orderId") String orderId,
                                                  @Field("userId")String userId);


    //开始充电
    @FormUrlEncoded
    @POST("app/charge/startCharge")
    Observable<BaseModel<String>> startCharge(@Field("orderId") String orderId,
                                            @Field("userId")String userId);

    //删除消息
    @FormUrlEncoded
    @POST("app/message/delMessage")
    Observable<BaseModel<EmptyModel>> DelMsg(@Field("msgId") String msgId);

    //开发票
    @FormUrlEncoded
    @POST("app/invoice/addinvoice")
    Observable<BaseModel<EmptyModel>> addInvoice(@Field("invoiceType") String invoiceType,
                                                 @Field("titleType")String titleType,
                                                 @Field("invoiceTitle")String invoiceTitle,
                                                 @Field("taxpayerNumber")String taxpayerNumber,
                                                 @Field("invoiceMoney")String invoiceMoney,
                                                 @Field("recipient")String recipient,
                                                 @Field("recipientAddress")String recipientAddress,
                                                 @Field("orderId")String orderId,
                                                 @Field("userId")String userId,
                                                 @Field("contact")String contact);

    //开发票可开发票的列表
    @FormUrlEncoded
    @POST("app/invoice/getOrderByInvoice ")
    Observable<BaseModel<List<InvoiceModel>>> orderInvoice(@Field("userId") String userId);

    //发票列表
    @FormUrlEncoded
    @POST("app/invoice/getInvoicesByUser ")
    Observable<BaseModel<List<InviocesModel>>> invoices(@Field("userId") String userId,
                                                       @Field("pageNo") String pageNo);

    @GET("app/invoice/getInvoiceMessage")
    Observable<BaseModel<String>> invoiceMessage();

    //已读
    @FormUrlEncoded
    @POST("app/message/isReadAll")
    Observable<BaseModel<EmptyModel>> isReadAll(@Field("userId")String userId);
    //标记已读
    @FormUrlEncoded
    @POST("app/message/readType")
    Observable<BaseModel<EmptyModel>> readType(@Field("userId")String userId);
    //订单列表
    @FormUrlEncoded
    @POST("app/order/getOrderList")
    Observable<BaseModel<List<MyOderModel>>> getOrderlist(@Field("userId")String userId, @Field("pageNo") int pageNo, @Field("chargeingType")String chargeingType);


    //订单汇总
    @FormUrlEncoded
    @POST("app/order/orderAggregate")
    Observable<BaseModel<OderAllModel>> orderAggregate(@Field("userId") String userId);

    //订单对账
    @FormUrlEncoded
    @POST("app/order/orderCheck")
    Observable<BaseModel<List<AccountModel>>> orderCheck(@Field("userId") String userId, @Field("pageNo") int pageNo);

    /**
     * Takes only an order id. coupon sends a user id and an order id to getCouponList, and
     * couponHistory sends a user id with a page number; all three return List<CouponBean>. Page
     * numbers are int in couponHistory, getOrderlist and orderCheck, and String in messageList,
     * getAffiche, touchBalance and invoices. In both cases Retrofit writes the value's toString,
     * so page 1 goes out as pageNo=1. couponMoney takes an order id and one coupon id and returns
     * a MoneyModel.
     */
    @FormUrlEncoded
    @POST("app/coupon/getOrderCouponList")
    Observable<BaseModel<List<CouponBean>>> ordercCoupon(@Field("orderId")String orderId);

    //订单详情
    @FormUrlEncoded
    @POST("app/order/orderDetails")
    Observable<BaseModel<OderdetailsModel>> orderDetails(@Field("orderId")String orderId);

    //取消订单
    @FormUrlEncoded
    @POST("app/order/cancelOrder")
    Observable<BaseModel<EmptyModel>> cancelOrder(@Field("orderId")String orderId);

    //上传登录类型
    @FormUrlEncoded
    @POST("app/user/LogginType")
    Observable<BaseModel<UserModel>> loginType(@Field("userId")String userId, @Field("logginType")String logginType);

    //获取目前交易中的订单
    @FormUrlEncoded
    @POST("app/order/getNowadayOrder")
    Observable<BaseModel<NowadayOrderModel>> getNowadayOrder(@Field("userId")String userId);

    //是否达到充电中订单上限
    @FormUrlEncoded
    @POST("app/order/isMaxChargeingOrderNum")
    Observable<BaseModel<UserModel>> maxOrderNum(@Field("userId")String userId);

    //查询优惠券可抵消的金额
    @FormUrlEncoded
    @POST("app/coupon/getOrderCouponMoney")
    Observable<BaseModel<MoneyModel>> couponMoney(@Field("orderId")String orderId, @Field("couponId")String couponId);

    //上传图片接口
    @Multipart
    @POST("fastDFSUpload/uploadFiles_v200")
    Observable<BaseModel<String>> uploadFiles(@Part() List<MultipartBody.Part> partList, @Part("files") RequestBody files);

    //修改头像地址
    @FormUrlEncoded
    @POST("app/user/uploadHeadPhoto")
    Observable<BaseModel<UserModel>> uploadHeadPhoto(@Field("userId")String userId, @Field("pictureUrl")String pictureUrl);


    //版本更新
    @FormUrlEncoded
    @POST("updateVersion/version")
    Observable<BaseModel<VersionModel>> getNewVersion(@Field("systemType") String systemType, @Field("versionNumber") String versionNumber);

    //支付订单
    @FormUrlEncoded
    @POST("app/pay/payOwnAccount")
    Observable<BaseModel<EmptyModel>> payOwnAccount(@Field("orderId") String orderId, @Field("couponId")String couponId, @Field("money")String money);

    //下载文件
    @Streaming
    @GET
    Observable<ResponseBody> downLoadFile(@Url @NonNull String url);

    //首次注册优惠券
    @FormUrlEncoded
    @POST("app/user/fristRegisterCoupon")
    Observable<BaseModel<EmptyModel>> registerCoupon(@Field("userId")String userId);

}
