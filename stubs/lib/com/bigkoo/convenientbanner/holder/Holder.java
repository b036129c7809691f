// Stand-in for com.bigkoo ConvenientBanner (not served by any registry): builds a banner page and shows its data.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
