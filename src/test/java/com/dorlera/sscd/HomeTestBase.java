/*
 * Shared set-up for the home tests, built on AppTestBase. Each test starts with no location, and
 * openHome gives one by running LocationService before MainActivity starts. Static helpers reach
 * into HomeFragment's views, its Baidu map, laid-out RecyclerView rows and marker icons.
 */
package com.dorlera.sscd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.dorlera.sscd.acticity.home.HomeFragment;
import com.dorlera.sscd.acticity.main.MainActivity;
import com.dorlera.sscd.components.service.LocationService;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** What the home tests (issue 8) share: the home tab opened as the splash leaves it, and reading its map, rows and dialogs. */
public abstract class HomeTestBase extends AppTestBase {
    /**
     * The park-around path, whose last request tests read from the server.
     */
    static final String PARKS = "app/park/getParkByAround";

    @Before
    public void noFixYet() {
        // the last fix is static: every test starts before the location service gave one
        CdApplication.bdLocation = null;
    }

    /** The app as the splash leaves it: the location service has its fix, then the main screen opens on the home tab. */
    MainActivity openHome() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is started and run before the activity, so the home tab has a location when
        // it first loads.
        app.startService(new Intent(app, LocationService.class));
        runStartedServices();
        return start(MainActivity.class);
    }

    static View home(MainActivity main, int id) {
        // HomeFragment is found by its tag, so the home tab must already have been created.
        return main.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG).getView().findViewById(id);
    }

    static BaiduMap map(MainActivity main) {
        return ((MapView) home(main, R.id.mMapView)).getMap();
    }

    /** Lays the list out on a phone-sized screen and returns the row at position. */
    static View row(RecyclerView rv, int position) {
        // Rows exist only after layout; a 5000 px height lays out every row the tests reach, so
        // findViewHolderForAdapterPosition finds a holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void install(String pkg) {
        // Registers a minimal package with the shadow PackageManager so the app finds it
        // installed.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static int color(Marker m) {
        // Reads the marker icon's source-view background, which has to be a ColorDrawable for the
        // cast.
        return ((ColorDrawable) m.getIcon().getSourceView().getBackground()).getColor();
    }


}
