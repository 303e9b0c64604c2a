/*
 * Shows the orders assigned to the signed-in user in a pull-to-refresh list. Once the view exists,
 * the fragment binds its views. It then builds a MultiTypeAdapter that draws each OrderModel with
 * DispatchOrderViewBinder over one shared Items list, and hands off to initData. initData either
 * shows an AuthDialog or asks DispatchPresenter for the first page. The presenter answers through
 * showDispatchOrderList, which appends to that shared list, while onRefresh empties it first. Two
 * event handlers drop an order from the list by oid, and closeRefreshing stops the spinner on
 * pause, on error and on completion.
 */
package com.belrilix.app.services.ui.takeorder.dispatch;

import android.os.Bundle;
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
import com.belrilix.app.services.events.DispatchOrderNoticeEvent;
import com.belrilix.app.services.events.OrderCarrier;
import com.belrilix.app.services.events.OrderWrapper;
import com.belrilix.app.services.mvp.MvpFragment;
import com.belrilix.app.services.utils.AcLinearLayoutManager;
import com.belrilix.app.services.utils.LoadMoreDelegate;
import com.belrilix.app.services.utils.OldUtils.AuthDialog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DispatchFragment extends MvpFragment<DispatchView, DispatchPresenter> implements DispatchView, LoadMoreDelegate.LoadMoreSubject, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_grab)
    RecyclerView recyclerView;
    @BindView(R.id.sl_grab)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.tv_insurance_tip)
    TextView tvInsuranceTip;

    Unbinder unbinder;
    private MultiTypeAdapter adapter;
    private LoadMoreDelegate loadMoreDelegate;
    private Items items;
    private NurseModel nurseModel;

    @Override
    public DispatchPresenter createPresenter() {
        // The presenter is built on the grab-order API, and the fetch methods below reach it only
        // through the presenter field.
        return new DispatchPresenter(apiManager.getGrabOrderApi());
    }


    @Override
    public void onPause() {
        // Stops the spinner before the fragment pauses, so it is not left running while the screen
        // is hidden.
        if (swipeRefreshLayout.isRefreshing()) {
            closeRefreshing();
        }
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the parent passed is null, the layout_ attributes on the layout's root element
        // are not resolved against a container.
        return inflater.inflate(R.layout.grab_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to come first, because every statement below touches a bound view; the
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        loadMoreDelegate = new LoadMoreDelegate(this);

        swipeRefreshLayout.setOnRefreshListener(this);
        // The first argument makes the spinner scale in, and it travels from -20 to 100 pixels
        // from the top.
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        recyclerView.setLayoutManager(new AcLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new MultiTypeAdapter();
        adapter.register(OrderModel.class, new DispatchOrderViewBinder());

        // The adapter holds this same Items instance, so the later addAll, clear and remove calls
        // change what it shows once it is notified.
        items = new Items();
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        loadMoreDelegate.attachToRecyclerView(recyclerView);

        // Runs last so that the adapter and items exist before the presenter can call back into
        // showDispatchOrderList.
        initData();
    }


    private void initData() {
        // The session user must be a NurseModel, otherwise this cast throws.
        nurseModel = (NurseModel) UserSessionManager.getInstance().getUser();

        // Shows the dialog if any of the head-image, real-name, ID-card or qualification statuses
        // is not "4", and null counts as not "4". For example, a real-name status of "2" opens the
        // dialog and no request is sent.
        if (!"4".equals(nurseModel.getAuthHeadImg()) || !"4".equals(nurseModel.getAuthHeadImg()) || !"4".equals(nurseModel.getAuthRealName()) || !"4".equals(nurseModel.getAuthRealName()) || !"4".equals(nurseModel.getAuthIdcard())
                || !"4".equals(nurseModel.getAuthIdcard()) || !"4".equals(nurseModel.getAuthQualification()) || !"4".equals(nurseModel.getAuthQualification()) ) {
            AuthDialog dialog=new AuthDialog(getActivity(),nurseModel);
            dialog.show();
            closeRefreshing();
        }else {
            // Asks for the first page: isRefresh false, start index 0, 20 orders, and "0" for both
            // type and sort.
            presenter.getDispatchOrderData(false,nurseModel.getId(), 0, 20, "0", "0");
        }

    }

    @Override
    public void showDispatchOrderList(boolean isrefresh, List<OrderModel> dispatchOrderList) {

        // Appends to the list; before a refresh, onRefresh has already emptied it, so the result
        // replaces the old rows.
        items.addAll(dispatchOrderList);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        // 有新的派单时发送通知
        if(dispatchOrderList.size() > 0 && isrefresh == false){
            // Only a non-refresh load that returns at least one order posts the event; a
            // pull-to-refresh never does.
            EventBus.getDefault().post(new DispatchOrderNoticeEvent());
        }
    }

    @Override
    public void showMessage(String message) {
        // Stops the spinner too, so a failed refresh does not keep spinning behind the toast.
        closeRefreshing();
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // 清空原列表数据
        items.clear();
        // Passing true for isRefresh keeps showDispatchOrderList from posting the notice event. If
        // the request fails, the list stays empty.
        presenter.getDispatchOrderData(true, nurseModel.getId(), 0, 20, "0", "0");
    }

    /**
     *  拒单后从列表移除该订单
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderWrapper event) {
        // Removes only the first row whose oid equals the event order's oid, then stops. The cast
        // holds because only OrderModel lists are ever added.
        Log.d("BookingFragment", "RefuseOrderEvent----" + event.order.toString());

        for(int i = 0; i < items.size(); i++){
            OrderModel orderModel = (OrderModel) items.get(i);
            if(orderModel.getOid().equals(event.order.getOid())){
                items.remove(i);
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 接单后从列表移除该订单
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderCarrier event) {
        // Works the same way as the handler above for the other event type: the first match by oid
        // is removed and the adapter is refreshed.
        Log.d("GrabFragment", "TakeOrderEvent----" + event.order.toString());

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


    @Override
    public void onDestroyView() {
        // Unbinding sets the bound views to null, which is why closeRefreshing checks
        // swipeRefreshLayout for null.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void closeRefreshing() {
        // Called on errors, on completion and before pausing. It is harmless when no refresh is
        // running or the view is gone.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
