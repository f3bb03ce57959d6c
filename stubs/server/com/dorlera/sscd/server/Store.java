/*
 * State of the backend stand-in: stations and chargers from seed.json, then users, codes,
 * sessions, orders, coupons, messages, invoices, payments and files as the calls change them.
 * Callers hold the Store's lock.
 */
package com.dorlera.sscd.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static com.dorlera.sscd.server.ChargeServer.fail;

/**
 * Keeps an in-memory charging backend: reset() rebuilds stations, chargers, groups and seeded
 * users from the JSON resource and clears every map, so calling it again wipes all accumulated
 * state. On each poll, progress() adds a share of the target energy to a charging order, shows an
 * end state once, settles the order on the next poll, and refunds a prepaid remainder on the poll
 * after that. A gun counts as taken while any paid, open order holds it. Message, balance-record,
 * coupon and order numbers all draw on the one seq counter, which reset() sets back to zero.
 */
class Store {

    static class Park {
        String no, name, region2, region3, street;
        double lon, lat;
        int state;
        List<String> photos = new ArrayList<>();
        JsonArray ratePlan;
    }

    static class Charger {
        int no, type, mode, power, vDown, vUp, assist, franchiser;
        String sn, coding;
        Park park;
        double service;
        boolean offline, faultOnStart;
        List<String> guns = new ArrayList<>();
        Set<String> busy = new HashSet<>(), unplugged = new HashSet<>();
    }

    static class Group {
        int id;
        String name;
        double balance, lower;
    }

    static class User {
        String id, phone, name = "", picture = "", logginType = "1", inviter = "";
        int groupId = -1;
        double amount;
        boolean registerCoupon, proved;
        int lastTopUpChannel = 2;
        List<Coupon> coupons = new ArrayList<>();
        List<Msg> msgs = new ArrayList<>();
        List<Detail> details = new ArrayList<>();
        Set<String> redeemed = new HashSet<>();
    }

    static class Coupon {
        int no;
        JsonObject plan;
        long issued, expires, used;
    }

    static class Msg {
        String id, title, desc, url;
        int type;
        long time;
        boolean read;
    }

    /** One balance record: tradeType "2,1" Alipay top-up, "2,2" WeChat top-up, "1" refund, "3" spending. */
    static class Detail {
        String id, orderId, tradeType;
        long time;
        double money, after;
    }

    /** A payment asked for through WeChat (2) or Alipay (1): for an order, or a top-up when orderId is "". */
    static class Pay {
        String payNo, orderId = "", userId;
        double amount;
        int channel;
    }

    static class Invoice {
        String userId, orderIds, title, taxpayer, recipient, address, contact;
        int type, titleType, status;
        double money;
        long time;
    }

    /**
     * One charging order. chargedState: 1 not started, 2 charging, 4 complete (unplug), 5 vehicle
     * fault, 6 aborted, 3 settled. payType: 1 Alipay, 2 WeChat, 4 personal balance (paid at the
     * end, with a coupon), 5 group balance; 1, 2 and 5 are paid first and refunded the rest.
     */
    static class Order {
        String id, userId, gunNo, parameter, stopCode = "";
        Charger charger;
        int chargeType, payType, payStatus, chargedState = 1, orderStatus = 1, refundStatus, soc;
        double elecPrice, service, inComing, target, energy, charge, serviceFee, back, couponAmount, finalPayment;
        long created, started, ended, seconds;
        boolean settled, refundPending, finalPaid, invoiced, endShown;
    }

    final String base;
    JsonObject seed, limits;
    final List<Park> parks = new ArrayList<>();
    final Map<String, Charger> chargers = new LinkedHashMap<>();   // by serial number
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();         // by userId
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();             // phone → last code sent
    final Map<String, String> sessions = new HashMap<>();          // sessionId → userId
    final Map<String, Pay> pays = new LinkedHashMap<>();
    final List<Invoice> invoices = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();             // uploads by name
    final Random random = new Random();
    String version;
    int force, seq;
    boolean printCodes;
    private byte[] apk;
    private String apkVersion;

    Store(String base) {
        this.base = base;
        reset();
    }

    void reset() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
        parks.clear();
        chargers.clear();
        groups.clear();
        users.clear();
        orders.clear();
        codes.clear();
        sessions.clear();
        pays.clear();
        invoices.clear();
        files.clear();
        seq = 0;
        limits = seed.getAsJsonObject("limits");
        for (JsonElement e : seed.getAsJsonArray("parks")) {
            JsonObject o = e.getAsJsonObject();
            Park p = new Park();
            p.no = str(o, "parkNo");
            p.name = str(o, "parkName");
            p.region2 = str(o, "addrRegion2Name");
            p.region3 = str(o, "addrRegion3Name");
            p.street = str(o, "addStreet");
            p.lon = o.get("longitude").getAsDouble();
            p.lat = o.get("latitude").getAsDouble();
            p.state = o.get("parkState").getAsInt();
            for (JsonElement ph : o.getAsJsonArray("photos")) p.photos.add(base + "files/" + ph.getAsString());
            p.ratePlan = o.getAsJsonArray("ratePlan");
            parks.add(p);
        }
        for (JsonElement e : seed.getAsJsonArray("chargers")) {
            JsonObject o = e.getAsJsonObject();
            Charger c = new Charger();
            c.no = o.get("chargerNo").getAsInt();
            c.sn = str(o, "chargerSn");
            c.park = park(str(o, "parkNo"));
            c.coding = c.park.no + String.format("%03d", c.no);
            c.type = o.get("chargerType").getAsInt();
            c.mode = o.get("chargerMode").getAsInt();
            c.power = o.get("ratedPower").getAsInt();
            c.vDown = o.get("outputVoltageDown").getAsInt();
            c.vUp = o.get("outputVoltageUp").getAsInt();
            c.assist = o.get("assistVoltage").getAsInt();
            c.service = o.get("stageMoney").getAsDouble();
            c.franchiser = o.has("isFranchiser") ? o.get("isFranchiser").getAsInt() : 0;
            c.offline = o.has("offline") && o.get("offline").getAsBoolean();
            c.faultOnStart = o.has("faultOnStart") && o.get("faultOnStart").getAsBoolean();
            for (JsonElement g : o.getAsJsonArray("guns")) c.guns.add(g.getAsString());
            if (o.has("busy")) for (JsonElement g : o.getAsJsonArray("busy")) c.busy.add(g.getAsString());
            if (o.has("unplugged")) for (JsonElement g : o.getAsJsonArray("unplugged")) c.unplugged.add(g.getAsString());
            chargers.put(c.sn, c);
        }
        for (JsonElement e : seed.getAsJsonArray("groups")) {
            JsonObject o = e.getAsJsonObject();
            Group g = new Group();
            g.id = o.get("groupId").getAsInt();
            g.name = str(o, "groupName");
            g.balance = o.get("balance").getAsDouble();
            g.lower = o.get("lowerBalance").getAsDouble();
            groups.put(g.id, g);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(str(o, "phone"));
            u.name = str(o, "neckName");
            u.amount = o.get("amount").getAsDouble();
        }
        JsonObject v = seed.getAsJsonObject("version");
        version = str(v, "androidVersionNew");
        force = v.get("force").getAsInt();
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    int limit(String key) {
        return limits.get(key).getAsInt();
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String fmt(long time, String pattern) {
        return time == 0 ? "" : new SimpleDateFormat(pattern).format(new Date(time));
    }

    static double r2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    /** 3725 → "01:02:05" */
    static String duration(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Page n (1-based, "" = 1) of 10. */
    static <T> List<T> page(List<T> all, String pageNo) {
        int n = pageNo.matches("\\d+") ? Math.max(1, Integer.parseInt(pageNo)) : 1;
        int from = Math.min(all.size(), (n - 1) * 10);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
    }

    String nextId() {
        return fmt(now(), "yyyyMMddHHmmss") + String.format("%04d", ++seq);
    }

    // ---- users ----

    User newUser(String phone) {
        User u = new User();
        u.id = String.valueOf(10001 + users.size());
        u.phone = phone;
        for (JsonElement e : seed.getAsJsonArray("groups")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("phones")) {
                if (p.getAsString().equals(phone)) u.groupId = e.getAsJsonObject().get("groupId").getAsInt();
            }
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject o = e.getAsJsonObject();
            addMessage(u, o.get("msgType").getAsInt(), str(o, "msgTitle"), str(o, "msgDesc"),
                    o.has("url") ? base + str(o, "url") : "");
        }
        for (JsonObject plan : plans("new")) giveCoupon(u, plan);
        users.put(u.id, u);
        return u;
    }

    /** By userId or phone; null when neither. */
    User user(String idOrPhone) {
        if (users.containsKey(idOrPhone)) return users.get(idOrPhone);
        for (User u : users.values()) {
            if (u.phone.equals(idOrPhone)) return u;
        }
        return null;
    }

    User need(String idOrPhone) {
        User u = idOrPhone == null || idOrPhone.isEmpty() ? null : user(idOrPhone);
        if (u == null) throw fail("用户不存在，请先登录");
        return u;
    }

    /** A new session for the user; the one held before (another device's) is dropped. */
    String newSession(User u) {
        sessions.values().remove(u.id);
        String sid = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(sid, u.id);
        return sid;
    }

    Group group(User u) {
        return groups.get(u.groupId);
    }

    /** Group member working in group mode ("2"). */
    boolean groupMode(User u) {
        return u.groupId != -1 && "2".equals(u.logginType);
    }

    Map<String, Object> userView(User u, String sessionId) {
        return map("userId", u.id, "phone", u.phone, "neckName", u.name, "pictureUrl", u.picture,
                "sessionId", sessionId, "groupId", u.groupId, "logginType", u.logginType);
    }

    Msg addMessage(User u, int type, String title, String desc, String url) {
        Msg m = new Msg();
        m.id = "M" + (++seq);
        m.type = type;
        m.title = title;
        m.desc = desc;
        m.url = url;
        m.time = now();
        u.msgs.add(0, m);
        return m;
    }

    void addDetail(User u, String tradeType, double money, String orderId) {
        Detail d = new Detail();
        d.id = "R" + (++seq);
        d.tradeType = tradeType;
        d.money = r2(money);
        d.orderId = orderId;
        d.time = now();
        d.after = r2(u.amount);
        u.details.add(0, d);
    }

    // ---- coupons ----

    List<JsonObject> plans(String grant) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            if (grant.equals(str(e.getAsJsonObject(), "grant"))) list.add(e.getAsJsonObject());
        }
        return list;
    }

    Coupon giveCoupon(User u, JsonObject plan) {
        Coupon c = new Coupon();
        c.no = 100 + (++seq);
        c.plan = plan;
        int days = plan.get("days").getAsInt();
        // a negative validity gives a coupon that has already run out (for the history)
        c.issued = now() - (days < 0 ? 30L * 86400000 : 0);
        c.expires = days < 0 ? now() - 86400000 : now() + days * 86400000L;
        u.coupons.add(0, c);
        return c;
    }

    /** 0 usable, 1 used, 2 expired */
    static int couponState(Coupon c) {
        return c.used > 0 ? 1 : c.expires < now() ? 2 : 0;
    }

    /** What the coupon takes off the order: electricity fee (applyType 1) or service fee (2). */
    static double discount(Coupon c, Order o) {
        JsonObject p = c.plan;
        double fee = p.get("applyType").getAsInt() == 1 ? o.charge : o.serviceFee;
        double off;
        if (p.get("couponMethod").getAsInt() == 1) {
            off = Math.min(fee * (1 - Double.parseDouble(str(p, "discount")) / 10), p.get("discountMaxAmount").getAsDouble());
        } else {
            off = fee >= p.get("consumeAmount").getAsDouble() ? Math.min(fee, p.get("consumeFreeAmount").getAsDouble()) : 0;
        }
        return r2(off);
    }

    List<Coupon> usableFor(User u, Order o) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : u.coupons) {
            if (couponState(c) == 0 && (o == null || discount(c, o) > 0)) list.add(c);
        }
        return list;
    }

    Map<String, Object> couponView(User u, Coupon c) {
        JsonObject p = c.plan;
        int method = p.get("couponMethod").getAsInt();
        int max = p.has("discountMaxAmount") ? p.get("discountMaxAmount").getAsInt() : 0;
        int consume = p.has("consumeAmount") ? p.get("consumeAmount").getAsInt() : 0;
        int free = p.has("consumeFreeAmount") ? p.get("consumeFreeAmount").getAsInt() : 0;
        return map("couponNo", c.no, "planNo", p.get("planNo").getAsInt(), "memberNo", Integer.parseInt(u.id),
                "title", str(p, "title"), "couponType", method, "couponMethod", method,
                "applyType", p.get("applyType").getAsInt(), "discount", str(p, "discount"),
                "discountMaxAmount", max, "discountMaxAmountStr", String.valueOf(max),
                "consumeAmount", consume, "consumeAmountStr", String.valueOf(consume),
                "consumeFreeAmount", free, "consumeFreeAmountStr", String.valueOf(free),
                "vailableTime1", fmt(c.issued, "yyyy.MM.dd"), "vailableTime2", fmt(c.expires, "yyyy.MM.dd"),
                "availableDays", p.get("days").getAsInt(), "issueTime", c.issued,
                "isAvailable", couponState(c) == 0 ? 1 : 0, "usedStatus", couponState(c), "usedTime", c.used,
                "mobilePhone", u.phone);
    }

    // ---- stations and chargers ----

    Park park(String no) {
        for (Park p : parks) {
            if (p.no.equals(no)) return p;
        }
        return null;
    }

    /** The "HH:mm" at which orders are priced; null: the time given (the wall clock). Only tests set it. */
    static String priceAt;

    /** Electricity price of the time-of-use stage the time falls in ("16:00"-"00:00" runs to midnight). */
    static double price(Park p, long time) {
        String hm = priceAt != null ? priceAt : fmt(time, "HH:mm");
        for (JsonElement e : p.ratePlan) {
            JsonObject s = e.getAsJsonObject();
            String from = str(s, "stageTimeStart"), to = str(s, "stageTimeEnd");
            if (hm.compareTo(from) >= 0 && (to.equals("00:00") || hm.compareTo(to) < 0)) return s.get("stageMoney").getAsDouble();
        }
        return p.ratePlan.get(0).getAsJsonObject().get("stageMoney").getAsDouble();
    }

    static double maxPrice(Park p) {
        double max = 0;
        for (JsonElement e : p.ratePlan) max = Math.max(max, e.getAsJsonObject().get("stageMoney").getAsDouble());
        return max;
    }

    static double minPrice(Park p) {
        double min = Double.MAX_VALUE;
        for (JsonElement e : p.ratePlan) min = Math.min(min, e.getAsJsonObject().get("stageMoney").getAsDouble());
        return min;
    }

    List<Charger> chargersOf(Park p) {
        List<Charger> list = new ArrayList<>();
        for (Charger c : chargers.values()) {
            if (c.park == p) list.add(c);
        }
        return list;
    }

    boolean gunFree(Charger c, String gun) {
        if (c.offline || c.busy.contains(gun)) return false;
        for (Order o : orders.values()) {
            if (o.charger == c && o.gunNo.equals(gun) && active(o)) return false;
        }
        return true;
    }

    List<String> freeGuns(Charger c) {
        List<String> list = new ArrayList<>();
        for (String g : c.guns) {
            if (gunFree(c, g)) list.add(g);
        }
        return list;
    }

    /** 1 offline, 2 all guns in use, 3 a gun free */
    int chargerStatus(Charger c) {
        return c.offline ? 1 : freeGuns(c).isEmpty() ? 2 : 3;
    }

    int gunStatus(Charger c, int i) {
        return i >= c.guns.size() ? 0 : c.offline ? 1 : gunFree(c, c.guns.get(i)) ? 3 : 2;
    }

    // ---- orders ----

    Order needOrder(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) throw fail("订单不存在");
        return o;
    }

    /** Paid and not yet ended: it holds its gun. */
    static boolean active(Order o) {
        return o.payStatus == 1 && o.orderStatus == 1;
    }

    int activeCount(User u) {
        int n = 0;
        for (Order o : orders.values()) {
            if (o.userId.equals(u.id) && active(o)) n++;
        }
        return n;
    }

    int orderLimit(User u) {
        return groupMode(u) ? limit("maxGroupOrders") : limit("maxOrders");
    }

    /** Status the order list shows: "0" unpaid, "2" waiting to start, "1" charging, "4" balance to pay, "3" done. */
    static String status(Order o) {
        if (o.payStatus == 0) return "0";
        if (!o.settled) return o.chargedState == 1 ? "2" : "1";
        return o.payType == 4 && !o.finalPaid ? "4" : "3";
    }

    static double outComing(Order o) {
        return r2(o.charge + o.serviceFee);
    }

    void pay(Order o, int payType) {
        o.payType = payType;
        o.payStatus = 1;
    }

    /** The charger delivers one step: a 1/pollsPerCharge share of the order's target energy. */
    void progress(Order o) {
        if (o.chargedState == 2) {
            double kwh = Math.min(o.target / limit("pollsPerCharge"), o.target - o.energy);
            o.energy = r2(o.energy + kwh);
            o.charge = r2(o.energy * o.elecPrice);
            o.serviceFee = r2(o.energy * o.service);
            o.seconds += Math.round(kwh / o.charger.power * 3600);
            o.soc = (int) Math.min(100, limit("startSoc") + Math.round(o.energy / limit("batteryKwh") * 100));
            if (o.energy >= o.target - 0.005) {
                o.chargedState = 4;
                o.ended = now();
                o.endShown = true;
            }
        } else if (o.chargedState >= 4 && !o.settled) {
            // an end state is shown by one poll, and settled by the next
            if (o.endShown) settle(o);
            o.endShown = true;
        } else if (o.refundPending) {
            refund(o);
        }
    }

    /** The charger reports an end of charging: 4 complete, 5 vehicle fault, 6 aborted. */
    void report(Order o, int chargedState) {
        if (o.chargedState != 2) throw new IllegalStateException("order " + o.id + " is not charging");
        o.chargedState = chargedState;
        o.ended = now();
        o.stopCode = chargedState == 5 ? "车辆故障" : chargedState == 6 ? "充电中止" : "";
    }

    /** Charging has ended: the order is closed; prepaid orders get the rest back at the next poll. */
    void settle(Order o) {
        o.settled = true;
        o.chargedState = 3;
        o.orderStatus = 2;
        if (o.ended == 0) o.ended = now();
        if (o.payType == 4) {
            o.back = 0;
        } else {
            o.back = r2(o.inComing - outComing(o));
            o.finalPayment = outComing(o);
            o.refundPending = true;
        }
    }

    /** The unused prepaid money goes back: to the group balance, or to the personal balance. */
    void refund(Order o) {
        User u = users.get(o.userId);
        if (o.payType == 5) {
            group(u).balance = r2(group(u).balance + o.back);
        } else if (o.back > 0) {
            u.amount = r2(u.amount + o.back);
            addDetail(u, "1", o.back, o.id);
        }
        o.refundPending = false;
        o.refundStatus = 1;
    }

    /** Closed before charging: nothing is owed, a prepaid amount goes back at once. */
    void cancel(Order o) {
        o.orderStatus = 2;
        o.settled = true;
        o.finalPaid = true;
        o.ended = now();
        if (o.payStatus == 1 && o.payType != 4) {
            o.back = o.inComing;
            refund(o);
        }
    }

    void markPaid(String orderId) {
        Order o = needOrder(orderId);
        if (o.payStatus == 1) return;
        int channel = 2;
        for (Pay p : pays.values()) {
            if (p.orderId.equals(orderId)) channel = p.channel;
        }
        pay(o, channel);
    }

    void topUp(User u, double amount) {
        u.amount = r2(u.amount + amount);
        addDetail(u, u.lastTopUpChannel == 1 ? "2,1" : "2,2", amount, "");
    }

    Map<String, Object> orderView(Order o) {
        Charger c = o.charger;
        User u = users.get(o.userId);
        long left = o.chargedState == 2 ? Math.round((o.target - o.energy) / c.power * 3600) : 0;
        List<Object> plan = new ArrayList<>();
        for (JsonElement e : c.park.ratePlan) plan.add(e);
        return map("orderId", o.id, "userId", o.userId, "parkName", c.park.name, "addStreet",
                c.park.region2 + c.park.region3 + c.park.street, "parkNo", c.park.no,
                "chargerNo", c.no, "chargerSn", c.sn, "chargerCoding", c.coding, "chargerType", c.type,
                "chargerStatus", o.chargedState == 5 ? 1 : 2, "gunNo", o.gunNo, "hopower", c.power,
                "chargeType", o.chargeType, "chargeDegree", String.valueOf(r2(o.target)),
                "payType", o.payType, "payStatus", o.payStatus, "orderStatus", o.orderStatus,
                "chargedState", o.chargedState, "settlementState", o.settled ? 1 : 0, "refundStatus", o.refundStatus,
                "stopCode", o.stopCode, "isUpperNum", groupMode(u) && activeCount(u) < orderLimit(u) ? 1 : 0,
                "soc", o.soc, "realChargeDegree", o.energy, "chargeAmount", o.charge, "serviceAmount", o.serviceFee,
                "stageMoney", o.service, "outComingAmount", outComing(o), "amount", outComing(o),
                "inComingAmount", o.inComing, "backAmount", o.chargedState == 2 ? r2(o.inComing - outComing(o)) : o.back,
                "averageAmount", o.energy > 0 ? r2(outComing(o) / o.energy) : 0,
                "couponAmount", o.couponAmount, "finalPayment", o.finalPayment,
                "orderTime", fmt(o.created, "yyyy-MM-dd"), "startTime", fmt(o.started, "HH:mm:ss"),
                "endTime", fmt(o.ended, "HH:mm:ss"), "orderOverTime", fmt(o.created + 15 * 60000, "yyyy-MM-dd HH:mm:ss"),
                "validTime", "15分钟", "chargeSecond", o.seconds, "actualChargeSecond", duration(o.seconds),
                "surplusSecond", left, "remainderChargeTime", o.chargedState == 2 ? "约" + (left + 59) / 60 + "分钟" : "- -",
                "ratePlanVo", plan);
    }

    // ---- files ----

    /** An upload, the APK of the newest version, a picture for any other .png, or a small h5 page. */
    byte[] file(String path) {
        String name = path.substring(path.indexOf('/') + 1);
        if (path.startsWith("h5/")) {
            return ("<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>"
                    + name + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        if (files.containsKey(name)) return files.get(name);
        if (name.equals("app-" + version + ".apk")) return apk();
        if (name.endsWith(".png")) return picture(name);
        return null;
    }

    private byte[] apk() {
        if (!version.equals(apkVersion)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                zip.write(("<manifest package=\"com.dorlera.sscd\" android:versionName=\"" + version + "\"/>")
                        .getBytes(StandardCharsets.UTF_8));
                zip.putNextEntry(new ZipEntry("classes.dex"));
                byte[] filler = new byte[64 * 1024];
                new Random(version.hashCode()).nextBytes(filler);
                zip.write(filler);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            apk = out.toByteArray();
            apkVersion = version;
        }
        return apk;
    }

    private static byte[] picture(String name) {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 90; y++) img.setRGB(x, y, (x / 20 + y / 15) % 2 == 0 ? rgb : rgb + 0x202020);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
