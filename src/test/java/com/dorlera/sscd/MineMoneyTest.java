/*
 * Tests the Mine tab's money screens: bills with their monthly list, balance with top-up levels
 * and payment answers, balance details, and coupons with redeeming, history and pick mode. Data is
 * built through server helpers such as finishedOrder, topUp and failNext, and for coupon history
 * through direct API calls. Lists are read with rows and paged with scrollToEnd. The first page
 * holds ten rows, and the tests pin when the closing "no more" row appears.
 */
package com.dorlera.sscd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlera.sscd.acticity.main.MainActivity;
import com.dorlera.sscd.acticity.mine.AccountActivity;
import com.dorlera.sscd.acticity.mine.BalanceActivity;
import com.dorlera.sscd.acticity.mine.DetailActivity;
import com.dorlera.sscd.acticity.mine.DisCouActivity;
import com.dorlera.sscd.acticity.mine.HistoryDisCouActivity;
import com.dorlera.sscd.acticity.mine.PaySuccessActivity;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.List;

import org.junit.Test;

/** Mine tab jobs with money: bills, balance and top-up, balance details, coupons. */
public class MineMoneyTest extends MineTestBase {

    private <T extends Activity> T open(int entry, Class<T> cls) {
        // Opens an entry on the Mine tab and follows the screen that the click started.
        MainActivity main = mineTab();
        click(mine(main, entry));
        return follow(main, cls);
    }

    /** The grid laid out; the text of each level, the chosen one (green) marked with "*". */
    private static String levels(GridView grid) {
        // The grid is measured and laid out at an exact 1080x2000 so its children exist. The level
        // drawn in the chosen colour gets a "*", and trim drops the last space, giving for example
        // 50元* 100元.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2000);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View v = grid.getChildAt(i);
            sb.append(text(v)).append(((TextView) v).getCurrentTextColor() == 0xFF33CB99 ? "* " : " ");
        }
        return sb.toString().trim();
    }

    // ---- jobs ----

    @Test
    public void billsShowTotalsAndTheMonthlyList() {
        loginAs("13800000001");
        String first = finishedOrder();
        String second = finishedOrder();
        AccountActivity bills = open(R.id.ll_account, AccountActivity.class);
        idle();
        // Two orders: tv_pen counts 2, rows are newest first, and the closing row makes 3 in all.
        assertEquals("2", text(bills.findViewById(R.id.tv_pen)));
        List<String> rows = rows((RecyclerView) bills.findViewById(R.id.rc_account));
        assertEquals(rows.toString(), 3, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("订单编号 " + second));
        assertTrue(rows.get(1), rows.get(1).contains("订单编号 " + first));
        assertEquals("没有更多了|", rows.get(2));
    }

    @Test
    public void balanceTopsUpThroughWeChatAndShowsThePaidSum() {
        loginAs("13800000001");
        BalanceActivity balance = open(R.id.ll_balance, BalanceActivity.class);
        // 13800000001 starts with 200.00 and level 50 chosen; clicking position 1 moves the mark
        // to 100.
        assertEquals("200.00", text(balance.findViewById(R.id.tv_money)));
        GridView grid = (GridView) balance.findViewById(R.id.gv_select_money);
        assertEquals("50元* 100元 200元 300元 500元 1000元", levels(grid));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("50元 100元* 200元 300元 500元 1000元", levels(grid));
        click(balance.findViewById(R.id.btn_recharge));
        // Recharge asks for a prepay id with 100, then toasts instead of going on to the WeChat
        // client.
        assertEquals("100", server.lastRequest("app/pay/wxGetPrepayId").get("rechargeMoney"));
        assertEquals("请先安装微信", toast());
        // topUp credits the 100 on the server. An answer with errCode 0 then makes the balance
        // screen start the success screen, showing 100.00 paid and 200 + 100 = 300.00 left, paid
        // by WeChat.
        server.topUp("13800000001", 100);
        WXPayEntryActivity wx = start(WXPayEntryActivity.class);
        PayResp paid = new PayResp();
        paid.errCode = 0;
        wx.onResp(paid);
        PaySuccessActivity done = follow(balance, PaySuccessActivity.class);
        assertEquals("100.00元", text(done.findViewById(R.id.tv_money)));
        assertEquals("300.00元", text(done.findViewById(R.id.tv_account_money)));
        assertEquals("微信", text(done.findViewById(R.id.tv_pay_type)));
        click(done.findViewById(R.id.btn_main));
        assertEquals(MainActivity.class.getName(), nextStarted(done).getComponent().getClassName());
    }

    @Test
    public void balanceDetailsShowSpendingAndTopUps() {
        loginAs("13800000001");
        String order = finishedOrder();
        server.topUp("13800000001", 50);
        BalanceActivity balance = open(R.id.ll_balance, BalanceActivity.class);
        click(balance.findViewById(R.id.tv_right));
        DetailActivity details = follow(balance, DetailActivity.class);
        // One order and a top-up of 50: the top-up is the newer entry and comes first with +50.00,
        // and the spending follows with a minus sign and its order number.
        List<String> rows = rows((RecyclerView) details.findViewById(R.id.rc_detail));
        assertEquals(rows.toString(), 2, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("微信充值|+50.00|订单编号|"));
        assertTrue(rows.get(1), rows.get(1).startsWith("订单消费|-"));
        assertTrue(rows.get(1), rows.get(1).contains("订单编号" + order));
    }

    @Test
    public void couponsRedeemACodeAndShowTheHistory() {
        loginAs("13800000001");
        DisCouActivity coupons = open(R.id.ll_coupon, DisCouActivity.class);
        RecyclerView list = (RecyclerView) coupons.findViewById(R.id.rc_coupon);
        // Two coupons to start; the convert button is enabled only once a code is typed, and
        // redeeming adds a third row.
        assertEquals(2, rows(list).size());
        assertFalse(coupons.findViewById(R.id.tv_convert).isEnabled());
        type(coupons.findViewById(R.id.edt_convert), "SSCD2020");
        assertTrue(coupons.findViewById(R.id.tv_convert).isEnabled());
        click(coupons.findViewById(R.id.tv_convert));
        assertEquals("兑换成功", toast());
        assertEquals(3, rows(list).size());
        click(coupons.findViewById(R.id.tv_right));
        HistoryDisCouActivity history = follow(coupons, HistoryDisCouActivity.class);
        // History holds two used coupons, the first a 5 yuan one usable from 20.
        List<String> old = rows((RecyclerView) history.findViewById(R.id.rc_no));
        assertEquals(old.toString(), 2, old.size());
        assertTrue(old.get(0), old.get(0).startsWith("5|元|满20元可用|电费抵扣券|"));
    }

    // ---- rules ----

    @Test
    public void billsPageByTenWithTheMonthHeaderOnce() {
        loginAs("13800000001");
        // 500 is topped up first so the 11 orders can be paid.
        server.topUp("13800000001", 500);
        for (int i = 0; i < 11; i++) finishedOrder();
        AccountActivity bills = start(AccountActivity.class);
        idle();
        RecyclerView list = (RecyclerView) bills.findViewById(R.id.rc_account);
        List<String> rows = rows(list);
        assertEquals(10, rows.size());
        // Only the first row carries the month header and the month's spending; the second starts
        // straight with its order number, so the header shows once per month.
        assertTrue(rows.get(0), rows.get(0).matches("\\d{4}-\\d{2}\\|支出 ￥\\d+\\.\\d{2}\\|订单编号 .*"));
        assertTrue(rows.get(1), rows.get(1).startsWith("订单编号 "));
        scrollToEnd(list);
        rows = rows(list);
        // After one scroll: 11 orders plus the closing row make 12, and tv_pen counts all 11.
        assertEquals(12, rows.size());
        assertEquals("没有更多了|", rows.get(11));
        assertEquals("11", text(bills.findViewById(R.id.tv_pen)));
    }

    @Test
    public void billsAndDetailsShowTheirEmptyViews() {
        loginAs("13900000002");
        AccountActivity bills = start(AccountActivity.class);
        idle();
        // 13900000002 has no orders, so each list holds only its empty row and the total is 0.00.
        assertEquals("[暂无记录|]", rows((RecyclerView) bills.findViewById(R.id.rc_account)).toString());
        assertEquals("0.00", text(bills.findViewById(R.id.tv_all_money)));
        DetailActivity details = start(DetailActivity.class);
        assertEquals("[暂无明细|]", rows((RecyclerView) details.findViewById(R.id.rc_detail)).toString());
    }

    @Test
    public void detailsPageByTenUntilNothingMoreComes() {
        loginAs("13800000001");
        // Amounts 1 to 11 make the order visible: the newest, +11.00, comes first.
        for (int i = 1; i <= 11; i++) server.topUp("13800000001", i);
        DetailActivity details = start(DetailActivity.class);
        RecyclerView list = (RecyclerView) details.findViewById(R.id.rc_detail);
        assertEquals(10, rows(list).size());
        assertTrue(rows(list).get(0).startsWith("微信充值|+11.00|"));
        scrollToEnd(list);
        // The next scroll adds the 11th row without the closing row; a further scroll adds it as
        // row 12.
        assertEquals(11, rows(list).size());
        scrollToEnd(list);
        List<String> rows = rows(list);
        assertEquals(12, rows.size());
        assertEquals("没有更多了|", rows.get(11));
    }

    @Test
    public void alipayTopUpAsksTheServerAndShowsAsAlipayInDetails() {
        loginAs("13800000001");
        BalanceActivity balance = start(BalanceActivity.class);
        // Choosing pay_ali selects it and unselects the WeChat option; recharge sends the default
        // level 50 to alipayGetOrderStr, and the details then label the top-up as an alipay one.
        click(balance.findViewById(R.id.pay_ali));
        assertTrue(balance.findViewById(R.id.iv_ali).isSelected());
        assertFalse(balance.findViewById(R.id.iv_wx).isSelected());
        click(balance.findViewById(R.id.btn_recharge));
        assertEquals("50", server.lastRequest("app/pay/alipayGetOrderStr").get("rechargeMoney"));
        server.topUp("13800000001", 50);
        DetailActivity details = start(DetailActivity.class);
        assertTrue(rows((RecyclerView) details.findViewById(R.id.rc_detail)).get(0).startsWith("支付宝充值|+50.00|"));
    }

    @Test
    public void weChatAnswerOtherThanPaidShowsNoSuccess() {
        loginAs("13800000001");
        BalanceActivity balance = start(BalanceActivity.class);
        click(balance.findViewById(R.id.btn_recharge));
        PayResp cancelled = new PayResp();
        cancelled.errCode = -2;
        // errCode -2 toasts a payment failure, and no success screen is started.
        start(WXPayEntryActivity.class).onResp(cancelled);
        assertEquals("微信支付取消或者失败,请重新支付", toast());
        assertNull(nextStarted(balance));
    }

    @Test
    public void rechargeBeforeTheLevelsCameAsksForNothing() {
        loginAs("13800000001");
        // With the balance call failing, the levels never arrive, so recharge sends no prepay
        // request and starts nothing.
        server.failNext("app/user/balance", "系统繁忙");
        BalanceActivity balance = start(BalanceActivity.class);
        click(balance.findViewById(R.id.btn_recharge));
        assertNull(server.lastRequest("app/pay/wxGetPrepayId"));
        assertNull(nextStarted(balance));
    }

    @Test
    public void couponHistoryShowsAFullFirstPageOnce() {
        loginAs("13800000001");
        server.topUp("13800000001", 500);
        // Seven new numbers register naming 13800000001 as inviter, each adding a coupon to its
        // list.
        for (int i = 0; i < 7; i++) { // friends join naming the user: a coupon each
            String friend = "1370000000" + i;
            api().getAuth("0", friend, "", 2).blockingFirst();
            ok(api().registerLogin(friend, "1", "1", server.lastCode(friend), "13800000001"));
        }
        // Each pass starts a charging order, queries its details five times and pays it from the
        // account with the first available coupon. The loop ends only when the history reaches 10
        // coupons.
        while (ok(api().couponHistory(userId(), 1)).size() < 10) { // spent on orders
            String id = chargingOrder("022100000004", "20");
            for (int i = 0; i < 5; i++) api().orderDetails(id).blockingFirst();
            ok(api().payOwnAccount(id, "" + ok(api().coupon(userId(), "")).get(0).getCouponNo(), ""));
        }
        HistoryDisCouActivity history = start(HistoryDisCouActivity.class);
        // Exactly 10 rows: the full first page is shown once and not repeated.
        assertEquals(10, rows((RecyclerView) history.findViewById(R.id.rc_no)).size());
    }

    @Test
    public void pickModeReturnsTheTappedCoupon() {
        loginAs("13800000001");
        // The use_coupon extra puts the list in pick mode, where the service-fee coupon comes
        // first and the discount coupon second.
        Intent pick = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DisCouActivity.class)
                .putExtra("use_coupon", true);
        DisCouActivity coupons = start(DisCouActivity.class, pick);
        RecyclerView list = (RecyclerView) coupons.findViewById(R.id.rc_coupon);
        List<String> rows = rows(list);
        assertTrue(rows.get(0), rows.get(0).startsWith("3|元|满1元可用|服务费抵扣券|仅用于抵扣服务费|有效期 "));
        assertTrue(rows.get(1), rows.get(1).startsWith("8|折|最高抵扣10元|电费抵扣券|仅用于抵扣电费|有效期 "));
        // Tapping the second row finishes the screen with result code 1002, and couponNo is that
        // of the second coupon in the API's list fetched with an empty second argument.
        click(list.getChildAt(1));
        assertTrue(coupons.isFinishing());
        assertEquals(1002, shadowOf(coupons).getResultCode());
        int second = HttpManager.getInstance().ApiService().coupon(member("user_id"), "").blockingFirst().getData().get(1).getCouponNo();
        assertEquals("" + second, shadowOf(coupons).getResultIntent().getStringExtra("couponNo"));
    }
}
