/*
 * Full-screen photo viewer that pages through a list of image URLs passed in the starting Intent
 * and opens at a chosen index. onCreate sets the window features, inflates the layout, binds
 * views, reads the extras and then builds the pager. getData fills urlList and position before
 * initView reads them, so that order is required.
 */
package com.dorlera.sscd.acticity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.common.adapter.BigPhotoAdapter;

import java.util.ArrayList;

public class BigPhotoActivity extends AbsActivity {


    @BindView(R.id.bp_rpView)
    RollPagerView bpRpView;
    private ArrayList<String> urlList;
    private int position;
    @Override
    protected boolean isNeedTitle() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; Android rejects it once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_big_photo);
        ButterKnife.bind(this);
        getData();
        initView();
    }

    private void getData() {
        Intent intent = getIntent();
        position = intent.getIntExtra("photoPosition", 0);
        // The starting Intent is expected to carry parkPhotoList, because initView reads
        // urlList.size() without a null check.
        urlList = intent.getStringArrayListExtra("parkPhotoList");
    }

    private void initView() {
        BigPhotoAdapter bigPhotoAdapter = new BigPhotoAdapter(this, urlList);
        bpRpView.setAdapter(bigPhotoAdapter);
        bigPhotoAdapter.notifyDataSetChanged();
        // With zero or one photo the dot indicator is removed. With three URLs, for example, three
        // dots are shown.
        if (urlList.size() < 2) {
            bpRpView.setHintView(null);
        } else {
            //坐标指示点
            bpRpView.setHintView(new ColorPointHintView(this, Color.WHITE, Color.GRAY));
            bpRpView.setHintPadding(0, 0, 0, 20);
        }

        // Jumps to the photo that was tapped; photoPosition defaults to 0 when the extra is
        // absent.
        bpRpView.getViewPager().setCurrentItem(position);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the transition-aware finish, so a shared-element exit animation can run where the
        // platform supports one.
        ActivityCompat.finishAfterTransition(this);
    }
}
