/*
 * Runs the version check once per start intent and turns the server's answer into sticky EventBus
 * update events. getUpdata requests the latest version. For force 1, onSuccess posts UPDATA_FORCE.
 * For force 2, it marks need_updata and posts UPDATA_NORMAL unless today matches the stored
 * update_month and update_day. Because the events are sticky, a subscriber that registers after
 * the response still receives them.
 */
package com.dorlera.sscd.components.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.dorlera.sscd.common.event.EventCode;
import com.dorlera.sscd.common.event.EventFactory;
import com.dorlera.sscd.common.model.VersionModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;
import com.dorlera.sscd.utils.LogUtil;
import com.dorlera.sscd.utils.Utils;
import com.dorlera.sscd.utils.sputils.SPUtil;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class InitService extends IntentService {

    public InitService() {
        super("InitService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        getUpdata();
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
                        if (data != null){
                            // The flag is set for every force-2 response, even when today's event
                            // is suppressed; DownLoadService clears it after a download.
                            if (data.getForce() == 2){
                                SPUtil.put("need_updata",true);
                                Calendar calendar = Calendar.getInstance();
                                // Calendar.MONTH is zero-based and DATE is the day of the month,
                                // so 5 March gives month 2 and day 5. These are compared with the
                                // values stored under update_month and update_day.
                                int month = calendar.get(Calendar.MONTH);
                                int day = calendar.get(Calendar.DATE);
                                // If either part differs, the event goes through. With nothing
                                // stored, both default to 0, and since DATE is never 0 the event
                                // is always posted the first time.
                                if (month != (int) SPUtil.get("update_month",0) ||
                                        day != (int) SPUtil.get("update_day",0)){
                                    EventBus.getDefault()
                                            .postSticky(new EventFactory.UpdataEvent(EventCode.UPDATA_NORMAL,data));
                                    LogUtil.e("=====data======"+data.toString());
                                }
                            }else if (data.getForce() == 1){
                                // Forced updates ignore the stored date and do not set
                                // need_updata.
                                EventBus.getDefault()
                                        .postSticky(new EventFactory.UpdataEvent(EventCode.UPDATA_FORCE,data));
                            }
                        }
                    }

                    // Server and network errors are ignored, so a failed check posts no event.
                    @Override
                    public void onCodeError(int code, String msg) {

                    }

                    @Override
                    public void onNetError(Throwable e) {

                    }
                });
    }
}
