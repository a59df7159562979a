/*
 * Shows sorted system messages as rows, followed by exactly one footer row at the end. A day
 * header is shown only where the day changes from the previous row, and today's date is replaced
 * by a localized word. Rows flagged for it get agree and reject buttons. A click rewrites the
 * message text, reports the choice to the registered listener and rebinds the row. setDataSet
 * replaces the data and insertItemsFromTail appends to it; footerVisible is read and written by
 * the activity to control paging.
 */
package com.velravik.video.message;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velravik.video.message.model.SystemMessage;
import com.obvetro.h5video.app.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SystemMessageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Null until setDataSet runs. While it is null, getItemCount returns 0, so not even the footer
     * is shown.
     */
    private List<SystemMessage> messages;
    /**
     * The pattern has a single hyphen, so splitting a formatted time on "-" gives two parts: the
     * day part at index 0 and the hour:minute part at index 1.
     */
    private DateFormat formatter;
    private Context context;
    private final static int NORMAL_ITEM = 0;
    private final static int FOOTER_ITEM = 1;
    private boolean footerVisible = false;
    private OnHandleSharedDeviceListener mOnHandleSharedDeviceListener;

    public SystemMessageRecyclerViewAdapter(Context context){
        this.context = context;
        formatter = new SimpleDateFormat("yyyy/MM/dd-HH:mm", Locale.getDefault());
    }

    /**
     * Compares the given day part with the day part of the current time. On a match it returns the
     * localized "today" string; otherwise it returns the input unchanged.
     */
    private String checkToday(String onlyDate){
        String today = formatter.format(new Date()).split("-")[0];
        if (today.equals(onlyDate)) {
            onlyDate = context.getResources().getString(R.string.warn_message_today);
        }
        return onlyDate;
    }

    private String[] getFormatDate(long utcTime){
        return formatter.format(new Date(utcTime)).split("-");
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType = NORMAL_ITEM;
        // The last position is always the footer. For example, 5 messages give 6 items, and
        // position 5 is the footer.
        if (position+1 == getItemCount()) {
            itemViewType = FOOTER_ITEM;
        }
        return itemViewType;
    }

    public boolean isFooterVisible() {
        return this.footerVisible;
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size()+1: 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == NORMAL_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_message_recyclerview,parent,false);
            viewHolder = new SystemMessageViewHolder(view);
        } else if (viewType == FOOTER_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_load_more,parent,false);
            viewHolder = new FooterViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SystemMessageViewHolder) {

            final SystemMessageViewHolder messageViewHolder = ((SystemMessageViewHolder) holder);
            // This position is always below messages.size(), because the one position past the
            // messages is bound as a footer.
            final SystemMessage message = messages.get(position);
            String[] formatDate = getFormatDate(message.getUtcTime());
            // The first row always shows its day. Every later row shows it only when its day part
            // differs from that of the row above.
            if (position == 0) {
                messageViewHolder.tvDate.setVisibility(View.VISIBLE);
                messageViewHolder.tvDate.setText(checkToday(formatDate[0]));
            }else{
                String[] preFormatDate = getFormatDate(messages.get(position-1).getUtcTime());
                if (formatDate[0].equals(preFormatDate[0])) {
                    messageViewHolder.tvDate.setVisibility(View.GONE);
                }else{
                    messageViewHolder.tvDate.setVisibility(View.VISIBLE);
                    messageViewHolder.tvDate.setText(checkToday(formatDate[0]));
                }
            }
            messageViewHolder.tvTime.setText(formatDate[1]);
            messageViewHolder.tvTitle.setText(message.getTitle());
            messageViewHolder.tvState.setText(message.getState());
            messageViewHolder.tvContent.setText(message.getContent());
            // Listeners are attached only while a handler is registered. Otherwise they are set to
            // null, so a recycled holder does not keep the click handlers of an earlier row.
            if (message.isShowAgreeReject()) {
                messageViewHolder.tvAgree.setVisibility(View.VISIBLE);
                messageViewHolder.tvReject.setVisibility(View.VISIBLE);
                if (mOnHandleSharedDeviceListener != null) {
                    messageViewHolder.tvAgree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            message.setShowAgreeReject(false);
                            // This assumes the content has at least three space-separated words.
                            // The new text keeps words 0 and 2 around the localized agree and
                            // shared strings.
                            String[] preContent = message.getContent().split(" ");
                            message.setContent(context.getResources().getString(R.string.system_message_i_agree) + " " +
                                    preContent[0] + " " + context.getResources().getString(R.string.system_message_shared) +
                                    " " + preContent[2]);

                            mOnHandleSharedDeviceListener.onHandleSharedDevice(message.getDeviceId(),message.getId(), true);
                            // Rebinding the row hides both buttons, because the flag was just
                            // cleared. position is the value captured when this row was bound.
                            notifyItemChanged(position);
                        }
                    });
                    messageViewHolder.tvReject.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            message.setShowAgreeReject(false);
                            String[] preContent = message.getContent().split(" ");
                            message.setContent(context.getResources().getString(R.string.system_message_i_reject) + " " +
                                    preContent[0] + " " + context.getResources().getString(R.string.system_message_shared) + " " +
                                    preContent[2]);
                            mOnHandleSharedDeviceListener.onHandleSharedDevice(message.getDeviceId(),message.getId(), false);
                            notifyItemChanged(position);
                        }
                    });
                }else{
                    messageViewHolder.tvAgree.setOnClickListener(null);
                    messageViewHolder.tvReject.setOnClickListener(null);
                }
            }else{
                messageViewHolder.tvAgree.setVisibility(View.GONE);
                messageViewHolder.tvReject.setVisibility(View.GONE);
            }

        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // The footer row stays in the list all the time; only its container's visibility
            // changes.
            footerHolder.root.setVisibility(footerVisible ? View.VISIBLE :View.GONE);
        }
    }

    public synchronized void setDataSet(@NonNull List<SystemMessage> dataSet) {
        this.messages = dataSet;
        // The given list is kept as the backing list itself and is sorted in place using
        // SystemMessage's natural ordering.
        Collections.sort(this.messages);
        // The footer is shown only for six or more messages, so shorter lists never offer paging.
        footerVisible = messages.size() >= 6;
        notifyDataSetChanged();
    }

    public synchronized void insertItemsFromTail(@NonNull List<SystemMessage> messages){
        // Any call made before setDataSet is ignored.
        if (this.messages != null) {
            // Only the new batch is sorted, and it is appended after the existing rows. The
            // combined list is not sorted again.
            Collections.sort(messages);
            int previousSize = this.messages.size();
            int addSize = messages.size();
            this.messages.addAll(messages);
            // The new rows are inserted before the footer, which moves down behind them.
            notifyItemRangeInserted(previousSize,addSize);
            // The footer is reshown when the list reaches six or more, which allows the next page
            // to load. It stays hidden if this page was empty.
            setFooterVisible(this.messages.size() >= 6);
        }
    }


    public void setFooterVisible(boolean isVisibility) {
        this.footerVisible = isVisibility;
        // getItemCount()-1 is the footer position, so only the footer row is rebound.
        notifyItemChanged(getItemCount()-1);
    }

    static class SystemMessageViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_agree)
        TextView tvAgree;
        @BindView(R.id.tv_reject)
        TextView tvReject;
        @BindView(R.id.rl_body)
        RelativeLayout rlBody;
        @BindView(R.id.tv_time)
        TextView tvTime;

        SystemMessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_footer_load_more)
        TextView tvLoadMore;
        @BindView(R.id.footer_load_more)
        RelativeLayout root;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Rows bound before a listener is set get no click handlers until they are bound again.
     */
    public void setOnHandleSharedDeviceListener(OnHandleSharedDeviceListener listener){
        mOnHandleSharedDeviceListener = listener;
    }

    public interface OnHandleSharedDeviceListener{
        void onHandleSharedDevice(String deviceId,String messageId,boolean isAgree);
    }

}
