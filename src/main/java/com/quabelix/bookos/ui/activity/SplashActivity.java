/*
 * Shows a three-page swipeable lead-in: two full-bleed images, then an inflated landing layout
 * whose button opens MainActivity and closes this screen. onCreate inflates the binding, applies
 * the immersion bar, then builds the pages in initData. onResume and onPause report the screen's
 * sessions to the Umeng analytics agent.
 */
package com.quabelix.bookos.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.quabelix.bookos.R;
import com.quabelix.bookos.databinding.ActivitySplashBinding;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.ui.adapter.ViewPagerAdapter;
import com.quabelix.bookos.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener{

    private ActivitySplashBinding viewBinding;
    /**
     * Page views handed to the adapter in swipe order; filled once, by initData during onCreate.
     */
    private final List<View> viewList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        ImmersionBar.with(this).init();
        initData();
    }

    public void configViews() {
    }

    public void initToolBar() {
    }

    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    public void initData() {
        // Marks the lead pages as shown for the current version code as soon as they are built,
        // before the user reaches the last page.
        UserSharedPreferences.getInstance().setISShowLead(AppUtils.getAppVersionCode(), false);
        ImageView pageFirst = new ImageView(this);
        pageFirst.setImageResource(R.mipmap.lead_page_0);
        pageFirst.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageView pageTwo = new ImageView(this);
        pageTwo.setImageResource(R.mipmap.lead_page_1);
        pageTwo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Inflated with a null parent, so the layout's root params are not applied; this becomes
        // the third and final page.
        View leadLayout = LayoutInflater.from(this).inflate(R.layout.activity_landing_page, null);
        // This activity is the listener, and onClick acts only on this button's id.
        leadLayout.findViewById(R.id.starSex_bt).setOnClickListener(this);
        viewList.add(pageFirst);
        viewList.add(pageTwo);
        viewList.add(leadLayout);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter();
        viewPagerAdapter.setViewData(viewList);
        viewBinding.splashViewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.starSex_bt){
            startActivity(new Intent(this,MainActivity.class));
            // Finishing removes this screen from the back stack, so Back from MainActivity does
            // not return to the lead pages.
            finish();
        }
    }
}
