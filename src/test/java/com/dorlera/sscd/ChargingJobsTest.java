/*
 * Drives the order flow from scanning or typing a charger's number to paying for the order, with
 * each test asserting on views, toasts, dialogs and the requests the test server recorded. A QR
 * image is written to a temporary file and its path is published in a system property for the
 * scanner to read. RxJava hooks replace the io or computation scheduler, or delay Retrofit
 * observables on the test clock, so a test decides when a reply lands and on which thread. The
 * Alipay tests step the main looper one message at a time until PayUtil's answer is queued, then
 * rewrite it, or drop it and resend it after the screen is destroyed.
 */
package com.dorlera.sscd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dorlera.sscd.acticity.mine.BalanceActivity;
import com.dorlera.sscd.acticity.mine.PaySuccessActivity;
import com.dorlera.sscd.acticity.scan.InputActivity;
import com.dorlera.sscd.acticity.scan.PayModelActivity;
import com.dorlera.sscd.acticity.scan.RechargeModelActivity;
import com.dorlera.sscd.acticity.scan.ScanActivity;
import com.dorlera.sscd.acticity.scan.StartChargingActivity;
import com.dorlera.sscd.utils.payutil.PayUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 9, jobs 1-4: scan or type a charger, choose gun and mode, pay. */
public class ChargingJobsTest extends ChargingTestBase {
    /**
     * One call to advance(FRAME) moves the clock by one decoding interval, which gives the scanner
     * one chance to read the image.
     */
    private static final long FRAME = 200; // QRCodeView.FRAME_INTERVAL_MS

    /**
     * Each test gets a new folder, and JUnit deletes it afterwards, so the fixed file name
     * "code.png" never meets a file left by an earlier test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * System properties are global to the JVM: without this, a later test that never calls camera
     * would still find this test's image.
     */
    @After
    public void cameraOff() {
        System.clearProperty("sscd.camera.image");
    }

    /** Puts a QR code with the text before the camera stand-in. */
    private void camera(String text) throws Exception {
        // Encodes the text as a 240 by 240 QR bit matrix.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        // Set bits become black pixels (0) and clear bits white ones (0xFFFFFF), so the PNG is a
        // plain two-tone image a decoder can read back.
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        }
        // TemporaryFolder.newFile fails when the name already exists, so camera can be called only
        // once per test.
        File f = tmp.newFile("code.png");
        ImageIO.write(img, "png", f);
        // The property points at the finished PNG; cameraOff removes it after the test.
        System.setProperty("sscd.camera.image", f.getPath());
    }

    /**
     * The charger's number goes in the dev parameter; the refused-code test uses the same form
     * without dev.
     */
    private static String code(String sn) {
        return "https://charge.example/app?park=1&dev=" + sn;
    }

    /**
     * lastRequest shows only the latest call to a path; counting every recorded call is what lets
     * a test prove a request went out exactly once.
     */
    private int requests(String path) {
        return (int) server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    // ---- job 1: scan ----

    @Test
    public void scanningAChargersCodeOpensItsModeScreen() throws Exception {
        // One frame after the screen starts, the code is decoded and the charger looked up; then
        // the mode screen shows the number and the scan screen finishes.
        loginAs(PERSONAL);
        camera(code(DC));
        ScanActivity scan = start(ScanActivity.class);
        advance(FRAME);
        RechargeModelActivity model = follow(scan, RechargeModelActivity.class);
        assertEquals(DC, text(model, R.id.tv_pile_num));
        assertTrue(scan.isFinishing());
    }

    /** The lookup takes its time: decoding waits for it instead of starting it again and again. */
    @Test
    public void decodingPausesWhileTheLookupRuns() throws Exception {
        loginAs(PERSONAL);
        // With io work on a TestScheduler, the lookup reply is held until triggerActions, so the
        // test can watch the scanner while the request is open.
        TestScheduler net = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> net);
        camera(code(DC));
        ScanActivity scan = start(ScanActivity.class);
        ZXingView camera = (ZXingView) scan.findViewById(R.id.zxingview);
        advance(FRAME);
        // Checked one frame in, while the lookup is still pending.
        assertFalse("still decoding during the lookup", camera.isSpotting());
        // Five more frames pass with the lookup still open; if decoding had resumed, each frame
        // could send another toAddOrder, and the count of 1 below would fail.
        advance(5 * FRAME);
        // triggerActions runs the held network work; idle then delivers its result on the main
        // thread.
        net.triggerActions();
        idle();
        assertEquals(1, requests("app/order/toAddOrder"));
        follow(scan, RechargeModelActivity.class);
    }

    @Test
    public void aCodeWithoutAChargerIsRefusedAndTheIconsWork() throws Exception {
        // No login is needed here: the code is refused before any request, which the null
        // lastRequest confirms.
        camera("https://charge.example/app?park=1");
        ScanActivity scan = start(ScanActivity.class);
        ZXingView camera = (ZXingView) scan.findViewById(R.id.zxingview);
        advance(FRAME);
        assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
        // After the refusal the view keeps scanning instead of stopping.
        assertTrue("goes on looking", camera.isSpotting());
        assertNull(server.lastRequest("app/order/toAddOrder"));
        // Each tap on the light icon switches the flashlight, first on, then off.
        click(scan.findViewById(R.id.scan_iv_light));
        assertTrue(camera.isFlashlightOn());
        click(scan.findViewById(R.id.scan_iv_light));
        assertFalse(camera.isFlashlightOn());
        // The input icon hands over to typed entry and closes the scanner.
        click(scan.findViewById(R.id.scan_iv_input));
        follow(scan, InputActivity.class);
        assertTrue(scan.isFinishing());
    }

    @Test
    public void groupModeRefusalStaysUntilRead() throws Exception {
        // In group mode a franchise code is refused with a dialog; the scanner stays open until
        // the positive button is tapped, then finishes without opening any screen.
        loginAs(GROUP);
        groupMode();
        camera(code(FRANCHISE));
        ScanActivity scan = start(ScanActivity.class);
        advance(FRAME);
        assertTrue(dialogText().contains("不支持集团模式充电，请切换成个人模式"));
        assertFalse(scan.isFinishing());
        pos();
        assertTrue(scan.isFinishing());
        assertNull(nextStarted(scan));
    }

    // ---- job 2: type the number ----

    @Test
    public void typingAChargersNumberOpensItsModeScreen() {
        // The number typed in the box is the chargerSn sent in the lookup.
        loginAs(PERSONAL);
        RechargeModelActivity model = modeScreen(DC);
        assertEquals(DC, text(model, R.id.tv_pile_num));
        assertEquals(DC, server.lastRequest("app/order/toAddOrder").get("chargerSn"));
    }

    @Test
    public void typedEntryRefusesAnEmptyBoxClearsAndShowsTheServersRefusal() {
        loginAs(PERSONAL);
        InputActivity in = start(InputActivity.class);
        // With the box empty, the button only shows a toast.
        click(in.findViewById(R.id.input_bt));
        assertEquals("请输入充电桩编号", ShadowToast.getTextOfLatestToast());
        // Typing shows the clear icon, and tapping it empties the box and disables the button
        // again.
        type(in, R.id.input_et, "0221");
        assertEquals(View.VISIBLE, in.findViewById(R.id.input_iv).getVisibility());
        click(in.findViewById(R.id.input_iv));
        assertEquals("", text(in, R.id.input_et));
        assertFalse(in.findViewById(R.id.input_bt).isEnabled());
        // The server refuses this number, and its message is shown as the toast; no screen opens.
        type(in, R.id.input_et, "022100000008");
        click(in.findViewById(R.id.input_bt));
        assertEquals("该充电桩已离线，请更换充电桩", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(in));
    }

    // ---- job 3: gun and mode ----

    @Test
    public void choosingGunAndAmountCreatesTheOrder() {
        loginAs(PERSONAL);
        RechargeModelActivity model = modeScreen(DC);
        // shown joins every text on the screen, so a single contains check finds power, voltage
        // range and price wherever they sit.
        String s = shown(model);
        assertTrue(s, s.contains("60KW") && s.contains("200V-750V") && s.contains("0.60元/度"));
        // The rows with prices by time of day stay hidden until ll_charge is tapped.
        View rows = model.findViewById(R.id.ll_time);
        assertEquals(View.GONE, rows.getVisibility());
        click(model.findViewById(R.id.ll_charge));
        assertTrue(shown(model).contains("08:00 - 16:00  1.00元/度"));
        // Child 1 of ll_gun is the second gun, sent as gunNo "2": guns are numbered from 1 in the
        // order of their rows.
        click(((ViewGroup) model.findViewById(R.id.ll_gun)).getChildAt(1));
        // In amount mode the typed 50 reaches the pay screen as "50.00", with two decimals.
        click(model.findViewById(R.id.cbx_money));
        type(model, R.id.edt_money, "50");
        click(model.findViewById(R.id.btn_pay));
        PayModelActivity pay = follow(model, PayModelActivity.class);
        assertEquals("2", server.lastRequest("app/order/addOrder").get("gunNo"));
        assertEquals("按金额", text(pay, R.id.tv_model));
        assertEquals("50.00", text(pay, R.id.pay_money));
    }

    @Test
    public void modeScreenRefusesMissingChoicesAndOutOfRangeValues() {
        loginAs(PERSONAL);
        RechargeModelActivity model = modeScreen(DC);
        // The checks run in a fixed order: gun first, then mode, then the value's range. Each
        // refusal here keeps addOrder unsent.
        click(model.findViewById(R.id.btn_pay));
        assertEquals(model.getString(R.string.no_gun), ShadowToast.getTextOfLatestToast());
        click(((ViewGroup) model.findViewById(R.id.ll_gun)).getChildAt(0));
        click(model.findViewById(R.id.btn_pay));
        assertEquals(model.getString(R.string.no_select), ShadowToast.getTextOfLatestToast());
        click(model.findViewById(R.id.cbx_press_electric));
        // 4 kWh is below the minimum of 5 passed to no_under_ele.
        type(model, R.id.edt_electric, "4");
        click(model.findViewById(R.id.btn_pay));
        assertEquals(model.getString(R.string.no_under_ele, "5"), ShadowToast.getTextOfLatestToast());
        click(model.findViewById(R.id.cbx_money));
        // 501 is above the amount range of 10 to 500.
        type(model, R.id.edt_money, "501");
        click(model.findViewById(R.id.btn_pay));
        assertEquals(model.getString(R.string.no_under_on_money, "10", "500"), ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("app/order/addOrder"));
        // Charging until full needs no value and is sent as chargeType "4".
        click(model.findViewById(R.id.ll_full));
        click(model.findViewById(R.id.btn_pay));
        assertEquals("4", server.lastRequest("app/order/addOrder").get("chargeType"));
        assertEquals("按充满", text(follow(model, PayModelActivity.class), R.id.tv_model));
    }

    // ---- job 4: pay ----

    @Test
    public void balancePaymentLeadsToTheStartScreen() {
        loginAs(PERSONAL);
        // A personal account pays by balance by default, and the group option stays hidden.
        PayModelActivity pay = payScreen(DC, "10");
        assertTrue(pay.findViewById(R.id.iv_my).isSelected());
        assertTrue(shown(pay).contains("（可用余额200.00元)"));
        assertEquals(View.GONE, pay.findViewById(R.id.pay_group).getVisibility());
        click(pay.findViewById(R.id.pay_bt));
        // A balance payment is sent as payType "4".
        assertEquals("4", server.lastRequest("app/pay/payOnAccount").get("payType"));
        // The hand-over to the start screen is delayed, so the clock is moved on before the
        // started intent is read; that intent carries the order number shown in tv_num.
        advance(300);
        Intent next = nextStarted(pay);
        assertEquals(StartChargingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(text(pay, R.id.tv_num), next.getStringExtra("orderId"));
        assertTrue(pay.isFinishing());
    }

    /** The account's reply comes after the user chose WeChat: one option stays chosen, one payment. */
    @Test
    public void aLateAccountReplyLeavesOneOptionChosen() {
        loginAs(PERSONAL);
        // The order intent comes from a first pay screen before the hook is set, so only the
        // second screen's Retrofit calls are delayed by 1 s. Setting this hook replaces the base
        // class's offline hook for the rest of the test.
        Intent order = payScreen(DC, "10").getIntent();
        RxJavaPlugins.setOnObservableAssembly(o -> o.getClass().getName().startsWith("retrofit2.")
                ? o.delay(1, TimeUnit.SECONDS, clock) : o);
        PayModelActivity pay = start(PayModelActivity.class, order);
        // The user taps WeChat before the account reply arrives at 1000 ms; once it arrives,
        // balance is selected and WeChat is not, so never both.
        click(pay.findViewById(R.id.pay_wx));
        advance(1000);
        assertTrue(pay.findViewById(R.id.iv_my).isSelected());
        assertFalse(pay.findViewById(R.id.iv_wx).isSelected());
    }

    /** The timer fires on a thread of its own: the screens are changed on the main thread only. */
    @Test
    public void thePathAfterPaymentRunsOnTheMainThread() throws Exception {
        loginAs(PERSONAL);
        PayModelActivity pay = payScreen(DC, "10");
        // Timer work goes to a TestScheduler that the test advances by hand.
        TestScheduler timer = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> timer);
        click(pay.findViewById(R.id.pay_bt));
        // Advancing on another thread runs the timer's work on that thread; join waits until it is
        // done.
        Thread other = new Thread(() -> timer.advanceTimeBy(1, TimeUnit.SECONDS));
        other.start();
        other.join();
        // Nothing is started yet because the work has to be posted to the main thread; idle runs
        // it, and only then does the start screen open.
        assertFalse("started off the main thread", started(pay) || pay.isFinishing());
        idle();
        follow(pay, StartChargingActivity.class);
    }

    @Test
    public void shortBalanceOffersTopUp() {
        // This account has no money of its own, so the balance payment shows a warning dialog; its
        // positive button opens top-up while the pay screen stays open.
        loginAs(GROUP_LOW);
        PayModelActivity pay = payScreen(DC, "10");
        click(pay.findViewById(R.id.pay_bt));
        assertTrue(dialogText().contains("个人余额不足"));
        pos();
        follow(pay, BalanceActivity.class);
        assertFalse(pay.isFinishing());
    }

    @Test
    public void groupModePaysOnlyByGroupBalanceAfterTheLowBalanceWarning() {
        // Group 2 has 80 against a warning level of 100, so paying first shows the warning and
        // sends nothing; only the positive button sends payType "5". The group option is
        // preselected, and the balance and WeChat options are hidden.
        loginAs(GROUP_LOW);
        groupMode();
        PayModelActivity pay = payScreen(DC, "10");
        assertTrue(pay.findViewById(R.id.iv_group).isSelected());
        assertEquals(View.GONE, pay.findViewById(R.id.pay_balance).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.pay_wx).getVisibility());
        click(pay.findViewById(R.id.pay_bt));
        assertTrue(dialogText().contains("此账户余额已不足"));
        assertNull(server.lastRequest("app/pay/payOnAccount"));
        pos();
        assertEquals("5", server.lastRequest("app/pay/payOnAccount").get("payType"));
        advance(300);
        follow(pay, StartChargingActivity.class);
    }

    /** WeChat isn't installed here: the server is asked for the payment, the order stays unpaid. */
    @Test
    public void weChatPaymentAsksTheServerAndLeavesTheOrderUnpaid() {
        // The prepay request carries the shown order number as payNo; without WeChat installed
        // only a toast follows, and no screen starts even after 300 ms.
        loginAs(PERSONAL);
        PayModelActivity pay = payScreen(DC, "10");
        click(pay.findViewById(R.id.pay_wx));
        click(pay.findViewById(R.id.pay_bt));
        assertEquals(text(pay, R.id.tv_num), server.lastRequest("app/pay/wxGetPrepayId").get("payNo"));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        advance(300);
        assertNull(nextStarted(pay));
    }

    /** A franchise charger is paid by Alipay only; the SDK leaves the order unpaid here. */
    @Test
    public void franchiseChargerIsPaidByAlipayOnly() {
        // For a franchise charger Alipay is preselected and the other options are hidden.
        loginAs(PERSONAL);
        PayModelActivity pay = payScreen(FRANCHISE, "10");
        assertTrue(pay.findViewById(R.id.iv_ali).isSelected());
        assertEquals(View.GONE, pay.findViewById(R.id.pay_wx).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.pay_balance).getVisibility());
        click(pay.findViewById(R.id.pay_bt));
        assertEquals(text(pay, R.id.tv_num), server.lastRequest("app/pay/alipayGetOrderStr").get("payNo"));
        // The answer comes off the main thread, so the test polls for the failure toast instead of
        // asserting right away.
        waitFor("Alipay's answer", () -> "支付取消或者失败,请重新支付".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(pay));
    }

    /**
     * Alipay answers as after a finished payment (the SDK can't pay here: the test rewrites its
     * answer and pays the stand-in itself). It reaches the open screen, not one the user closed.
     */
    @Test
    public void aLateAlipayResultDoesNotReachAClosedScreen() throws Exception {
        loginAs(PERSONAL);
        // The screen is built through a controller so the test can later take it through pause,
        // stop and destroy itself.
        ActivityController<BalanceActivity> c = Robolectric.buildActivity(BalanceActivity.class).setup();
        BalanceActivity balance = c.get();
        idle();
        click(balance.findViewById(R.id.pay_ali));
        balance.findViewById(R.id.btn_recharge).performClick();
        server.topUp(PERSONAL, 50);
        // Rewriting the queued message's obj makes PayUtil read a finished payment when the
        // message is handled.
        alipayAnswer().obj = PAID;
        idle();
        follow(balance, PaySuccessActivity.class);

        // Second round: the real answer is removed from the queue, the screen is destroyed, and a
        // success message is sent to the same handler; no screen may start from the closed one.
        balance.findViewById(R.id.btn_recharge).performClick();
        server.topUp(PERSONAL, 50);
        Handler app = alipayAnswer().getTarget();
        app.removeMessages(ALIPAY_ANSWER);
        c.pause().stop().destroy();
        app.sendMessage(Message.obtain(app, ALIPAY_ANSWER, PAID));
        idle();
        assertNull(nextStarted(balance));
    }

    /**
     * Must equal the what of PayUtil's answer message, or alipayAnswer never finds it.
     */
    private static final int ALIPAY_ANSWER = 1001; // PayUtil's SDK_PAY_FLAG
    /**
     * An answer string that PayUtil reads as a finished payment.
     */
    private static final String PAID = "resultStatus={9000};memo={};result={}";

    /** Runs the main thread's due work a task at a time until Alipay's answer waits there for PayUtil. */
    private static Message alipayAnswer() throws InterruptedException {
        // The queue's private mMessages list is walked by reflection because MessageQueue has no
        // public view of what it holds.
        MessageQueue q = Looper.getMainLooper().getQueue();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Message head;
            // The Alipay thread enqueues concurrently and MessageQueue guards its list with its
            // own monitor, so the walk holds the same lock.
            synchronized (q) {
                head = ReflectionHelpers.getField(q, "mMessages");
                for (Message m = head; m != null; m = ReflectionHelpers.getField(m, "next")) {
                    // The check on the class name also matches PayUtil's inner or anonymous
                    // handler classes, whose names begin with PayUtil's.
                    if (m.what == ALIPAY_ANSWER && m.getTarget().getClass().getName().startsWith(PayUtil.class.getName())) {
                        return m;
                    }
                }
            }
            // A due head message is run outside the lock, so earlier work such as the pay request
            // itself moves on and other threads can still enqueue. Otherwise the loop sleeps 10
            // ms, for up to 10 s, before it fails.
            if (head != null && head.getWhen() <= SystemClock.uptimeMillis()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(10);
            }
        }
        throw new AssertionError("no answer from Alipay");
    }
}
