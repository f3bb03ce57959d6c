/*
 * Base class for Robolectric tests of the app. Before each test it resets the ChargeServer, routes
 * RxJava io work onto the calling thread and computation work onto a TestScheduler, and clears
 * static app state; after the test it tears down every activity and service it built. Helpers log
 * in through the real login screen, create orders through the app's ApiService, move both clocks
 * together, start the activities and services the app asks for, and read texts and dialogs from
 * view trees. Screens should be started through start or follow so that tearDownApp can destroy
 * them.
 */
package com.dorlera.sscd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlera.sscd.acticity.base.ActivityStackManager;
import com.dorlera.sscd.network.ApiService;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.utils.sputils.SPUtil;
import com.dorlera.sscd.server.ChargeServer;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * What every test of the app shares: the backend stand-in (one per run, reset before each test),
 * network calls run at once on the calling thread, and the RxJava clock (timers, countdowns,
 * polling) moves only when a test advances it, together with the main looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Reset before every test, so no data carries over from earlier tests.
     */
    protected ChargeServer server;
    /**
     * Stands in for the computation scheduler, so interval and timer work runs only inside
     * advance.
     */
    protected TestScheduler clock;
    /**
     * Every activity built by start; tearDownApp destroys them.
     */
    private final List<ActivityController<?>> activities = new ArrayList<>();
    private final List<ServiceController<?>> services = new ArrayList<>();

    @Before
    public void setUpApp() {
        server = ChargeServer.start();
        server.reset();
        server.priceAt("16:00"); // the tests' figures are those of the 16:00-24:00 stage, at any hour
        clock = new TestScheduler();
        // Trampoline runs io work at once on the subscribing thread, so network answers arrive
        // before the call returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // the stack of screens and the click debounce are static: every test starts with none
        ActivityStackManager.getInstance().killAllActivity();
        // Sets the debounce's stored click time to the same value before every test.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.dorlera.sscd.utils.Utils.class, "lastClickTime", -500L);
    }

    @After
    public void tearDownApp() {
        // destroyed as the system would, so that no screen stays registered with EventBus
        for (ActivityController<?> c : activities) {
            // Screens the test already destroyed are skipped; the rest go through pause, stop and
            // destroy in that order.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        for (ServiceController<?> c : services) c.destroy();
        // Restores the default schedulers, so the next test installs its own handlers from
        // scratch.
        RxJavaPlugins.reset();
    }

    /**
     * Logs in through LoginActivity as a user does (phone, code from the stand-in, agreement) and
     * returns the finished login screen. 13800000001 is a seeded personal user, 13900000001 a group user.
     */
    protected com.dorlera.sscd.acticity.mine.LoginActivity loginAs(String phone) {
        com.dorlera.sscd.acticity.mine.LoginActivity login = start(com.dorlera.sscd.acticity.mine.LoginActivity.class);
        logIn(login, phone);
        // A successful login finishes the screen, so isFinishing is the success check.
        assertTrue("login failed", login.isFinishing());
        return login;
    }

    /** Fills the login screen (phone, the code the stand-in sent, agreement) and logs in. */
    protected void logIn(com.dorlera.sscd.acticity.mine.LoginActivity login, String phone) {
        ((android.widget.EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        // The code has to be requested before server.lastCode can return it.
        click(login.findViewById(R.id.tv_auth));
        ((android.widget.EditText) login.findViewById(R.id.edt_auth)).setText(server.lastCode(phone));
        ((android.widget.CheckBox) login.findViewById(R.id.cbx)).setChecked(true);
        click(login.findViewById(R.id.btn_login));
    }

    /** The app's own client to the backend, for the state a test starts from. */
    protected static ApiService api() {
        return HttpManager.getInstance().ApiService();
    }

    /** The call's data; the call must succeed. */
    protected static <T> T ok(Observable<BaseModel<T>> call) {
        // Blocking returns at once because io work is trampolined; the answer's message becomes
        // the assertion message.
        BaseModel<T> answer = call.blockingFirst();
        assertTrue(answer.getMsg(), answer.isSuccess());
        return answer.getData();
    }

    protected static String userId() {
        return (String) SPUtil.getMember("user_id", "");
    }

    /**
     * An order of the logged-in user for an amount on the charger's gun 1, paid from the balance
     * (payType 4 personal, 5 group), as the charging screens make it; not started.
     */
    protected static String paidOrder(String chargerSn, String amount, String payType) {
        // Creates the order and then pays it; both calls have to succeed, or the test fails here.
        String id = ok(api().addOrder(userId(), chargerSn, "3", amount, "1")).getOrderId();
        ok(api().payAccount(id, payType));
        return id;
    }

    /** A paid order from the personal balance, started. */
    protected static String chargingOrder(String chargerSn, String amount) {
        String id = paidOrder(chargerSn, amount, "4");
        ok(api().startCharge(id, userId()));
        return id;
    }

    /** Runs what is due on the main thread. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves both clocks (RxJava's and the main looper's) on by ms, running what falls due. */
    protected void advance(long ms) {
        // Steps of at most 100ms interleave the two clocks, so RxJava timers and main-thread posts
        // that depend on each other fire in order: 250ms runs as 100, 100 and 50.
        for (long step = 0; step < ms; step += 100) {
            long d = Math.min(100, ms - step);
            clock.advanceTimeBy(d, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(d));
        }
        // A final idle runs anything the last step posted.
        idle();
    }

    /** For work on real background threads (image loading): idles until the condition holds. */
    protected void waitFor(String what, BooleanSupplier condition) {
        // Real threads need real time: it waits up to 10 seconds of wall-clock time, draining the
        // main looper every 10ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        activities.add(c);
        // setup brings the activity to resumed and visible, and idle then runs what it posted
        // while starting.
        c.setup();
        idle();
        return c.get();
    }

    /** Starts the screen that the activity asked for: the host's part. */
    protected <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = nextStarted(from);
        assertTrue("expected " + cls.getSimpleName() + ", got " + next,
                next != null && next.getComponent().getClassName().equals(cls.getName()));
        return start(cls, next);
    }

    /** Runs the services the app started (the host's part: Robolectric leaves them to the test). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void runStartedServices() {
        Intent i;
        // Robolectric only records startService calls; each recorded intent is built and started
        // here until none are left, including services that those services start.
        while ((i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class cls = Class.forName(i.getComponent().getClassName());
                ServiceController c = Robolectric.buildService(cls, i);
                services.add(c);
                // startCommand delivers flags 0 and start id 1.
                c.create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
    }

    /** The screen that the activity asked to start next, or null. */
    protected Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks a view and lets ButterKnife's click debouncing reset. */
    protected void click(View v) {
        // A view passes if it is shown or is itself VISIBLE, so views in trees that are not
        // attached can still be clicked; GONE or INVISIBLE views fail.
        assertTrue("not clickable: " + v, v.isShown() || v.getVisibility() == View.VISIBLE);
        v.performClick();
        idle();
    }

    /** The text a TextView shows. */
    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The text of the TextView with the id in a view tree (a screen's part, a row, a dialog). */
    protected static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    protected static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    /** The latest dialog on screen that holds the view id, or null. */
    protected static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches newest first, so a dialog stacked over another one wins; dismissed dialogs are
        // skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    /** The user scrolls the list to its end (the refresh layout then loads more). */
    protected void scrollToEnd(RecyclerView rv) {
        // The list has to be laid out before it can scroll, so a layout 600px high is forced
        // first.
        layOut(rv, 600);
        // The large distance reaches the end whatever the item count, since RecyclerView stops at
        // its last item.
        rv.scrollBy(0, 100000);
        idle();
    }

    /** Lays the list out on a phone-wide screen of the given height. */
    protected static void layOut(RecyclerView rv, int height) {
        // A fixed 1080px width and an exact height give the list a size that does not depend on
        // its parent.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, height);
    }

    /** All the texts shown in a view tree, top to bottom. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Hidden views and their whole subtrees are left out.
        if (!v.isShown()) return;
        // Empty TextViews add no line; each text ends with a newline, in child order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }
}
