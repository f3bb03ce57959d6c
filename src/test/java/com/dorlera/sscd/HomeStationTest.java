/*
 * Robolectric tests for the station screens reached from the home tab: SearchActivity with its
 * stored history, ParkDetailActivity with its photo pager and charger list, and
 * ChargingPileDetailActivity. Screens are reached as a user reaches them, by clicking rows laid
 * out with row and following the started intent. Each check pairs the views with the request the
 * shared test server recorded. Search history is kept in SPUtil under "history", so tests seed it
 * with putList and read it back to check its order and size.
 */
package com.dorlera.sscd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlera.sscd.acticity.home.ChargingPileDetailActivity;
import com.dorlera.sscd.acticity.home.ParkDetailActivity;
import com.dorlera.sscd.acticity.home.SearchActivity;
import com.dorlera.sscd.acticity.main.MainActivity;
import com.dorlera.sscd.acticity.main.WebActivity;
import com.dorlera.sscd.common.model.ParkModel;
import com.dorlera.sscd.utils.sputils.SPUtil;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home tab's search, station detail and charger detail (issue 8, jobs 3–6). */
public class HomeStationTest extends HomeTestBase {

    // ---- job 3: search ----

    private SearchActivity openSearch() {
        // Opens search directly without the home tab, so no location service has run.
        return start(SearchActivity.class);
    }

    /**
     * Setting the text fires the search; idle lets the request and the list update finish before
     * the caller checks them.
     */
    private void type(SearchActivity s, String text) {
        ((EditText) s.findViewById(R.id.sea_et)).setText(text);
        idle();
    }

    private static RecyclerView results(SearchActivity s) {
        return (RecyclerView) s.findViewById(R.id.sea_rv);
    }

    @SuppressWarnings("unchecked")
    private static List<ParkModel> history() {
        // SPUtil gives null when nothing is stored, as after clearing, so callers get an empty
        // list instead.
        List<ParkModel> h = (List<ParkModel>) SPUtil.getList("history");
        return h == null ? new ArrayList<ParkModel>() : h;
    }

    /**
     * A minimal history entry with only parkNo and a name built from it; station("2") is named 站2.
     */
    private static ParkModel station(String no) {
        ParkModel p = new ParkModel();
        p.setParkNo(no);
        p.setParkName("站" + no);
        return p;
    }

    @Test
    public void searchByNameListsMatchesAndATappedOneOpensTheStationAndIsKept() {
        MainActivity main = openHome();
        click(home(main, R.id.deman_search));
        SearchActivity search = follow(main, SearchActivity.class);
        type(search, "中山");
        // A typed name goes in parkName, with parkNo left empty, on the same park query the home
        // tab uses.
        assertEquals("中山", server.lastRequest(PARKS).get("parkName"));
        assertEquals("", server.lastRequest(PARKS).get("parkNo"));
        assertEquals(1, results(search).getAdapter().getItemCount());
        click(row(results(search), 0));
        // Tapping a result finishes the search screen as it opens the station.
        assertTrue(search.isFinishing());
        assertEquals("130104002", ((ParkModel) follow(search, ParkDetailActivity.class).getIntent()
                .getSerializableExtra("parkModel")).getParkNo());

        // A fresh search screen lists the tapped station from history above the clear-history
        // footer.
        SearchActivity again = openSearch();
        String shown = texts(again.getWindow().getDecorView());
        assertTrue(shown, shown.contains("中山路充电站") && shown.contains("清空搜索历史"));
    }

    @Test
    public void noMatchShowsTheNothingFoundView() {
        SearchActivity search = openSearch();
        type(search, "无此站");
        // A query with no result shows ll_fault and hides the list.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_fault).getVisibility());
        assertEquals(View.GONE, results(search).getVisibility());
        // emptying the box (its delete) brings back the history
        click(search.findViewById(R.id.sea_del));
        assertEquals(View.GONE, search.findViewById(R.id.ll_fault).getVisibility());
        assertTrue(texts(search.getWindow().getDecorView()).contains("暂无搜索记录"));
    }

    @Test
    public void historyKeepsTenNewestFirstAndOneEntryPerStation() {
        List<ParkModel> ten = new ArrayList<>();
        // Ten stored entries, 90000 to 90009, fill the history.
        for (int i = 0; i < 10; i++) ten.add(station("9000" + i));
        SPUtil.putList("history", ten);
        SearchActivity search = openSearch();
        type(search, "裕华");
        // The new station 130102001 goes first and the oldest, 90009, drops off, so the last entry
        // is now 90008 and the size stays 10.
        click(row(results(search), 0));
        List<ParkModel> h = history();
        assertEquals(10, h.size());
        assertEquals("130102001", h.get(0).getParkNo());
        assertEquals("90008", h.get(9).getParkNo());

        search = openSearch();
        // Row 3 is the fourth history entry, 90002, after 130102001, 90000 and 90001; tapping it
        // leaves it at index 3.
        click(row(results(search), 3));   // a kept station tapped again stays where it is
        assertEquals("90002", history().get(3).getParkNo());
        assertEquals(10, history().size());
    }

    @Test
    public void eachHistoryRowsDeleteRemovesThatEntryAndClearRemovesAll() {
        SPUtil.putList("history", new ArrayList<>(java.util.Arrays.asList(station("1"), station("2"), station("3"))));
        SearchActivity search = openSearch();
        // Deleting row 1 removes station 2 both from the list and from the stored history.
        click(row(results(search), 1).findViewById(R.id.item_tv_delete));
        assertEquals(2, results(search).getAdapter().getItemCount() - 1);   // the rows and the clear footer
        assertEquals("1", history().get(0).getParkNo());
        assertEquals("3", history().get(1).getParkNo());
        assertEquals("站3", text(row(results(search), 1), R.id.item_tv_parkName));

        // The footer's first child carries the clear action; clearing removes the key entirely, so
        // getList returns null.
        click(((ViewGroup) row(results(search), 2)).getChildAt(0));   // the footer: clear history
        assertNull(SPUtil.getList("history"));
        assertTrue(texts(search.getWindow().getDecorView()).contains("暂无搜索记录"));
    }

    // ---- job 4: station detail ----

    /** The station's detail as the home list opens it. */
    private ParkDetailActivity openStation(MainActivity main, String name) {
        // iv_right toggles the list, so a test that opens a second station has to toggle the list
        // off in between.
        click(home(main, R.id.iv_right));
        RecyclerView rv = (RecyclerView) home(main, R.id.deman_rv);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (text(row(rv, i), R.id.item_tv_parkName).equals(name)) {
                click(row(rv, i));
                return follow(main, ParkDetailActivity.class);
            }
        }
        // The error names the missing station instead of failing on a null row.
        throw new AssertionError("no row " + name);
    }

    /**
     * Counts the children of the ColorPointHintView inside the RollPagerView, which are its dots,
     * or returns 0 when there is no such hint view.
     */
    private static int dots(ParkDetailActivity park) {
        ViewGroup top = (ViewGroup) park.findViewById(R.id.p_rpv_top);
        for (int i = 0; i < top.getChildCount(); i++) {
            if (top.getChildAt(i) instanceof ColorPointHintView) return ((ViewGroup) top.getChildAt(i)).getChildCount();
        }
        return 0;
    }

    private static RecyclerView chargers(ParkDetailActivity park) {
        return (RecyclerView) park.findViewById(R.id.pile_rv);
    }

    /** A photo page of the station's pager (laid out as on a phone). */
    private static View photo(ParkDetailActivity park) {
        ViewPager pager = ((RollPagerView) park.findViewById(R.id.p_rpv_top)).getViewPager();
        // Pages exist only after layout, so the pager is measured and laid out once, at 1080×600,
        // while it has no children.
        if (pager.getChildCount() == 0) {
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 1080, 600);
        }
        return pager.getChildAt(0).findViewById(R.id.iv_parkphoto);
    }

    @Test
    public void theStationShowsPhotosFiguresPricesAndItsChargers() {
        ParkDetailActivity park = openStation(openHome(), "中山路充电站");
        View v = park.getWindow().getDecorView();
        assertTrue(texts(v).contains("中山路充电站"));
        // 中山路充电站 has two photos, hence two dots.
        assertEquals(2, dots(park));
        assertEquals("共2个，可用2个", text(v, R.id.p_tv_fast));
        assertEquals("共2个，可用1个", text(v, R.id.p_tv_slow));
        assertEquals("0.60~0.90元/度", text(v, R.id.p_tv_ele));

        // p_tv_pile switches the detail to its charger list, which is asked for by getChargers
        // with the station's parkNo.
        click(park.findViewById(R.id.p_tv_pile));
        assertTrue(park.findViewById(R.id.p_tv_pile).isSelected());
        assertEquals("130104002", server.lastRequest("app/charger/getChargers").get("parkNo"));
        assertEquals(4, chargers(park).getAdapter().getItemCount());
        // Laying the list out down to row 3 makes all four rows exist before the slow filter
        // rebinds them.
        row(chargers(park), 3);
        click(park.findViewById(R.id.tv_slow));   // a free AC one, then the offline one in a row a free one had
        // The rebound row must not keep the free icon from its previous charger, so its drawable
        // is null.
        assertNull(((ImageView) row(chargers(park), 1).findViewById(R.id.adapter_iv_free_full)).getDrawable());
        click(park.findViewById(R.id.tv_slow));
        click(park.findViewById(R.id.tv_free));
        // With slow toggled back off, tv_free sends chargerStatus 3 and three of the four chargers
        // remain.
        assertEquals("3", server.lastRequest("app/charger/getChargers").get("chargerStatus"));
        assertEquals(3, chargers(park).getAdapter().getItemCount());   // not the offline one
    }

    @Test
    public void oneOrNoPhotoShowsNoDots() {
        MainActivity main = openHome();
        assertEquals(0, dots(openStation(main, "北二环公交枢纽充电站")));
        // openStation toggled the list on, so it is toggled off here before the next call toggles
        // it on again.
        click(home(main, R.id.iv_right));
        ParkDetailActivity none = openStation(main, "东岗路交流充电站");
        assertEquals(0, dots(none));
        // With no photo, the single page has no click listener.
        assertFalse(photo(none).hasOnClickListeners());
    }

    @Test
    public void theChargerTogglesEachSendOneCodeOrNone() {
        ParkDetailActivity park = openStation(openHome(), "裕华路充电站");
        click(park.findViewById(R.id.p_tv_pile));
        click(park.findViewById(R.id.tv_slow));         // slow only
        // Slow only sends chargerMode 2, and one charger of this station matches.
        assertEquals("2", server.lastRequest("app/charger/getChargers").get("chargerMode"));
        assertEquals(1, chargers(park).getAdapter().getItemCount());
        click(park.findViewById(R.id.tv_fast));         // both: no mode filter
        click(park.findViewById(R.id.tv_direct));       // DC only
        // Turning fast on beside slow clears the mode code; DC only sends chargerType 4, and three
        // chargers match.
        assertEquals("", server.lastRequest("app/charger/getChargers").get("chargerMode"));
        assertEquals("4", server.lastRequest("app/charger/getChargers").get("chargerType"));
        assertEquals(3, chargers(park).getAdapter().getItemCount());
    }

    @Test
    public void navigateFromTheStationUsesTheFix() {
        ParkDetailActivity park = openStation(openHome(), "裕华路充电站");
        // p_na opens the same two-entry sheet as the home tab; no map app is installed in this
        // test.
        click(park.findViewById(R.id.p_na));
        click(dialogWith(R.id.dialog_tv_photo).findViewById(R.id.dialog_tv_photo));
        assertEquals("请先安装百度地图", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.baidu.BaiduMap", nextStarted(park).getDataString());
        // no app store either: the toast says what to install, nothing more happens
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(park.findViewById(R.id.p_na));
        click(dialogWith(R.id.dialog_tv_camera).findViewById(R.id.dialog_tv_camera));
        assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());
        // a station screen opened without its station has nothing to navigate to
        ParkDetailActivity bare = start(ParkDetailActivity.class);
        click(bare.findViewById(R.id.p_na));
        assertNull(nextStarted(bare));
    }

    // ---- job 5: charger detail ----

    @Test
    public void aChargerRowOpensItsFiguresAndTimeOfUsePricesAndTheGuide() {
        ParkDetailActivity park = openStation(openHome(), "裕华路充电站");
        click(park.findViewById(R.id.p_tv_pile));
        click(row(chargers(park), 0));
        ChargingPileDetailActivity pile = follow(park, ChargingPileDetailActivity.class);
        // The detail is requested by chargerNo 1, while the number shown is 022100000001.
        assertEquals("1", server.lastRequest("app/charger/getChargerView").get("chargerNo"));
        View v = pile.getWindow().getDecorView();
        assertEquals("022100000001", text(v, R.id.tv_pile_num));
        assertEquals("60KW", text(v, R.id.tv_pile_power));
        assertEquals("200V-750V", text(v, R.id.tv_pile_voltage));
        assertEquals("0.60元/度", text(v, R.id.tv_service_charge));
        LinearLayout rows = (LinearLayout) pile.findViewById(R.id.ll_time);
        // ll_time holds one row per time-of-use period: three here, the first being 00:00 to 08:00
        // at 0.50 元/度.
        assertEquals(3, rows.getChildCount());
        assertEquals("00:00 - 08:00  0.50元/度", text(rows.getChildAt(0), R.id.item_tv_time_charge));
        // The second row's explain label is INVISIBLE, which keeps its space in the row.
        assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.item_tv_explain).getVisibility());

        click(pile.findViewById(R.id.tv_tips));
        Intent web = nextStarted(pile);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // tv_tips opens WebActivity with the guide page in the webUrl extra; only the path at the
        // end is checked.
        assertTrue(web.getStringExtra("webUrl").endsWith("h5/cdzsyzn/newHelp.html"));
    }
}
