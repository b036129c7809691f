// Stand-in for com.bigkoo ConvenientBanner (not served by any registry): makes one page holder of a banner.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
