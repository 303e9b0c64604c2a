/*
 * Shows a two-pane category browser: a left list of top-level category names and a right list
 * whose rows are subcategory grids. onCreate reads the launch extras and initView attaches
 * adapters to menuList and cateTwoList. loadCategoryData then fetches the category tree, and
 * showCategoryData fills those same lists in place so the adapters see the change. Picking a left
 * entry swaps the right list to hold just that category. menuList, showTitle and categoryDatas
 * stay index-aligned, which the click handler relies on.
 */
package com.belrilix.app.services.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.CitySessionManager;
import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.model.CategoryModel;
import com.belrilix.app.services.data.response.CategoryListResponse;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类
 */
public class CategoryActivity extends YYActivity {

    @BindView(R.id.lv_menu)
    ListView lv_menu;
    @BindView(R.id.lv_home)
    ListView lv_cate_two;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private CategoryMenuAdapter menuAdapter;
    private CategoryGridAdapter cateTwoAdapter;

    /**
     * menuList and cateTwoList are handed to the adapters in initView and only mutated in place,
     * never reassigned, so each stays attached to its adapter.
     */
    private List<String> menuList = new ArrayList<>();
    /**
     * Maps each menu position to a right-list position, here the same index. It is null until the
     * first response, but the menu is empty and cannot be tapped before then.
     */
    private List<Integer> showTitle;
    private List<CategoryModel> cateTwoList = new ArrayList<>();
    /**
     * Top-level nodes from the last response. It is replaced wholesale in onNext, which works
     * because no adapter holds it.
     */
    private List<CategoryModel> categoryDatas = new ArrayList<>();
    public static final String KEY_KIND = "kind";
    public static final String KEY_ORG_ID = "org_id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CATEGORY_ONE = "categoryOne";
    /**
     * 一级分类，大于0时隐藏左侧菜单
     */
    private int mCategoryOne = 0;

    /**
     * Set in onSubscribe so onDestroy can cancel a request still in flight.
     */
    private io.reactivex.disposables.Disposable mCategoryDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any grid cell with its image view is inflated, which only happens once data
        // arrives.
        Fresco.initialize(this);
        Intent intent = getIntent();
        int kind = intent.getIntExtra(KEY_KIND, 0);
        String org_id = intent.getStringExtra(KEY_ORG_ID);
        String title = intent.getStringExtra(KEY_TITLE);
        setToolBarTitle(title);
        // Defaults to 0, which keeps the left menu visible. It is also sent with the request as
        // the cate1 argument.
        mCategoryOne = intent.getIntExtra(KEY_CATEGORY_ONE, 0);
        initView();
        loadCategoryData(kind, org_id, mCategoryOne);
    }

    @Override
    protected String getToolBarTitle() {
        return "分类";
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops a late response from touching the dialog or the views of a
        // finished activity.
        if (mCategoryDisposable != null) {
            mCategoryDisposable.dispose();
        }
        super.onDestroy();
    }

    private void initView() {
        menuAdapter = new CategoryMenuAdapter(this, menuList);
        lv_menu.setAdapter(menuAdapter);

        cateTwoAdapter = new CategoryGridAdapter(this, cateTwoList);
        lv_cate_two.setAdapter(cateTwoAdapter);

        lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Menu positions match categoryDatas indices because showCategoryData builds both
                // in the same loop. For example, with [A, B, C] a tap on position 2 titles the
                // page C and leaves cateTwoList as [C].
                menuAdapter.setSelectItem(position);
                menuAdapter.notifyDataSetInvalidated();
                tv_title.setText(menuList.get(position));
                lv_cate_two.setSelection(showTitle.get(position));
                // 二级分类，点击一级分类时更新数据
                cateTwoList.clear();
                cateTwoList.add(categoryDatas.get(position));
                Log.e(TAG, " cateTwoList=" + cateTwoList);
                cateTwoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 加载分类数据
     */
    private void loadCategoryData(int kind, String org_id, int cate1) {
        String area = CitySessionManager.getInstance().describeCity(true);
        Log.e(TAG," loadCategoryData => kind="+kind+",orgId="+org_id+",cate1="+cate1+",area="+area);
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        apiManager.getServiceCatalogApi().fetchCategoryTree(ApiManager.getCurrentUserId(),
                ApiManager.getCurrentUserType(),
                kind, area, org_id, 2, "", cate1)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<CategoryListResponse>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        mCategoryDisposable = d;
                    }

                    @Override
                    public void onNext(CategoryListResponse categoryListResponse) {
                        dialog.dismiss();
                        // A null response still dismisses the dialog but leaves both panes empty.
                        if (categoryListResponse != null) {
                            categoryDatas = categoryListResponse.getCategoryList();
                            showCategoryData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "getCategoryListOfCity___error________" + e.getMessage());
                        dialog.dismiss();
                    }

                    @Override
                    public void showError(String errorMsg) {
                        // Overrides ErrorObserver's hook for a displayable message and shows it as
                        // a short toast.
                        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getCategoryListOfCity___complete________");
                    }
                });
    }

    private void showCategoryData() {
        // Rebuilt on each call; for three categories it becomes [0, 1, 2].
        showTitle = new ArrayList<>();
        for (int i = 0; i < categoryDatas.size(); i++) {
            Log.e(TAG, " categoryDatas=" + categoryDatas.get(i));
            // Names are appended in categoryDatas order, so menu position i names
            // categoryDatas[i].
            menuList.add(categoryDatas.get(i).getName());
            showTitle.add(i);
        }
        // The right pane starts on the first category. With an empty response it stays empty and
        // the menu shows nothing.
        cateTwoList.clear();
        if (categoryDatas.size() > 0) {
            cateTwoList.add(categoryDatas.get(0));
        }
        // A top-level category fixed at launch needs no menu, so the menu is hidden.
        if(mCategoryOne>0){
            lv_menu.setVisibility(View.GONE);
        }else{
            lv_menu.setVisibility(View.VISIBLE);
        }
        menuAdapter.notifyDataSetChanged();
        cateTwoAdapter.notifyDataSetChanged();
    }
}
