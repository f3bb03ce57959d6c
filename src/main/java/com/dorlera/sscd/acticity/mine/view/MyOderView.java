/*
 * Extends BaseActivityView and adds no methods of its own.
 */
package com.dorlera.sscd.acticity.mine.view;

import com.dorlera.sscd.acticity.base.BaseActivityView;

public interface MyOderView extends BaseActivityView {

}
