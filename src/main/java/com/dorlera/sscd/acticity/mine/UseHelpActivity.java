/*
 * Shows the help screen, where each of two text rows opens a fixed help page in WebActivity.
 * onViewClicked picks the URL and page title, and startWeb packs them into the intent extras.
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

/**
 * Extends the raw AbsActivity with no presenter type; setting the title below relies on the mTitle
 * field that AbsActivity provides.
 */
public class UseHelpActivity extends AbsActivity {

    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.tv_problem)
    TextView tvProblem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_help);
        ButterKnife.bind(this);
        mTitle.setText(getString(R.string.help));
    }

    @OnClick({R.id.tv_operation, R.id.tv_problem})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_operation:
                startWeb("http://charging.example/ss_service/h5/cdzsyzn/newHelp.html","使用指南");
                break;
            case R.id.tv_problem:
                startWeb("http://charging.example/ss_service/h51/question.html","常见问题");
                break;
            default:
                break;
        }
    }

    /**
     * WebActivity reads the page from "webUrl" and its title from "webName"; isSplash false marks
     * that the launch did not come from the splash flow.
     */
    private void startWeb(String url,String name) {
        Intent intent = new Intent(this,WebActivity.class);
        intent.putExtra("isSplash",false);
        intent.putExtra("webUrl",url);
        intent.putExtra("webName",name);
        startActivity(intent);
    }
}
