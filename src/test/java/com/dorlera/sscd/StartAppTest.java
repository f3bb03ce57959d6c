/*
 * Checks the first-open path from splash to main with location and storage permissions granted.
 * The splash must not move on after 1400 ms but must start MainActivity by 1500 ms, having stored
 * first_open as false. Once main's started services run, the home tab is selected and the list
 * holds four items.
 */
package com.dorlera.sscd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;

import com.dorlera.sscd.acticity.main.MainActivity;
import com.dorlera.sscd.acticity.main.SplashActivity;
import com.dorlera.sscd.utils.sputils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartAppTest extends AppTestBase {

    @Test
    public void startsFromSplashIntoMainWithTheServersStations() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = start(SplashActivity.class);
        runStartedServices();
        // 1400 ms and then 1500 ms bracket the splash's first-open wait: it ends after 1400 ms and
        // no later than 1500 ms.
        advance(1400);
        assertNull("the first open waits", nextStarted(splash));
        advance(100);
        MainActivity main = follow(splash, MainActivity.class);
        assertEquals("remembered", false, SPUtil.get("first_open", true));
        runStartedServices();
        idle();
        assertTrue(main.findViewById(R.id.main_tv_home).isSelected());
        RecyclerView list = (RecyclerView) main.findViewById(R.id.deman_rv);
        assertEquals(4, list.getAdapter().getItemCount());
    }
}
