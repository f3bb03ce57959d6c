/*
 * Drives the app's outer screens end to end under Robolectric against the server. It covers the
 * splash with its permission request, first and later opens with the advert countdown,
 * MainActivity's tabs and back-to-exit, popup adverts, the unread dot and the notification prompt.
 * It also covers InitService's update check and download, WebActivity, the invite screen,
 * full-screen photos, TipDialogUtil dialogs and the dialog shown when the session is taken over
 * elsewhere. Services run only when runStartedServices is called, and work on other threads such
 * as Glide loads and downloads is awaited with waitFor, while the main looper moves only through
 * advance and idle. Helpers such as firstOpen and startWithUpdateCheck chain these in the order
 * the app needs, with permissions granted before SplashActivity starts.
 */
package com.dorlera.sscd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorlera.sscd.acticity.main.MainActivity;
import com.dorlera.sscd.acticity.main.SplashActivity;
import com.dorlera.sscd.acticity.main.WebActivity;
import com.dorlera.sscd.utils.sputils.SPUtil;
import com.dorlera.sscd.widget.dialog.TipDialogUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: the app's shell — start, tabs, adverts, updates, web pages, invite, photos, session expiry. */
public class ShellJobsTest extends AppTestBase {

    /**
     * Grants what the splash asks for, so it goes on without a prompt; left package-private so
     * other tests in the package can call it.
     */
    static void grantStartPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A first open, run until MainActivity is asked for; the next open is a later one. */
    private SplashActivity firstOpen() {
        grantStartPermissions();
        SplashActivity splash = start(SplashActivity.class);
        // The splash's services run first, then 1500 ms of looper time cover the splash delay; the
        // assert fails the test if MainActivity was not started by then.
        runStartedServices();
        advance(1500);
        assertNotNull("MainActivity", nextStarted(splash));
        return splash;
    }

    /** A later open, with the advert image loaded (Glide's own threads) and the countdown started. */
    private SplashActivity laterOpenWithAdvert() {
        firstOpen();
        // A second start of the splash after firstOpen counts as a later open, the kind that shows
        // the advert.
        SplashActivity splash = start(SplashActivity.class);
        runStartedServices();
        // Waits on the real clock because Glide loads the image off the main looper; the advert
        // block turns visible only once the image is in.
        waitFor("advert image", () -> splash.findViewById(R.id.splash_rl).getVisibility() == View.VISIBLE);
        clock.triggerActions(); // the countdown's first tick is due at once
        idle();
        return splash;
    }

    // ---- job 1: start ----

    @Test
    public void backDuringTheSplashLeavesAndNoMainOpensAfterwards() {
        grantStartPermissions();
        SplashActivity splash = start(SplashActivity.class);
        // Back after 500 ms, inside the 1500 ms delay; 3000 ms more then prove that no delayed
        // start of MainActivity is left.
        advance(500);
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        advance(3000);
        assertNull(nextStarted(splash));
    }

    @Test
    public void laterOpenShowsTheAdvertWithItsCountdownThenMain() {
        SplashActivity splash = laterOpenWithAdvert();
        assertNotNull(server.lastRequest("app/advertising/getAdvertising"));
        // The countdown starts at 3 s and ticks once a second; 2000 ms after it reads 2 s, three
        // seconds in all, MainActivity opens.
        assertEquals("跳过3s", text(splash, R.id.tv_time));
        advance(1000);
        assertEquals("跳过2s", text(splash, R.id.tv_time));
        assertNull(nextStarted(splash));
        advance(2000);
        follow(splash, MainActivity.class);
    }

    @Test
    public void tappingTheCountdownSkipsToMain() {
        SplashActivity splash = laterOpenWithAdvert();
        click(splash.findViewById(R.id.tv_time));
        follow(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tappingTheAdvertOpensItsPageAndLeavingItLandsOnMain() {
        SplashActivity splash = laterOpenWithAdvert();
        // The advert's page leads on to MainActivity when left, because it was opened from the
        // splash.
        click(splash.findViewById(R.id.iv_splash));
        WebActivity web = follow(splash, WebActivity.class);
        assertEquals("新站开业", text(web, R.id.tv_title));
        assertEquals(server.baseUrl() + "h5/new_station.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
        web.onBackPressed();
        assertTrue(web.isFinishing());
        follow(web, MainActivity.class);
    }

    @Test
    public void firstOpenWithoutPermissionsAsksThenMovesOn() {
        SplashActivity splash = start(SplashActivity.class);
        // Without grantStartPermissions the splash requests them as soon as it starts.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Robolectric records the permission prompt as a started activity with this action.
        assertEquals("the permission prompt", "android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(splash).getAction());
        advance(3000);
        assertNull("waits for the answer", nextStarted(splash));
        // An all-zero result array means every permission granted, as PERMISSION_GRANTED is 0;
        // 1001 is the request code the test answers with.
        splash.onRequestPermissionsResult(1001, asked, new int[asked.length]);
        advance(1500);
        follow(splash, MainActivity.class);
    }

    @Test
    public void laterOpenWithoutNetworkSkipsTheAdvert() {
        firstOpen();
        // With no active network the splash skips the advert request and opens MainActivity after
        // the usual 1500 ms.
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = start(SplashActivity.class);
        advance(1500);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertNull(server.lastRequest("app/advertising/getAdvertising"));
    }

    // ---- job 2: tabs ----

    private MainActivity main() {
        grantStartPermissions();
        MainActivity main = start(MainActivity.class);
        // Runs the services MainActivity started on creation, so their results reach the screen
        // before the test looks.
        runStartedServices();
        return main;
    }

    private static boolean shown(android.support.v4.app.FragmentActivity a, String tag) {
        // findFragmentByTag also finds hidden fragments, so a fragment counts as shown only when
        // it is added and not hidden.
        android.support.v4.app.Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() && !f.isHidden();
    }

    @Test
    public void tabsSwitchAndMarkTheSelectedOne() {
        loginAs("13800000001");
        MainActivity main = main();
        int[] tabs = {R.id.main_tv_oder, R.id.main_tv_msg, R.id.main_tv_mine, R.id.main_tv_home};
        String[] tags = {com.dorlera.sscd.acticity.oder.OderFragment.TAG, com.dorlera.sscd.acticity.message.MsgFragment.TAG,
                com.dorlera.sscd.acticity.mine.MineFragment.TAG, com.dorlera.sscd.acticity.home.HomeFragment.TAG};
        // After each click exactly the clicked tab is selected and only its fragment shown; home
        // comes last, so the loop ends where the app starts.
        for (int i = 0; i < tabs.length; i++) {
            click(main.findViewById(tabs[i]));
            for (int j = 0; j < tabs.length; j++) {
                assertEquals(tags[i] + " selected", i == j, main.findViewById(tabs[j]).isSelected());
                assertEquals(tags[j] + " shown", i == j, shown(main, tags[j]));
            }
        }
        // Logged in, so no tab opened the login screen.
        assertNull(nextStarted(main));
    }

    @Test
    public void ordersAndMessagesAskForLoginWhenLoggedOut() {
        MainActivity main = main();
        // Each tab that needs a login starts LoginActivity and leaves home selected.
        for (int tab : new int[]{R.id.main_tv_oder, R.id.main_tv_msg}) {
            click(main.findViewById(tab));
            assertEquals(com.dorlera.sscd.acticity.mine.LoginActivity.class.getName(),
                    nextStarted(main).getComponent().getClassName());
            assertTrue(main.findViewById(R.id.main_tv_home).isSelected());
        }
        // The mine tab opens without a login.
        click(main.findViewById(R.id.main_tv_mine));
        assertTrue(main.findViewById(R.id.main_tv_mine).isSelected());
    }

    private void pressBack(Activity a) {
        // Key down and key up are both sent, as a real press gives both.
        a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void backOnceWarnsTwiceExits() {
        MainActivity main = main();
        pressBack(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    // ---- job 3: popup adverts ----

    /** The page the pager shows now. */
    private static View currentPage(com.jude.rollviewpager.RollPagerView rpv) throws Exception {
        // ViewPager keeps nearby pages as children in no fixed order, so the current page is found
        // by the private position field of each child's LayoutParams, read by reflection; it
        // throws when no child matches the current item.
        android.support.v4.view.ViewPager pager = rpv.getViewPager();
        java.lang.reflect.Field pos = android.support.v4.view.ViewPager.LayoutParams.class.getDeclaredField("position");
        pos.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (pos.getInt(child.getLayoutParams()) == pager.getCurrentItem()) return child;
        }
        throw new AssertionError("no current page");
    }

    private static android.app.Dialog popup() {
        android.app.Dialog d = dialogWith(R.id.rpv);
        assertNotNull("no popup", d);
        return d;
    }

    @Test
    public void popupAdvertsShowWithDotsAndClose() {
        main();
        android.app.Dialog d = popup();
        assertTrue(d.isShowing());
        com.jude.rollviewpager.RollPagerView rpv = d.findViewById(R.id.rpv);
        com.jude.rollviewpager.hintview.ColorPointHintView dots = null;
        // The dots view is found by type among RollPagerView's children; it has one child per
        // advert, two here.
        for (int i = 0; i < rpv.getChildCount(); i++) {
            if (rpv.getChildAt(i) instanceof com.jude.rollviewpager.hintview.ColorPointHintView) {
                dots = (com.jude.rollviewpager.hintview.ColorPointHintView) rpv.getChildAt(i);
            }
        }
        assertNotNull("indicator dots for two adverts", dots);
        assertEquals(2, dots.getChildCount());
        click(d.findViewById(R.id.iv_close));
        assertFalse(d.isShowing());
    }

    @Test
    public void tappingTheInviteAdvertLogsInFirstThenOpensInvite() throws Exception {
        MainActivity main = main();
        // The page showing first is the invite advert; logged out it opens login, and after login
        // a new MainActivity's popup opens ShareActivity.
        click(currentPage(popup().findViewById(R.id.rpv)).findViewById(R.id.ic_adv));
        assertEquals(com.dorlera.sscd.acticity.mine.LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        loginAs("13800000001");
        MainActivity again = main();
        click(currentPage(popup().findViewById(R.id.rpv)).findViewById(R.id.ic_adv));
        follow(again, com.dorlera.sscd.acticity.main.ShareActivity.class);
    }

    @Test
    public void tappingAnotherAdvertOpensItsPage() throws Exception {
        MainActivity main = main();
        com.jude.rollviewpager.RollPagerView rpv = popup().findViewById(R.id.rpv);
        // Moves to the next advert without animation, so it is current at once; idle lets the
        // pager lay it out.
        rpv.getViewPager().setCurrentItem(rpv.getViewPager().getCurrentItem() + 1, false);
        idle();
        click(currentPage(rpv).findViewById(R.id.ic_adv));
        WebActivity web = follow(main, WebActivity.class);
        assertEquals("夜间充电半价", text(web, R.id.tv_title));
        assertEquals(server.baseUrl() + "h5/night.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
    }

    // ---- job 4: unread-message dot ----

    @Test
    public void dotShowsAfterLoginAndOpeningMessagesReadsThem() {
        MainActivity main = main();
        View dot = main.findViewById(R.id.main_iv_msg);
        // Hidden while logged out; a login while the activity runs shows it without a restart.
        assertFalse(dot.isShown());
        loginAs("13800000001");
        assertEquals(View.VISIBLE, dot.getVisibility());
        click(main.findViewById(R.id.main_tv_msg));
        assertEquals(View.GONE, dot.getVisibility());
        // Opening the messages tab tells the server the messages are read, so a new MainActivity
        // starts with the dot gone.
        assertNotNull(server.lastRequest("app/message/readType"));
        MainActivity again = main();
        assertEquals("all read now", View.GONE, again.findViewById(R.id.main_iv_msg).getVisibility());
    }

    @Test
    public void pushedMessageShowsTheDotAndRefreshesTheList() {
        loginAs("13800000001");
        MainActivity main = main();
        click(main.findViewById(R.id.main_tv_msg));
        advance(600); // the list's auto refresh
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) main.findViewById(R.id.msg_rv);
        int before = list.getAdapter().getItemCount();
        // The server gets the message before the push, so the reload the push triggers finds one
        // more row.
        server.addMessage("13800000001", 1, "充电完成", "您的车已充满", "");
        cn.jpush.android.api.JPushInterface.pushMessage(main, "充电完成", "您的车已充满");
        idle();
        assertTrue(list.getAdapter().getItemCount() > before);
        // While the messages tab is shown the dot stays hidden; once home is selected, the next
        // push shows it.
        assertEquals("hidden while messages are shown", View.GONE, main.findViewById(R.id.main_iv_msg).getVisibility());
        click(main.findViewById(R.id.main_tv_home));
        cn.jpush.android.api.JPushInterface.pushMessage(main, "优惠", "新券到账");
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_iv_msg).getVisibility());
    }

    // ---- job 10: notification prompt ----

    @Test
    public void notificationPromptOpensSettingsOrCloses() {
        // Notifications switched off make MainActivity show its prompt on start.
        shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity main = main();
        android.app.AlertDialog prompt = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("“闪电充”想给您发送通知", shadowOf(prompt).getTitle().toString());
        click(prompt.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        Intent settings = nextStarted(main);
        // Opens the app's own details page in the system settings.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.dorlera.sscd", settings.getDataString());
        // The prompt shows again on a later start; its negative button only closes it, starting
        // nothing.
        MainActivity again = main();
        prompt = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        click(prompt.getButton(android.app.AlertDialog.BUTTON_NEGATIVE));
        assertFalse(prompt.isShowing());
        assertNull(nextStarted(again));
    }

    // ---- job 5: update ----

    /** The start's update check (InitService, run by the host on its own thread), then MainActivity. */
    private MainActivity startWithUpdateCheck() {
        grantStartPermissions();
        SplashActivity splash = start(SplashActivity.class);
        runStartedServices();
        // The check runs on the service's thread, so it is awaited on the real clock before the
        // splash delay passes; services MainActivity starts then run as well.
        waitForUpdateCheck();
        advance(1500);
        MainActivity main = follow(splash, MainActivity.class);
        runStartedServices();
        return main;
    }

    /** The answer reached the app: an update event, or the optional update's mark (set before the day's check). */
    private void waitForUpdateCheck() {
        // Either answer ends the wait; getStickyEvent reads the last sticky UpdataEvent without
        // removing it.
        waitFor("update check", () -> org.greenrobot.eventbus.EventBus.getDefault()
                .getStickyEvent(com.dorlera.sscd.common.event.EventFactory.UpdataEvent.class) != null
                || (boolean) SPUtil.get("need_updata", false));
    }

    private static android.app.Dialog updateDialog() {
        // The update dialog is known by its version-code view.
        android.app.Dialog d = dialogWith(R.id.dialog_tv_version_code);
        assertNotNull("no update dialog", d);
        return d;
    }

    private static void storageMounted() throws Exception {
        // Mounted storage gives the download a place to write.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // FileUtil and FileProvider keep the first test's storage path in statics; each test has its own
        com.dorlera.sscd.utils.file.FileUtil.DIR_DOWN = android.os.Environment.getExternalStorageDirectory() + "/sscd/app/";
        // FileProvider caches its path setup in the static sCache map; clearing it makes the
        // provider rebuild paths for this test's storage directory.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // Maps the apk extension so the installer intent, typed from the file's extension, carries
        // the package-archive type checked below.
        shadowOf(android.webkit.MimeTypeMap.getSingleton())
                .addExtensionMimeTypeMapping("apk", "application/vnd.android.package-archive");
    }

    /** The activity the app started last from a non-activity context (the service), or null. */
    private Intent startedFromApp() {
        // getNextStartedActivity removes the intent it returns, unlike peekNextStartedActivity in
        // the waits, so a wait does not use up the intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void optionalUpdateNotNowIsRememberedForTheDay() {
        MainActivity main = startWithUpdateCheck();
        android.app.Dialog d = updateDialog();
        // The optional update shows version 1.1 with a "not now" button.
        assertEquals("1.1", text(d.findViewById(R.id.dialog_tv_version_code)));
        click(d.findViewById(R.id.dialog_btn_no_updating));
        assertFalse(d.isShowing());
        // Clearing need_updata and starting InitService again plays the next start; the dialog
        // must still stay away the same day.
        SPUtil.put("need_updata", false);
        RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(),
                com.dorlera.sscd.components.service.InitService.class)); // as the next start does
        runStartedServices();
        waitForUpdateCheck();
        start(MainActivity.class);
        assertNull("not again today", dialogWith(R.id.dialog_tv_version_code));
    }

    @Test
    public void optionalUpdateDownloadsAndHandsTheApkToTheInstaller() throws Exception {
        storageMounted();
        // Installs are allowed, so the finished download goes straight to the installer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity main = startWithUpdateCheck();
        android.app.Dialog d = updateDialog();
        click(d.findViewById(R.id.dialog_btn_updating));
        assertFalse(d.isShowing());
        runStartedServices();
        // Peeks rather than takes, so the intent is still there for startedFromApp.
        waitFor("installer", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = startedFromApp();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith(".apk"));
        // After the apk is handed over, the optional-update flag is cleared.
        assertEquals(false, SPUtil.get("need_updata", true));
    }

    @Test
    public void forcedUpdateShowsProgressThenAsksForInstallPermission() throws Exception {
        storageMounted();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        // Version 1.2 with flag 1 makes the update forced, so the dialog has no "not now".
        server.setLatestVersion("1.2", 1);
        MainActivity main = startWithUpdateCheck();
        android.app.Dialog d = updateDialog();
        assertNull("forced: no 'not now'", d.findViewById(R.id.dialog_btn_no_updating));
        click(d.findViewById(R.id.dialog_btn_updating));
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The progress dialog opens at 0% before the download service runs.
        assertEquals("正在下载 0%", text(progress.findViewById(R.id.tv_progress)));
        runStartedServices();
        waitFor("UpdataActivity", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = startedFromApp();
        assertEquals(com.dorlera.sscd.acticity.main.UpdataActivity.class.getName(), next.getComponent().getClassName());
        // An activity started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue("started from a service", (next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse("the download ended", progress.isShowing());
        String shown = text(progress.findViewById(R.id.tv_progress));
        // The pattern needs a whole number from 1 up with no leading zero, so "正在下载 37%" matches
        // and "正在下载 0%" does not.
        assertTrue("the progress moved: " + shown, shown.matches("正在下载 [1-9][0-9]*%"));

        // UpdataActivity is started by hand with the intent the service built, since Robolectric
        // only records it.
        com.dorlera.sscd.acticity.main.UpdataActivity updata = start(com.dorlera.sscd.acticity.main.UpdataActivity.class, next);
        android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("安装权限", shadowOf(ask).getTitle().toString());
        click(ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        Intent settings = nextStarted(updata);
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // Turning the permission on before RESULT_OK plays the user allowing installs in settings,
        // and the installer follows.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(updata).receiveResult(settings, Activity.RESULT_OK, null);
        Intent install = nextStarted(updata);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // opened with the permission already on: no prompt, the installer at once
        updata = start(com.dorlera.sscd.acticity.main.UpdataActivity.class, next);
        assertEquals(Intent.ACTION_VIEW, nextStarted(updata).getAction());
    }

    @Test
    public void updateWithoutStorageSaysSoAndKeepsTheDialog() {
        MainActivity main = startWithUpdateCheck(); // external storage not mounted
        android.app.Dialog d = updateDialog();
        click(d.findViewById(R.id.dialog_btn_updating));
        // Without mounted storage the app only toasts; the dialog stays up and no download service
        // starts.
        assertEquals("请检查读写内存权限或者是否有内存", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    // ---- job 6: web pages ----

    @Test
    public void webPageShowsItsTitleOrTheDefaultAndBackLeaves() {
        // No title extra is given, so the page shows the default title.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        i.putExtra("webUrl", server.baseUrl() + "h5/guide.html");
        WebActivity web = start(WebActivity.class, i);
        assertEquals("温馨提示", text(web, R.id.tv_title));
        assertEquals(server.baseUrl() + "h5/guide.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
        click(web.findViewById(R.id.iv_back));
        assertTrue(web.isFinishing());
        assertNull("not from the splash: nothing opens", nextStarted(web));
    }

    // ---- job 7: invite ----

    private com.dorlera.sscd.acticity.main.ShareActivity invite() {
        loginAs("13800000001");
        return start(com.dorlera.sscd.acticity.main.ShareActivity.class);
    }

    @Test
    public void inviteShowsItsFiguresAndTheRule() {
        com.dorlera.sscd.acticity.main.ShareActivity share = invite();
        assertEquals("0", text(share, R.id.tv_num));
        assertEquals("0", text(share, R.id.tv_get_money));
        // The invite figures are asked for with the logged-in user's phone.
        assertEquals("13800000001", server.lastRequest("app/user/inviteFriends").get("shareUserPhone"));
        click(share.findViewById(R.id.tv_invite_rule));
        android.app.Dialog rule = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The rule dialog's text starts with the first rule.
        assertTrue(text(rule.findViewById(R.id.dialog_tv_content)).startsWith("1. 好友通过您的分享注册"));
        click(rule.findViewById(R.id.iv_close));
        assertFalse(rule.isShowing());
    }

    @Test
    public void shareToWeChatNeedsWeChat() {
        com.dorlera.sscd.acticity.main.ShareActivity share = invite();
        click(share.findViewById(R.id.tv_share));
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // WeChat is not installed under Robolectric, so the sheet closes and the app toasts
        // instead of sharing.
        click(sheet.findViewById(R.id.dialog_tv_wx));
        assertFalse(sheet.isShowing());
        assertEquals("请先安装微信~", ShadowToast.getTextOfLatestToast());
    }

    // ---- job 8: full-screen photos ----

    @Test
    public void stationPhotoOpensFullScreenAtTheTappedPhotoAndATapCloses() throws Exception {
        MainActivity main = main();
        click(main.findViewById(R.id.iv_right)); // the list instead of the map
        advance(100);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) main.findViewById(R.id.deman_rv);
        // The first station in the list opens its ParkDetailActivity.
        click(list.getChildAt(0));
        com.dorlera.sscd.acticity.home.ParkDetailActivity park = follow(main, com.dorlera.sscd.acticity.home.ParkDetailActivity.class);
        com.jude.rollviewpager.RollPagerView photos = (com.jude.rollviewpager.RollPagerView) park.findViewById(R.id.p_rpv_top);
        // Turns to the second photo, so the full-screen pager must open at index 1.
        photos.getViewPager().setCurrentItem(photos.getViewPager().getCurrentItem() + 1, false);
        idle();
        click(currentPage(photos).findViewById(R.id.iv_parkphoto));
        com.dorlera.sscd.acticity.main.BigPhotoActivity big = follow(park, com.dorlera.sscd.acticity.main.BigPhotoActivity.class);
        com.jude.rollviewpager.RollPagerView pager = (com.jude.rollviewpager.RollPagerView) big.findViewById(R.id.bp_rpView);
        assertEquals(1, pager.getViewPager().getCurrentItem());
        android.widget.ImageView photo = (android.widget.ImageView) currentPage(pager).findViewById(R.id.item_pv);
        // Glide loads the photo off the main looper, so it is awaited on the real clock.
        waitFor("photo", () -> photo.getDrawable() != null);
        tap(photo);
        assertTrue(big.isFinishing());
    }

    private void tap(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        // Down and up at the view's centre, 50 ms apart, make one tap.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        advance(500); // a single tap is confirmed once no second tap follows
    }

    // ---- shared tips ----

    @Test
    public void aTipItsListenerKeepsOpenHandsItsOwnDialogOnEachTap() {
        MainActivity main = main();
        java.util.List<Object> got = new java.util.ArrayList<>();
        // Each button is clicked twice, and the listener records what it gets: dialog one twice,
        // then dialog two four times for its two buttons. So both dialogs stay open after a click
        // and each hands back its own instance, not a shared one.
        new TipDialogUtil.Builder(main).setType(TipDialogUtil.Builder.S_TYPE).setMsg("已提交")
                .setOnPosClickListener(got::add).showDialog();
        android.app.Dialog one = ShadowDialog.getLatestDialog();
        // Balance-low tip with its title, content and highlight values; the same got::add serves
        // as both positive and negative listener.
        TipDialogUtil.showNTipWithTitleSBuider(main, "余额不足", "余额5元", "", "", "余额", "5", R.color.b_ff2c2c, got::add, got::add);
        android.app.Dialog two = ShadowDialog.getLatestDialog();
        for (View b : new View[]{one.findViewById(R.id.dialog_btn_pos), two.findViewById(R.id.dialog_btn_pos), two.findViewById(R.id.dialog_btn_neg)}) {
            click(b);
            click(b);
        }
        assertEquals(java.util.Arrays.asList(one, one, two, two, two, two), got);
    }

    // ---- job 9: session taken over ----

    private static Activity activityOf(android.app.Dialog d) {
        // A dialog's context may be a ContextWrapper around the activity, so wrappers are
        // unwrapped until an Activity appears; a chain ending elsewhere makes the cast throw.
        android.content.Context c = d.getContext();
        while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return (Activity) c;
    }

    @Test
    public void sessionTakenOverAsksToLogInAgainEachTime() {
        loginAs("13800000001");
        MainActivity main = main();
        // Taking the session over makes the message list's request fail that way; the app clears
        // user_id and shows its dialog on MainActivity.
        server.takeOverSession("13800000001");
        click(main.findViewById(R.id.main_tv_msg));
        advance(600); // the message list loads
        assertEquals("", SPUtil.getMember("user_id", ""));
        android.app.Dialog d = dialogWith(R.id.dialog_btn_pos);
        assertSame(main, activityOf(d));
        assertEquals("您的账号已在别处登录,请重新登录", text(d.findViewById(R.id.dialog_tv_content)));
        click(d.findViewById(R.id.dialog_btn_pos));
        assertFalse(d.isShowing());
        Intent login = nextStarted(main);
        // Confirming closes the dialog and opens login with outLogin set.
        assertTrue(login.getBooleanExtra("outLogin", false));

        // The same happens a second time, now with the dialog on ShareActivity, the screen in
        // front.
        loginAs("13800000001");
        server.takeOverSession("13800000001");
        com.dorlera.sscd.acticity.main.ShareActivity share = start(com.dorlera.sscd.acticity.main.ShareActivity.class);
        android.app.Dialog again = dialogWith(R.id.dialog_btn_pos);
        assertSame("on the current screen", share, activityOf(again));
        click(again.findViewById(R.id.dialog_btn_pos));
        assertEquals(com.dorlera.sscd.acticity.mine.LoginActivity.class.getName(), nextStarted(share).getComponent().getClassName());
    }

    @Test
    public void dialogsLeftOnAScreenThatIsGoneDoNotBlockTheNextScreen() {
        loginAs("13800000001");
        server.takeOverSession("13800000001");
        org.robolectric.android.controller.ActivityController<com.dorlera.sscd.acticity.main.ShareActivity> gone =
                org.robolectric.Robolectric.buildActivity(com.dorlera.sscd.acticity.main.ShareActivity.class).setup();
        idle();
        assertSame(gone.get(), activityOf(dialogWith(R.id.dialog_btn_pos)));
        new TipDialogUtil.Builder(gone.get()).setMsg("是否确认停止充电").showDialog();
        gone.pause().stop().destroy(); // built anew (turned) or closed, with both dialogs still up
        loginAs("13800000001");
        server.takeOverSession("13800000001");
        // The next ShareActivity gets its own session dialog and tip, not blocked by the destroyed
        // screen's dialogs.
        com.dorlera.sscd.acticity.main.ShareActivity share = start(com.dorlera.sscd.acticity.main.ShareActivity.class);
        assertSame(share, activityOf(dialogWith(R.id.dialog_btn_pos)));
        new TipDialogUtil.Builder(share).setMsg("是否确认停止充电").showDialog();
        assertSame(share, activityOf(dialogWith(R.id.dialog_btn_neg)));
    }
}
