/*
 * Shows a home list row that rotates headline titles in a TextSwitcher and opens either the tapped
 * headline or the full headline list. On a first-load bind, onBindViewHolder replaces the shared
 * runnable on the main-thread handler; the runnable shows the next title every 6 seconds and
 * advances position. The click listener reads position back to find the title on screen, records
 * the visit through VisitRecordManager, then opens a web page or shows the title in a dialog. The
 * switcher, runnable and handler are static, so every instance and holder shares them.
 */
package com.belrilix.app.services.ui.home.headline;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.VisitRecordManager;
import com.belrilix.app.services.data.model.HeadlineModel;
import com.belrilix.app.services.data.model.RecordModel;
import com.belrilix.app.services.ui.webview.AdWebActivity;

import me.drakeet.multitype.ItemViewBinder;

public class HeadLineViewBinder extends ItemViewBinder<HeadlineData, HeadLineViewBinder.ViewHolder>{

    /**
     * Each new ViewHolder sets this, so the rotation and the click listener act on the switcher of
     * the holder created most recently.
     */
    private static TextSwitcher headlineSwitcher;

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_headline_more)
        LinearLayout headlinemore;

        ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            headlineSwitcher =  (TextSwitcher) itemView.findViewById(R.id.tvSwitcher);
            // The factory lets the switcher build its own TextViews: single-line, gray, and sized
            // in pixels (unit 0) from the sp_14 dimension.
            headlineSwitcher.setFactory(new ViewSwitcher.ViewFactory(){

                @Override
                public View makeView() {
                    TextView textView = new TextView(itemView.getContext());
                    textView.setTextSize(0, itemView.getContext().getResources().getDimension(R.dimen.sp_14));
                    textView.setTextColor(itemView.getContext().getResources().getColor(R.color.text_color_gray));
                    textView.setLines(1);
                    return textView;
                }
            });
        }
    }

    /**
     * Latest data passed to onBindViewHolder. The runnable and click listener read it when they
     * run, not when they are created, so a later bind changes what they show.
     */
    HeadlineData headlineData;
    /**
     * Count of titles shown so far. It is never reset and is taken modulo the list size when
     * indexing.
     */
    private int position = 0;


    @Override
    protected HeadLineViewBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.home_headline, parent, false);
        return new HeadLineViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(final HeadLineViewBinder.ViewHolder holder, HeadlineData headLineModel) {
        Log.d("onBindViewHolder","headLineModel.getFirstLoad() "+headLineModel.getFirstLoad());
        headlineData = headLineModel;
        // Each tick shows title number position modulo the list size, then reposts itself 6000 ms
        // later. It keeps running while the list is empty and shows empty text then. Example: with
        // three titles and position 4 it shows index 1 and moves position to 5.
        final Runnable nextRunnable = new Runnable() {
            public void run() {
                if(headlineData.getHeadlineList()!=null && !headlineData.getHeadlineList().isEmpty()) {
                    headlineSwitcher.setText(String.valueOf(headlineData.getHeadlineList()
                            .get(position % headlineData.getHeadlineList().size()).getTitle()));
                    position++;
                }else{
                    headlineSwitcher.setText("");
                }
                handler.postDelayed(this, 6000);
            }
        };

        // firstLoad is unboxed here, so it must be set before binding. Only a first-load bind
        // starts a rotation.
        if (!headLineModel.getFirstLoad()) {
            Log.d("HeadLineViewBinder","HeadLineViewBinder onBindViewHolder !getFirstLoad removeCallbacks");
            headlineSwitcher.removeCallbacks(nextRunnable);
        } else {
            // A first-load bind restarts the rotation, so one started by an earlier bind stops
            // and titles never advance twice per turn.
            handler.removeCallbacks(switchRunnable);
            switchRunnable = nextRunnable;
            handler.postDelayed(switchRunnable, 0);
            Log.d("HeadLineViewBinder","HeadLineViewBinder onBindViewHolder getFirstLoad postDelayed");
        }
        headlineSwitcher.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // position has already advanced past the headline currently shown
                int i=position-1;
                // With three titles and position 5, the shown title is index 4 % 3 = 1. Position 0
                // means nothing has been shown yet, so the tap is ignored.
                if(position>=1 && headlineData.getHeadlineList()!=null && !headlineData.getHeadlineList().isEmpty()) {
                    i=i % headlineData.getHeadlineList().size();
                }else{
                    return;
                }

                Log.d("AChilde", "onClick i is " + i);

                // Logs the tap as a type-30 visit keyed by the headline id.
                RecordModel recordModel = new RecordModel();
                recordModel.setId(headlineData.getHeadlineList().get(i).getId());
                recordModel.setType(30);
                recordModel.setTime(""+System.currentTimeMillis());
                recordModel.setRemark("");
                VisitRecordManager.getInstance().addRecord(recordModel);
                Log.d("AChilde", "Visit : "+VisitRecordManager.getInstance().getRecords().toString());
                Intent intent = new Intent(view.getContext(), AdWebActivity.class);
                intent.putExtra("title", "医养动态");
                intent.putExtra("url", headlineData.getHeadlineList().get(i).getUrl());
                // URL types 2, 0 and 4 show the title in a dialog instead of opening the page. Any
                // other type opens AdWebActivity with the headline URL and a fixed title.
                if (headlineData.getHeadlineList().get(i).getUrlType().equals("2") || headlineData.getHeadlineList().get(i).getUrlType().equals("0") || headlineData.getHeadlineList().get(i).getUrlType().equals("4")) {
                    new MaterialDialog.Builder(holder.itemView.getContext())
                            .content(headlineData.getHeadlineList().get(i).getTitle())
                            .show();
                } else {
                    view.getContext().startActivity(intent);
                }
            }
        });

        // The more link records a type-30 visit with an empty id and opens HeadLineMoreActivity.
        holder.headlinemore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RecordModel recordModel = new RecordModel();
                recordModel.setId("");
                recordModel.setType(30);
                recordModel.setTime(""+System.currentTimeMillis());
                recordModel.setRemark("更多医养动态");
                VisitRecordManager.getInstance().addRecord(recordModel);
                Intent intent = new Intent(view.getContext(), HeadLineMoreActivity.class);
                view.getContext().startActivity(intent);
            }
        });
    }
    /**
     * The runnable of the last first-load bind: the one rotating the titles.
     */
    static Runnable switchRunnable;
    /** Runs the rotation, so a new bind cancels it whichever holder view posted it. */
    private static final Handler handler = new Handler(Looper.getMainLooper());
}
