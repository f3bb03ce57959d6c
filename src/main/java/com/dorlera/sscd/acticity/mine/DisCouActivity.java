/*
 * Shows the user's coupons and lets them redeem a code for a new one. onCreate binds views, builds
 * the presenter, reads the launch extras, then asks DisCouPresenter for the coupons of the given
 * order. The presenter answers through coupon() and convert(). When launched with use_coupon set,
 * tapping a row returns its coupon number to the caller and closes the screen; otherwise rows are
 * for display only. The title bar's right button opens HistoryDisCouActivity.
 */
package com.dorlera.sscd.acticity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.base.IntentContans;
import com.dorlera.sscd.acticity.mine.presenter.DisCouPresenter;
import com.dorlera.sscd.acticity.mine.view.DisCouView;
import com.dorlera.sscd.common.adapter.DiscountCouponAdapter;
import com.dorlera.sscd.common.model.CouponBean;
import com.dorlera.sscd.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//优惠券
public class DisCouActivity extends AbsActivity<DisCouPresenter> implements DisCouView,BaseQuickAdapter.OnItemClickListener{
    @BindView(R.id.edt_convert)
    EditText edtConvert;
    @BindView(R.id.tv_convert)
    TextView tvConvert;
    @BindView(R.id.rc_coupon)
    RecyclerView rcCoupon;
    /**
     * When true, a row tap picks that coupon and returns it as the activity result; it is read
     * once from the launch intent.
     */
    private boolean use_coupon;
    /**
     * Backing list shared with the adapter; it is changed in place and the adapter notified, never
     * replaced.
     */
    private List<CouponBean> data;
    private DiscountCouponAdapter adapter;
    private String orderId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_coupon);
        ButterKnife.bind(this);
        // Order matters: views must be bound before initView touches them, and initView must set
        // orderId and initAdapter create data before the request whose reply fills them.
        setPresenter();
        initView();
        initAdapter();
        mPresenter.coupon(orderId);
    }

    private void initView() {
        mTitle.setText(getString(R.string.coupon));
        mRight.setText("历史");
        use_coupon = getIntent().getBooleanExtra("use_coupon",false);
        orderId=getIntent().getStringExtra("orderId");
        if(TextUtils.isEmpty(orderId)){
            // Falls back to an empty string so the presenter never receives null when no order was
            // passed.
            orderId="";
        }
        tvConvert.setEnabled(false);
        edtConvert.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The redeem button is enabled only while the field holds text.
                if(editable.length()!=0){
                    tvConvert.setEnabled(true);
                }else {
                    tvConvert.setEnabled(false);
                }
            }
        });
    }

    private void initAdapter() {
        data = new ArrayList<>();
        adapter = new DiscountCouponAdapter(R.layout.adapter_discount_coupon, data);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rcCoupon.setLayoutManager(new LinearLayoutManager(this));
        rcCoupon.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void setPresenter() {
        mPresenter = new DisCouPresenter(this,provider);
    }

    @Override
    protected void onRightClick() {
        startActivity(new Intent(this, HistoryDisCouActivity.class));
    }

    @Override
    public void coupon(List<CouponBean> beanList) {
        // A null or empty reply only installs the empty view; rows already shown stay in data.
        if(beanList==null||beanList.size()==0){
            adapter.setEmptyView(View.inflate(this, R.layout.adapter_empty_coupon,null));
        }else {
            data.clear();
            data.addAll(beanList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void convert(String msg) {
        ToastUtil.showToast(msg);
        // Reloads the list after a redemption so a newly added coupon appears.
        mPresenter.coupon(orderId);
    }

    @OnClick(R.id.tv_convert)
    public void onViewClicked() {
        // Surrounding spaces are trimmed before the code is sent.
        String convert = edtConvert.getText().toString().trim();
        mPresenter.redeemCode(convert);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (use_coupon){
            Intent intent = new Intent();
            // Concatenating with "" turns the coupon number into a String extra whatever its type.
            intent.putExtra("couponNo",""+data.get(position).getCouponNo());
            setResult(IntentContans.RESULT_COUPON,intent);
            finish();
        }
    }
}
