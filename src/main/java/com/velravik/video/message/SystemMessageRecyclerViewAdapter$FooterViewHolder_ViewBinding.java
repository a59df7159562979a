/*
 * Finds the footer row's text and container views by id and stores them in the footer holder.
 * unbind nulls the fields; because the stored target is cleared first, a second unbind throws
 * IllegalStateException.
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

public class SystemMessageRecyclerViewAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private SystemMessageRecyclerViewAdapter.FooterViewHolder target;

  @UiThread
  public SystemMessageRecyclerViewAdapter$FooterViewHolder_ViewBinding(SystemMessageRecyclerViewAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tv_footer_load_more, "field 'tvLoadMore'", TextView.class);
    // root is the container that the adapter shows or hides according to its footer flag.
    target.root = Utils.findRequiredViewAsType(source, R.id.footer_load_more, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageRecyclerViewAdapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoadMore = null;
    target.root = null;
  }
}
