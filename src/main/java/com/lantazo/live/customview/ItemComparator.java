/*
 * Orders CustomViewPager items by ascending position; for example, positions 3 and 5 compare as
 * -2.
 */
package com.lantazo.live.customview;

import java.util.Comparator;

final class ItemComparator implements Comparator<CustomViewPager.ItemInfo>
{
    @Override
    public int compare(CustomViewPager.ItemInfo lhs, CustomViewPager.ItemInfo rhs)
    {
        return lhs.position - rhs.position;
    }
}
