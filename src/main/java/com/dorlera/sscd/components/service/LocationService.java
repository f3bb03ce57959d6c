/*
 * A long-running started service that feeds location fixes to the app. Each start creates a
 * LocationServiceManager, registers a listener and starts updates; every fix is stored in
 * CdApplication.bdLocation and posted on EventBus. The service registers itself with EventBus in
 * onCreate so it can receive an ExitEvent with the EXIT code, which stops location updates and the
 * service. onDestroy stops updates again and unregisters.
 */
package com.dorlera.sscd.components.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dorlera.sscd.CdApplication;
import com.dorlera.sscd.common.event.EventCode;
import com.dorlera.sscd.common.event.EventFactory;
import com.dorlera.sscd.common.model.VersionModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;
import com.dorlera.sscd.utils.Utils;
import com.dorlera.sscd.utils.map.LocationServiceManager;
import com.dorlera.sscd.utils.sputils.SPUtil;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationService extends Service {

    private LocationServiceManager locationManager;
    private BDLocation mBdLocation;
    private int i;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered once per instance here and unregistered in onDestroy. Registering the same
        // subscriber twice makes EventBus throw, so this cannot move to onStartCommand, which may
        // run repeatedly.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start call, including repeats, builds a new manager and listener and replaces the
        // field. Later stop calls therefore reach only the manager from the most recent start.
        initStart();
        return super.onStartCommand(intent, flags, startId);
    }

    private void initStart() {
        setLocation();
    }

    private void getUpdata() {
        HttpManager.getInstance()
                .ApiService()
                .getNewVersion("1", Utils.getVersionName())
                .compose(SchedulersUtil.<BaseModel<VersionModel>>netSchedulers())
                .subscribe(new BaseObserver<VersionModel>() {
                    @Override
                    public void onSuccess(BaseModel<VersionModel> baseModel) {
                        VersionModel data = baseModel.getData();
                        if (data != null) {
                            if (data.getForce() == 2) {
                                SPUtil.put("need_updata", true);
                                Calendar calendar = Calendar.getInstance();
                                int month = calendar.get(Calendar.MONTH);
                                int day = calendar.get(Calendar.DATE);
                                if (month != (int) SPUtil.get("update_month", 0) ||
                                        day != (int) SPUtil.get("update_day", 0)) {
                                    EventBus.getDefault()
                                            .postSticky(new EventFactory.UpdataEvent(EventCode.UPDATA_NORMAL, data));
                                }
                            } else if (data.getForce() == 1) {
                                EventBus.getDefault()
                                        .postSticky(new EventFactory.UpdataEvent(EventCode.UPDATA_FORCE, data));
                            }
                        }
                    }

                    @Override
                    public void onCodeError(int code, String msg) {

                    }

                    @Override
                    public void onNetError(Throwable e) {

                    }
                });
    }

    private void setLocation() {
        // The manager is given the application context rather than this service.
        locationManager = new LocationServiceManager(CdApplication.getContext());
        locationManager.registerListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // The static field keeps the latest fix for code that reads it directly, while the
                // post notifies subscribers to BDLocation. The post is not sticky, so late
                // subscribers must read the static field.
                CdApplication.bdLocation = bdLocation;
                EventBus.getDefault().post(bdLocation);
                bdLocation.getLocType();
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {
            }
        });
        locationManager.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventFactory.ExitEvent event) {
        if (event.getCode() == EventCode.EXIT) {
            killMySelf();
        }
    }

    private void killMySelf() {
        // Stops updates before stopSelf. onDestroy then calls stop again and unregisters from
        // EventBus, so on this path stop runs twice.
        locationManager.stop();
        this.stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationManager.stop();
        EventBus.getDefault().unregister(this);
    }
}
