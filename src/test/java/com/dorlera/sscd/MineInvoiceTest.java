/*
 * Covers the Mine tab's help centre, usage help and about pages, and the invoice flow. That flow
 * picks finished orders, fills the billing form for a paper or an electronic invoice, submits it,
 * and reads it back from the records and details. Orders come from finishedOrder, and each
 * submission is checked through server.lastRequest on app/invoice/addinvoice. The record list and
 * detail screens must then show the same choices. dragWheel moves a finger over the address
 * picker's wheel.
 */
package com.dorlera.sscd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dorlera.sscd.acticity.main.MainActivity;
import com.dorlera.sscd.acticity.main.WebActivity;
import com.dorlera.sscd.acticity.mine.AboutUsActivity;
import com.dorlera.sscd.acticity.mine.BillingIfoActivity;
import com.dorlera.sscd.acticity.mine.CallCenterActivity;
import com.dorlera.sscd.acticity.mine.InvoiceActivity;
import com.dorlera.sscd.acticity.mine.InvoiceDetailActivity;
import com.dorlera.sscd.acticity.mine.InvoiceRecordActivity;
import com.dorlera.sscd.acticity.mine.UseHelpActivity;
import com.dorlera.sscd.server.ChargeServer;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Mine tab jobs: help centre, usage help, about, invoices. */
public class MineInvoiceTest extends MineTestBase {

    /** The user drags the wheel up by the given number of rows and lets go. */
    private void dragWheel(View wheel, int rowsUp) {
        // One wheel row is taken as 40 dp in pixels; at density 1, a rowsUp of 1 moves the finger
        // from y 300 to 260.
        float row = 40 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // All events share the down time t; the move and the up come 1000 and 2000 ms later at the
        // same raised point, and then 500 ms of clock time pass before the choice is read.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 300 - rowsUp * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 300 - rowsUp * row, 0));
        advance(500);
    }

    // ---- jobs ----

    @Test
    public void helpCentreCallsAndUsageHelpOpensItsPages() {
        MainActivity main = mineTab();
        click(mine(main, R.id.ll_call_center));
        CallCenterActivity help = follow(main, CallCenterActivity.class);
        click(help.findViewById(R.id.ll_call));
        Intent dial = nextStarted(help);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The help centre dials tel:000-00000000, and while logged out its invoice entry starts
        // the login screen.
        assertEquals("tel:000-00000000", dial.getDataString());
        click(help.findViewById(R.id.rl_invoice));
        assertEquals("com.dorlera.sscd.acticity.mine.LoginActivity", nextStarted(help).getComponent().getClassName());
        loginAs("13800000001");
        // After login, the usage help FAQ and the about page's service agreement both open
        // WebActivity, told which page to show by the webName extra; the about page shows the
        // version as v1.0.
        click(mine(main, R.id.ll_help));
        UseHelpActivity usage = follow(main, UseHelpActivity.class);
        click(usage.findViewById(R.id.tv_problem));
        WebActivity web = follow(usage, WebActivity.class);
        assertEquals("常见问题", web.getIntent().getStringExtra("webName"));
        AboutUsActivity about = start(AboutUsActivity.class);
        assertEquals("v1.0", text(about.findViewById(R.id.tv_version_code)));
        click(about.findViewById(R.id.tv_use_deal));
        assertEquals("服务协议", follow(about, WebActivity.class).getIntent().getStringExtra("webName"));
    }

    @Test
    public void invoiceIsRequestedForChosenOrdersOnPaperAndListed() {
        loginAs("13800000001");
        String first = finishedOrder();
        String second = finishedOrder();
        MainActivity main = mineTab();
        click(mine(main, R.id.ll_call_center));
        CallCenterActivity help = follow(main, CallCenterActivity.class);
        click(help.findViewById(R.id.rl_invoice));
        InvoiceActivity invoice = follow(help, InvoiceActivity.class);
        RecyclerView list = (RecyclerView) invoice.findViewById(R.id.rc_invoice);
        // The two finished orders give two rows; selecting one counts 1, and ll_all selects both.
        assertEquals(2, rows(list).size());
        click(list.getChildAt(0).findViewById(R.id.adapter_iv_select));
        assertEquals("1笔订单", text(invoice.findViewById(R.id.tv_num)));
        click(invoice.findViewById(R.id.ll_all));
        assertEquals("2笔订单", text(invoice.findViewById(R.id.tv_num)));
        click(invoice.findViewById(R.id.tv_invoice_explain));
        // The explanation dialog's text must begin with the first rule, and the dialog is closed
        // with iv_close before going on.
        assertTrue(text(dialog().findViewById(R.id.dialog_tv_content)).startsWith("1. 仅可为已完成"));
        tapInDialog(R.id.iv_close);
        click(invoice.findViewById(R.id.tv_next));
        BillingIfoActivity billing = follow(invoice, BillingIfoActivity.class);
        click(billing.findViewById(R.id.tv_paper));
        click(billing.findViewById(R.id.ll_person));
        type(billing.findViewById(R.id.edt_billing_head), "张三");
        type(billing.findViewById(R.id.edt_addressee), "张三");
        type(billing.findViewById(R.id.edt_mob), "13800000001");
        click(billing.findViewById(R.id.tv_send_address));
        advance(100);
        // The wheels need 100 ms to appear; dragging the first one up a row gives the region
        // expected below.
        dragWheel(dialog().findViewById(R.id.pop_choice_data_cwv_year), 1);
        tapInDialog(R.id.pop_choice_data_tv_ok);
        assertEquals("河北-石家庄-长安区", text(billing.findViewById(R.id.tv_send_address)));
        type(billing.findViewById(R.id.edt_address_detail), "中山路1号");
        click(billing.findViewById(R.id.btn_commit));
        // For paper and a personal title, invoiceType is 2 and titleType is 1. recipientAddress
        // joins the region and the detail with no separator, and orderId holds both orders.
        ChargeServer.Req sent = server.lastRequest("app/invoice/addinvoice");
        assertEquals("2", sent.get("invoiceType"));
        assertEquals("1", sent.get("titleType"));
        assertEquals("河北-石家庄-长安区中山路1号", sent.get("recipientAddress"));
        assertTrue(sent.get("orderId").contains(first) && sent.get("orderId").contains(second));
        assertEquals("发票申请已提交", toast());
        // After the toast the billing screen starts MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted(billing).getComponent().getClassName());
        // Its right button opens the records, whose first row is the new paper invoice waiting to
        // be issued; the detail repeats the type, the title type and the address.
        click(invoice.findViewById(R.id.tv_right));
        InvoiceRecordActivity records = follow(invoice, InvoiceRecordActivity.class);
        RecyclerView recs = (RecyclerView) records.findViewById(R.id.rcv_record);
        List<String> rows = rows(recs);
        assertTrue(rows.toString(), rows.get(0).startsWith("增值税普通发票 纸质发票|待开票|"));
        click(recs.getChildAt(0));
        InvoiceDetailActivity detail = follow(records, InvoiceDetailActivity.class);
        assertEquals("纸质发票", text(detail.findViewById(R.id.tv_invoice_type)));
        assertEquals("个人", text(detail.findViewById(R.id.tv_head_type)));
        assertEquals("河北-石家庄-长安区中山路1号", text(detail.findViewById(R.id.tv_send_address)));
    }

    // ---- rules ----

    @Test
    public void nothingToInvoiceAndEachRequiredFieldChecked() {
        loginAs("13800000001");
        InvoiceActivity invoice = start(InvoiceActivity.class);
        // With no finished orders the bottom bar is hidden and the list holds only its empty row.
        assertFalse(invoice.findViewById(R.id.ll_bottom).isShown());
        assertEquals("[暂无记录|]", rows((RecyclerView) invoice.findViewById(R.id.rc_invoice)).toString());
        // The billing screen is started directly with money 7.2 and orderId 1 followed by a comma;
        // the money is shown as given, ¥7.2 and not ¥7.20.
        Intent next = new Intent(RuntimeEnvironment.getApplication(), BillingIfoActivity.class)
                .putExtra("money", "7.2").putExtra("orderId", "1,");
        BillingIfoActivity billing = start(BillingIfoActivity.class, next);
        assertEquals("¥7.2", text(billing.findViewById(R.id.tv_sum)));
        // fields, values and toasts pair by index, and a field of 0 means clicking with nothing
        // typed. Each step fills one more field and the next missing one is named. The email a@b
        // is typed last and is still refused, so the last two toasts are the same.
        int[] fields = {0, R.id.edt_billing_head, R.id.edt_ratepaying, R.id.edt_addressee, R.id.edt_mob, R.id.edt_email};
        String[] values = {"", "某公司", "91130100", "张三", "13800000001", "a@b"};
        String[] toasts = {"请输入发票抬头", "请输入纳税人识别号", "请输入收件人姓名", "请输入正确的手机号",
                "请输入正确的电子邮箱地址", "请输入正确的电子邮箱地址"};
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] != 0) type(billing.findViewById(fields[i]), values[i]);
            click(billing.findViewById(R.id.btn_commit));
            assertEquals(toasts[i], toast());
        }
        // Switching to paper then asks for the mailing address; none of these attempts sent
        // addinvoice.
        click(billing.findViewById(R.id.tv_paper));
        click(billing.findViewById(R.id.btn_commit));
        assertEquals("请输入邮寄地址", toast());
        assertNull(server.lastRequest("app/invoice/addinvoice"));
    }

    @Test
    public void nextNeedsAnOrderAndSelectionCountsBothWays() {
        loginAs("13800000001");
        finishedOrder();
        finishedOrder();
        InvoiceActivity invoice = start(InvoiceActivity.class);
        // Next with nothing selected only toasts; the last line shows no screen was started.
        click(invoice.findViewById(R.id.tv_next));
        assertEquals("请选择要开发票的订单", toast());
        RecyclerView list = (RecyclerView) invoice.findViewById(R.id.rc_invoice);
        // Read once so the list's rows are present for getChildAt.
        rows(list);
        // Tapping the same row twice selects it and then unselects it, leaving 0 orders and ¥0.00.
        click(list.getChildAt(0).findViewById(R.id.adapter_iv_select));
        click(list.getChildAt(0).findViewById(R.id.adapter_iv_select));
        assertEquals("0笔订单", text(invoice.findViewById(R.id.tv_num)));
        assertEquals("¥0.00", text(invoice.findViewById(R.id.tv_money)));
        click(list.getChildAt(0).findViewById(R.id.adapter_iv_select));
        click(list.getChildAt(1).findViewById(R.id.adapter_iv_select));
        assertEquals("2笔订单", text(invoice.findViewById(R.id.tv_num)));
        // With every row already selected, ll_all clears them all instead of selecting, and the
        // count drops to 0.
        click(invoice.findViewById(R.id.ll_all));
        assertEquals("0笔订单", text(invoice.findViewById(R.id.tv_num)));
        assertNull(nextStarted(invoice));
    }

    @Test
    public void electronicCompanyInvoiceGoesToTheEmailWithItsTaxpayerNumber() {
        loginAs("13800000001");
        String order = finishedOrder();
        InvoiceActivity invoice = start(InvoiceActivity.class);
        click(invoice.findViewById(R.id.ll_all));
        click(invoice.findViewById(R.id.tv_next));
        BillingIfoActivity billing = follow(invoice, BillingIfoActivity.class);
        // A company title needs a taxpayer number, and for an electronic invoice the email is what
        // goes in recipientAddress.
        type(billing.findViewById(R.id.edt_billing_head), "某公司");
        type(billing.findViewById(R.id.edt_ratepaying), "91130100");
        type(billing.findViewById(R.id.edt_addressee), "张三");
        type(billing.findViewById(R.id.edt_mob), "13800000001");
        type(billing.findViewById(R.id.edt_email), "zs@example.com");
        click(billing.findViewById(R.id.btn_commit));
        ChargeServer.Req sent = server.lastRequest("app/invoice/addinvoice");
        // Expected: invoiceType 1, titleType 2, the taxpayer number, the email, and the order id
        // followed by a comma.
        assertEquals("1|2|91130100|zs@example.com|" + order + ",", sent.get("invoiceType") + "|" + sent.get("titleType")
                + "|" + sent.get("taxpayerNumber") + "|" + sent.get("recipientAddress") + "|" + sent.get("orderId"));
        InvoiceRecordActivity records = start(InvoiceRecordActivity.class);
        RecyclerView recs = (RecyclerView) records.findViewById(R.id.rcv_record);
        rows(recs);
        click(recs.getChildAt(0));
        InvoiceDetailActivity detail = follow(records, InvoiceDetailActivity.class);
        // The detail shows electronic, company, the taxpayer row and the waiting-to-be-issued
        // state.
        assertEquals("电子发票", text(detail.findViewById(R.id.tv_invoice_type)));
        assertEquals("公司", text(detail.findViewById(R.id.tv_head_type)));
        assertTrue(detail.findViewById(R.id.tv_ratepaying).isShown());
        assertEquals("待开票", text(detail.findViewById(R.id.tv_invoice_state)));
    }
}
