/*
 * Adds one parameterless callback, goMainActivity, to the BaseView contract.
 */
package com.dorlera.sscd.acticity.mine.view;

import com.dorlera.sscd.acticity.base.BaseView;

public interface BillingIfoView extends BaseView {
    void goMainActivity();
}
