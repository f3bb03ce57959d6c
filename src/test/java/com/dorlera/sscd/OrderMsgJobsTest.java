/*
 * Tests MainActivity's orders and messages tabs against the server. Each test logs in, makes
 * orders or messages through the app's ApiService as its charging screens would, then opens the
 * tab and checks the rows, the screen a row opens, paging, pull-to-refresh, and the empty and
 * failure views. uid is set only by loggedInMain, so it must run before any step that passes uid
 * to the API, such as endCharge, addOrder or messageList. Rows are read by adapter position after
 * scrolling to them, so position checks hold for lists longer than the screen.
 */
package com.dorlera.sscd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dorlera.sscd.acticity.main.MainActivity;
import com.dorlera.sscd.acticity.main.WebActivity;
import com.dorlera.sscd.acticity.mine.ChargingStateActivity;
import com.dorlera.sscd.acticity.mine.RechargeDetailActivity;
import com.dorlera.sscd.acticity.mine.SettingActivity;
import com.dorlera.sscd.acticity.scan.StartChargingActivity;
import com.dorlera.sscd.acticity.scan.UseCouponActivity;
import com.dorlera.sscd.common.model.MsgModel;
import com.dorlera.sscd.utils.sputils.SPUtil;
import com.google.gson.Gson;



import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 10: the orders tab (OderFragment → RechargeRecordFragment) and the messages tab (MsgFragment). */
public class OrderMsgJobsTest extends AppTestBase {

    /**
     * Orders on DC open their charging screen with electricType "直流", orders on AC with "交流", as
     * aRowOpensTheScreenOfItsState checks.
     */
    private static final String DC = "022100000001", AC = "022100000004";
    /**
     * Null until loggedInMain reads it from SPUtil after the login.
     */
    private String uid;

    // ---- orders made through the app's own ApiService, as its charging screens call it ----

    /** An order of 10 yuan paid from the balance (4 personal, 5 group): not started. */
    private String paidOrder(String chargerSn, String payType) {
        // Every paid order here is for 10 yuan; only the charger and pay type vary.
        return paidOrder(chargerSn, "10", payType);
    }

    private String chargingOrder(String chargerSn) {
        return chargingOrder(chargerSn, "10");
    }

    /** Charged a little and stopped: the personal balance is still to be paid. */
    private String unsettledOrder(String chargerSn) {
        String id = chargingOrder(chargerSn);
        // One detail request comes before endCharge, as the charging screen polls before the user
        // stops.
        ok(api().orderDetails(id));
        ok(api().endCharge(id, uid));
        return id;
    }

    private String cancelledOrder(String chargerSn) {
        // Paid from the personal balance and cancelled before starting, which the orders tab lists
        // as finished.
        String id = paidOrder(chargerSn, "4");
        ok(api().cancelOrder(id));
        return id;
    }

    private MainActivity loggedInMain(String phone) {
        loginAs(phone);
        // Read after loginAs so it is the new user's id; the cast takes it that SPUtil stored a
        // String.
        uid = (String) SPUtil.getMember("user_id", "");
        return start(MainActivity.class);
    }

    // ---- the screen ----

    private static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    /** The row's view at the adapter position, scrolled into sight. */
    private View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the list
        // is scrolled and idled first.
        rv.scrollToPosition(position);
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowTexts(RecyclerView rv, int position) {
        return texts(row(rv, position));
    }

    private void touch(View v, int action, float y) {
        // Both times are now and x is fixed at 50, so only the action and y vary; the event is
        // recycled after dispatch because obtain takes it from a pool.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 50, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Pulls the list down from its top, as a user refreshes. */
    private void pullDown(View refreshLayout) {
        // A down near the top, moves to 60 and 400, and an up make a 380-pixel drag; the idle
        // afterwards lets the reload answer arrive.
        touch(refreshLayout, MotionEvent.ACTION_DOWN, 20);
        touch(refreshLayout, MotionEvent.ACTION_MOVE, 60);
        touch(refreshLayout, MotionEvent.ACTION_MOVE, 400);
        touch(refreshLayout, MotionEvent.ACTION_UP, 400);
        idle();
    }

    /** What the list ends with (its footer, when it has one). */
    private String end(RecyclerView rv) {
        // The last adapter position counts the footer, so once every page is in this reads the "no
        // more" footer.
        return rowTexts(rv, rv.getAdapter().getItemCount() - 1);
    }

    private int rows(RecyclerView rv) {
        // Counts data items only, unlike getItemCount, which also counts a footer or the empty
        // view; the cast needs the adapter to be a BaseQuickAdapter.
        return ((com.chad.library.adapter.base.BaseQuickAdapter) rv.getAdapter()).getData().size();
    }

    private MainActivity msgTab(String phone) {
        MainActivity main = loggedInMain(phone);
        click(main.findViewById(R.id.main_tv_msg));
        // 500 ms of looper time lets the list's delayed load run before rows are read.
        advance(500);
        return main;
    }

    // ---- job 1: orders tab ----

    @Test
    public void ordersTabListsTheOrdersAndOpensAFinishedOnesDetail() {
        MainActivity main = loggedInMain("13800000001");
        // Both orders are made before the tab is opened, so its first load sees them.
        String done = cancelledOrder(DC);
        chargingOrder(AC);
        click(main.findViewById(R.id.main_tv_oder));
        RecyclerView rv = list(main, R.id.rc_oder);
        assertEquals(2, rows(rv));
        // The charging order, made later, comes first: the list runs newest first.
        assertTrue(rowTexts(rv, 0), rowTexts(rv, 0).contains("订单进行中"));
        assertTrue(rowTexts(rv, 1), rowTexts(rv, 1).contains("订单已完成"));

        click(row(rv, 1));
        RechargeDetailActivity detail = follow(main, RechargeDetailActivity.class);
        assertEquals(done, detail.getIntent().getStringExtra("orderId"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("裕华路充电站"));
    }

    @Test
    public void aRefundedOrdersDetailShowsTheRefund() {
        MainActivity main = loggedInMain("13800000001");
        String id = ok(api().addOrder(uid, DC, "3", "10", "1")).getOrderId();
        server.markPaid(id); // paid through WeChat, cancelled: the 10 yuan go back
        ok(api().cancelOrder(id));
        click(main.findViewById(R.id.main_tv_oder));
        click(row(list(main, R.id.rc_oder), 0));
        String shown = texts(follow(main, RechargeDetailActivity.class).getWindow().getDecorView());
        assertTrue(shown, shown.contains("退款状态\n已退款\n退款金额\n10.00元\n"));
    }

    @Test
    public void aRowOpensTheScreenOfItsState() {
        MainActivity main = loggedInMain("13800000001");
        // Made oldest first, so the list shows ac at 0, dc at 1, waiting at 2 and unsettled at 3.
        String unsettled = unsettledOrder(DC);
        String waiting = paidOrder("022100000005", "4");
        String dc = chargingOrder(DC);
        String ac = chargingOrder(AC);
        click(main.findViewById(R.id.main_tv_oder));
        RecyclerView rv = list(main, R.id.rc_oder);
        assertTrue(rowTexts(rv, 3).contains("待支付"));
        assertTrue(rowTexts(rv, 2).contains("充电等待中"));

        // Each case is {row, order id, screen class, electricType}; null means no electricType
        // extra, which getStringExtra returns as null.
        Object[][] cases = {{3, unsettled, UseCouponActivity.class, null}, {2, waiting, StartChargingActivity.class, null},
                {1, dc, ChargingStateActivity.class, "直流"}, {0, ac, ChargingStateActivity.class, "交流"}};
        for (Object[] c : cases) {
            click(row(rv, (Integer) c[0]));
            // Read straight after each click, so the intent checked is the one that row started.
            Intent next = nextStarted(main);
            assertEquals(((Class<?>) c[2]).getName(), next.getComponent().getClassName());
            assertEquals(c[1], next.getStringExtra("orderId"));
            assertEquals(c[3], next.getStringExtra("electricType"));
        }
    }

    @Test
    public void ordersComeTenAPageWithMoreOnScrollAndRefreshFromPageOne() {
        MainActivity main = loggedInMain("13800000001");
        // Twelve orders fill page 1 with ten and leave two for page 2.
        for (int i = 0; i < 12; i++) cancelledOrder(DC);
        click(main.findViewById(R.id.main_tv_oder));
        RecyclerView rv = list(main, R.id.rc_oder);
        assertEquals(10, rows(rv));
        // Item count equals the data count here, so no footer shows while more pages may follow.
        assertEquals(10, rv.getAdapter().getItemCount());

        scrollToEnd(rv);
        assertEquals("2", server.lastRequest("app/order/getOrderList").get("pageNo"));
        assertEquals(12, rows(rv));
        assertEquals("没有更多了\n", end(rv));
        // A second scroll to the end must not ask for page 3: the last request stays page 2 once
        // the "no more" footer shows.
        scrollToEnd(rv);
        assertEquals("2", server.lastRequest("app/order/getOrderList").get("pageNo"));

        // The new order makes 13 in all; the refresh restarts at page 1, so the list drops back to
        // ten with the new order on top.
        chargingOrder(AC);
        // Back to the top first, since the pull only refreshes from the list's top.
        rv.scrollToPosition(0);
        idle();
        pullDown(main.findViewById(R.id.refreshLayout));
        assertEquals("1", server.lastRequest("app/order/getOrderList").get("pageNo"));
        assertEquals(10, rows(rv));
        assertTrue(rowTexts(rv, 0).contains("订单进行中"));
    }

    @Test
    public void noOrdersShowsTheEmptyViewAndAFailedLoadTheFailureView() {
        MainActivity main = loggedInMain("13800000001");
        // Only the next list request fails, so the tab's first load shows the failure view.
        server.failNext("app/order/getOrderList", "系统繁忙");
        click(main.findViewById(R.id.main_tv_oder));
        RecyclerView rv = list(main, R.id.rc_oder);
        assertTrue(texts(rv).contains("加载失败"));

        // This refresh succeeds with no orders, so the empty view takes the failure view's place.
        pullDown(main.findViewById(R.id.refreshLayout));
        assertTrue(texts(rv).contains("暂无订单"));

        cancelledOrder(DC);
        pullDown(main.findViewById(R.id.refreshLayout));
        // With a row already loaded, a failed refresh keeps that row and shows the server's
        // message as a toast instead of the failure view.
        server.failNext("app/order/getOrderList", "系统繁忙");
        pullDown(main.findViewById(R.id.refreshLayout));
        assertEquals(1, rows(rv));
        assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void comingBackFromAnOrderScreenReloadsTheList() {
        MainActivity main = loggedInMain("13800000001");
        String id = paidOrder(DC, "4");
        click(main.findViewById(R.id.main_tv_oder));
        RecyclerView rv = list(main, R.id.rc_oder);
        click(row(rv, 0));
        Intent started = nextStarted(main);
        assertEquals(StartChargingActivity.class.getName(), started.getComponent().getClassName());

        // The order starts while StartChargingActivity is open; handing MainActivity a cancelled
        // result plays the return from that screen, and the row's new state shows the list
        // reloaded.
        ok(api().startCharge(id, uid));
        shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(rowTexts(rv, 0).contains("订单进行中"));
    }

    @Test
    public void switchingToGroupModeReloadsWithTheGroupsOrders() {
        // This user pays both a personal (4) and a group (5) order, one each.
        MainActivity main = loggedInMain("13900000001");
        paidOrder(DC, "4");
        String group = paidOrder(AC, "5");
        click(main.findViewById(R.id.main_tv_oder));
        RecyclerView rv = list(main, R.id.rc_oder);
        // Personal mode lists only the personal order.
        assertEquals(1, rows(rv));

        SettingActivity setting = start(SettingActivity.class);
        click(setting.findViewById(R.id.ll_account_model));
        // Picking group mode in SettingActivity reloads the open orders tab: still one row, but
        // now the group order, as the started intent's orderId shows.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_group));
        assertEquals(1, rows(rv));
        click(row(rv, 0));
        assertEquals(group, nextStarted(main).getStringExtra("orderId"));
    }

    // ---- job 2: messages tab ----

    @Test
    public void messagesTabListsTheMessagesAndAWebMessageOpensItsPage() {
        MainActivity main = msgTab("13800000001");
        RecyclerView rv = list(main, R.id.msg_rv);
        // A user starts with three messages on the server; row 1 is the web one.
        assertEquals(3, rows(rv));
        assertTrue(rowTexts(rv, 1).contains("平台公告"));

        click(row(rv, 1));
        WebActivity web = follow(main, WebActivity.class);
        assertTrue(web.getIntent().getStringExtra("webUrl").endsWith("h5/notice.html"));
        assertTrue(texts(web.getWindow().getDecorView()).contains("平台公告"));
    }

    @Test
    public void aLongPressDeletesAPlainMessageButNotAWebOne() {
        MainActivity main = msgTab("13800000001");
        RecyclerView rv = list(main, R.id.msg_rv);
        // A long press on the web message must show no new dialog, so the latest dialog stays the
        // same object; tapping the plain message at row 2 opens nothing.
        Dialog before = ShadowDialog.getLatestDialog();
        row(rv, 1).performLongClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() == before);
        click(row(rv, 2));
        assertNull(nextStarted(main));

        row(rv, 0).performLongClick();
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("删除消息"));
        // Confirming removes the message from the list and from the server, checked by fetching
        // page 1 directly, and closes the dialog.
        click(ask.findViewById(R.id.dialog_btn_pos));
        assertEquals(2, rows(rv));
        assertFalse(texts(rv).contains("账户安全提示"));
        String left = new Gson().toJson(ok(api().messageList(uid, "1")));
        assertFalse(left, left.contains("账户安全提示"));
        assertFalse(ask.isShowing());
    }

    @Test
    public void messagesComeTenAPageWithMoreOnScroll() {
        // Nine added to the three a user starts with make twelve: ten on page 1, two on page 2.
        for (int i = 0; i < 9; i++) server.addMessage("13800000001", 1, "通知" + i, "", "");
        MainActivity main = msgTab("13800000001");
        RecyclerView rv = list(main, R.id.msg_rv);
        assertEquals(10, rows(rv));
        scrollToEnd(rv);
        assertEquals("2", server.lastRequest("app/message/getMessageLogList").get("pageNo"));
        assertEquals(12, rows(rv));
        assertEquals("没有更多了\n", end(rv));
    }

    @Test
    public void deletingTheLastMessageShowsTheEmptyView() {
        MainActivity main = loggedInMain("13800000001");
        List<MsgModel> msgs = ok(api().messageList(uid, "1"));
        // Deletes positions 1 and 2 on the server before the tab opens, leaving only the first
        // message.
        for (int i = 1; i < 3; i++) {
            ok(api().DelMsg(msgs.get(i).getMsgId()));
        }
        click(main.findViewById(R.id.main_tv_msg));
        advance(500);
        RecyclerView rv = list(main, R.id.msg_rv);
        assertEquals(1, rows(rv));
        row(rv, 0).performLongClick();
        idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_pos));
        // With no data left, the list's only text is the empty view.
        assertEquals("暂无消息\n", texts(rv));
    }

    @Test
    public void failedMessageLoadsShowTheFailureAndNetworkViews() {
        MainActivity main = loggedInMain("13800000001");
        // A failure with no message reads as a network failure and shows a different view from one
        // the server explains.
        server.failNext("app/message/getMessageLogList", null);
        click(main.findViewById(R.id.main_tv_msg));
        advance(500);
        RecyclerView rv = list(main, R.id.msg_rv);
        assertTrue(texts(rv).contains("网络不给力"));

        server.failNext("app/message/getMessageLogList", "系统繁忙");
        // The messages list has its own refresh layout, msg_srl.
        pullDown(main.findViewById(R.id.msg_srl));
        assertTrue(texts(rv).contains("加载失败"));
    }
}
