/*
 * Fills AskActivity's three view fields by looking up their ids under a root view, and sets them
 * back to null on unbind.
 */
package com.obdania.bee.mvp.ask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.richeditor.RichEditor;

public class AskActivity_ViewBinding implements Unbinder {
  private AskActivity target;

  @UiThread
  public AskActivity_ViewBinding(AskActivity target) {
    // Without an explicit root, the activity window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskActivity_ViewBinding(AskActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given class, and
    // names the field in its message.
    target.mRichEdit = Utils.findRequiredViewAsType(source, R.id.rich_edit, "field 'mRichEdit'", RichEditor.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRichEdit = null;
    target.mBtnSubmit = null;
    target.mPreview = null;
  }
}
