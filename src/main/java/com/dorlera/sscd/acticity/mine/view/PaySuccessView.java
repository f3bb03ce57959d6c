/*
 * Extends BaseView and adds no methods of its own.
 */
package com.dorlera.sscd.acticity.mine.view;

import com.dorlera.sscd.acticity.base.BaseView;

public interface PaySuccessView extends BaseView {

}
