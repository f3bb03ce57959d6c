package com.dorlera.sscd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import com.dorlera.sscd.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.List;

import org.junit.Test;

/** Mine tab jobs with money: bills, balance and top-up, balance details, coupons. */
public class MineMoneyTest extends MineTestBase {

    private <T extends Activity> T open(int entry, Class<T> cls) {
        MainActivity main = mineTab();
        click(mine(main, entry));
        return follow(main, cls);
    }

    /** The grid laid out; the text of each level, the chosen one (green) marked with "*". */
    private static String levels(GridView grid) {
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
        assertEquals("200.00", text(balance.findViewById(R.id.tv_money)));
        GridView grid = (GridView) balance.findViewById(R.id.gv_select_money);
        assertEquals("50元* 100元 200元 300元 500元 1000元", levels(grid));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("50元 100元* 200元 300元 500元 1000元", levels(grid));
        click(balance.findViewById(R.id.btn_recharge));
        assertEquals("100", server.lastRequest("app/pay/wxGetPrepayId").get("rechargeMoney"));
        assertEquals("请先安装微信", toast());
        server.topUp("13800000001", 100);
        WXPayEntryActivity wx = start(WXPayEntryActivity.class);
        PayResp paid = new PayResp();
        paid.errCode = 0;
        wx.onResp(paid);
        PaySuccessActivity done = follow(balance, PaySuccessActivity.class);
        assertEquals("100.00元", text(done.findViewById(R.id.tv_money)));
        assertEquals("300.00元", text(done.findViewById(R.id.tv_account_money)));
        assertEquals("微信", text(done.findViewById(R.id.tv_pay_type)));
    }

    @Test
    public void balanceDetailsShowSpendingAndTopUps() {
        loginAs("13800000001");
        String order = finishedOrder();
        server.topUp("13800000001", 50);
        BalanceActivity balance = open(R.id.ll_balance, BalanceActivity.class);
        click(balance.findViewById(R.id.tv_right));
        DetailActivity details = follow(balance, DetailActivity.class);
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
        assertEquals(2, rows(list).size());
        assertFalse(coupons.findViewById(R.id.tv_convert).isEnabled());
        type(coupons.findViewById(R.id.edt_convert), "SSCD2020");
        assertTrue(coupons.findViewById(R.id.tv_convert).isEnabled());
        click(coupons.findViewById(R.id.tv_convert));
        assertEquals("兑换成功", toast());
        assertEquals(3, rows(list).size());
        click(coupons.findViewById(R.id.tv_right));
        HistoryDisCouActivity history = follow(coupons, HistoryDisCouActivity.class);
        List<String> old = rows((RecyclerView) history.findViewById(R.id.rc_no));
        assertEquals(old.toString(), 2, old.size());
        assertTrue(old.get(0), old.get(0).startsWith("5|元|满20元可用|电费抵扣券|"));
    }
}
