/*
 * Shows a full-screen, four-page image guide in a ViewPager and, once the user leaves it from the
 * last page, records the visit and opens SplashActivity. initView builds the pager with an adapter
 * that inflates one page per image, plus a page-change listener that watches for a further scroll
 * on the last page. Three routes end the guide: tapping the last image, tapping the button shown
 * only on that page, or swiping on from it. Each route calls dolastClick, which bumps a stored
 * count, saves the version code and finishes this activity.
 */
package com.belrilix.app.services.ui.Login;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.utils.OldUtils.CacheUtils;

/**
 * 类描述：首次使用软件时显示的引导页
 */
public class GuideActivity extends AppCompatActivity {

    private static final String TAG = "GuideActivity";
    private ViewPager vp_guide;
    /**
     * Resource ids of the guide images in display order; its length sets the page count and its
     * last index marks the final page.
     */
    private int[] imgIdArray;
    private LayoutInflater mInflater;
    protected int preIndex;
    /**
     * Set by onPageScrolled when the previous callback was already on the last page, so a later
     * callback there can be read as a further swipe.
     */
    protected boolean isLastPage;


    private LinearLayout linLay;
    private RelativeLayout lay_guide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which initView calls, so these
        // steps have to come before initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
        commonInit();
        super.onCreate(savedInstanceState);
    }


    private void commonInit() {

    }

    private void initView(){
        //  1、设置自己的对外资源文件布局
        setContentView(R.layout.activity_guide);

        //  2、初始化自己的布局，findViewById ……
        vp_guide = (ViewPager) findViewById(R.id.vp_guide);
        Log.w(TAG, "initView  vp_guide=" + vp_guide);
        imgIdArray = new int[]{R.mipmap.login_lead1, R.mipmap.login_lead2, R.mipmap.login_lead3, R.mipmap.login_lead4};

        //  3、做些自己的事情……
        mInflater = LayoutInflater.from(this);
        //4、先声明Adapter
        PagerAdapter adapter = getAdapter();

        //5、设置Adapter
        vp_guide.setAdapter(adapter);
        vp_guide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                System.out.println("onPageSelected=====" + arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                System.out.println("onPageScrolled=====" + "arg0" + arg0 + "===arg1" + arg1 + "===arg2" + arg2);
                // 已停在最后一页时再次滑动，则结束引导；isLastPage 标记上一次回调是否已在最后一页
                if (isLastPage && arg0 == imgIdArray.length - 1) {
                    dolastClick();
                }
                // Recorded after the check above so that check sees the previous callback; with
                // four images, the first callback at position 3 only sets the flag and the next
                // one at position 3 calls dolastClick.
                if (arg0 == imgIdArray.length - 1) {
                    isLastPage = true;
                } else {
                    isLastPage = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        lay_guide = (RelativeLayout) findViewById(R.id.lay_guide);
    }

    //将声明Adapter写成一个方法，可以减少初始化时的代码阅读量
    private PagerAdapter getAdapter() {
        //  Adapter是Pager核心代码区
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // The object instantiateItem returns for each page is the page view itself, so an
                // identity comparison is enough.
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return imgIdArray.length;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {

                Log.w(TAG, " destroyItem ");
                // Removes the same view that instantiateItem added to the container.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                //跳转按钮   iv_try_now item_guide_vp.xml中声明了的
                Log.w(TAG, "  instantiateItem  ");
                View view = null;
                // Inflated with no parent so it is not attached yet; container.addView below
                // attaches it.
                view = mInflater.inflate(R.layout.item_guide_vp, null);
                try {
                    SimpleDraweeView iv_bg = (SimpleDraweeView) view.findViewById(R.id.iv_bg);
                    TextView iv_try_now = (TextView) view.findViewById(R.id.iv_try_now);

                    // 通过Fresco加载资源图片
                    iv_bg.setImageURI(Uri.parse("res://com.ddhl.app/" + imgIdArray[position]));
                    int vis = iv_bg.getVisibility();

                    Log.i(TAG, "  instantiateItem  position=" + position + " vis=" + vis + " imgIdArray[position]=" + imgIdArray[position]);
                    //点击最后一页时跳转
                    iv_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is final and captured per page, so only the last page's
                            // image reacts to a tap.
                            if (position == imgIdArray.length - 1) {
                                dolastClick();
                            }
                        }
                    });

                    // The start button shows only on the last page; INVISIBLE keeps its layout
                    // space on the other pages.
                    if (position == imgIdArray.length - 1) {
                        iv_try_now.setVisibility(View.VISIBLE);
                    } else {
                        iv_try_now.setVisibility(View.INVISIBLE);
                    }


                    iv_try_now.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position == imgIdArray.length - 1) {
                                dolastClick();
                            }
                        }
                    });
                    container.addView(view);
                } catch (Error e) {
                    e.printStackTrace();
                }
                return view;
            }
        };
        return adapter;
    }


    //点击最后一页或在最后一页继续滑动时，结束引导并前往SplashActivity
    private void dolastClick() {
        //更新次数
        int loadCoutn = (int) CacheUtils.get(GuideActivity.this, "loadCount", 0);

        // Stores the incremented count back under the same key, starting from 0 when none was
        // saved.
        CacheUtils.put(this, "loadCount", (loadCoutn + 1));

        //保存当前版本号
        PackageManager pm = getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            // Saves the installed versionCode; if the package lookup fails nothing is saved, but
            // the guide still ends.
            CacheUtils.put(this, "versionCode", pi.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Intent it = new Intent(GuideActivity.this, SplashActivity.class);
        startActivity(it);
        // Finishing removes the guide from the back stack, so Back from SplashActivity does not
        // return here.
        finish();
    }
}
