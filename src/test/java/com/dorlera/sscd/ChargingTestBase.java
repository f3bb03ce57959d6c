/*
 * Shared steps of a charge for the charging tests: named accounts and chargers the test server
 * knows, a switch that makes server calls fail, and helpers that each build on the previous one:
 * modeScreen, then payScreen, then startScreen, then charging. Each returns the screen that step
 * leads to, so a test can go on from any point. The dialog and text helpers read whichever dialog
 * Robolectric recorded last.
 */
package com.dorlera.sscd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorlera.sscd.acticity.mine.ChargingStateActivity;
import com.dorlera.sscd.acticity.mine.SettingActivity;
import com.dorlera.sscd.acticity.scan.InputActivity;
import com.dorlera.sscd.acticity.scan.PayModelActivity;
import com.dorlera.sscd.acticity.scan.RechargeModelActivity;
import com.dorlera.sscd.acticity.scan.StartChargingActivity;
import com.dorlera.sscd.utils.sputils.SPUtil;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;

import java.net.ConnectException;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/** The steps of a charge as a user takes them, shared by the charging tests (issue 9). */
abstract class ChargingTestBase extends AppTestBase {
    static final String PERSONAL = "13800000001";     // balance 200
    static final String GROUP = "13900000001";        // group 1: balance 5000, warning at 1000
    static final String GROUP_LOW = "13900000002";    // no own money; group 2: balance 80, warning at 100
    static final String DC = "022100000001";          // free DC charger, guns 1 and 2
    static final String UNPLUGGED = "022100000003";   // its gun is not in the car
    static final String FRANCHISE = "022100000005";

    /**
     * volatile because the hook reads the flag on whatever thread assembles a Retrofit observable.
     */
    private volatile boolean offline;

    /** While offline, every server call fails as without network. */
    @Before
    public void networkSwitch() {
        // Installed before each test. The flag is read when an observable is assembled, so a call
        // built before offline(true) still goes through. A test that sets its own assembly hook
        // replaces this one.
        RxJavaPlugins.setOnObservableAssembly(o -> offline && o.getClass().getName().startsWith("retrofit2.")
                ? Observable.error(new ConnectException("offline")) : o);
    }

    protected void offline(boolean off) {
        offline = off;
    }

    /** Types the charger's number (InputActivity) and returns its mode screen. */
    protected RechargeModelActivity modeScreen(String sn) {
        InputActivity in = start(InputActivity.class);
        type(in, R.id.input_et, sn);
        click(in.findViewById(R.id.input_bt));
        return follow(in, RechargeModelActivity.class);
    }

    /** Orders gun 1 of the charger by energy and returns the pay screen. */
    protected PayModelActivity payScreen(String sn, String kwh) {
        // Gun 1 is child 0 of ll_gun; energy mode takes the kWh as typed.
        RechargeModelActivity model = modeScreen(sn);
        click(((ViewGroup) model.findViewById(R.id.ll_gun)).getChildAt(0));
        click(model.findViewById(R.id.cbx_press_electric));
        type(model, R.id.edt_electric, kwh);
        click(model.findViewById(R.id.btn_pay));
        return follow(model, PayModelActivity.class);
    }

    /** Pays 10 kWh with what the pay screen preselects (confirming a group payment). */
    protected StartChargingActivity startScreen(String sn) {
        PayModelActivity pay = payScreen(sn, "10");
        click(pay.findViewById(R.id.pay_bt));
        // A group payment waits for a confirming dialog, so pos is tapped only when the group
        // option is preselected.
        if (pay.findViewById(R.id.iv_group).isSelected()) pos();
        // 300 ms lets the delayed hand-over run, and 600 ms more lets the start screen load its
        // order.
        advance(300);
        StartChargingActivity s = follow(pay, StartChargingActivity.class);
        advance(600);
        return s;
    }

    /** Starts the paid charge and returns the charging screen after its first poll. */
    protected ChargingStateActivity charging(String sn) {
        StartChargingActivity s = startScreen(sn);
        click(s.findViewById(R.id.btn_start_recharge));
        ChargingStateActivity state = follow(s, ChargingStateActivity.class);
        // 300 ms lets the first poll's values show on the charging screen.
        advance(300);
        return state;
    }

    /** Switches a group member to group mode in the settings. */
    protected void groupMode() {
        SettingActivity s = start(SettingActivity.class);
        click(s.findViewById(R.id.ll_account_model));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_group));
        // The stored loginType "2" confirms that the switch took effect before the test goes on.
        assertEquals("2", SPUtil.getMember("loginType", ""));
    }

    /** Taps the positive button of the dialog shown last. */
    protected void pos() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Asserting first gives a clear failure when no dialog is open, instead of a click on a
        // view that isn't there.
        assertTrue("no dialog", d != null && d.isShowing());
        click(d.findViewById(R.id.dialog_btn_pos));
    }

    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns "" when no dialog is showing, so a contains check fails instead of throwing.
        return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : "";
    }

    protected static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Sets the text directly, without key events.
     */
    protected static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    protected boolean started(Activity a) {
        // peek leaves the intent in place, so a later call can still read it.
        return shadowOf(a).peekNextStartedActivity() != null;
    }

    /** For the presenter's real 4 s wait (its own thread): moves the clocks on until the condition holds. */
    protected void waitAdvancing(String what, BooleanSupplier condition) throws InterruptedException {
        // The wait has a 15 s limit. Each pass moves the test clock 100 ms and sleeps 50 ms of
        // real time, so a 4 s wait takes about 80 passes.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            advance(100);
            Thread.sleep(50);
        }
    }
}
