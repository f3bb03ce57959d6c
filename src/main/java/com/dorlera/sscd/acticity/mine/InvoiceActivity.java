/*
 * Lets the user pick orders that still need an invoice and passes them on to the billing form. On
 * create it asks InvoicePresenter for those orders, and getData fills modelList. Taps on a row's
 * child view, or on the select-all bar, flip each order's select flag. Three running values are
 * kept in step with those flags: num, the total money and the orderId list. The next button joins
 * the chosen order numbers and sends them, with the total, to BillingIfoActivity. The rules link
 * asks the presenter for text, which getinvoiceMessage shows in a dialog.
 */
package com.dorlera.sscd.acticity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.mine.presenter.InvoicePresenter;
import com.dorlera.sscd.acticity.mine.view.InvoiceView;
import com.dorlera.sscd.common.adapter.InvoiceAdapter;
import com.dorlera.sscd.common.model.InvoiceModel;
import com.dorlera.sscd.utils.StrUtil;
import com.dorlera.sscd.utils.ToastUtil;
import com.dorlera.sscd.widget.dialog.DialogFactory;

import java.util.ArrayList;
import java.util.List;

//开发票
public class InvoiceActivity extends AbsActivity<InvoicePresenter> implements InvoiceView, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rc_invoice)
    RecyclerView rcInvoice;
    @BindView(R.id.iv_all)
    ImageView ivAll;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    private InvoiceAdapter invoiceAdapter;
    /**
     * Rows shown by invoiceAdapter; their select flags are what num, money and orderId mirror.
     */
    private List<InvoiceModel> modelList;
    /**
     * True when every row is selected; it decides what the select-all control does next and which
     * icon it shows.
     */
    private boolean selectall=false;
    private DialogFactory.CenterCancelDialog explainDialog;
    /**
     * Count of selected rows; together with money and orderId it must change only along with the
     * select flags.
     */
    private int num;
    private double money;
    private List<String> orderId=new ArrayList<>();
    private String orderIds="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        ButterKnife.bind(this);
        setPresenter();
        initView();
        initAdapter();
        mPresenter.orderInvoice();
    }


    private void initAdapter() {
        modelList = new ArrayList<>();
        invoiceAdapter = new InvoiceAdapter(R.layout.adapter_invoice, modelList);
        rcInvoice.setLayoutManager(new LinearLayoutManager(this));
        invoiceAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rcInvoice.setAdapter(invoiceAdapter);
        invoiceAdapter.setOnItemChildClickListener(this);
    }

    private void initView() {
        mTitle.setText(getString(R.string.invoice));
        mRight.setText(getString(R.string.invoice_history));
    }

    @Override
    public void setPresenter() {
        mPresenter = new InvoicePresenter(this,provider);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Toggles one row and adjusts the totals by that row alone, e.g. selecting an order of
        // 30.5 when one order of 20 is already picked brings money to 50.5 and num from 1 to 2.
        if(modelList.get(position).isSelect()){
            modelList.get(position).setSelect(false);
            money -= (modelList.get(position).getOrderMoney());
            num--;
            orderId.remove(modelList.get(position).getOrderNumer());
        }else {
            modelList.get(position).setSelect(true);
            money += (modelList.get(position).getOrderMoney());
            num++;
            orderId.add(modelList.get(position).getOrderNumer());
        }
        // Select-all shows as on once the count reaches the row count, e.g. when the third of
        // three rows is picked.
        if (num==modelList.size()){
            selectall=true;
        }else {
            selectall=false;
        }
        if(selectall){
            ivAll.setImageResource(R.drawable.sqfp_icon_select_s);
        }else {
            ivAll.setImageResource(R.drawable.sqfp_icon_select_n);
        }
        tvNum.setText(num+"笔订单");
        tvMoney.setText("¥"+ StrUtil.toDoubleFloat(money));
        invoiceAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_invoice_explain, R.id.ll_all, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_invoice_explain://发票规则
                mPresenter.invoiceMessage();
                break;
            case R.id.ll_all:
                selectall();
                break;
            case R.id.tv_next:
                if (orderId.size()==0){
                    ToastUtil.showToast("请选择要开发票的订单");
                    return;
                }
                // Rebuilt from scratch on each tap so repeat taps do not pile up; orders A1 and B2
                // give "A1,B2," with a trailing comma.
                orderIds="";
                for (int i = 0; i < orderId.size(); i++) {
                    orderIds+=orderId.get(i)+",";
                }
                Intent intent=new Intent(this,BillingIfoActivity.class);
                // The total travels as a string made from the double.
                intent.putExtra("money",""+money);
                intent.putExtra("orderId",orderIds);
                startActivity(intent);
                break;
        }
    }

    private void selectall(){
        // Totals are cleared first and, when selecting all, rebuilt from every row, so earlier
        // single picks are not counted twice; when all rows were already selected, the same tap
        // clears every pick.
        money=0;
        num=0;
        orderId.clear();
        if(selectall){
            ivAll.setImageResource(R.drawable.sqfp_icon_select_n);
            for (int i = 0; i < modelList.size(); i++) {
                modelList.get(i).setSelect(false);
            }
            selectall=false;
            orderId.clear();
        }else {
            ivAll.setImageResource(R.drawable.sqfp_icon_select_s);
            for (int i = 0; i < modelList.size(); i++) {
                money += modelList.get(i).getOrderMoney();
                num=modelList.size();
                modelList.get(i).setSelect(true);
                orderId.add(modelList.get(i).getOrderNumer());
            }
            selectall=true;
        }
        invoiceAdapter.notifyDataSetChanged();
        tvNum.setText(num+"笔订单");
        tvMoney.setText("¥"+ StrUtil.toDoubleFloat(money));
    }
    private void activityDialog(String data) {
        // A new dialog is built each time the rules are requested.
        explainDialog = new DialogFactory.CenterCancelDialog(this);
        View view = View.inflate(this, R.layout.dialog_activity_rule, null);
        explainDialog.setContentView(view);
        TextView dialog_tv_title = view.findViewById(R.id.dialog_tv_title);
        TextView dialog_tv_content = view.findViewById(R.id.dialog_tv_content);
        ImageView iv_close=view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                explainDialog.dismiss();
            }
        });
        dialog_tv_title.setText(getString(R.string.invoice_explain));
        dialog_tv_content.setText(data);
        // Lets long rule text scroll inside the dialog.
        dialog_tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        explainDialog.show();
    }
    @Override
    protected void onRightClick() {
        Intent intent=new Intent(this,InvoiceRecordActivity.class);
        startActivity(intent);
    }

    //待开票数据
    @Override
    public void getData(List<InvoiceModel> data) {
        // With no orders the bottom bar is hidden, so nothing can be submitted, and the empty view
        // is shown.
        if (data==null||data.size()==0){
            llBottom.setVisibility(View.GONE);
            invoiceAdapter.setEmptyView(View.inflate(this,R.layout.adapter_empty_account,null));
        }else {
            llBottom.setVisibility(View.VISIBLE);
            // A non-empty reply replaces the rows in place, keeping the list instance the adapter
            // holds.
            modelList.clear();
            modelList.addAll(data);
        }
        invoiceAdapter.notifyDataSetChanged();
    }

    //发票规则
    @Override
    public void getinvoiceMessage(String data) {
        activityDialog(data);
    }
}
