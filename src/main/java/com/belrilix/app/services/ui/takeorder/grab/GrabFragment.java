/*
 * Shows the signed-in nurse a pull-to-refresh list of orders to grab. Orders are loaded through
 * GrabPresenter, and a row is removed when an OrderCarrier event names it. onViewCreated binds the
 * views, sets up the refresh listener and a MultiTypeAdapter that draws OrderModel rows with
 * GrabOrderViewBinder, then calls initData. initData and onRefresh both check the auth status
 * fields of the cached NurseModel, and each either requests the first page or shows an AuthDialog.
 * Results come back through showGrabOrderList, which appends to the shared items list, and
 * closeRefreshing hides the spinner.
 */
package com.belrilix.app.services.ui.takeorder.grab;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.model.OrderModel;
import com.belrilix.app.services.events.OrderCarrier;
import com.belrilix.app.services.mvp.MvpFragment;
import com.belrilix.app.services.ui.webview.AdWebActivity;
import com.belrilix.app.services.utils.AcLinearLayoutManager;
import com.belrilix.app.services.utils.LoadMoreDelegate;
import com.belrilix.app.services.utils.OldUtils.AuthDialog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GrabFragment extends MvpFragment<GrabView, GrabPresenter> implements GrabView, SwipeRefreshLayout.OnRefreshListener, LoadMoreDelegate.LoadMoreSubject {
    @BindView(R.id.rv_grab)
    RecyclerView recyclerView;


    @BindView(R.id.sl_grab)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Backing list of the adapter, shared by showGrabOrderList (append), onRefresh (clear) and
     * onEvent (remove one row).
     */
    private Items items;
    private MultiTypeAdapter adapter;
    private LoadMoreDelegate loadMoreDelegate;
    /**
     * Set by ButterKnife.bind in onViewCreated and released in onDestroyView, after which the
     * three bound view fields are null.
     */
    Unbinder unbinder;

    @BindView(R.id.tv_insurance_tip)
    TextView tvInsuranceTip;

    /**
     * Filled by initData from the session cache; onRefresh reads it too, so initData has to run
     * first, which onViewCreated ensures.
     */
    private NurseModel nurseModel;

    @Override
    public GrabPresenter createPresenter() {
        return new GrabPresenter(apiManager.getGrabOrderApi());
    }

    @Override
    public void onPause() {
        // A spinner still showing is hidden before pausing. A later closeRefreshing call does
        // nothing when it is not refreshing.
        if (swipeRefreshLayout.isRefreshing())
            closeRefreshing();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null; closeRefreshing checks swipeRefreshLayout for null,
        // so a late response does not touch it.
        unbinder.unbind();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.grab_fragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before any use of recyclerView, swipeRefreshLayout or tvInsuranceTip below,
        // because they are null until bound.
        unbinder = ButterKnife.bind(this, view);
        loadMoreDelegate = new LoadMoreDelegate(this);

        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner scales as it appears and moves from -20 px to 100 px from the top.
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);

        recyclerView.setLayoutManager(new AcLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new MultiTypeAdapter();
        adapter.register(OrderModel.class, new GrabOrderViewBinder());
        items = new Items();
        // The adapter holds this same Items instance, so later edits to items only need a notify
        // call.
        adapter.setItems(items);

        recyclerView.setAdapter(adapter);
        // The delegate was built with this fragment as its LoadMoreSubject and is attached only
        // once the adapter is set.
        loadMoreDelegate.attachToRecyclerView(recyclerView);
        // Runs last because the response is appended to items, which must already be on the
        // adapter.
        initData();

        tvInsuranceTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AdWebActivity.class);
                intent.putExtra("url", "http://app.nursing-service.example/OrderReminder.html");
                intent.putExtra("title", "温馨提示");
                startActivity(intent);
            }
        });
    }

    private void initData() {
        nurseModel = (NurseModel) UserSessionManager.getInstance().getUser();
        // Requests orders only when all four fields (head image, real name, ID card,
        // qualification) equal "4". Any other value, null included, shows the dialog; for example,
        // qualification "3" with the other three "4" shows the dialog.
        if ("4".equals(nurseModel.getAuthHeadImg()) && "4".equals(nurseModel.getAuthHeadImg()) && "4".equals(nurseModel.getAuthRealName())
                && "4".equals(nurseModel.getAuthRealName()) && "4".equals(nurseModel.getAuthIdcard()) && "4".equals(nurseModel.getAuthIdcard())
                && "4".equals(nurseModel.getAuthQualification()) && "4".equals(nurseModel.getAuthQualification())) {
            // First page: offset 0, size 10, status "1", and the area joined as province then
            // city, for example "A" and "B" become "A,B".
            presenter.getGrabOrderData(nurseModel.getId(), 0, 10, "1", nurseModel.getProvinceName() + "," + nurseModel.getCityName());
        } else {
            AuthDialog ad = new AuthDialog(getActivity(), nurseModel);
            ad.show();
            closeRefreshing();
        }
    }

    @Override
    public void onRefresh() {
        // The list is emptied before the check, so old rows are gone even when the dialog is shown
        // instead of a reload.
        items.clear();
        adapter.notifyDataSetChanged();
        // The dialog appears when any of the four fields is "1" or "3". Otherwise the same
        // first-page request as initData is sent, for example when all four are "4".
        if ("1".equals(nurseModel.getAuthHeadImg()) || "3".equals(nurseModel.getAuthHeadImg()) || "1".equals(nurseModel.getAuthRealName())
                || "3".equals(nurseModel.getAuthRealName()) || "1".equals(nurseModel.getAuthIdcard()) || "3".equals(nurseModel.getAuthIdcard())
                || "1".equals(nurseModel.getAuthQualification()) || "3".equals(nurseModel.getAuthQualification())) {
            AuthDialog ad = new AuthDialog(getActivity(), nurseModel);
            ad.show();
            closeRefreshing();
        } else {
            presenter.getGrabOrderData(nurseModel.getId(), 0, 10, "1", nurseModel.getProvinceName() + "," + nurseModel.getCityName());
        }
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void showGrabOrderList(List<OrderModel> orderModelList) {
        closeRefreshing();
        // Appends rather than replaces; onRefresh clears items first so that a refresh does not
        // repeat rows.
        items.addAll(orderModelList);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void closeRefreshing() {
        // The null check covers calls that arrive after onDestroyView has unbound the views.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * EventBus delivers this on the main thread, so items and the adapter are changed on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderCarrier event) {
        Log.d("GrabFragment", "TakeOrderEvent----" + event.order.toString());
        // Each item is cast to OrderModel, which holds because only OrderModel rows are added.
        // Only the first row whose oid equals the event order's oid is removed, and the break ends
        // the loop right after the list shrinks.
        for (int i = 0; i < items.size(); i++) {
            OrderModel orderModel = (OrderModel) items.get(i);
            if (orderModel.getOid().equals(event.order.getOid())) {
                items.remove(i);
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

}
