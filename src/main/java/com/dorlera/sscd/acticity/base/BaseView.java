/*
 * Contract requiring each view to create and attach its own presenter.
 */
package com.dorlera.sscd.acticity.base;

public interface BaseView {
    void setPresenter();
}
