/*
 * Wires three TextViews from an inflated message row into a MessageAdapter.ViewHolder and later
 * clears them. The constructor looks each view up by id in the source view and stores it in the
 * holder's fields; unbind nulls those fields and the kept target, so a second unbind throws.
 */
package com.calretor.plus.citydelivery.client.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calretor.plus.citydelivery.client.R;

public class MessageAdapter$ViewHolder_ViewBinding<T extends MessageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MessageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if no view with this id exists under source or it is not a TextView, and the message
    // names the field.
    target.messageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'messageContent'", TextView.class);
    target.messageItemTitle = Utils.findRequiredViewAsType(source, R.id.message_item_title, "field 'messageItemTitle'", TextView.class);
    target.messageItemTime = Utils.findRequiredViewAsType(source, R.id.message_item_time, "field 'messageItemTime'", TextView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageContent = null;
    target.messageItemTitle = null;
    target.messageItemTime = null;

    this.target = null;
  }
}
