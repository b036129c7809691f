// Stand-in for com.bigkoo ConvenientBanner (not served by any registry): told the position of a tapped banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
