/*
 * Built with with(activity), then given its views through the bind* calls, and only then init(),
 * which attaches the listeners. init() needs the edit text and the send, add, emoji and audio icon
 * views, and the listeners it attaches later use the content and panel layouts too. The helper
 * moves the input area among three states: keyboard, one of the two panels inside mBottomLayout,
 * and the record button. Each switch that changes the height of the bottom area is wrapped in
 * lockContentHeight and unlockContentHeightDelayed.
 */
package com.belrilix.app.services.ui.chat.util;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belrilix.app.services.ui.chat.widget.RecordButton;
import com.belrilix.app.services.ui.chat.widget.StateButton;

/**
 * Drives the chat input bar: the send button replaces the add button while there is text, the
 * add/emoji buttons open their panel in place of the keyboard, and the audio icon switches
 * between typing and the record button. The content height is held while the keyboard and a
 * panel swap, so the list does not jump.
 */
public class ChatUiHelper {
    private final Activity mActivity;
    private final InputMethodManager mInputManager;
    private LinearLayout mContentLayout;
    private StateButton mSendBtn;
    private EditText mEditText;
    private RelativeLayout mBottomLayout;
    private LinearLayout mEmojiLayout;
    private LinearLayout mAddLayout;
    private ImageView mAddButton;
    private ImageView mEmojiButton;
    private ImageView mAudioIv;
    /**
     * May stay null; every use below checks for null first.
     */
    private RecordButton mAudioButton;

    /**
     * Private; instances come from with().
     */
    private ChatUiHelper(Activity activity) {
        mActivity = activity;
        mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static ChatUiHelper with(Activity activity) {
        return new ChatUiHelper(activity);
    }

    /**
     * Each bind* call stores its view and returns this so the calls can be chained; none of them
     * checks for null.
     */
    public ChatUiHelper bindContentLayout(LinearLayout contentLayout) {
        mContentLayout = contentLayout;
        return this;
    }

    public ChatUiHelper bindSendButton(StateButton sendBtn) {
        mSendBtn = sendBtn;
        return this;
    }

    public ChatUiHelper bindEditText(EditText editText) {
        mEditText = editText;
        return this;
    }

    public ChatUiHelper bindBottomLayout(RelativeLayout bottomLayout) {
        mBottomLayout = bottomLayout;
        return this;
    }

    public ChatUiHelper bindEmojiLayout(LinearLayout emojiLayout) {
        mEmojiLayout = emojiLayout;
        return this;
    }

    public ChatUiHelper bindAddLayout(LinearLayout addLayout) {
        mAddLayout = addLayout;
        return this;
    }

    public ChatUiHelper bindAddButton(ImageView addButton) {
        mAddButton = addButton;
        return this;
    }

    public ChatUiHelper bindEmojiButton(ImageView emojiButton) {
        mEmojiButton = emojiButton;
        return this;
    }

    public ChatUiHelper bindAudioIcon(ImageView audioIv) {
        mAudioIv = audioIv;
        return this;
    }

    /** Bound only once recording is permitted; until then the audio icon does nothing. */
    public ChatUiHelper bindAudioButton(RecordButton audioButton) {
        mAudioButton = audioButton;
        return this;
    }

    public void init() {
        // SOFT_INPUT_STATE_HIDDEN keeps the keyboard closed when the screen opens, and
        // ADJUST_RESIZE shrinks the window while the keyboard is up, which is the height change
        // the content lock smooths over.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Sets the starting state before any typing: with empty text the add button shows and send
        // is hidden.
        updateSendButton();
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton();
            }
        });
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP with a panel open acts, so tapping the text field then closes the
                // panel and brings up the keyboard in one step.
                if (event.getAction() == MotionEvent.ACTION_UP && mBottomLayout.isShown()) {
                    lockContentHeight();
                    hideBottomLayout(true);
                    unlockContentHeightDelayed();
                }
                // Returning false leaves the event to the EditText, so it still takes focus and
                // places the cursor.
                return false;
            }
        });
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(mAddLayout, mEmojiLayout);
            }
        });
        mEmojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(mEmojiLayout, mAddLayout);
            }
        });
        mAudioIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a bound RecordButton the icon does nothing.
                if (mAudioButton == null) {
                    return;
                }
                // Closes any panel without raising the keyboard, because the lines below decide
                // whether the keyboard appears.
                hideBottomLayout(false);
                // isShown is false if the button or any ancestor is hidden. The first tap shows
                // the recorder and hides the edit text and keyboard; the next tap reverses both.
                boolean toAudio = !mAudioButton.isShown();
                mAudioButton.setVisibility(toAudio ? View.VISIBLE : View.GONE);
                mEditText.setVisibility(toAudio ? View.GONE : View.VISIBLE);
                if (toAudio) {
                    hideSoftInput();
                } else {
                    showSoftInput();
                }
            }
        });
    }

    /**
     * Called once from init and after every text change. With "" the send button is hidden and add
     * is shown; with "hi" send is shown and add is hidden.
     */
    private void updateSendButton() {
        boolean empty = TextUtils.isEmpty(mEditText.getText());
        mSendBtn.setVisibility(empty ? View.GONE : View.VISIBLE);
        mAddButton.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** A second tap on the open panel's button brings the keyboard back. */
    private void togglePanel(View panel, View other) {
        // Locking comes before any change, so the content keeps its height while the keyboard and
        // the panel trade places.
        lockContentHeight();
        // If this panel is already open, the bottom area closes and the keyboard returns.
        // Otherwise the keyboard is hidden, audio mode ends and this panel replaces the other one;
        // for example, with emoji open, tapping add hides emoji, shows add and keeps the bottom
        // area visible.
        if (mBottomLayout.isShown() && panel.isShown()) {
            hideBottomLayout(true);
        } else {
            hideSoftInput();
            if (mAudioButton != null) {
                mAudioButton.setVisibility(View.GONE);
            }
            mEditText.setVisibility(View.VISIBLE);
            other.setVisibility(View.GONE);
            panel.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.VISIBLE);
        }
        unlockContentHeightDelayed();
    }

    /**
     * Does nothing when the bottom layout is not shown, so the keyboard is never opened by a call
     * that had nothing to close.
     */
    public void hideBottomLayout(boolean showSoftInput) {
        if (mBottomLayout.isShown()) {
            mBottomLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    private void showSoftInput() {
        // Focus comes first because showSoftInput acts on the view that has focus.
        mEditText.requestFocus();
        mInputManager.showSoftInput(mEditText, 0);
    }

    public void hideSoftInput() {
        // Uses the edit text's window token, so the keyboard closes whichever view in that window
        // holds focus.
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Replaces the weighted height with a fixed one equal to the current height so the content
     * does not resize while the keyboard or a panel changes; content 1200 px tall gets height 1200
     * and weight 0.
     */
    private void lockContentHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentLayout.getLayoutParams();
        params.height = mContentLayout.getHeight();
        params.weight = 0f;
    }

    /**
     * After 200 ms it restores the weighted height so the content again fills whatever space is
     * left, and requestLayout applies the change. The delay gives the keyboard time to open or
     * close, and posting on mEditText runs the code on the UI thread.
     */
    private void unlockContentHeightDelayed() {
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentLayout.getLayoutParams();
                // Height 0 with weight 1 is the LinearLayout pattern for taking all remaining
                // space.
                params.height = 0;
                params.weight = 1f;
                mContentLayout.requestLayout();
            }
        }, 200L);
    }
}
