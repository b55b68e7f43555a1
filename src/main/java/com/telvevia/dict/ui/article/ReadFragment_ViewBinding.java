/*
 * Wires ReadFragment's annotated view fields to the views with matching ids in the given root
 * view. The lookups happen when the binding is constructed. unbind clears both fields and drops
 * the target so the fragment no longer holds those views.
 */
package com.telvevia.dict.ui.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevia.dict.R;

public class ReadFragment_ViewBinding<T extends ReadFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ReadFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with that id and be castable to the field's type. The
    // quoted field name is used in the failure message.
    target.rvArticle = Utils.findRequiredViewAsType(source, R.id.rvArticle, "field 'rvArticle'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding may be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvArticle = null;
    target.swipeLayout = null;

    this.target = null;
  }
}
