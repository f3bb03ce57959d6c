/*
 * Drives the Mine tab's account screens end to end under Robolectric: the tab itself, code login
 * and sign-up, the profile (avatar, name, phone) and settings. Each test either starts a screen or
 * follows the intent the previous screen fired, then types and clicks through it. It checks the
 * views and also what reached the server through server.lastRequest and server.lastCode. Member
 * state set by loginAs or by a login on screen carries across screens, so a login or logout inside
 * a test changes what its later steps see.
 */
package com.dorlera.sscd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.dorlera.sscd.acticity.main.MainActivity;
import com.dorlera.sscd.acticity.mine.AboutUsActivity;
import com.dorlera.sscd.acticity.mine.AccountActivity;
import com.dorlera.sscd.acticity.mine.BalanceActivity;
import com.dorlera.sscd.acticity.mine.CallCenterActivity;
import com.dorlera.sscd.acticity.mine.DisCouActivity;
import com.dorlera.sscd.acticity.mine.LoginActivity;
import com.dorlera.sscd.acticity.mine.MineCenterActivity;
import com.dorlera.sscd.acticity.mine.SettingActivity;
import com.dorlera.sscd.acticity.mine.UseHelpActivity;
import com.dorlera.sscd.components.service.DownLoadService;
import com.dorlera.sscd.utils.file.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Mine tab jobs: the tab itself, log in, profile, settings. */
public class MineAccountTest extends MineTestBase {

    /**
     * Gives the class name of the next activity the given screen started, or null when it started
     * none, so a test can compare it with Class.getName().
     */
    private String started(Activity a) {
        Intent i = nextStarted(a);
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Changes the logged-in 13800000001's phone in the two dialogs, with the codes the stand-in sent. */
    private void changePhone(MineCenterActivity center, String newPhone) {
        // The first dialog proves the old number 13800000001 and the second sets the new one. In
        // each dialog the auth button is clicked before server.lastCode is read, because that
        // click is what requests the code.
        click(center.findViewById(R.id.ll_phone));
        View d = dialog();
        type(d.findViewById(R.id.dialog_verify_edt_phone), "13800000001");
        click(d.findViewById(R.id.dialog_verify_tv_auth));
        type(d.findViewById(R.id.dialog_verify_edt_auth), server.lastCode("13800000001"));
        ((android.widget.CheckBox) d.findViewById(R.id.dialog_verify_cbx)).setChecked(true);
        click(d.findViewById(R.id.dialog_verify_btn_affirm_phone));
        // Fetched again because the second dialog takes the first one's place after the confirm
        // click.
        d = dialog();
        type(d.findViewById(R.id.dialog_affirm_edt_phone), newPhone);
        click(d.findViewById(R.id.dialog_affirm_tv_auth));
        type(d.findViewById(R.id.dialog_affirm_edt_auth), server.lastCode(newPhone));
        ((android.widget.CheckBox) d.findViewById(R.id.dialog_affirm_cbx)).setChecked(true);
        click(d.findViewById(R.id.dialog_affirm_btn_phone));
    }

    // ---- jobs ----

    @Test
    public void mineTabSendsToLoginThenShowsTheMemberAndOpensEachEntry() {
        // Before login the name slot shows the login prompt and the member type row is hidden.
        // After logging in on the login screen, the still-open tab shows the nickname and the row.
        MainActivity main = mineTab();
        assertEquals("登录/注册", text(mine(main, R.id.tv_name)));
        assertFalse(mine(main, R.id.ll_type).isShown());
        click(mine(main, R.id.ll_user));
        logIn(follow(main, LoginActivity.class), "13800000001");
        assertEquals("老司机", text(mine(main, R.id.tv_name)));
        assertTrue(mine(main, R.id.ll_type).isShown());
        // entries and screens pair by index, so both arrays must keep the same length and order;
        // for example R.id.ll_coupon at index 3 must start DisCouActivity.
        int[] entries = {R.id.ll_user, R.id.iv_set, R.id.ll_balance, R.id.ll_coupon, R.id.ll_account, R.id.ll_help, R.id.ll_call_center};
        Class<?>[] screens = {MineCenterActivity.class, SettingActivity.class, BalanceActivity.class, DisCouActivity.class,
                AccountActivity.class, UseHelpActivity.class, CallCenterActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(mine(main, entries[i]));
            assertEquals(screens[i].getName(), started(main));
        }
    }

    @Test
    public void logsInWithTheCodeAndTellsTheOtherScreens() {
        // The tab is opened before logging in so the last assert can show it learned of the login
        // without being reopened.
        MainActivity main = mineTab();
        LoginActivity login = start(LoginActivity.class);
        type(login.findViewById(R.id.edt_phone), "13900000001");
        // The field groups digits 3-4-4 as they are typed, so 13900000001 shows as 139 0000 0001,
        // and the clear icon appears once there is text.
        assertEquals("139 0000 0001", text(login.findViewById(R.id.edt_phone)));
        assertTrue(login.findViewById(R.id.iv_clear).isShown());
        click(login.findViewById(R.id.tv_auth));
        assertEquals("13900000001", server.lastRequest("app/user/sendverificationcode").get("phone"));
        assertFalse(login.findViewById(R.id.tv_auth).isEnabled());
        // The code button runs a 60 second countdown: after 1000 ms it reads 59s, and after
        // another 59000 ms it shows the plain retry text and is enabled again.
        advance(1000);
        assertEquals("59s重新获取", text(login.findViewById(R.id.tv_auth)));
        advance(59000);
        assertEquals("重新获取", text(login.findViewById(R.id.tv_auth)));
        assertTrue(login.findViewById(R.id.tv_auth).isEnabled());
        type(login.findViewById(R.id.edt_auth), server.lastCode("13900000001"));
        ((android.widget.CheckBox) login.findViewById(R.id.cbx)).setChecked(true);
        click(login.findViewById(R.id.btn_login));
        // A correct code with the agreement ticked finishes the screen, stores user id 10002, uses
        // it as the JPush alias and shows the number masked as 139****0001, with the middle four
        // digits hidden.
        assertTrue(login.isFinishing());
        assertEquals("10002", member("user_id"));
        assertEquals("10002", JPushInterface.getAlias());
        assertEquals("139****0001", text(mine(main, R.id.tv_name)));
    }

    @Test
    public void profileChangesAvatarFromTheGalleryAndTheName() throws IOException {
        // Without these permissions the head row only toasts, as the camera avatar test shows.
        storageAndCamera();
        loginAs("13800000001");
        MainActivity main = mineTab();
        click(mine(main, R.id.ll_user));
        MineCenterActivity center = follow(main, MineCenterActivity.class);
        assertEquals("138****0001", text(center.findViewById(R.id.tv_mine_phone)));
        assertEquals("老司机", text(center.findViewById(R.id.tv_mine_name)));
        click(center.findViewById(R.id.ll_head));
        tapInDialog(R.id.dialog_tv_photo);
        Intent pick = nextStarted(center);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 40x40 PNG goes into the cache dir and is handed back as the gallery result's data
        // URI, so the screen has an actual image to read.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(center).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // idle lets the queued work run; afterwards head_pic must hold an uploaded path and equal
        // the pictureUrl sent to uploadHeadPhoto.
        idle();
        assertTrue(member("head_pic"), member("head_pic").contains("/files/upload_"));
        assertEquals(member("head_pic"), server.lastRequest("app/user/uploadHeadPhoto").get("pictureUrl"));
        click(center.findViewById(R.id.ll_name));
        type(dialog().findViewById(R.id.dialog_edt_name), "新名字");
        tapInDialog(R.id.dialog_save);
        // The new name shows on the profile and also on the Mine tab that is still open beneath
        // it.
        assertEquals("新名字", text(center.findViewById(R.id.tv_mine_name)));
        assertEquals("新名字", text(mine(main, R.id.tv_name)));
    }

    @Test
    public void profileChangesThePhoneThenLogsOut() {
        loginAs("13800000001");
        MineCenterActivity center = start(MineCenterActivity.class);
        changePhone(center, "13700000009");
        // The change logs the member out: user_id is already empty before the finish dialog is
        // tapped.
        assertEquals("", member("user_id"));
        tapInDialog(R.id.dialog_finish);
        Intent login = nextStarted(center);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logging in with the new number brings back the same nickname, so the account moved to
        // that number instead of a new account being made.
        assertTrue(login.getBooleanExtra("outLogin", false));
        loginAs("13700000009");
        assertEquals("老司机", member("nick_name"));
    }

    @Test
    public void settingsSwitchesModeChecksVersionAndLogsOut() {
        storageAndCamera();
        loginAs("13900000001");
        MainActivity main = mineTab();
        click(mine(main, R.id.iv_set));
        SettingActivity set = follow(main, SettingActivity.class);
        // 13900000001 starts in personal mode.
        assertEquals("个人", text(set.findViewById(R.id.tv_account_model)));
        click(set.findViewById(R.id.ll_account_model));
        tapInDialog(R.id.dialog_tv_group);
        // Group mode hides the member type row on the tab, shows the group row on a newly started
        // profile and hides the invoice entry in the help centre.
        assertEquals("集团", text(set.findViewById(R.id.tv_account_model)));
        assertFalse(mine(main, R.id.ll_type).isShown());
        MineCenterActivity center = start(MineCenterActivity.class);
        assertTrue(center.findViewById(R.id.ll_group).isShown());
        assertEquals("石家庄公交集团", text(center.findViewById(R.id.tv_group)));
        assertFalse(start(CallCenterActivity.class).findViewById(R.id.rl_invoice).isShown());
        click(set.findViewById(R.id.ll_account_model));
        tapInDialog(R.id.dialog_tv_person);
        assertEquals("个人", text(set.findViewById(R.id.tv_account_model)));
        // Switching back to personal mode brings the row back on the tab.
        assertTrue(mine(main, R.id.ll_type).isShown());
        click(set.findViewById(R.id.rl_version));
        tapInDialog(R.id.dialog_btn_updating);
        // Confirming the update starts DownLoadService, not an activity, so it is read from the
        // application's started services.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
        click(set.findViewById(R.id.ll_about));
        assertEquals(AboutUsActivity.class.getName(), started(set));
        click(set.findViewById(R.id.tv_out));
        tapInDialog(R.id.dialog_btn_affirm);
        // Logout clears user_id and the JPush alias, resets the tab's name to the login prompt and
        // starts the login screen from settings.
        assertEquals("", member("user_id"));
        assertNull(JPushInterface.getAlias());
        assertEquals("登录/注册", text(mine(main, R.id.tv_name)));
        Intent login = nextStarted(set);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    // ---- rules ----

    @Test
    public void loggedOutEveryEntryButTheHelpCentreOpensLogin() {
        MainActivity main = mineTab();
        // While logged out, settings, bills and usage help each start the login screen instead;
        // only the help centre opens itself.
        for (int id : new int[]{R.id.iv_set, R.id.ll_account, R.id.ll_help}) {
            click(mine(main, id));
            assertEquals(LoginActivity.class.getName(), started(main));
        }
        click(mine(main, R.id.ll_call_center));
        assertEquals(CallCenterActivity.class.getName(), started(main));
    }

    @Test
    public void loginChecksPhoneCodeAndAgreementFirst() {
        // The checks run in this order, each stopping at its own toast: empty phone, malformed
        // phone (with no code request sent), empty code, unticked agreement, and then a wrong code
        // such as 0000, which leaves the screen open.
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.tv_auth));
        assertEquals("请输入手机号", toast());
        type(login.findViewById(R.id.edt_phone), "12345");
        click(login.findViewById(R.id.tv_auth));
        assertEquals("请输入正确的手机号", toast());
        assertNull(server.lastRequest("app/user/sendverificationcode"));
        type(login.findViewById(R.id.edt_phone), "13800000001");
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入验证码", toast());
        type(login.findViewById(R.id.edt_auth), "0000");
        click(login.findViewById(R.id.btn_login));
        assertEquals("请阅读并同意用户协议", toast());
        ((android.widget.CheckBox) login.findViewById(R.id.cbx)).setChecked(true);
        click(login.findViewById(R.id.btn_login));
        assertEquals("验证码错误", toast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginAfterLogoutShowsTheSavedPhoneWithItsClearIconAndReturnsToMain() {
        loginAs("13800000001");
        SettingActivity set = start(SettingActivity.class);
        click(set.findViewById(R.id.tv_out));
        tapInDialog(R.id.dialog_btn_affirm);
        LoginActivity login = follow(set, LoginActivity.class);
        // After logout the login screen shows the last phone, formatted 138 0000 0001, with its
        // clear icon; clearing it empties the field and hides the icon.
        assertEquals("138 0000 0001", text(login.findViewById(R.id.edt_phone)));
        assertTrue(login.findViewById(R.id.iv_clear).isShown());
        click(login.findViewById(R.id.iv_clear));
        assertEquals("", text(login.findViewById(R.id.edt_phone)));
        assertFalse(login.findViewById(R.id.iv_clear).isShown());
        // Back from this login screen starts MainActivity instead of just closing.
        login.onBackPressed();
        assertEquals(MainActivity.class.getName(), started(login));
    }

    @Test
    public void newPhoneAsksForTheInvitersPhone() {
        LoginActivity login = start(LoginActivity.class);
        type(login.findViewById(R.id.edt_phone), "13700000001");
        click(login.findViewById(R.id.tv_auth));
        // 13700000001 is not a member, so asking for its code reveals the inviter phone row
        // ll_phone1.
        assertTrue(login.findViewById(R.id.ll_phone1).isShown());
        type(login.findViewById(R.id.edt_auth), server.lastCode("13700000001"));
        ((android.widget.CheckBox) login.findViewById(R.id.cbx)).setChecked(true);
        // A 7-digit inviter number is refused; the full 11-digit one lets registration finish and
        // is sent as BindingPhone.
        type(login.findViewById(R.id.edt_phone1), "1380000");
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入正确的绑定手机号", toast());
        type(login.findViewById(R.id.edt_phone1), "13800000001");
        click(login.findViewById(R.id.btn_login));
        assertTrue(login.isFinishing());
        assertEquals("13800000001", server.lastRequest("app/user/register").get("BindingPhone"));
    }

    @Test
    public void avatarFromTheCameraIsUploadedOnceTheAppMayUseIt() throws IOException {
        loginAs("13800000001");
        MineCenterActivity center = start(MineCenterActivity.class);
        click(center.findViewById(R.id.ll_head));
        // Without camera and storage permission the head row only toasts; the chooser opens after
        // storageAndCamera.
        assertEquals("请先授予本应用相机权限", toast());
        storageAndCamera();
        click(center.findViewById(R.id.ll_head));
        tapInDialog(R.id.dialog_tv_camera);
        Intent shot = nextStarted(center);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // the camera writes the photo where EXTRA_OUTPUT points (the app's image folder)
        Uri out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The image is written into FileUtil.DIR_IMG under the file name the capture intent gave,
        // since the result comes back without data.
        try (FileOutputStream os = new FileOutputStream(new File(FileUtil.DIR_IMG, out.getLastPathSegment()))) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, os);
        }
        shadowOf(center).receiveResult(shot, Activity.RESULT_OK, null);
        idle();
        // After idle the captured photo has been uploaded into head_pic.
        assertTrue(member("head_pic"), member("head_pic").contains("/files/upload_"));
        // the screen is made anew while the camera is open, and the user cancels the shot
        click(center.findViewById(R.id.ll_head));
        tapInDialog(R.id.dialog_tv_camera);
        // The last upload request is kept so that the identity check below shows the cancelled
        // result, delivered to a newly started profile, sent no new upload.
        Object upload = server.lastRequest("fastDFSUpload/uploadFiles_v200");
        shadowOf(start(MineCenterActivity.class)).receiveResult(nextStarted(center), Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(upload == server.lastRequest("fastDFSUpload/uploadFiles_v200"));
    }

    @Test
    public void profileRefusesAnEmptyNameAndOffersTheCallWithoutTheOldPhone() {
        loginAs("13800000001");
        MineCenterActivity center = start(MineCenterActivity.class);
        click(center.findViewById(R.id.ll_name));
        // Saving an empty name toasts and sends no updateUserName request; the dialog stays open
        // until it is closed.
        tapInDialog(R.id.dialog_save);
        assertEquals("请输入姓名", toast());
        assertNull(server.lastRequest("app/user/updateUserName"));
        tapInDialog(R.id.dialog_close);
        click(center.findViewById(R.id.ll_phone));
        // The forgotten-phone path in the verify dialog ends in an ACTION_DIAL intent.
        tapInDialog(R.id.dialog_verify_tv_forget_phone);
        tapInDialog(R.id.dialog_btn_call_phone);
        assertEquals(Intent.ACTION_DIAL, nextStarted(center).getAction());
    }

    @Test
    public void closingTheFinishDialogAfterThePhoneChangeLeadsToLogin() {
        loginAs("13800000001");
        MineCenterActivity center = start(MineCenterActivity.class);
        changePhone(center, "13700000009");
        // Closing the finish dialog instead of confirming it also dismisses it and leads to login
        // with outLogin set to true.
        tapInDialog(R.id.dialog_finish_close);
        assertNull(dialog());
        Intent login = nextStarted(center);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("outLogin", false));
    }

    @Test
    public void settingsClearsTheCacheAndSaysWhenTheVersionIsCurrent() throws IOException {
        loginAs("13800000001");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.bin");
        // 2048 zero bytes in the cache dir show as 2.00KB, since 2048 / 1024 = 2.00. After
        // confirming, once 1500 ms pass the size reads 0KB, a success toast shows and the file is
        // gone.
        java.nio.file.Files.write(cached.toPath(), new byte[2048]);
        SettingActivity set = start(SettingActivity.class);
        assertEquals("2.00KB", text(set.findViewById(R.id.tv_num)));
        click(set.findViewById(R.id.ll_clear));
        tapInDialog(R.id.dialog_btn_clear_affirm);
        advance(1500);
        assertEquals("0KB", text(set.findViewById(R.id.tv_num)));
        assertEquals("清除缓存成功", toast());
        assertFalse(cached.exists());
        // With the server's latest version set to 1.0 and 2, the version check only toasts that
        // the app is current.
        server.setLatestVersion("1.0", 2);
        click(set.findViewById(R.id.rl_version));
        assertEquals("当前已是最新版本！", toast());
        // For 13800000001 the account mode row opens no dialog, unlike 13900000001 in the settings
        // test.
        click(set.findViewById(R.id.ll_account_model));
        assertNull(dialog());
    }
}
