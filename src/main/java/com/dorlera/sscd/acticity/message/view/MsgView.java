/*
 * Callbacks MsgPresenter uses to deliver the message list, request errors, request completion and
 * a finished deletion to the screen.
 */
package com.dorlera.sscd.acticity.message.view;

import com.dorlera.sscd.acticity.base.BaseView;
import com.dorlera.sscd.common.model.MsgModel;

import java.util.List;

public interface MsgView extends BaseView {


    void msgList(List<MsgModel> list);

    void onCodeError(String msg);


    void onNetEnd();

    void onNetError();

    void delMsg();


}
