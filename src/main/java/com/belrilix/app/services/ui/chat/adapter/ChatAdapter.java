/*
 * Picks one of three row layouts for each message and fills it from the message's body.
 * getItemViewType decides the layout from the message type and from whether the sender id equals
 * ChatActivity.mSenderId. onCreateViewHolder inflates the matching layout in place of the single
 * layout id given to the base class. convert then shows only the body view that fits the body's
 * class and sets the avatar, the spinner and the click targets.
 */
package com.belrilix.app.services.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.chat.ChatActivity;
import com.belrilix.app.services.ui.chat.bean.AudioMsgBody;
import com.belrilix.app.services.ui.chat.bean.ChatMessage;
import com.belrilix.app.services.ui.chat.bean.FileMsgBody;
import com.belrilix.app.services.ui.chat.bean.ImageMsgBody;
import com.belrilix.app.services.ui.chat.bean.MsgSendStatus;
import com.belrilix.app.services.ui.chat.bean.MsgType;
import com.belrilix.app.services.ui.chat.bean.TextMsgBody;
import com.belrilix.app.services.ui.chat.bean.VideoMsgBody;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Chat rows: system notices centred, sent messages on the right with a spinner while SENDING,
 * received ones on the left. A row shows the view of its body: text (a file shows its name),
 * image (a video its thumbnail) or a voice clip with its length. Taps on the avatar, the picture
 * and the voice clip go to the OnItemChildClickListener.
 */
public class ChatAdapter extends BaseQuickAdapter<ChatMessage, BaseViewHolder> {
    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder; only the
     * fact that they differ matters.
     */
    private static final int TYPE_SEND = 1;
    private static final int TYPE_RECEIVE = 2;
    private static final int TYPE_SYSTEM = 3;
    private final Context mContext;

    public ChatAdapter(Context context, List<ChatMessage> data) {
        // Layout id 0 is passed because onCreateViewHolder below chooses the layout itself for
        // each view type.
        super(0, data);
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage item = getItem(position);
        // SYSTEM is checked first, so a system notice is centred whatever its senderId is.
        if (item.getMsgType() == MsgType.SYSTEM) {
            return TYPE_SYSTEM;
        }
        // Calling equals on the static mSenderId lets a message with a null senderId through; that
        // message is treated as received.
        return ChatActivity.mSenderId.equals(item.getSenderId()) ? TYPE_SEND : TYPE_RECEIVE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates item_chat_send, 2 inflates item_chat_receive and 3 inflates
        // item_chat_system; any other value falls through to item_chat_receive.
        int layout = viewType == TYPE_SYSTEM ? R.layout.item_chat_system
                : viewType == TYPE_SEND ? R.layout.item_chat_send : R.layout.item_chat_receive;
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMessage item) {
        Object body = item.getBody();
        if (item.getMsgType() == MsgType.SYSTEM) {
            // A SYSTEM message's body is cast to TextMsgBody; any other body class throws
            // ClassCastException here.
            helper.setText(R.id.chat_item_content_text, ((TextMsgBody) body).getMessage());
            return;
        }
        ImageView pic = helper.itemView.findViewById(R.id.bivPic);
        // All three body views have their visibility set on every bind because holders are
        // recycled. For a FileMsgBody the text view is shown with the display name, while the
        // picture and audio views are hidden even if this holder showed them before.
        helper.itemView.findViewById(R.id.chat_item_content_text).setVisibility(
                body instanceof TextMsgBody || body instanceof FileMsgBody ? View.VISIBLE : View.GONE);
        pic.setVisibility(body instanceof ImageMsgBody || body instanceof VideoMsgBody ? View.VISIBLE : View.GONE);
        helper.itemView.findViewById(R.id.rlAudio).setVisibility(body instanceof AudioMsgBody ? View.VISIBLE : View.GONE);
        if (body instanceof TextMsgBody) {
            helper.setText(R.id.chat_item_content_text, ((TextMsgBody) body).getMessage());
        } else if (body instanceof FileMsgBody) {
            helper.setText(R.id.chat_item_content_text, ((FileMsgBody) body).getDisplayName());
        } else if (body instanceof ImageMsgBody) {
            Glide.with(mContext).load(((ImageMsgBody) body).getThumbUrl()).into(pic);
        } else if (body instanceof VideoMsgBody) {
            Glide.with(mContext).load(((VideoMsgBody) body).getExtra()).into(pic);
        } else if (body instanceof AudioMsgBody) {
            int duration = ((AudioMsgBody) body).getDuration();
            // A duration of 5 shows 5" followed by nothing else; zero or a negative value shows
            // empty text.
            helper.setText(R.id.tvDuration, duration > 0 ? duration + "\"" : "");
        }
        Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.itemView.findViewById(R.id.chat_item_header));
        View progress = helper.itemView.findViewById(R.id.chat_item_progress);
        // Only some row layouts contain chat_item_progress; the null check lets the layouts
        // without one bind too.
        if (progress != null) {
            progress.setVisibility(item.getSentStatus() == MsgSendStatus.SENDING ? View.VISIBLE : View.GONE);
        }
        // Registers these ids so taps on them reach the OnItemChildClickListener with the row's
        // position; it runs again on every bind.
        helper.addOnClickListener(R.id.chat_item_header)
                .addOnClickListener(R.id.bivPic)
                .addOnClickListener(R.id.rlAudio);
    }
}
