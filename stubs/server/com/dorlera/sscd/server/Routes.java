/*
 * The answers of the backend stand-in, one per ApiService path, each computed from the Store and
 * the request's fields. Field names in the answers are those of the app's common/model classes.
 */
package com.dorlera.sscd.server;

import com.dorlera.sscd.server.ChargeServer.Answer;
import com.dorlera.sscd.server.ChargeServer.Req;
import com.dorlera.sscd.server.Store.Charger;
import com.dorlera.sscd.server.Store.Coupon;
import com.dorlera.sscd.server.Store.Detail;
import com.dorlera.sscd.server.Store.Group;
import com.dorlera.sscd.server.Store.Invoice;
import com.dorlera.sscd.server.Store.Msg;
import com.dorlera.sscd.server.Store.Order;
import com.dorlera.sscd.server.Store.Park;
import com.dorlera.sscd.server.Store.Pay;
import com.dorlera.sscd.server.Store.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.dorlera.sscd.server.ChargeServer.fail;
import static com.dorlera.sscd.server.ChargeServer.ok;
import static com.dorlera.sscd.server.Store.duration;
import static com.dorlera.sscd.server.Store.fmt;
import static com.dorlera.sscd.server.Store.map;
import static com.dorlera.sscd.server.Store.now;
import static com.dorlera.sscd.server.Store.page;
import static com.dorlera.sscd.server.Store.r2;
import static com.dorlera.sscd.server.Store.str;

class Routes {

    /** Paths answered without looking at the session. */
    private static final String[] PUBLIC = {"app/user/sendverificationcode", "app/user/register", "app/advertising/",
            "app/park/", "app/charger/", "app/affiche/", "app/invoice/getInvoiceMessage", "updateVersion/", "fastDFSUpload/"};

    private final Store st;

    Routes(Store st) {
        this.st = st;
    }

    static boolean isPublic(String path) {
        for (String p : PUBLIC) {
            if (path.startsWith(p)) return true;
        }
        return false;
    }

    void register(ChargeServer s) {
        // accounts
        s.on("app/user/sendverificationcode", this::sendCode);
        s.on("app/user/register", this::register);
        s.on("app/user/personalcenter", this::personalCenter);
        s.on("app/user/updateUserName", this::updateUserName);
        s.on("app/user/provingPhone", this::provingPhone);
        s.on("app/user/updatePhone", this::updatePhone);
        s.on("fastDFSUpload/uploadFiles_v200", this::upload);
        s.on("app/user/uploadHeadPhoto", this::uploadHeadPhoto);
        s.on("app/user/LogginType", this::loginType);
        s.on("app/user/inviteFriends", this::inviteFriends);
        s.on("app/user/fristRegisterCoupon", this::registerCoupon);
        s.on("app/user/balance", this::balance);
        s.on("app/user/touchBalance", this::touchBalance);
        // map
        s.on("app/park/getParkByAround", this::parks);
        s.on("app/charger/getChargers", this::chargers);
        s.on("app/charger/getChargerView", this::chargerView);
        // charging
        s.on("app/order/isMaxChargeingOrderNum", this::maxOrderNum);
        s.on("app/order/toAddOrder", this::toAddOrder);
        s.on("app/order/addOrder", this::addOrder);
        s.on("app/pay/payOnAccount", this::payOnAccount);
        s.on("app/charge/startCharge", this::startCharge);
        s.on("app/user/getChargeingOrder", this::chargingOrders);
        s.on("app/order/getNowadayOrder", this::nowadayOrder);
        s.on("app/order/orderDetails", this::orderDetails);
        s.on("app/charge/endCharge", this::endCharge);
        s.on("app/order/cancelOrder", this::cancelOrder);
        s.on("app/pay/payOwnAccount", this::payOwnAccount);
        s.on("app/pay/alipayGetOrderStr", this::alipay);
        s.on("app/pay/wxGetPrepayId", this::wxPay);
        // coupons
        s.on("app/coupon/getCouponList", this::coupons);
        s.on("app/coupon/getOrderCouponList", this::orderCoupons);
        s.on("app/coupon/getOrderCouponMoney", this::couponMoney);
        s.on("app/coupon/getCouponHistoryList", this::couponHistory);
        s.on("app/coupon/redeemCode", this::redeemCode);
        // lists
        s.on("app/order/getOrderList", this::orderList);
        s.on("app/order/orderAggregate", this::orderAggregate);
        s.on("app/order/orderCheck", this::orderCheck);
        s.on("app/message/getMessageLogList", this::messages);
        s.on("app/message/delMessage", this::delMessage);
        s.on("app/message/isReadAll", this::isReadAll);
        s.on("app/message/readType", this::readType);
        s.on("app/affiche/getAfficheList", this::affiches);
        s.on("app/invoice/getOrderByInvoice", this::invoiceOrders);
        s.on("app/invoice/addinvoice", this::addInvoice);
        s.on("app/invoice/getInvoicesByUser", this::invoices);
        s.on("app/invoice/getInvoiceMessage", r -> ok(str(st.seed, "invoiceMessage")));
        // adverts and version
        s.on("app/advertising/getAdvertising", r -> ok(advert(st.seed.getAsJsonObject("adverts").getAsJsonObject("splash"))));
        s.on("app/advertising/getAdvert", r -> ok(advert(st.seed.getAsJsonObject("adverts").getAsJsonObject("splash"))));
        s.on("app/advertising/getCarousel", r -> ok(adverts("carousel")));
        s.on("app/advertising/getPopup", r -> ok(adverts("popups")));
        s.on("updateVersion/version", this::version);
    }

    private static Map<String, Object> empty() {
        return new LinkedHashMap<>();
    }

    private static boolean isPhone(String s) {
        return s.matches("1\\d{10}");
    }

    private static double number(String s, String what) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw fail("请输入正确的" + what);
        }
    }

    // ---- accounts ----

    /** A 4-digit code for the phone (the sign isn't checked); data "1" for a phone not yet registered. */
    private Answer sendCode(Req r) {
        String phone = r.get("phone");
        if (!isPhone(phone)) throw fail("请输入正确的手机号");
        String code = String.valueOf(1000 + st.random.nextInt(9000));
        st.codes.put(phone, code);
        if (st.printCodes) System.out.println("code for " + phone + ": " + code);
        return ok("验证码已发送", st.user(phone) == null ? "1" : "0");
    }

    /** Logs in, or creates the user; BindingPhone names the friend who invited a new user. */
    private Answer register(Req r) {
        String phone = r.get("phone");
        if (!isPhone(phone)) throw fail("请输入正确的手机号");
        if (!r.get("veCode").equals(st.codes.get(phone))) throw fail("验证码错误");
        st.codes.remove(phone);
        User u = st.user(phone);
        if (u == null) {
            u = st.newUser(phone);
            User inviter = st.user(r.get("BindingPhone"));
            if (inviter != null && inviter != u) {
                u.inviter = inviter.phone;
                for (JsonObject plan : st.plans("invite")) st.giveCoupon(inviter, plan);
            }
        }
        return ok("登录成功", st.userView(u, st.newSession(u)));
    }

    private Answer personalCenter(Req r) {
        User u = st.need(r.get("userId"));
        Group g = st.group(u);
        return ok(map("userId", u.id, "phone", u.phone, "neckName", u.name, "pictureUrl", u.picture,
                "amount", u.amount, "groupId", u.groupId, "groupName", g == null ? "" : g.name,
                "balance", g == null ? 0 : g.balance, "lowerBalance", g == null ? 0 : g.lower, "logginType", u.logginType));
    }

    private Answer updateUserName(Req r) {
        User u = st.need(r.get("userId"));
        if (r.get("newName").isEmpty()) throw fail("昵称不能为空");
        u.name = r.get("newName");
        return ok("昵称修改成功", st.userView(u, null));
    }

    /** First step of a phone change: the current phone with its code. */
    private Answer provingPhone(Req r) {
        User u = st.need(r.get("userId"));
        String phone = r.get("oldPhone");
        if (!phone.equals(u.phone)) throw fail("原手机号不正确");
        if (!r.get("veCode").equals(st.codes.get(phone))) throw fail("验证码错误");
        st.codes.remove(phone);
        u.proved = true;
        return ok("验证成功", empty());
    }

    /** Second step: the new phone with its code; the session ends, the user logs in again. */
    private Answer updatePhone(Req r) {
        User u = st.need(r.get("userId"));
        String phone = r.get("newPhone");
        if (!u.proved) throw fail("请先验证原手机号");
        if (!isPhone(phone)) throw fail("请输入正确的手机号");
        if (st.user(phone) != null) throw fail("该手机号已注册");
        if (!r.get("veCode").equals(st.codes.get(phone))) throw fail("验证码错误");
        st.codes.remove(phone);
        u.phone = phone;
        u.proved = false;
        st.sessions.values().remove(u.id);
        return ok("手机号修改成功，请重新登录", empty());
    }

    /** Stores the uploaded files; data is the URL (several joined by ",") they are served at. */
    private Answer upload(Req r) {
        if (r.files.isEmpty()) throw fail("请选择要上传的文件");
        List<String> urls = new ArrayList<>();
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            String name = "upload_" + (++st.seq) + "_" + f.getKey().replaceAll("[^A-Za-z0-9._-]", "_");
            st.files.put(name, f.getValue());
            urls.add(st.base + "files/" + name);
        }
        return ok("上传成功", String.join(",", urls));
    }

    private Answer uploadHeadPhoto(Req r) {
        User u = st.need(r.get("userId"));
        if (r.get("pictureUrl").isEmpty()) throw fail("请选择头像");
        u.picture = r.get("pictureUrl");
        return ok("头像修改成功", st.userView(u, null));
    }

    /** Personal ("1") or group ("2") mode; group mode only for a group's member. */
    private Answer loginType(Req r) {
        User u = st.need(r.get("userId"));
        String type = r.get("logginType");
        if (!type.equals("1") && !type.equals("2")) throw fail("账户模式错误");
        if (type.equals("2") && u.groupId == -1) throw fail("您不是集团用户");
        u.logginType = type;
        return ok("切换成功", st.userView(u, null));
    }

    private Answer inviteFriends(Req r) {
        User u = st.need(r.get("userId"));
        JsonObject inv = st.seed.getAsJsonObject("invite");
        int invited = 0;
        for (User other : st.users.values()) {
            if (other.inviter.equals(u.phone)) invited++;
        }
        double held = 0;
        for (Coupon c : u.coupons) {
            if (Store.couponState(c) == 0) held += c.plan.has("consumeFreeAmount") ? c.plan.get("consumeFreeAmount").getAsDouble() : 0;
        }
        return ok(map("title", str(inv, "title"), "content", str(inv, "content"), "rule", str(inv, "rule"),
                "picUrl", st.base + "files/" + str(inv, "picUrl"), "shareUrl", st.base + str(inv, "shareUrl"),
                "shareNum", String.valueOf(invited),
                "couponMoneyTotle", String.valueOf(invited * inv.get("reward").getAsInt()),
                "totalMoney", String.valueOf(r2(held))));
    }

    /** The registration coupon, once per user; later calls fail quietly (no msg). */
    private Answer registerCoupon(Req r) {
        User u = st.need(r.get("userId"));
        if (u.registerCoupon) throw fail("");
        u.registerCoupon = true;
        for (JsonObject plan : st.plans("register")) st.giveCoupon(u, plan);
        return ok("注册优惠券已放入您的账户", empty());
    }

    private Answer balance(Req r) {
        User u = st.need(r.get("userId"));
        List<Object> levels = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("balanceLevels")) levels.add(map("balance", e.getAsInt()));
        return ok(map("amount", u.amount, "moneyLvl", levels));
    }

    private Answer touchBalance(Req r) {
        User u = st.need(r.get("memberId"));
        List<Object> list = new ArrayList<>();
        for (Detail d : page(u.details, r.get("pageNo"))) {
            list.add(map("recordId", d.id, "createTime", d.time, "addMoney", d.money, "order_id", d.orderId,
                    "accountMoney", String.valueOf(d.after), "memberName", u.name.isEmpty() ? u.phone : u.name,
                    "tradeType", d.tradeType, "memberId", u.id, "payment_id", d.id, "pay_flow_no", d.id));
        }
        return ok(list);
    }

    // ---- map ----

    /** Stations filtered by the chips (type 4/5, mode 1/2, free "1" / not free "2"), name and number, with distances. */
    private Answer parks(Req r) {
        String type = r.get("chargerType"), mode = r.get("chargerMode"), free = r.get("isUser");
        String name = r.get("parkName"), no = r.get("parkNo");
        double lon, lat;
        try {
            lon = Double.parseDouble(r.get("longitude"));
            lat = Double.parseDouble(r.get("latitude"));
        } catch (NumberFormatException e) {
            lon = lat = Double.NaN;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Park p : st.parks) {
            if (!no.isEmpty() && !p.no.equals(no)) continue;
            if (!name.isEmpty() && !p.name.contains(name) && !p.street.contains(name)) continue;
            boolean matches = false, anyFree = false;
            for (Charger c : st.chargersOf(p)) {
                if ((type.isEmpty() || type.equals("" + c.type)) && (mode.isEmpty() || mode.equals("" + c.mode))) {
                    matches = true;
                    anyFree |= st.chargerStatus(c) == 3;
                }
            }
            if (!matches || free.equals("1") && !anyFree || free.equals("2") && anyFree) continue;
            list.add(parkView(p, lon, lat));
        }
        if (!Double.isNaN(lon)) list.sort((a, b) -> Double.compare((Double) a.get("km"), (Double) b.get("km")));
        for (Map<String, Object> m : list) m.remove("km");
        return ok(list);
    }

    private Map<String, Object> parkView(Park p, double lon, double lat) {
        int fast = 0, slow = 0, dc = 0, ac = 0, freeFast = 0, freeSlow = 0, freeDc = 0, freeAc = 0;
        for (Charger c : st.chargersOf(p)) {
            boolean free = st.chargerStatus(c) == 3;
            if (c.mode == 1) { fast++; if (free) freeFast++; } else { slow++; if (free) freeSlow++; }
            if (c.type == 4) { dc++; if (free) freeDc++; } else { ac++; if (free) freeAc++; }
        }
        double km = Double.isNaN(lon) ? 0 : distanceKm(lat, lon, p.lat, p.lon);
        return map("parkNo", p.no, "parkName", p.name, "addrRegion2Name", p.region2, "addrRegion3Name", p.region3,
                "addStreet", p.street, "longitude", p.lon, "latitude", p.lat, "parkState", p.state,
                "parkPicUrl1", p.photos.size() > 0 ? p.photos.get(0) : "",
                "parkPicUrl2", p.photos.size() > 1 ? p.photos.get(1) : "",
                "parkPicUrl3", p.photos.size() > 2 ? p.photos.get(2) : "",
                "fastChargerNum", fast, "slowChargerNum", slow, "freeFastChargerNum", freeFast, "freeSlowChargerNum", freeSlow,
                "dcChargerNum", dc, "atChargerNum", ac, "freeDcChargerNum", freeDc, "freeAtChargerNum", freeAc,
                "minElectric", Store.minPrice(p), "maxElectric", Store.maxPrice(p), "currentElectric", Store.price(p, now()),
                "distance", Double.isNaN(lon) ? "" : String.format("%.2f", km),
                "distances", Double.isNaN(lon) ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km),
                "km", km);
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A station's chargers by status ("3" free), mode and type. */
    private Answer chargers(Req r) {
        Park p = st.park(r.get("parkNo"));
        if (p == null) throw fail("站点不存在");
        String status = r.get("chargerStatus"), mode = r.get("chargerMode"), type = r.get("chargerType");
        List<Object> list = new ArrayList<>();
        for (Charger c : st.chargersOf(p)) {
            if (!status.isEmpty() && !status.equals("" + st.chargerStatus(c))) continue;
            if (!mode.isEmpty() && !mode.equals("" + c.mode) || !type.isEmpty() && !type.equals("" + c.type)) continue;
            list.add(map("chargerNo", c.no, "chargerSn", c.sn, "chargerCoding", c.coding, "chargerType", c.type,
                    "chargerMode", c.mode, "chargerStatus", st.chargerStatus(c), "gunNumber", c.guns.size(),
                    "gunsaStatus", st.gunStatus(c, 0), "gunsbStatus", st.gunStatus(c, 1),
                    "gunscStatus", st.gunStatus(c, 2), "gunsdStatus", st.gunStatus(c, 3),
                    "ratedPower", "" + c.power, "outputVoltageDown", "" + c.vDown, "outputVoltageUp", "" + c.vUp,
                    "assistVoltage", "" + c.assist, "parkNo", Integer.parseInt(p.no), "parkName", p.name, "ratePlanNo", 1,
                    "isOnline", c.offline ? 0 : 1, "stageMoney", c.service));
        }
        return ok(list);
    }

    private Charger chargerByNo(String no) {
        for (Charger c : st.chargers.values()) {
            if (no.equals("" + c.no)) return c;
        }
        throw fail("充电桩不存在");
    }

    private Answer chargerView(Req r) {
        Charger c = chargerByNo(r.get("chargerNo"));
        return ok(map("chargerNo", c.no, "chargerSn", c.sn, "chargerCoding", c.coding, "gunNumber", c.guns.size(),
                "chargerType", c.type, "chargerMode", c.mode, "chargerStatus", st.chargerStatus(c),
                "ratedPower", c.power, "outputVoltageDown", c.vDown, "outputVoltageUp", c.vUp, "assistVoltage", c.assist,
                "stageMoney", c.service, "ratePlanVo", c.park.ratePlan));
    }

    // ---- charging ----

    private Answer maxOrderNum(Req r) {
        User u = st.need(r.get("userId"));
        int n = st.activeCount(u);
        if (n >= st.orderLimit(u)) throw fail("您有" + n + "个进行中的订单，已达上限，请结束后再扫码");
        return ok(st.userView(u, null));
    }

    /** Looks up a charger by serial for the order screen: its figures, prices, free guns and limits. */
    private Answer toAddOrder(Req r) {
        st.need(r.get("userId"));
        Charger c = st.chargers.get(r.get("chargerSn"));
        if (c == null) throw fail("未找到该充电桩，请核对编号");
        if (c.offline) throw fail("该充电桩已离线，请更换充电桩");
        List<String> guns = st.freeGuns(c);
        if (guns.isEmpty()) throw fail("该充电桩正在使用中，请更换充电桩");
        return ok(map("isFranchiser", c.franchiser, "chargerNo", c.no, "chargerCoding", c.coding, "chargerType", c.type,
                "chargerMode", c.mode, "chargerStatus", st.chargerStatus(c), "ratedPower", c.power,
                "outputVoltageDown", c.vDown, "outputVoltageUp", "" + c.vUp, "assistVoltage", "" + c.assist,
                "stageMoney", c.service, "chargerSn", c.sn, "parkNo", Integer.parseInt(c.park.no), "rateRandomId", "RATE" + c.park.no,
                "minDegree", st.limit("minDegree"), "minMoney", st.limit("minMoney"), "maxMoney", st.limit("maxMoney"),
                "ratePlanVo", c.park.ratePlan, "gunNo", guns));
    }

    /** A new unpaid order for gun and mode: 1 energy (kWh), 3 amount (yuan), 4 until full. */
    private Answer addOrder(Req r) {
        User u = st.need(r.get("userId"));
        Charger c = st.chargers.get(r.get("chargerSn"));
        if (c == null) throw fail("未找到该充电桩");
        String gun = r.get("gunNo");
        if (!c.guns.contains(gun)) throw fail("请选择充电枪");
        if (!st.gunFree(c, gun)) throw fail("该充电枪正在使用中");
        Order o = new Order();
        o.elecPrice = Store.price(c.park, now());
        o.service = c.service;
        double unit = o.elecPrice + o.service;
        String param = r.get("parameter");
        switch (r.get("chargeType")) {
            case "1":
                double kwh = number(param, "电量");
                if (kwh < st.limit("minDegree")) throw fail("充电电量不能少于" + st.limit("minDegree") + "度");
                o.target = kwh;
                o.inComing = r2(kwh * (Store.maxPrice(c.park) + o.service));
                break;
            case "3":
                double money = number(param, "金额");
                if (money < st.limit("minMoney") || money > st.limit("maxMoney")) {
                    throw fail("充电金额须在" + st.limit("minMoney") + "~" + st.limit("maxMoney") + "元之间");
                }
                o.inComing = money;
                o.target = money / unit;
                break;
            case "4":
                o.inComing = st.limit("fullPrepay");
                o.target = st.limit("batteryKwh") * (100 - st.limit("startSoc")) / 100.0;
                break;
            default:
                throw fail("请选择充电方式");
        }
        o.target = r2(Math.min(o.target, o.inComing / unit));
        o.chargeType = Integer.parseInt(r.get("chargeType"));
        o.parameter = param;
        o.id = st.nextId();
        o.userId = u.id;
        o.charger = c;
        o.gunNo = gun;
        o.created = now();
        st.orders.put(o.id, o);
        return ok("下单成功", map("orderId", o.id, "rateRandomId", "RATE" + c.park.no, "chargeNo", o.id.substring(0, 14),
                "userId", Integer.parseInt(u.id), "chargeStatus", "0", "orderStatus", o.orderStatus, "gunNo", gun, "chargeType", o.chargeType,
                "chargedState", o.chargedState, "inComingAmount", o.inComing, "outComintAmount", "0.0", "backAmount", "0.0",
                "chargeDegree", o.target, "serviceAmount", "0.0", "chargeAmount", "0.0", "createTime", o.created,
                "startOrderTime", o.created, "payStatus", "0", "refundStatus", 0, "payType", 0, "parkName", c.park.name,
                "addStreet", c.park.street, "chargerCoding", c.coding, "chargerStatus", "" + st.chargerStatus(c),
                "chargerType", "" + c.type, "chargerSn", c.sn, "realChargeDegree", "0", "parkNo", Integer.parseInt(c.park.no)));
    }

    private Order unpaid(String orderId) {
        Order o = st.needOrder(orderId);
        if (o.payStatus == 1) throw fail("订单已支付");
        if (o.orderStatus == 2) throw fail("订单已取消");
        return o;
    }

    /** Pays an order from the personal ("4", settled after charging) or the group ("5", paid now) balance; code 2 when short. */
    private Answer payOnAccount(Req r) {
        Order o = unpaid(r.get("orderId"));
        User u = st.users.get(o.userId);
        if (r.get("payType").equals("4")) {
            if (u.amount < o.inComing) throw fail(2, "个人余额不足" + o.inComing + "元，请先充值");
            st.pay(o, 4);
        } else if (r.get("payType").equals("5")) {
            Group g = st.group(u);
            if (g == null) throw fail("您不是集团用户");
            if (g.balance < o.inComing) throw fail(2, "集团余额不足，请联系管理员充值");
            g.balance = r2(g.balance - o.inComing);
            st.pay(o, 5);
        } else {
            throw fail("请选择支付方式");
        }
        return ok("支付成功", empty());
    }

    /** Code 2: the gun isn't in the car; code 3: the charger failed to start (the order is closed and refunded). */
    private Answer startCharge(Req r) {
        Order o = st.needOrder(r.get("orderId"));
        if (o.payStatus != 1) throw fail("订单未支付");
        if (o.chargedState != 1 || o.orderStatus != 1) throw fail("订单已启动或已结束");
        if (o.charger.faultOnStart) {
            o.stopCode = "启动失败";
            st.cancel(o);
            throw fail(3, "充电桩启动失败，订单已结束，费用将原路退回");
        }
        if (o.charger.unplugged.contains(o.gunNo)) throw fail(2, "充电枪未连接车辆，请插好充电枪后重新启动");
        o.chargedState = 2;
        o.started = now();
        o.soc = st.limit("startSoc");
        return ok("启动成功", "");
    }

    /** Code 1 with "N个订单正在充电" while the user has charging orders, else an error. */
    private Answer chargingOrders(Req r) {
        User u = st.need(r.get("userId"));
        List<Object> list = new ArrayList<>();
        for (Order o : st.orders.values()) {
            if (o.userId.equals(u.id) && Store.status(o).equals("1")) {
                list.add(map("orderId", o.id, "chargerSn", o.charger.sn, "chargerType", o.charger.type, "gunNo", o.gunNo,
                        "parkName", o.charger.park.name, "chargedState", o.chargedState));
            }
        }
        if (list.isEmpty()) throw fail("暂无充电中的订单");
        return ok("您有" + list.size() + "个订单正在充电中", list);
    }

    private Answer nowadayOrder(Req r) {
        User u = st.need(r.get("userId"));
        for (Order o : st.orders.values()) {
            if (o.userId.equals(u.id) && Store.active(o)) return ok(st.orderView(o));
        }
        throw fail("暂无进行中的订单");
    }

    /** Each poll of a charging order moves it on one step; an ended one is settled, then refunded. */
    private Answer orderDetails(Req r) {
        Order o = st.needOrder(r.get("orderId"));
        st.progress(o);
        return ok(st.orderView(o));
    }

    private Answer endCharge(Req r) {
        Order o = st.needOrder(r.get("orderId"));
        if (o.chargedState != 2) throw fail("订单不在充电中");
        o.ended = now();
        st.settle(o);
        return ok("已停止充电，请拔枪", "");
    }

    private Answer cancelOrder(Req r) {
        Order o = st.needOrder(r.get("orderId"));
        if (o.settled) throw fail("订单已结束");
        if (o.chargedState != 1) throw fail("订单已开始充电，无法取消");
        st.cancel(o);
        return ok("订单已取消", empty());
    }

    /** Settles a finished personal-balance order, with the coupon if one is given. */
    private Answer payOwnAccount(Req r) {
        Order o = st.needOrder(r.get("orderId"));
        if (!Store.status(o).equals("4")) throw fail("订单无需支付");
        User u = st.users.get(o.userId);
        // the app sends couponId "0" when no coupon is picked
        Coupon c = r.get("couponId").isEmpty() || r.get("couponId").equals("0") ? null : coupon(u, r.get("couponId"));
        double off = c == null ? 0 : Store.discount(c, o);
        double pay = r2(Store.outComing(o) - off);
        if (u.amount < pay) throw fail(2, "个人余额不足，请先充值");
        u.amount = r2(u.amount - pay);
        if (c != null) c.used = now();
        o.couponAmount = off;
        o.finalPayment = pay;
        o.finalPaid = true;
        st.addDetail(u, "3", pay, o.id);
        return ok("支付成功", empty());
    }

    /** A payment through Alipay (1) or WeChat (2): for an order (payNo) or a top-up (memberNo, rechargeMoney). */
    private Pay payment(Req r, int channel) {
        Pay p = new Pay();
        p.channel = channel;
        if (!r.get("payNo").isEmpty()) {
            Order o = unpaid(r.get("payNo"));
            p.orderId = o.id;
            p.userId = o.userId;
            p.amount = o.inComing;
        } else {
            User u = st.need(r.get("memberNo"));
            p.userId = u.id;
            p.amount = number(r.get("rechargeMoney"), "充值金额");
            if (p.amount <= 0) throw fail("请输入正确的充值金额");
            u.lastTopUpChannel = channel;
        }
        p.payNo = "PAY" + st.nextId();
        st.pays.put(p.payNo, p);
        return p;
    }

    private Answer alipay(Req r) {
        Pay p = payment(r, 1);
        String biz = "{\"out_trade_no\":\"" + p.payNo + "\",\"total_amount\":\"" + p.amount + "\",\"subject\":\""
                + (p.orderId.isEmpty() ? "余额充值" : "充电订单" + p.orderId) + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String info = "app_id=2021000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&sign_type=RSA2&timestamp=" + fmt(now(), "yyyy-MM-dd HH:mm:ss") + "&version=1.0";
        // The sign here is just the hex String.hashCode of the order string. Alipay, for
        // sign_type=RSA2, expects a SHA256withRSA signature made with the merchant's private key,
        // so the Alipay SDK would not accept this string. The app_id is a fixed value, and
        // biz_content goes into the string without URL-encoding.
        return ok(info + "&sign=" + Integer.toHexString(info.hashCode()));
    }

    private Answer wxPay(Req r) {
        Pay p = payment(r, 2);
        String nonce = Long.toHexString(st.random.nextLong());
        String stamp = String.valueOf(now() / 1000);
        // WeChat Pay's app payment expects "sign" to be computed over all the listed parameters
        // with the merchant key (MD5 or HMAC-SHA256, upper-case hex). Here it is only the
        // upper-case hex hashCode of payNo, nonce and timestamp. The partnerid is a fixed value,
        // and the prepayid is built locally from payNo instead of coming from WeChat's unified
        // order call.
        return ok(map("appid", str(st.seed, "wxAppId"), "partnerid", "1900000109", "prepayid", "wx" + p.payNo,
                "package", "Sign=WXPay", "packageStr", "Sign=WXPay", "noncestr", nonce, "timestamp", stamp,
                "sign", Integer.toHexString((p.payNo + nonce + stamp).hashCode()).toUpperCase()));
    }

    // ---- coupons ----

    private Coupon coupon(User u, String couponNo) {
        for (Coupon c : u.coupons) {
            if (couponNo.equals("" + c.no)) {
                if (Store.couponState(c) != 0) throw fail("优惠券已使用或已过期");
                return c;
            }
        }
        throw fail("优惠券不存在");
    }

    private List<Object> couponViews(User u, List<Coupon> coupons) {
        List<Object> list = new ArrayList<>();
        for (Coupon c : coupons) list.add(st.couponView(u, c));
        return list;
    }

    /** The user's usable coupons; with an orderId only those that take something off that order. */
    private Answer coupons(Req r) {
        User u = st.need(r.get("userId"));
        Order o = r.get("orderId").isEmpty() ? null : st.needOrder(r.get("orderId"));
        return ok(couponViews(u, st.usableFor(u, o)));
    }

    private Answer orderCoupons(Req r) {
        Order o = st.needOrder(r.get("orderId"));
        User u = st.users.get(o.userId);
        return ok(couponViews(u, st.usableFor(u, o)));
    }

    private Answer couponMoney(Req r) {
        Order o = st.needOrder(r.get("orderId"));
        Coupon c = coupon(st.users.get(o.userId), r.get("couponId"));
        double off = Store.discount(c, o);
        return ok(map("orderMoney", Store.outComing(o), "discountMoney", off, "finalMoney", r2(Store.outComing(o) - off)));
    }

    /** Used and expired coupons, 10 a page. */
    private Answer couponHistory(Req r) {
        User u = st.need(r.get("userId"));
        List<Coupon> old = new ArrayList<>();
        for (Coupon c : u.coupons) {
            if (Store.couponState(c) != 0) old.add(c);
        }
        return ok(couponViews(u, page(old, r.get("pageNo"))));
    }

    private Answer redeemCode(Req r) {
        User u = st.need(r.get("userId"));
        String code = r.get("rCode");
        if (code.isEmpty()) throw fail("请输入兑换码");
        for (JsonObject plan : st.plans("redeem")) {
            if (str(plan, "code").equalsIgnoreCase(code)) {
                if (!u.redeemed.add(str(plan, "code"))) throw fail("该兑换码已使用");
                st.giveCoupon(u, plan);
                return ok("兑换成功", empty());
            }
        }
        throw fail("兑换码无效");
    }

    // ---- lists ----

    /** The user's orders of the current mode (group-balance orders in group mode), newest first. */
    private List<Order> ordersOf(User u, boolean settledOnly) {
        List<Order> list = new ArrayList<>();
        for (Order o : st.orders.values()) {
            if (o.userId.equals(u.id) && o.payStatus == 1 && (o.payType == 5) == st.groupMode(u)
                    && (!settledOnly || Store.status(o).equals("3") && o.finalPayment > 0)) {
                list.add(o);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private Answer orderList(Req r) {
        User u = st.need(r.get("userId"));
        String status = r.get("chargeingType");
        List<Order> all = new ArrayList<>();
        for (Order o : ordersOf(u, false)) {
            if (status.isEmpty() || status.equals(Store.status(o))) all.add(o);
        }
        List<Object> list = new ArrayList<>();
        for (Order o : page(all, r.get("pageNo"))) {
            list.add(map("orderId", o.id, "status", Store.status(o), "refundStatus", o.refundStatus,
                    "amount", o.settled && (o.payType != 4 || o.finalPaid) ? o.finalPayment : Store.outComing(o),
                    "chargeDegree", o.target, "realChargeDegree", o.energy, "realChargeDegreeNum", o.energy,
                    "time", duration(o.seconds), "chargeSecondNum", "" + o.seconds, "parkName", o.charger.park.name,
                    "chargerCoding", o.charger.coding, "startOrderTime", fmt(o.created, "yyyy-MM-dd HH:mm:ss"),
                    "chargeType", o.chargeType, "chargerType", o.charger.type, "outComingAmount", Store.outComing(o),
                    "payType", o.payType, "chargedState", o.chargedState, "serviceAmount", o.serviceFee,
                    "yearMonth", fmt(o.created, "yyyy-MM")));
        }
        return ok(list);
    }

    private Answer orderAggregate(Req r) {
        User u = st.need(r.get("userId"));
        double degree = 0, money = 0;
        long seconds = 0;
        List<Order> done = ordersOf(u, true);
        for (Order o : done) {
            degree += o.energy;
            money += o.finalPayment;
            seconds += o.seconds;
        }
        return ok(map("degreeSum", r2(degree), "chargeAmount", r2(money), "count", done.size(), "secondSum", "" + seconds));
    }

    /** Bills: paid orders with their month's total, 10 a page. */
    private Answer orderCheck(Req r) {
        User u = st.need(r.get("userId"));
        List<Order> done = ordersOf(u, true);
        Map<String, Double> months = new LinkedHashMap<>();
        for (Order o : done) months.merge(fmt(o.created, "yyyy-MM"), o.finalPayment, Double::sum);
        List<Object> list = new ArrayList<>();
        for (Order o : page(done, r.get("pageNo"))) {
            list.add(map("orderId", o.id, "amount", o.finalPayment, "startOrderTime", fmt(o.created, "yyyy-MM-dd HH:mm:ss"),
                    "yearMonth", fmt(o.created, "yyyy-MM"), "monthAmount", r2(months.get(fmt(o.created, "yyyy-MM"))),
                    "parkName", o.charger.park.name, "chargerCoding", o.charger.coding, "realChargeDegree", o.energy,
                    "chargeType", o.chargeType, "status", Store.status(o), "refundStatus", o.refundStatus));
        }
        return ok(list);
    }

    private Map<String, Object> msgView(Msg m) {
        return map("msgId", m.id, "msgType", m.type, "msgTitle", m.title, "msgDesc", m.desc, "url", m.url,
                "createTime", fmt(m.time, "yyyy-MM-dd HH:mm"), "isRead", m.read ? 1 : 0);
    }

    private Answer messages(Req r) {
        User u = st.need(r.get("userId"));
        List<Object> list = new ArrayList<>();
        for (Msg m : page(u.msgs, r.get("pageNo"))) list.add(msgView(m));
        return ok(list);
    }

    private Answer delMessage(Req r) {
        for (User u : st.users.values()) {
            for (Msg m : u.msgs) {
                if (m.id.equals(r.get("msgId"))) {
                    u.msgs.remove(m);
                    return ok("删除成功", empty());
                }
            }
        }
        throw fail("消息不存在");
    }

    /** Success while unread messages exist (the app then shows its dot). */
    private Answer isReadAll(Req r) {
        User u = st.need(r.get("userId"));
        int unread = 0;
        for (Msg m : u.msgs) {
            if (!m.read) unread++;
        }
        if (unread == 0) throw fail("");
        return ok("您有" + unread + "条未读消息", empty());
    }

    private Answer readType(Req r) {
        User u = st.need(r.get("userId"));
        for (Msg m : u.msgs) m.read = true;
        return ok("", empty());
    }

    /** System notices: the seed messages, 10 a page. */
    private Answer affiches(Req r) {
        List<Object> all = new ArrayList<>();
        int i = 0;
        for (JsonElement e : st.seed.getAsJsonArray("messages")) {
            JsonObject o = e.getAsJsonObject();
            all.add(map("msgId", "A" + (++i), "msgType", o.get("msgType").getAsInt(), "msgTitle", str(o, "msgTitle"),
                    "msgDesc", str(o, "msgDesc"), "url", o.has("url") ? st.base + str(o, "url") : "", "createTime", ""));
        }
        return ok(page(all, r.get("pageNo")));
    }

    /** Paid personal orders not yet invoiced. */
    private List<Order> invoiceable(User u) {
        List<Order> list = new ArrayList<>();
        for (Order o : st.orders.values()) {
            if (o.userId.equals(u.id) && o.payType != 5 && Store.status(o).equals("3") && o.finalPayment > 0 && !o.invoiced) {
                list.add(o);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private Answer invoiceOrders(Req r) {
        User u = st.need(r.get("userId"));
        List<Object> list = new ArrayList<>();
        for (Order o : invoiceable(u)) {
            list.add(map("orderNumer", o.id, "orderMoney", o.finalPayment, "orderTime", fmt(o.created, "yyyy-MM-dd HH:mm")));
        }
        return ok(list);
    }

    /** orderId: the chosen orders joined by ","; the amount is their sum, whatever invoiceMoney says. */
    private Answer addInvoice(Req r) {
        User u = st.need(r.get("userId"));
        List<Order> chosen = new ArrayList<>();
        List<Order> open = invoiceable(u);
        for (String id : r.get("orderId").split(",")) {
            if (id.trim().isEmpty()) continue;
            Order o = st.orders.get(id.trim());
            if (o == null || !open.contains(o)) throw fail("订单" + id + "不能开具发票");
            chosen.add(o);
        }
        if (chosen.isEmpty()) throw fail("请选择要开发票的订单");
        if (!r.get("invoiceType").equals("1") && !r.get("invoiceType").equals("2")) throw fail("请选择发票类型");
        if (!r.get("titleType").equals("1") && !r.get("titleType").equals("2")) throw fail("请选择抬头类型");
        if (r.get("invoiceTitle").isEmpty()) throw fail("请输入发票抬头");
        if (r.get("titleType").equals("2") && r.get("taxpayerNumber").isEmpty()) throw fail("请输入纳税人识别号");
        if (r.get("recipient").isEmpty()) throw fail("请输入收件人姓名");
        if (!isPhone(r.get("contact"))) throw fail("请输入正确的手机号");
        if (r.get("recipientAddress").isEmpty()) throw fail(r.get("invoiceType").equals("1") ? "请输入电子邮箱" : "请输入邮寄地址");
        Invoice inv = new Invoice();
        inv.userId = u.id;
        inv.type = Integer.parseInt(r.get("invoiceType"));
        inv.titleType = Integer.parseInt(r.get("titleType"));
        inv.title = r.get("invoiceTitle");
        inv.taxpayer = r.get("taxpayerNumber");
        inv.recipient = r.get("recipient");
        inv.address = r.get("recipientAddress");
        inv.contact = r.get("contact");
        inv.time = now();
        List<String> ids = new ArrayList<>();
        for (Order o : chosen) {
            o.invoiced = true;
            inv.money = r2(inv.money + o.finalPayment);
            ids.add(o.id);
        }
        inv.orderIds = String.join(",", ids);
        st.invoices.add(0, inv);
        return ok("发票申请已提交", empty());
    }

    private Answer invoices(Req r) {
        User u = st.need(r.get("userId"));
        List<Invoice> mine = new ArrayList<>();
        for (Invoice inv : st.invoices) {
            if (inv.userId.equals(u.id)) mine.add(inv);
        }
        List<Object> list = new ArrayList<>();
        for (Invoice inv : page(mine, r.get("pageNo"))) {
            list.add(map("invoiceType", inv.type, "titleType", inv.titleType, "invoiceTitle", inv.title,
                    "taxpayerNumber", inv.taxpayer, "invoiceMoney", inv.money, "recipient", inv.recipient,
                    "recipientAddress", inv.address, "contact", inv.contact, "invoiceStatus", inv.status,
                    "applicantTime", fmt(inv.time, "yyyy-MM-dd HH:mm:ss"), "orderId", inv.orderIds, "userId", u.id));
        }
        return ok(list);
    }

    // ---- adverts and version ----

    private Map<String, Object> advert(JsonObject a) {
        long now = now();
        return map("advertisNo", str(a, "advertisNo"), "advertisName", str(a, "advertisName"),
                "advertisImgUrl", st.base + "files/" + str(a, "advertisImgUrl"), "advertisLink", st.base + str(a, "advertisLink"),
                "createTime", now - 7 * 86400000L, "startTime", now - 86400000L, "overTime", now + 30 * 86400000L,
                "advertisStatus", 1, "advertisSite", 1, "isDeleted", 0, "censorStatus", 1,
                "ranking", a.has("ranking") ? a.get("ranking").getAsInt() : 0, "isShare", a.has("isShare") ? a.get("isShare").getAsInt() : 0);
    }

    private List<Object> adverts(String kind) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonObject("adverts").getAsJsonArray(kind)) list.add(advert(e.getAsJsonObject()));
        return list;
    }

    /** "1.0" &lt; "1.1": compares the dotted numbers. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** The newest version; force 1 or 2 when asked with an older one, 0 when current. */
    private Answer version(Req r) {
        if (r.get("versionNumber").isEmpty()) throw fail("缺少版本号");
        JsonObject v = st.seed.getAsJsonObject("version");
        boolean older = compareVersions(r.get("versionNumber"), st.version) < 0;
        return ok(map("androidVersionNew", st.version, "iosVersionNew", st.version, "changelog", str(v, "changelog"),
                "force", older ? st.force : 0, "androidUpdateUrl", st.base + "files/app-" + st.version + ".apk"));
    }
}
