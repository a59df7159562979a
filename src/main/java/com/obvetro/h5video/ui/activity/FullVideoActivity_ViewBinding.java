/*
 * Binds the six views of FullVideoActivity into its fields by id when constructed, and unbind sets
 * those fields back to null. The one-argument constructor searches the window's decor view; the
 * other searches any view it is given.
 */
package com.obvetro.h5video.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velravik.player.SPlayer;
import com.obvetro.h5video.app.R;

/**
 * Binds the live screen's views; unbind clears them and may be called only once.
 */
public class FullVideoActivity_ViewBinding implements Unbinder {
  private FullVideoActivity target;

  @UiThread
  public FullVideoActivity_ViewBinding(FullVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullVideoActivity_ViewBinding(FullVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once when an id is absent or has another class; the quoted
    // field name only labels that error.
    target.splayer = Utils.findRequiredViewAsType(source, R.id.splayer, "field 'splayer'", SPlayer.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", Button.class);
    target.audioBtn = Utils.findRequiredViewAsType(source, R.id.audioBtn, "field 'audioBtn'", Button.class);
    target.screenCap = Utils.findRequiredViewAsType(source, R.id.screenCap, "field 'screenCap'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.volumeBtn = Utils.findRequiredViewAsType(source, R.id.volumeBtn, "field 'volumeBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullVideoActivity target = this.target;
    // Clearing target marks the binding as used, so a second call finds null here and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object lives on.
    target.splayer = null;
    target.backBtn = null;
    target.audioBtn = null;
    target.screenCap = null;
    target.title = null;
    target.volumeBtn = null;
  }
}
