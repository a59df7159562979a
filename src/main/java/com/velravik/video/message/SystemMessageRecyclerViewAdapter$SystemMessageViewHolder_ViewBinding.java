/*
 * Stores the eight views of one message row in the holder, each found by id and cast to its
 * field's type. If the row layout lacks an id, an exception naming the field is thrown. unbind
 * nulls every field, and a repeat call throws because the target is cleared first.
 */
package com.velravik.video.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvetro.h5video.app.R;

public class SystemMessageRecyclerViewAdapter$SystemMessageViewHolder_ViewBinding implements Unbinder {
  private SystemMessageRecyclerViewAdapter.SystemMessageViewHolder target;

  @UiThread
  public SystemMessageRecyclerViewAdapter$SystemMessageViewHolder_ViewBinding(SystemMessageRecyclerViewAdapter.SystemMessageViewHolder target,
      View source) {
    this.target = target;

    // tvDate is the day header, which the adapter hides when a row falls on the same day as the
    // row above it.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    // tvAgree and tvReject are visible only on messages flagged to show agree/reject buttons.
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.tvReject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'tvReject'", TextView.class);
    target.rlBody = Utils.findRequiredViewAsType(source, R.id.rl_body, "field 'rlBody'", RelativeLayout.class);
    // tvTime holds the hour:minute part of the message time, and tvDate holds the day part.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageRecyclerViewAdapter.SystemMessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvState = null;
    target.tvAgree = null;
    target.tvReject = null;
    target.rlBody = null;
    target.tvTime = null;
  }
}
