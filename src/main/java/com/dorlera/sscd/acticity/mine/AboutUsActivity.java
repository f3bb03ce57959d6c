/*
 * Shows the about screen with the app's version name and opens one of two fixed web pages in
 * WebActivity, passing the page URL and title as intent extras.
 */
package com.dorlera.sscd.acticity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.main.WebActivity;
import com.dorlera.sscd.utils.Utils;

/**
 * 关于我们 有2个网页入口（功能介绍、服务协议）
 */
public class AboutUsActivity extends AbsActivity {


    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitle.setText(getString(R.string.about_us));
        // The version name gets a "v" prefix, so a version name of 1.2.0 is shown as v1.2.0.
        tvVersionCode.setText("v"+Utils.getVersionName());

    }

    @OnClick({R.id.tv_function, R.id.tv_use_deal, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_function:
                startWeb("http://app.example/ss_service/h51/index.html","功能介绍");
                break;
            case R.id.tv_use_deal:
                startWeb("http://app.example/ss_service/h5/service_cdz.html","服务协议");

                break;
            // The back arrow is handled in the same click handler and simply closes this screen.
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Builds a fresh Intent into the field on each call, so extras from an earlier launch never
     * carry over. The webUrl and webName extras carry the page, and isSplash is always false from
     * here.
     */
    private void startWeb(String url,String name) {
        intent=new Intent(this,WebActivity.class);
        intent.putExtra("isSplash",false);
        intent.putExtra("webUrl",url);
        intent.putExtra("webName",name);
        startActivity(intent);
    }
}
