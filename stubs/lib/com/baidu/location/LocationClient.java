/*
 * Stand-in for the Baidu location SDK's LocationClient, over no location device. start() gives
 * each registered listener one fix, posted on the main looper; stop() drops a fix not yet given.
 * The fix is read, when it is given, from system properties:
 *   sscd.location.lat / sscd.location.lon   default 38.0372 / 114.5135 (the map's default point)
 *   sscd.location.address                   default "河北省石家庄市长安区中山东路"
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readFix();
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
        }
    };

    /**
     * The context is ignored here, while the real client needs it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        started = true;
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Reads the fix from system properties when it is delivered, instead of locating the device; a
     * malformed lat or lon value throws NumberFormatException.
     */
    private BDLocation readFix() {
        BDLocation location = new BDLocation();
        location.latitude = Double.parseDouble(System.getProperty("sscd.location.lat", "38.0372"));
        location.longitude = Double.parseDouble(System.getProperty("sscd.location.lon", "114.5135"));
        if (option.isNeedAddress) {
            location.addrStr = System.getProperty("sscd.location.address", "河北省石家庄市长安区中山东路");
        }
        return location;
    }
}
