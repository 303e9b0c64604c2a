/*
 * Renders a DynOrder as a home card: a nested RecyclerView of its order models that moves one item
 * to the end on each timer tick, plus a link that opens DynOrderMoreActivity with the list. The
 * constructor starts the repeating timer, each new ViewHolder creates the nested adapter, and each
 * bind hands the models to the holder. The holder loads them into that adapter and rotates once
 * straight away. The list and the adapter are static, so every binder and holder instance shares
 * them, and the most recent holder or bind decides what the timer rotates.
 */
package com.belrilix.app.services.ui.home.dynorder;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.VisitRecordManager;
import com.belrilix.app.services.data.model.DynOrderModel;
import com.belrilix.app.services.data.model.RecordModel;
import com.belrilix.app.services.rxjava.RxTimer;
import com.belrilix.app.services.utils.LoadMoreDelegate;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class DynOrderViewBinder extends ItemViewBinder<DynOrder, DynOrderViewBinder.ViewHolder> {

    /**
     * Shared by the timer, the bind and the holder; onBindViewHolder and setOrders both reassign
     * it.
     */
    private static List<DynOrderModel> orderModels;
    /**
     * Assigned in every ViewHolder constructor, so it refers to the adapter of the most recently
     * created holder.
     */
    private static MyMultiTypeAdapter adapter;

    public DynOrderViewBinder(DynOrder dynOrder){
        // Seeds the static list from the constructor's DynOrder; onBindViewHolder replaces it
        // later.
        orderModels = dynOrder.getOrderModels();
        Log.e("dynorder","DynOrderViewBinder() ");
        // Every 6 seconds, moves the first order to the end of the list.
        RxTimer.interval( 6000L, new RxTimer.IntervalListener() {
            @Override
            public void onInterval(long number) {

                System.out.println("RxTimerUtil.interval() : " + number);

                // The timer uses the static adapter, so ticks before a holder has created it are
                // skipped. Each tick rotates the list, e.g. [A,B,C]
                // becomes [B,C,A]. The adapter appends the moved item, then drops row 0.
                if(orderModels!=null&&orderModels.size()>0&&adapter!=null) {
                    DynOrderModel dynOrderModel = orderModels.get(0);
                    orderModels.remove(0);
                    orderModels.add(dynOrderModel);
                    adapter.addData(dynOrderModel);
                    adapter.removeData(0);
                }
            }
        });

    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.home_dynorder, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final DynOrder dynOrder) {
        // Replacing the static list here keeps the timer rotating the same list the holder is
        // about to show.
        orderModels = dynOrder.getOrderModels();
        Log.e("dynorder","onBindViewHolder() ");
        holder.setOrders(orderModels);

        holder.tv_order_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the screen opens, a visit record of type 1000 is added to
                // VisitRecordManager, with the current time in milliseconds as text.
                RecordModel record = new RecordModel();
                record.setId("");
                record.setType(1000);
                record.setTime(System.currentTimeMillis() + "");
                record.setRemark("更多订单动态");
                VisitRecordManager.getInstance().addRecord(record);

                Intent intent = new Intent(view.getContext(), DynOrderMoreActivity.class);
                // The key "dyn" must match the one DynOrderMoreActivity reads, or that screen
                // finishes at once.
                intent.putExtra("dyn", dynOrder);
                view.getContext().startActivity(intent);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements LoadMoreDelegate.LoadMoreSubject {

        @BindView(R.id.tv_order_more)
        TextView tv_order_more;
        private RecyclerView recyclerView;
        private LoadMoreDelegate loadMoreDelegate;

        /**
         * Sets up the nested list: creates the shared adapter, registers this holder with a
         * LoadMoreDelegate, and installs an AcItemAnimator.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_home_dynorder);
            adapter = new MyMultiTypeAdapter();
            loadMoreDelegate = new LoadMoreDelegate(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(),LinearLayoutManager.VERTICAL,false));
            recyclerView.setAdapter(adapter);
            loadMoreDelegate.attachToRecyclerView(recyclerView);
            AcItemAnimator itemAnimator = new AcItemAnimator();
            recyclerView.setItemAnimator(itemAnimator);
            Log.d("dynorder","ViewHolder() ");
        }

        private void setOrders(List<DynOrderModel> list){
            // A null or empty list leaves the adapter and the static list untouched. This also
            // keeps runDynOrder from calling get(0) on an empty list.
            if (list == null || list.isEmpty()) {Log.e("dynorder","setOrder====setOrders=====");return;}
            orderModels = list;

            Log.e("dynorder","setOrder====setOrders====="+orderModels.size());
            adapter.setList(list);
            adapter.notifyDataSetChanged();
            runDynOrder(list);
        }

        /**
         * Performs one rotation right away, the same step as a timer tick, so the first shown item
         * moves to the end as soon as orders are set.
         */
        public void runDynOrder(List<DynOrderModel> orderModels) {
            Log.d("dynorder","runDynOrder() ");
                System.out.println("runDynOrder() 先cancel 再interval : " + android.os.Process.myTid());
                if(orderModels.size()==0){orderModels.addAll(orderModels);}
            DynOrderModel dynOrderModel = orderModels.get(0);
                    orderModels.remove(0);
                    orderModels.add(dynOrderModel);
                    adapter.addData(dynOrderModel);
                    adapter.removeData(0);

        }

        @Override
        public boolean isLoading() {
            Log.d("AChilde"," isLoading!!!");
            return false;
        }

        @Override
        public void onLoadMore() {
            Log.d("AChilde"," LoadMore!!!");
        }
    }
}
