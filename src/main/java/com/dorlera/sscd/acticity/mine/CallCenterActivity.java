/*
 * Shows the call-center screen: one row opens the phone dialer, and an invoice row's visibility
 * depends on the stored member flags. Tapping the invoice row leads to login when no user id is
 * stored and to the invoice screen otherwise.
 */
package com.dorlera.sscd.acticity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.utils.sputils.SPUtil;

public class CallCenterActivity extends AbsActivity {

    @BindView(R.id.ll_call)
    LinearLayout llCall;
    @BindView(R.id.rl_invoice)
    RelativeLayout rlInvoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_center);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitle.setText(getString(R.string.call_center));

        // Group members see the invoice row only with loginType "1"; "2" hides it, and any other
        // type leaves the layout's own visibility. Non-group members always see it.
        boolean isGroup = (boolean) SPUtil.getMember("group", false);
        String type = (String) SPUtil.getMember("loginType", "");
        if (isGroup) {
            if (type.equals("1")) {
                rlInvoice.setVisibility(View.VISIBLE);
            } else if (type.equals("2")) {
                rlInvoice.setVisibility(View.GONE);
            }
        } else {
            rlInvoice.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.ll_call, R.id.rl_invoice})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_call:
                call();
                break;
            case R.id.rl_invoice:
                // An empty or missing stored user id sends the user to LoginActivity instead of
                // InvoiceActivity.
                if (TextUtils.isEmpty((String) SPUtil.getMember("user_id", ""))) {
                    intent = new Intent(CallCenterActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(CallCenterActivity.this, InvoiceActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    public void call(){
        // ACTION_DIAL only fills the number into the dialer; the user still has to press call, so
        // no call permission is needed.
        Intent dilIntent = new Intent(Intent.ACTION_DIAL,  Uri.parse("tel:000-00000000"));//用intent启动拨打电话
        dilIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(dilIntent);
    }
}
