package com.dorlera.sscd.acticity.mine.view;

import com.dorlera.sscd.acticity.base.BaseView;
import com.dorlera.sscd.common.model.InvoiceModel;

import java.util.List;

/**
 * Receives the invoice list and, separately, the invoice rules as text.
 */
public interface InvoiceView extends BaseView {
    void getData(List<InvoiceModel> body);
    void getinvoiceMessage(String message);
}
