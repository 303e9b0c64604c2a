/*
 * Shows the signed-in nurse's booking orders in a swipe-to-refresh RecyclerView. onViewCreated
 * binds the views, builds an adapter over a single Items list and calls initData. initData and
 * onRefresh ask BookingPresenter for the first ten orders only when all four auth statuses equal
 * "4". The presenter replies through showBookOrderList, which appends the orders and posts
 * NewBookOrderEvent when any arrive. Two EventBus handlers drop an order by oid once it is refused
 * or taken, and closeRefreshing stops the spinner.
 */
package com.belrilix.app.services.ui.takeorder.booking;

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
import com.belrilix.app.services.events.NewBookOrderEvent;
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

/**
 * A simple {@link Fragment} subclass.
 */
public class BookingFragment extends MvpFragment<BookingView, BookingPresenter>
        implements BookingView, LoadMoreDelegate.LoadMoreSubject, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_grab)
    RecyclerView recyclerView;
    @BindView(R.id.sl_grab)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_insurance_tip)
    TextView tvInsuranceTip;

    /**
     * Created in onViewCreated with this fragment as its subject. isLoading here always reports
     * false.
     */
    private LoadMoreDelegate loadMoreDelegate;
    private MultiTypeAdapter adapter;
    /**
     * The one list behind the adapter: refresh clears it, results append to it, and the event
     * handlers remove from it.
     */
    private Items items;
    Unbinder unbinder;
    private NurseModel nurseModel;

    @Override
    public BookingPresenter createPresenter() {
        return new BookingPresenter(apiManager.getGrabOrderApi());
    }

    @Override
    public void onPause() {

        // Stops a running spinner so it is not left spinning while the fragment is paused.
        if (swipeRefreshLayout.isRefreshing()) {
            closeRefreshing();
        }
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.grab_fragment, null);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        loadMoreDelegate = new LoadMoreDelegate(this);

        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner starts 20 px above the top and settles 100 px down.
        swipeRefreshLayout.setProgressViewOffset(true, -20,
                100);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);


        recyclerView.setLayoutManager(new AcLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new MultiTypeAdapter();
        // Only OrderModel is registered, and the event handlers cast every item to OrderModel, so
        // items must hold orders only.
        adapter.register(OrderModel.class, new BookOrderViewBinder());

        items = new Items();
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);

        loadMoreDelegate.attachToRecyclerView(recyclerView);
        initData();
    }

    private void initData() {
        // The session user is cast to NurseModel, so any other user type throws ClassCastException
        // here.
        nurseModel = (NurseModel) UserSessionManager.getInstance().getUser();
        // Every auth status must equal "4". Any other value skips the fetch and just stops the
        // spinner.
        if ("4".equals(nurseModel.getAuthHeadImg())
                && "4".equals(nurseModel.getAuthHeadImg())
                && "4".equals(nurseModel.getAuthRealName())
                && "4".equals(nurseModel.getAuthRealName())
                && "4".equals(nurseModel.getAuthIdcard())
                && "4".equals(nurseModel.getAuthIdcard())
                && "4".equals(nurseModel.getAuthQualification())
                && "4".equals(nurseModel.getAuthQualification())) {
            // Index 0 and count 10 with otype "0" request only the first page.
            presenter.getBookOrderData(nurseModel.getId(), 0, 10, "0");
        } else {
            closeRefreshing();
        }

    }

    @Override
    public void showBookOrderList(List<OrderModel> orderModelList) {
        // Orders are appended, not replaced. A caller wanting a fresh list clears items first, as
        // onRefresh does.
        items.addAll(orderModelList);

        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        // An empty page posts no event.
        if (orderModelList.size() > 0) {
            EventBus.getDefault().post(new NewBookOrderEvent());
        }
    }

    @Override
    public void showMessage(String m) {
        // The spinner is stopped before the toast so a failed load does not leave it running.
        closeRefreshing();
        Toast.makeText(getContext(), m, Toast.LENGTH_SHORT).show();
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
        // items is cleared before the auth check, so a user who fails the check sees an empty list
        // together with AuthDialog.
        items.clear();
        nurseModel = (NurseModel) UserSessionManager.getInstance().getUser();
        if ("4".equals(nurseModel.getAuthHeadImg())
                && "4".equals(nurseModel.getAuthHeadImg())
                && "4".equals(nurseModel.getAuthRealName())
                && "4".equals(nurseModel.getAuthRealName())
                && "4".equals(nurseModel.getAuthIdcard())
                && "4".equals(nurseModel.getAuthIdcard())
                && "4".equals(nurseModel.getAuthQualification())
                && "4".equals(nurseModel.getAuthQualification())) {
            presenter.getBookOrderData(nurseModel.getId(), 0, 10, "0");
        } else {
            AuthDialog dialog = new AuthDialog(getActivity(), nurseModel);
            dialog.show();
            closeRefreshing();
        }

    }

    //refuse events
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderWrapper event) {
        Log.d("BookingFragment", "RefuseOrderEvent----" + event.order.toString());

        // Removes only the first item whose oid equals the refused order's oid. No match leaves
        // the list unchanged.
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
    //take order
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderCarrier event) {
        Log.d("GrabFragment", "TakeOrderEvent----" + event.order.toString());
        // Same removal for an order that was taken: the first oid match is dropped and the adapter
        // refreshed.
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
        super.onDestroyView();
        // Sets the bound view fields to null after the view is gone. A second unbind would throw.
        unbinder.unbind();
    }

    @Override
    public void closeRefreshing() {
        // The null check lets a late presenter callback arrive after unbind without crashing.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
