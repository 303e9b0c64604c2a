/*
 * Connects ChatActivity's fields to the views of the chat layout and attaches debounced click
 * listeners. Views with a field are looked up and type-checked one by one, while the four
 * add-panel entries have no field and are fetched through bindClick only to get a listener. Each
 * clickable view is kept in a view* field so unbind() can detach its listener. unbind() nulls all
 * twenty fields and seven listeners and may run only once.
 */
package com.belrilix.app.services.ui.chat;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.chat.widget.RecordButton;
import com.belrilix.app.services.ui.chat.widget.StateButton;

/**
 * Binds ChatActivity's views. Taps on the send button, the four add-panel entries (file,
 * location, photo, video) and the toolbar back go to onViewClicked(View); the finish button goes
 * to onViewClicked().
 */
public class ChatActivity_ViewBinding implements Unbinder {
    /**
     * Set until unbind() runs and null afterwards; that null is how a second unbind is detected.
     */
    private ChatActivity target;

    /**
     * The view* fields hold each of the seven views that got a click listener, so unbind() can
     * remove those listeners.
     */
    private View viewSend;

    private View viewFile;

    private View viewLocation;

    private View viewPhoto;

    private View viewVideo;

    private View viewBack;

    private View viewFinishConsult;

    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        this.target = target;

        View view;
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_chat, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mRvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat_list, "field 'mRvChat'", RecyclerView.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.mIvAudio = Utils.findRequiredViewAsType(source, R.id.ivAudio, "field 'mIvAudio'", ImageView.class);
        target.mIvEmo = Utils.findRequiredViewAsType(source, R.id.ivEmo, "field 'mIvEmo'", ImageView.class);
        target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'mIvAdd'", ImageView.class);
        // mBtnAudio is typed as RecordButton; findRequiredViewAsType throws if the btnAudio view
        // in the layout is of another class.
        target.mBtnAudio = Utils.findRequiredViewAsType(source, R.id.btnAudio, "field 'mBtnAudio'", RecordButton.class);
        // The description names both the field and the method because this view gets both; it is
        // used only in the exception thrown when btn_send is missing.
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
        target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", StateButton.class);
        viewSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlEmotion = Utils.findRequiredViewAsType(source, R.id.rlEmotion, "field 'mLlEmotion'", LinearLayout.class);
        target.mLlAdd = Utils.findRequiredViewAsType(source, R.id.llAdd, "field 'mLlAdd'", LinearLayout.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'mLlContent'", LinearLayout.class);
        target.mRlBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mRlBottomLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.common_toolbar_back, "field 'commonToolbarBack' and method 'onViewClicked'");
        target.commonToolbarBack = Utils.castView(view, R.id.common_toolbar_back, "field 'commonToolbarBack'", RelativeLayout.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        target.toobar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'toobar'", RelativeLayout.class);
        target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
        // vDiv is bound as a plain View, so no cast check is made for it.
        target.vDiv = Utils.findRequiredView(source, R.id.v_div, "field 'vDiv'");
        view = Utils.findRequiredView(source, R.id.btn_finish_consult, "field 'btnFinishConsult' and method 'onViewClicked'");
        target.btnFinishConsult = Utils.castView(view, R.id.btn_finish_consult, "field 'btnFinishConsult'", Button.class);
        viewFinishConsult = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The finish button calls the no-argument onViewClicked, not the View overload the
                // other buttons use, so that handler is not told which view was tapped.
                target.onViewClicked();
            }
        });
        target.rlTimeandfinish = Utils.findRequiredViewAsType(source, R.id.rl_timeandfinish, "field 'rlTimeandfinish'", RelativeLayout.class);
        // The add-panel entries, pinned to 0x7f090265..0x7f090268 (the ids ChatActivity's @OnClick
        // names) in res/values/public.xml.
        viewFile = bindClick(source, R.id.rlFile);
        viewLocation = bindClick(source, R.id.rlLocation);
        viewPhoto = bindClick(source, R.id.rlPhoto);
        viewVideo = bindClick(source, R.id.rlVideo);
    }

    /**
     * Looks up a view that has a handler but no field, attaches a debounced listener that forwards
     * the tapped view to onViewClicked(View), and returns the view so the caller can keep it for
     * unbind(). It throws if the id is missing from source.
     */
    private View bindClick(View source, int id) {
        View view = Utils.findRequiredView(source, id, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return view;
    }

    @Override
    public void unbind() {
        ChatActivity target = this.target;
        // A second call throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefresh = null;
        target.mRvChat = null;
        target.mEtContent = null;
        target.llBottom = null;
        target.mIvAudio = null;
        target.mIvEmo = null;
        target.mIvAdd = null;
        target.mBtnAudio = null;
        target.mBtnSend = null;
        target.mLlEmotion = null;
        target.mLlAdd = null;
        target.mLlContent = null;
        target.mRlBottomLayout = null;
        target.commonToolbarBack = null;
        target.commonToolbarTitle = null;
        target.toobar = null;
        target.tvFinishTime = null;
        target.vDiv = null;
        target.btnFinishConsult = null;
        target.rlTimeandfinish = null;

        // None of the seven stored views can be null after the constructor, because
        // findRequiredView throws instead of returning null, so the loop needs no null checks.
        for (View view : new View[]{viewSend, viewFile, viewLocation, viewPhoto, viewVideo, viewBack, viewFinishConsult}) {
            view.setOnClickListener(null);
        }
        // Dropping these references lets the views be collected with the layout even if this
        // binding object lives on.
        viewSend = null;
        viewFile = null;
        viewLocation = null;
        viewPhoto = null;
        viewVideo = null;
        viewBack = null;
        viewFinishConsult = null;
    }
}
