/*
 * Robolectric tests that drive the home tab through the whole app. Each test opens MainActivity
 * with openHome, which runs the location service first, then acts on the Baidu map, the list, the
 * filter panel and the dialogs. It checks both the views and the requests logged by the shared
 * test server, so a test often counts requests or reads lastRequest for a path after a click.
 * Station names, numbers and coordinates all come from the server's park data. Tests that need a
 * logged-in user or a charging order set these up before openHome, so the home tab loads them on
 * its first pass.
 */
package com.dorlera.sscd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.dorlera.sscd.acticity.home.ParkDetailActivity;
import com.dorlera.sscd.acticity.main.MainActivity;
import com.dorlera.sscd.acticity.mine.LoginActivity;
import com.dorlera.sscd.acticity.mine.MineFragment;
import com.dorlera.sscd.acticity.scan.ScanActivity;
import com.dorlera.sscd.common.model.ParkModel;
import com.dorlera.sscd.server.ChargeServer;
import com.dorlera.sscd.utils.sputils.SPUtil;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The home tab's jobs (issue 8): stations on the map and list, filters, navigate, order bar, mode switch, service, coupon, scan. */
public class HomeJobsTest extends HomeTestBase {

    // ---- job 1: stations around the location ----

    @Test
    public void stationsAroundTheFixShowAsMarkersWithABubbleLeadingToTheStation() {
        // openHome gives a location before the main screen opens, so the address line is filled
        // and the park request carries the latitude, sent as a string.
        MainActivity main = openHome();
        assertEquals("河北省石家庄市长安区中山东路", text(home(main, R.id.deman_tv_add), R.id.deman_tv_add));
        assertEquals("38.0372", server.lastRequest(PARKS).get("latitude"));
        // Four markers, one per station the server returns around the location; the list in
        // listModeShowsTheSameStationsAsRowsWithDistances shows the same four, in the same order.
        List<Marker> markers = map(main).getMarkers();
        assertEquals(4, markers.size());
        // nearest first
        assertEquals("裕华路充电站", ((ParkModel) markers.get(0).getExtraInfo().getSerializable("park")).getParkName());

        // The bubble shows the station stored in the tapped marker's extra info under "park".
        map(main).performMarkerClick(markers.get(0));
        View bubble = map(main).getInfoWindow().getView();
        assertEquals("裕华路充电站", text(bubble, R.id.park_name));
        assertEquals("空闲3", text(bubble, R.id.fast_free));
        assertEquals("石家庄市长安区裕华东路88号", text(bubble, R.id.park_add));
        // Distance and fee are checked by their unit suffix only, so their numbers can vary with
        // the location and the station data.
        assertTrue(text(bubble, R.id.park_km).endsWith("m"));
        assertTrue(text(bubble, R.id.park_fee).endsWith("元/度"));

        // The bubble's park_ll area opens the detail screen, passing the whole ParkModel as the
        // "parkModel" extra; 130102001 is the parkNo of the nearest station checked above.
        click(bubble.findViewById(R.id.park_ll));
        Intent next = nextStarted(main);
        assertEquals(ParkDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("130102001", ((ParkModel) next.getSerializableExtra("parkModel")).getParkNo());
    }

    /** The heading sensor that turns the location icon runs while the home tab lives, not after. */
    @Test
    public void theHeadingSensorStopsWithTheHomeTab() {
        // The orientation sensor is added to the shadow SensorManager before the activity is
        // built, so the home tab has a sensor to listen to.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        // buildActivity(...).setup() is used instead of start so the test keeps the controller and
        // can drive the lifecycle down to destroy.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Exactly one listener shows a single registration while the tab runs.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        // The activity goes through pause, stop and destroy in order; whichever step unregisters,
        // the listener set must be empty by the end.
        main.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void markerIconsFollowTheStationState() {
        // 1 green, 2 (and any other) blue, 3 orange, 4 grey
        MainActivity main = openHome();
        for (Marker m : map(main).getMarkers()) {
            int state = ((ParkModel) m.getExtraInfo().getSerializable("park")).getParkState();
            int expected = state == 1 ? 0xFF33CB99 : state == 3 ? 0xFFFF7F2C : state == 4 ? 0xFF999999 : 0xFF006FF4;
            // The message carries the state, so a failure names which station state got the wrong
            // colour from the icon's ColorDrawable background.
            assertEquals("state " + state, expected, color(m));
        }
    }

    @Test
    public void theBubbleClosesOnASecondTapOrATapOnTheMapAndMovesToAnotherMarker() {
        BaiduMap map = map(openHome());
        List<Marker> markers = map.getMarkers();
        // The first tap on a marker opens its bubble and the second tap on the same marker closes
        // it, so getInfoWindow returns null.
        map.performMarkerClick(markers.get(0));
        map.performMarkerClick(markers.get(0));
        assertNull(map.getInfoWindow());

        map.performMarkerClick(markers.get(0));
        // Tapping another marker while a bubble is open moves the bubble instead of closing it;
        // markers.get(1) is the second-nearest station.
        map.performMarkerClick(markers.get(1));
        assertEquals("中山路充电站", text(map.getInfoWindow().getView(), R.id.park_name));
        // A tap anywhere on the map clears the bubble; the point given here is just a spot on the
        // map.
        map.performMapClick(new LatLng(38.05, 114.5));
        assertNull(map.getInfoWindow());
        // after the map tap the same marker opens its bubble again on the first tap
        map.performMarkerClick(markers.get(1));
        assertNotNull(map.getInfoWindow());
    }

    @Test
    public void listModeShowsTheSameStationsAsRowsWithDistances() {
        MainActivity main = openHome();
        // iv_right toggles between map and list; the same click at the end hides the list again.
        click(home(main, R.id.iv_right));
        assertEquals(View.VISIBLE, home(main, R.id.deman_list).getVisibility());
        RecyclerView rv = (RecyclerView) home(main, R.id.deman_rv);
        assertEquals(4, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        assertEquals("裕华路充电站", text(first, R.id.item_tv_parkName));
        // The regex accepts whole metres such as 350m or kilometres with decimals such as 1.2km.
        assertTrue(text(first, R.id.item_tv_distance).matches("\\d+m|[\\d.]+km"));

        click(row(rv, 1));
        // Row 1 is the second-nearest station, 中山路充电站, whose parkNo is 130104002.
        assertEquals("130104002", ((ParkModel) nextStarted(main).getSerializableExtra("parkModel")).getParkNo());

        click(home(main, R.id.iv_right));
        assertEquals(View.GONE, home(main, R.id.deman_list).getVisibility());
    }

    @Test
    public void locateCentresOnTheFixAndRefreshAsksAgain() {
        MainActivity main = openHome();
        BaiduMap map = map(main);
        // Moving the camera away first makes the check meaningful: after rl_location the target
        // must be back on 38.0372, 114.5135, within 1e-6.
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(38.2, 114.2)).build()));
        click(home(main, R.id.rl_location));
        assertEquals(38.0372, map.getMapStatus().target.latitude, 1e-6);
        assertEquals(114.5135, map.getMapStatus().target.longitude, 1e-6);

        // Counting the requests before the click lets the test check that refresh sends exactly
        // one new request and that it is the park query.
        int asked = server.requests().size();
        click(home(main, R.id.rl_refresh));
        assertEquals(asked + 1, server.requests().size());
        assertEquals(PARKS, server.requests().get(asked).path);
    }

    // ---- job 2: filters ----

    private void openFilters(MainActivity main) {
        // The filter panel opens with an animation; advance(1000) moves the clock past it before
        // the visibility check.
        click(home(main, R.id.deman_iv_filtrate));
        advance(1000);
        assertEquals(View.VISIBLE, home(main, R.id.ll_filtrate).getVisibility());
    }

    @Test
    public void filtersAskTheServerWithTheChosenFieldsAndTheStationsChange() {
        MainActivity main = openHome();
        openFilters(main);
        click(home(main, R.id.deman_free));         // only "not free" left
        click(home(main, R.id.deman_alternating));  // only DC left
        // deman_affirm sends the park query with the chosen codes and closes the panel, again
        // after its animation.
        click(home(main, R.id.deman_affirm));
        advance(1000);
        assertEquals(View.GONE, home(main, R.id.ll_filtrate).getVisibility());
        ChargeServer.Req r = server.lastRequest(PARKS);
        // Not-free only gives isUser "2" and DC only gives chargerType "4"; the untouched mode
        // pair sends an empty string.
        assertEquals("2", r.get("isUser"));
        assertEquals("4", r.get("chargerType"));
        assertEquals("", r.get("chargerMode"));
        List<Marker> markers = map(main).getMarkers();
        // Only one station in the server's data matches those codes, so the map is redrawn with
        // that single marker.
        assertEquals(1, markers.size());
        assertEquals("北二环公交枢纽充电站", ((ParkModel) markers.get(0).getExtraInfo().getSerializable("park")).getParkName());

        openFilters(main);
        // Reset restores every chip, so all three fields go back to empty and the four stations
        // return; joining the three values checks them at once.
        click(home(main, R.id.deman_reset));
        click(home(main, R.id.deman_affirm));
        r = server.lastRequest(PARKS);
        assertEquals("", r.get("isUser") + r.get("chargerMode") + r.get("chargerType"));
        assertEquals(4, map(main).getMarkers().size());

        // each chip pair sends one code, or none when both or neither are chosen
        openFilters(main);
        click(home(main, R.id.deman_no_free));  // free only
        click(home(main, R.id.deman_slow));     // fast only
        click(home(main, R.id.deman_direct));   // AC only
        click(home(main, R.id.deman_affirm));
        r = server.lastRequest(PARKS);
        // The opposite chips give the other codes: isUser 1, chargerMode 1 and chargerType 5.
        assertEquals("1", r.get("isUser"));
        assertEquals("1", r.get("chargerMode"));
        assertEquals("5", r.get("chargerType"));

        openFilters(main);
        // Chip states persist between openings. After the last round free was on and no_free off,
        // so clicking free leaves neither chip on. Slow is turned back on and fast off, which
        // gives chargerMode 2.
        click(home(main, R.id.deman_free));     // both cleared: no filter
        click(home(main, R.id.deman_slow));
        click(home(main, R.id.deman_fast));     // slow only
        click(home(main, R.id.deman_affirm));
        r = server.lastRequest(PARKS);
        assertEquals("", r.get("isUser"));
        assertEquals("2", r.get("chargerMode"));
    }

    @Test
    public void aFilterWithNoStationKeepsTheStationsShown() {
        MainActivity main = openHome();
        openFilters(main);
        click(home(main, R.id.deman_free));
        click(home(main, R.id.deman_direct));   // not free, AC only: every AC station has a free one
        click(home(main, R.id.deman_affirm));
        // The request still carries chargerType 5, but an empty answer leaves the four markers
        // already on the map.
        assertEquals("5", server.lastRequest(PARKS).get("chargerType"));
        assertEquals(4, map(main).getMarkers().size());
    }

    // ---- job 6: navigate ----

    @Test
    public void navigateFromTheBubbleOpensTheStorePageWhenNoMapAppIsInstalled() {
        MainActivity main = openHome();
        map(main).performMarkerClick(map(main).getMarkers().get(0));
        click(map(main).getInfoWindow().getView().findViewById(R.id.park_navigation));
        // dialog_tv_camera and dialog_tv_photo are the two entries of the navigation sheet: camera
        // for com.autonavi.minimap and photo for com.baidu.BaiduMap, as the market links in these
        // tests show.
        Dialog sheet = dialogWith(R.id.dialog_tv_camera);
        assertEquals("高德地图", text(sheet.getWindow().getDecorView(), R.id.dialog_tv_camera));
        // With the package not installed, the entry closes the sheet, shows a toast and opens the
        // market page for that package.
        click(sheet.findViewById(R.id.dialog_tv_camera));
        assertFalse(sheet.isShowing());
        assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.autonavi.minimap", nextStarted(main).getDataString());
    }

    @Test
    public void installedMapAppsGetTheRouteFromAListRow() {
        // Both packages are registered with the shadow PackageManager before the home opens, so
        // the sheet launches the apps' URIs instead of the market.
        install("com.autonavi.minimap");
        install("com.baidu.BaiduMap");
        MainActivity main = openHome();
        click(home(main, R.id.iv_right));
        RecyclerView rv = (RecyclerView) home(main, R.id.deman_rv);
        click(row(rv, 0).findViewById(R.id.item_ll_guide));
        click(dialogWith(R.id.dialog_tv_photo).findViewById(R.id.dialog_tv_photo));
        String baidu = nextStarted(main).getDataString();
        assertTrue(baidu, baidu.startsWith("baidumap://map/direction?"));
        // The Baidu URI has the origin at the current location and the destination at the nearest
        // station, each written as lat,lng.
        assertTrue(baidu, baidu.contains("origin=38.0372,114.5135&destination=38.0395,114.521"));

        click(row(rv, 0).findViewById(R.id.item_ll_guide));
        click(dialogWith(R.id.dialog_tv_camera).findViewById(R.id.dialog_tv_camera));
        String amap = nextStarted(main).getDataString();
        // The other app's URI is checked only by its scheme and by the start of the destination
        // latitude, 38.0395.
        assertTrue(amap, amap.startsWith("androidamap://navi?") && amap.contains("&lat=38.03"));
    }

    @Test
    public void withoutAFixNavigateSaysTheLocationFailed() {
        // start instead of openHome skips the location service, so CdApplication.bdLocation stays
        // null as noFixYet left it.
        MainActivity main = start(MainActivity.class);   // the location service gave no fix
        click(home(main, R.id.iv_right));
        click(row((RecyclerView) home(main, R.id.deman_rv), 0).findViewById(R.id.item_ll_guide));
        assertEquals("定位失败,不能导航!", ShadowToast.getTextOfLatestToast());
        // No navigation sheet is found at all, so the missing location stops navigation before the
        // choice of app.
        assertNull(dialogWith(R.id.dialog_tv_camera));
    }

    // ---- job 7: charging-in-progress bar ----

    @Test
    public void theChargingBarShowsTheUsersChargingOrderAndLeadsToTheOrdersTab() {
        loginAs("13800000001");
        // The order is set up before the home opens, so the home tab's charging-order request
        // finds it.
        chargingOrder("022100000004", "20");
        MainActivity main = openHome();
        View bar = home(main, R.id.ll_oder_status);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("您有1个订单正在充电中", text(bar, R.id.tv_oder_status));
        // Tapping the bar switches MainActivity to the orders tab, which shows as main_tv_oder
        // being selected.
        click(bar);
        assertTrue(main.findViewById(R.id.main_tv_oder).isSelected());
    }

    @Test
    public void noChargingOrderNoBar() {
        loginAs("13800000001");
        MainActivity main = openHome();
        // The request is still made for a logged-in user, and an empty answer keeps the bar
        // hidden.
        assertNotNull(server.lastRequest("app/user/getChargeingOrder"));
        assertEquals(View.GONE, home(main, R.id.ll_oder_status).getVisibility());
    }

    // ---- job 8: personal / group switch ----

    @Test
    public void aGroupUserSwitchesToGroupModeAndTheOtherTabsHearOfIt() {
        // 13900000001 is the server's group user; 13800000001, used elsewhere, has no switch.
        loginAs("13900000001");
        MainActivity main = openHome();
        // Visiting the mine tab first creates MineFragment, so the test can later check that its
        // ll_type switch hides when home changes mode.
        click(main.findViewById(R.id.main_tv_mine));
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag(MineFragment.TAG);
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.ll_type).getVisibility());
        click(main.findViewById(R.id.main_tv_home));

        View account = home(main, R.id.ll_account);
        assertEquals(View.VISIBLE, account.getVisibility());
        // The label is stacked one character per line, hence the newlines.
        assertEquals("个\n人\n模\n式", text(account, R.id.tv_account));
        click(account);
        Dialog confirm = dialogWith(R.id.dialog_btn_pos);
        assertEquals("账号模式确认切换为集团模式?", text(confirm.getWindow().getDecorView(), R.id.dialog_tv_content));
        click(confirm.findViewById(R.id.dialog_btn_pos));

        assertEquals("2", server.lastRequest("app/user/LogginType").get("logginType"));
        assertFalse(confirm.isShowing());
        assertEquals("集\n团\n模\n式", text(account, R.id.tv_account));
        assertEquals("2", SPUtil.getMember("loginType", ""));
        // The mine tab's ll_type turning GONE shows that the switch reaches another fragment, not
        // only the home view.
        assertEquals(View.GONE, mine.getView().findViewById(R.id.ll_type).getVisibility());
    }

    @Test
    public void thePersonalUserAndTheLoggedOutSeeNoSwitch() {
        MainActivity main = openHome();
        // Both cases are checked on the same screen: first logged out, then logged in as the
        // personal user without reopening.
        assertEquals(View.GONE, home(main, R.id.ll_account).getVisibility());
        loginAs("13800000001");
        assertEquals(View.GONE, home(main, R.id.ll_account).getVisibility());
    }

    // ---- job 9: customer service ----

    @Test
    public void theServiceDialogDialsAndCloses() {
        MainActivity main = openHome();
        // deman_iv_center opens the service dialog; its contact button starts ACTION_DIAL, which
        // needs no call permission.
        click(home(main, R.id.deman_iv_center));
        Dialog call = dialogWith(R.id.dialog_btn_contact_service);
        click(call.findViewById(R.id.dialog_btn_contact_service));
        assertFalse(call.isShowing());
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:000-00000000", dial.getDataString());

        // On the second opening the close button dismisses the dialog and nothing is started.
        click(home(main, R.id.deman_iv_center));
        call = dialogWith(R.id.dialog_finish_close);
        click(call.findViewById(R.id.dialog_finish_close));
        assertFalse(call.isShowing());
        assertNull(nextStarted(main));
    }

    // ---- job 10: first-registration coupon ----

    @Test
    public void aNewUsersFirstLoginAsksForTheRegistrationCouponOnce() {
        openHome();
        // Home opens before the login, so the coupon request follows the login itself; idle lets
        // queued work finish before the count.
        loginAs("13700000001");
        idle();
        // Counting every matching request, not only the last one, catches a second request for the
        // same login.
        int asked = 0;
        for (ChargeServer.Req r : server.requests()) {
            if (r.path.equals("app/user/fristRegisterCoupon")) asked++;
        }
        assertEquals(1, asked);
        // The userId sent is the one SPUtil stored at login.
        assertEquals(SPUtil.getMember("user_id", ""), server.lastRequest("app/user/fristRegisterCoupon").get("userId"));
    }

    // ---- job 11: scan ----

    @Test
    public void scanLoggedInChecksTheLimitThenAsksForTheCameraAndOpensTheScanner() {
        loginAs("13800000001");
        MainActivity main = openHome();
        // For a logged-in user the tap first asks the server about the order limit. The camera
        // permission is not granted yet, so a toast and a permission request follow instead of the
        // scanner.
        click(home(main, R.id.iv_scan));
        assertNotNull(server.lastRequest("app/order/isMaxChargeingOrderNum"));
        assertEquals("请先授予本应用相机权限", ShadowToast.getTextOfLatestToast());
        org.robolectric.shadows.ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(main).getAction());  // the prompt

        // The permission is granted in the shadow application and the result replayed into
        // MainActivity; idle runs whatever the grant schedules before ScanActivity is expected.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(ScanActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void scanLoggedOutLeadsToLogin() {
        MainActivity main = openHome();
        // A logged-out user goes straight to login and the order limit is never asked.
        click(home(main, R.id.iv_scan));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertNull(server.lastRequest("app/order/isMaxChargeingOrderNum"));
    }

    @Test
    public void scanAtTheOrderLimitShowsTheServersRefusal() {
        // The camera is granted up front, so only the order-limit answer can stop the scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        loginAs("13800000001");
        chargingOrder("022100000004", "20");
        MainActivity main = openHome();
        click(home(main, R.id.iv_scan));
        // The toast shows the server's refusal text and no activity follows.
        assertEquals("您有1个进行中的订单，已达上限，请结束后再扫码", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
    }
}
