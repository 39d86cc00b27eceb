/*
 * Shows game log messages in a ListView as chat bubbles, with the current user's messages in the
 * right-hand layout and others in the left. Each row's side comes from comparing the sender with
 * the user session, and that side is also the view type, so rows are recycled only within one
 * side. Bubble background and padding depend on whether neighbouring messages share the sender and
 * have text, which groups runs into top, middle and bottom pieces. Sender names are loaded
 * asynchronously on each bind.
 */
package com.brilalia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilalia.BaseActivity;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.message.Message;
import com.brilalia.api.entity.utils.MessageUtils;
import com.brilalia.api.response.UserResponse;
import com.brilalia.session.UserSession;
import com.brilalia.util.view.TextViewUtils;
import com.brilalia.view.ToggleVisibility;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class GameLogAdapter extends BaseAdapter {

    /**
     * Owned list, refilled in place by setMessages.
     */
    private List<Message> messages = new ArrayList<>();

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the message id, so ids follow messages rather than positions.
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(BaseActivity.activity);
        final Message message = getItem(position);

        // A fresh row uses the layout for the message's side, while a recycled convertView is
        // reused as it is; this relies on getItemViewType keeping rows of each side apart.
        return convertView == null
                ? getMessageView(inflater, message, position, inflater.inflate(getMessageLayoutResId(message), parent, false), parent)
                : getMessageView(inflater, message, position, convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        // The MessageSide ordinal is the view type, which gives values 0 and 1 to match
        // getViewTypeCount.
        return getMessageSide(getItem(position)).ordinal();
    }

    private MessageSide getMessageSide(Message message) {
        // A message goes on the right only when its sender is the current session user.
        return UserSession.getUserSession().isCurrentUser(message.senderId) ? MessageSide.RIGHT_OWN : MessageSide.LEFT_DEFENDER;
    }

    @Override
    public int getViewTypeCount() {
        return MessageSide.values().length;
    }

    private View getMessageView(LayoutInflater inflater, Message message, int position, View convertView, ViewGroup parent) {
        // Reuses the holder cached in the row's tag, or creates one for a fresh row.
        final ViewHolder viewHolder = BaseViewHolder.getViewHolder(convertView, ViewHolder.class);

        // TODO: do this outside getview
        // The row may be recycled for another message before the answer comes; the tag tells.
        viewHolder.author.setTag(message);
        // The sender's name is fetched again on every bind of this row.
        MainApp.apiServices.getUser(message.senderId, new Callback2<UserResponse>(false) {
            @Override
            public void success2(UserResponse userResponse, Response response) {
                // Compared by reference, so only the same Message instance counts.
                if (viewHolder.author.getTag() == message) {
                    TextViewUtils.setTextOrHide(viewHolder.author, userResponse.user.getUserUtils().getFirstAndLastNames());
                }
            }
        });

        TextViewUtils.setTextOrHide(viewHolder.actionText, message.actionText);
        TextViewUtils.setTextOrHide(viewHolder.text, message.text);
        TextViewUtils.setTextOrHide(viewHolder.statusText, new MessageUtils(message).getStatus());
        // The background is the bubble piece chosen from this message's side and its run of
        // same-sender neighbours.
        viewHolder.text.setBackgroundResource(getTextBg(position, message));

        // Tapping a row toggles its status line.
        convertView.setOnClickListener(new ToggleVisibility(viewHolder.statusText));
        // Status starts visible only on the last message, and rebinding undoes any toggle made by
        // tapping.
        viewHolder.statusText.setVisibility(isLastMessage(position) ? View.VISIBLE : View.GONE);

        // Horizontal padding is fixed at size_m on both sides.
        int sizeM = MainApp.resources.getDimensionPixelOffset(R.dimen.size_m);
        // Grouped neighbours get message_group_spacing on the shared edge, other edges get
        // message_group_edge_spacing.
        convertView.setPadding(sizeM, getTopPadding(position, message.senderId), sizeM, getBottomPadding(position, message.senderId));

        return convertView;
    }

    /**
     * Calls getReplyBgStyle separately from getBottomPadding and getTextBg, so each bind works out
     * the style three times.
     */
    private int getTopPadding(int position, long senderId) {
        ReplyBgStyle replyBgStyle = getReplyBgStyle(position, senderId);

        return MainApp.resources.getDimensionPixelOffset(
                replyBgStyle == ReplyBgStyle.BOTTOM ||
                        replyBgStyle == ReplyBgStyle.MIDDLE
                        ? R.dimen.message_group_spacing : R.dimen.message_group_edge_spacing);
    }

    private int getBottomPadding(int position, long senderId) {
        ReplyBgStyle replyBgStyle = getReplyBgStyle(position, senderId);

        return MainApp.resources.getDimensionPixelOffset(
                replyBgStyle == ReplyBgStyle.TOP ||
                        replyBgStyle == ReplyBgStyle.MIDDLE
                        ? R.dimen.message_group_spacing : R.dimen.message_group_edge_spacing);
    }

    /**
     * Eight drawables cover two sides times four styles. An unexpected side falls to the
     * other-sender set, and an unexpected style falls to the plain bubble.
     */
    private int getTextBg(int position, Message message) {
        ReplyBgStyle style = getReplyBgStyle(position, message.senderId);

        int resId;
        switch (getMessageSide(message)) {
            case RIGHT_OWN:
                switch (style) {
                    case TOP:
                        resId = R.drawable.bg_message_mine_top;
                        break;
                    case MIDDLE:
                        resId = R.drawable.bg_message_mine_middle;
                        break;
                    case BOTTOM:
                        resId = R.drawable.bg_message_mine_bottom;
                        break;
                    case SINGLE:
                    default:
                        resId = R.drawable.bg_message_mine;
                        break;
                }
                break;
            case LEFT_DEFENDER:
            default:
                switch (style) {
                    case TOP:
                        resId = R.drawable.bg_message_other_top;
                        break;
                    case MIDDLE:
                        resId = R.drawable.bg_message_other_middle;
                        break;
                    case BOTTOM:
                        resId = R.drawable.bg_message_other_bottom;
                        break;
                    case SINGLE:
                    default:
                        resId = R.drawable.bg_message_other;
                        break;
                }
                break;
        }

        return resId;
    }

    /**
     * First and last are tested before any neighbour lookup, so getItem is never asked for
     * position -1 or getCount(). Example with senders A, A, A, B, all with text: position 0 is
     * first and the next message matches, so TOP; 1 matches on both sides, so MIDDLE; 2 matches
     * only above, so BOTTOM; 3 is last and its previous sender differs, so SINGLE. A message alone
     * in the list is SINGLE.
     */
    private ReplyBgStyle getReplyBgStyle(int position, long senderId) {
        final boolean isFirstMessage = position == 0;
        final boolean isLastMessage = isLastMessage(position);

        return isFirstMessage && isLastMessage
                ? ReplyBgStyle.SINGLE
                : isFirstMessage
                ? hasNextReply(position, senderId)
                ? ReplyBgStyle.TOP
                : ReplyBgStyle.SINGLE
                : isLastMessage
                ? hasPreviousReply(position, senderId)
                ? ReplyBgStyle.BOTTOM
                : ReplyBgStyle.SINGLE
                : hasPreviousReply(position, senderId)
                ? hasNextReply(position, senderId)
                ? ReplyBgStyle.MIDDLE
                : ReplyBgStyle.BOTTOM
                : hasNextReply(position, senderId)
                ? ReplyBgStyle.TOP
                : ReplyBgStyle.SINGLE;
    }

    private boolean isLastMessage(int position) {
        return position == getCount() - 1;
    }

    /**
     * Needs a position above 0. A neighbour counts only if it has the same sender and has text,
     * whatever the current message holds.
     */
    private boolean hasPreviousReply(int position, long senderId) {
        final Message previousMessage = getItem(position - 1);

        return previousMessage.senderId == senderId && previousMessage.hasText();
    }

    /**
     * Needs a position below the last index and uses the same rule as hasPreviousReply.
     */
    private boolean hasNextReply(int position, long senderId) {
        Message nextMessage = getItem(position + 1);

        return nextMessage.senderId == senderId && nextMessage.hasText();
    }

    /**
     * Unknown sides fall back to the right-hand layout, whereas getTextBg falls back to the
     * other-sender style.
     */
    private int getMessageLayoutResId(Message message) {
        int layoutResId;
        switch (getMessageSide(message)) {
            case LEFT_DEFENDER:
                layoutResId = R.layout.listitem_message_left;
                break;
            case RIGHT_OWN:
            default:
                layoutResId = R.layout.listitem_message_right;
                break;
        }

        return layoutResId;
    }

    /**
     * Position of a message within a run of same-sender messages with text; SINGLE means it has no
     * grouped neighbour.
     */
    enum ReplyBgStyle {
        TOP, MIDDLE, BOTTOM, SINGLE
    }

    /**
     * Ordinals double as view type numbers, and the number of constants is returned by
     * getViewTypeCount.
     */
    enum MessageSide {
        RIGHT_OWN, LEFT_DEFENDER
    }

    static class ViewHolder extends BaseViewHolder {
        public LinearLayout container;
        public TextView author;
        public TextView actionText;
        public TextView text;
        public TextView statusText;
    }

    public void setMessages(List<Message> messages) {
        // A null list is ignored and leaves the current messages and display untouched.
        if (messages != null) {
            this.messages.clear();
            this.messages.addAll(messages);

            notifyDataSetChanged();
        }
    }
}
