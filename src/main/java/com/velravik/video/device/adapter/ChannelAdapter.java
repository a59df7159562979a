/*
 * Lists an int array of channel numbers in a RecyclerView, with one plain TextView per entry that
 * shows the number as text.
 */
package com.velravik.video.device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelHolder> {
    Context context;
    LayoutInflater layoutInflater;
    int[] channel;

    public ChannelAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        // A null array counts as zero items, so nothing is bound before updateData supplies one.
        return channel == null ? 0 : channel.length;
    }


    @Override
    public void onBindViewHolder(ChannelHolder holder, int position) {
        holder.textView.setText(String.valueOf(channel[position]));
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        ChannelHolder channelHolder = new ChannelHolder(textView);
        return channelHolder;
    }

    /**
     * Swaps the array without notifying the adapter, so callers must call a notify method for the
     * list to redraw.
     */
    public void updateData(int[] channel) {
        this.channel = channel;
    }


    class ChannelHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ChannelHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }

}
