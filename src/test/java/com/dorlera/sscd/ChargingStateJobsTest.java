/*
 * Follows a paid order through the start screen, the live charging screen, settlement with or
 * without a coupon, and the order detail, building on the base class's charging, startScreen and
 * offline helpers. The charging screen polls the server, so tests move the clock by poll intervals
 * (10 s) and compare values before and after. Where the presenter waits in real time on its own
 * thread, waitAdvancing keeps both the clock and the wall time moving until the next screen
 * starts. The offline switch is used to show error views, and retry must reload them once the
 * network is back.
 */
package com.dorlera.sscd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorlera.sscd.acticity.main.MainActivity;
import com.dorlera.sscd.acticity.mine.ChargingStateActivity;
import com.dorlera.sscd.acticity.mine.DisCouActivity;
import com.dorlera.sscd.acticity.mine.RechargeDetailActivity;
import com.dorlera.sscd.acticity.scan.StartChargingActivity;
import com.dorlera.sscd.acticity.scan.UseCouponActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Issue 9, jobs 5-8: start or cancel, watch and stop, settle with a coupon, order detail. */
public class ChargingStateJobsTest extends ChargingTestBase {

    /**
     * isShown is true only if the view and all its parents are visible, and a missing id counts as
     * not showing.
     */
    private static boolean showing(View root, int id) {
        View v = root.findViewById(id);
        return v != null && v.isShown();
    }

    /**
     * Opens a screen directly on an order id, skipping the flow that would normally lead there.
     */
    private static Intent startIntent(Class<?> cls, String orderId) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls).putExtra("orderId", orderId);
    }

    /** Stops the charge on the charging screen (confirmed) and returns the coupon settlement. */
    private UseCouponActivity stopToSettle(ChargingStateActivity state) {
        // Stopping asks for confirmation first; after it, the coupon screen opens and gets 300 ms
        // to load.
        click(state.findViewById(R.id.cs_bt_stop));
        pos();
        UseCouponActivity coupon = follow(state, UseCouponActivity.class);
        advance(300);
        return coupon;
    }

    // ---- job 5: start or cancel ----

    @Test
    public void startingThePaidOrderOpensTheChargingScreen() {
        loginAs(PERSONAL);
        // startScreen has paid 10 kWh by balance, so the screen shows the DC type, a 10.0 limit
        // and balance as the way of payment.
        StartChargingActivity s = startScreen(DC);
        String order = s.getIntent().getStringExtra("orderId");
        assertEquals(order, text(s, R.id.tv_oder_code));
        assertEquals("直流", text(s, R.id.tv_electric_type));
        assertEquals("10.0度", text(s, R.id.tv_limit));
        assertEquals("个人余额", text(s, R.id.tv_pay_way));
        click(s.findViewById(R.id.btn_start_recharge));
        // The charging screen gets the current type as an extra, and startCharge is sent for the
        // same order.
        Intent next = nextStarted(s);
        assertEquals(ChargingStateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("直流", next.getStringExtra("electricType"));
        assertEquals(order, server.lastRequest("app/charge/startCharge").get("orderId"));
    }

    @Test
    public void aRefusedStartShowsWhyThenTheOrderDetail() {
        loginAs(PERSONAL);
        // This charger refuses the start; after the dialog, the detail of the same order opens and
        // the start screen finishes.
        StartChargingActivity s = startScreen(UNPLUGGED);
        click(s.findViewById(R.id.btn_start_recharge));
        assertTrue(dialogText().contains("充电枪未连接车辆"));
        pos();
        assertEquals(s.getIntent().getStringExtra("orderId"),
                follow(s, RechargeDetailActivity.class).getIntent().getStringExtra("orderId"));
        assertTrue(s.isFinishing());
    }

    @Test
    public void cancellingAfterConfirmationReturnsToTheMainScreen() {
        loginAs(PERSONAL);
        StartChargingActivity s = startScreen(DC);
        // Cancelling sends nothing until the dialog is confirmed.
        click(s.findViewById(R.id.btn_cancel_recharge));
        assertNull(server.lastRequest("app/order/cancelOrder"));
        assertTrue(dialogText().contains("确认取消该订单"));
        pos();
        assertEquals(s.getIntent().getStringExtra("orderId"), server.lastRequest("app/order/cancelOrder").get("orderId"));
        follow(s, MainActivity.class);
    }

    @Test
    public void withoutNetworkTheStartScreenOffersRetry() {
        loginAs(PERSONAL);
        // A first pass creates a real order; the screen is then reopened offline on that id, so
        // its load fails and the retry view shows.
        String order = startScreen(DC).getIntent().getStringExtra("orderId");
        offline(true);
        StartChargingActivity s = start(StartChargingActivity.class, startIntent(StartChargingActivity.class, order));
        advance(300);
        View root = s.getWindow().getDecorView();
        assertTrue("net error view", showing(root, R.id.tv_reTry));
        offline(false);
        click(root.findViewById(R.id.tv_reTry));
        advance(300);
        assertEquals(order, text(s, R.id.tv_oder_code));
        assertTrue(s.findViewById(R.id.tv_oder_code).isShown());
    }

    // ---- job 6: watch and stop ----

    @Test
    public void watchingShowsTheChargeAndStoppingSettlesIt() {
        loginAs(PERSONAL);
        // After the first poll: 2.50 kWh, 3.50 and 00:02:30 elapsed.
        ChargingStateActivity state = charging(DC);
        assertEquals("2.50度", text(state, R.id.tv_charged_electric));
        assertEquals("3.50元", text(state, R.id.tv_use_money));
        assertEquals("24%", text(state, R.id.tv_electric_num));
        assertTrue(state.findViewById(R.id.waver).isShown());
        assertEquals("约8分钟", text(state, R.id.tv_surplus_time));
        assertEquals("00:02:30", text(state, R.id.tv_charged_time));
        // Between polls the elapsed time counts up locally: 2000 ms turns 00:02:30 into 00:02:32.
        advance(2000);
        assertEquals("00:02:32", text(state, R.id.tv_charged_time));
        // 8000 ms more completes a 10 s poll, and its values replace the local count: 00:05:00,
        // not 00:02:40.
        advance(8000);
        assertEquals("5.00度", text(state, R.id.tv_charged_electric));
        assertEquals("00:05:00", text(state, R.id.tv_charged_time));
        click(state.findViewById(R.id.cs_bt_stop));
        assertTrue(dialogText().contains("是否确认停止充电"));
        pos();
        // Once confirmed, the button turns into the request to unplug, the coupon screen opens,
        // and polling stops, so 3 s later the time is unchanged.
        assertEquals("请拔枪，并等待结算", text(state, R.id.cs_bt_stop));
        follow(state, UseCouponActivity.class);
        advance(3000);
        assertEquals("time stops with polling", "00:05:00", text(state, R.id.tv_charged_time));
    }

    /** One failed poll later in a charge neither stops polling nor hides the charge. */
    @Test
    public void aFailedPollMidChargeKeepsPolling() {
        loginAs(PERSONAL);
        ChargingStateActivity state = charging(DC);
        // The poll during these 10 s fails, but the retry view stays hidden and the next poll,
        // back online, shows 5.00 kWh.
        offline(true);
        advance(10000);
        View root = state.getWindow().getDecorView();
        assertFalse(showing(root, R.id.tv_reTry));
        offline(false);
        advance(10000);
        assertEquals("5.00度", text(state, R.id.tv_charged_electric));
    }

    @Test
    public void anAbortByTheChargerShowsItsCodeThenSettles() throws Exception {
        loginAs(PERSONAL);
        ChargingStateActivity state = charging(DC);
        // State 6 for the order makes the next poll show the charger's stop code and the unplug
        // text, and the elapsed time stays frozen while settlement is awaited.
        server.setChargedState(state.getIntent().getStringExtra("orderId"), 6);
        advance(10000);
        assertEquals("充电中止", text(state, R.id.tv_stop_code));
        assertEquals("请拔枪，并等待结算", text(state, R.id.cs_bt_stop));
        String time = text(state, R.id.tv_charged_time);
        // The settlement follows the presenter's own real-time wait, so the clock alone cannot
        // bring it.
        waitAdvancing("the settlement", () -> started(state));
        assertEquals(time, text(state, R.id.tv_charged_time));
        follow(state, UseCouponActivity.class);
    }

    /** A prepaid (group balance) charge runs to its end by itself; the refund leads to the detail. */
    @Test
    public void aPrepaidChargeEndsWithTheRefundAndTheOrderDetail() throws Exception {
        loginAs(GROUP);
        groupMode();
        ChargingStateActivity state = charging(DC);
        // A group prepaid charge also shows the money left.
        assertEquals(View.VISIBLE, state.findViewById(R.id.ll_residue_money).getVisibility());
        assertEquals("12.50元", text(state, R.id.tv_residue_money));
        // 40 s of polls carry the charge to its end with no stop tapped; the refund then opens the
        // detail with the full 10.00 kWh ordered.
        advance(40000);
        assertEquals("请拔枪，并等待结算", text(state, R.id.cs_bt_stop));
        waitAdvancing("the refund", () -> started(state));
        RechargeDetailActivity detail = follow(state, RechargeDetailActivity.class);
        advance(300);
        assertEquals("10.00度", text(detail, R.id.tv_true_electric));
    }

    // ---- job 7: settle with a coupon ----

    @Test
    public void aPickedCouponLowersTheAmountPaid() {
        loginAs(PERSONAL);
        UseCouponActivity coupon = stopToSettle(charging(DC));
        // Without a coupon: 2.00 energy plus 1.50 service, 3.50 in all.
        assertEquals("￥2.00", text(coupon, R.id.tv_electric_charge));
        assertEquals("￥1.50", text(coupon, R.id.tv_service_charge));
        assertTrue(text(coupon, R.id.tv_discounts).endsWith("张可用"));
        click(coupon.findViewById(R.id.ll_discounts));
        // The coupon list is opened for a result, with use_coupon set.
        Intent pick = shadowOf(coupon).peekNextStartedActivityForResult().intent;
        DisCouActivity list = follow(coupon, DisCouActivity.class);
        assertTrue(pick.getBooleanExtra("use_coupon", false));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rc_coupon);
        // Tapping a row returns result code 1002 with the coupon's number; the test hands that
        // result back to the coupon screen itself.
        click(rows.getChildAt(0));
        assertEquals(1002, shadowOf(list).getResultCode());
        Intent picked = shadowOf(list).getResultIntent();
        shadowOf(coupon).receiveResult(pick, 1002, picked);
        idle();
        String no = picked.getStringExtra("couponNo");
        // The chosen couponNo is sent as couponId both to price the discount and, below, to pay.
        assertEquals(no, server.lastRequest("app/coupon/getOrderCouponMoney").get("couponId"));
        assertTrue(text(coupon, R.id.tv_discounts).startsWith("-￥"));
        String pays = text(coupon, R.id.tv_real_pay);
        assertFalse(pays.equals("3.50"));
        click(coupon.findViewById(R.id.tv_affirm_pay));
        assertEquals(no, server.lastRequest("app/pay/payOwnAccount").get("couponId"));
        RechargeDetailActivity detail = follow(coupon, RechargeDetailActivity.class);
        advance(300);
        // The detail shows the same discounted amount that the coupon screen showed.
        assertEquals(pays, text(detail, R.id.tv_real_pay));
    }

    // ---- job 8: order detail ----

    @Test
    public void theOrderDetailShowsTheSettledCharge() {
        loginAs(PERSONAL);
        UseCouponActivity coupon = stopToSettle(charging(DC));
        click(coupon.findViewById(R.id.tv_affirm_pay));
        RechargeDetailActivity detail = follow(coupon, RechargeDetailActivity.class);
        advance(300);
        // Settled without a coupon, the detail repeats the charge: 2.50 kWh, 00:02:30, coupon
        // 0.00, and 3.50 paid.
        assertEquals("已支付", text(detail, R.id.tv_pay_type));
        assertEquals("2.50度", text(detail, R.id.tv_true_electric));
        assertEquals("00:02:30", text(detail, R.id.tv_true_time));
        assertEquals("0.00", text(detail, R.id.tv_use_coupon));
        assertEquals("3.50", text(detail, R.id.tv_real_pay));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_time).getVisibility());
        click(detail.findViewById(R.id.ll_charge));
        assertTrue(shown(detail).contains("08:00 - 16:00  1.00元/度"));
        // The top-right button opens a contact dialog whose service button starts a dial intent.
        click(detail.findViewById(R.id.tv_right));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_contact_service));
        Intent dial = nextStarted(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
    }

    @Test
    public void theOrderDetailShowsErrorsWithRetry() {
        loginAs(PERSONAL);
        // An unknown order id shows the refresh view, which is not the retry view used when the
        // network fails.
        RechargeDetailActivity unknown = start(RechargeDetailActivity.class, startIntent(RechargeDetailActivity.class, "0"));
        advance(300);
        assertTrue(showing(unknown.getWindow().getDecorView(), R.id.tv_refresh));
        // A freshly paid order that never started charging reloads after the retry with its code
        // and its uncharged state.
        String order = startScreen(DC).getIntent().getStringExtra("orderId");
        offline(true);
        RechargeDetailActivity detail = start(RechargeDetailActivity.class, startIntent(RechargeDetailActivity.class, order));
        advance(300);
        View root = detail.getWindow().getDecorView();
        assertTrue(showing(root, R.id.tv_reTry));
        offline(false);
        click(root.findViewById(R.id.tv_reTry));
        advance(300);
        assertEquals(order, text(detail, R.id.tv_oder_code));
        assertEquals("未充电", text(detail, R.id.tv_recharge_type));
    }
}
