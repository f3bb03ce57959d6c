package com.dorlera.sscd.acticity.home.view;

import com.dorlera.sscd.acticity.base.BaseView;
import com.dorlera.sscd.common.model.ParkModel;
import com.dorlera.sscd.common.model.UserModel;
import com.dorlera.sscd.network.BaseModel;

import java.util.List;

/**
 * Home screen callbacks for the park list, an order message, a login result wrapped in BaseModel, and
 * isMax.
 */
public interface HomeFragmentView extends BaseView {
    void showPark(List<ParkModel> parkModels);

    void nowOrder(String msg);

    void ErrornowOrder();

    void loginType(BaseModel<UserModel> uerBaseModel);

    void isMax();
}
