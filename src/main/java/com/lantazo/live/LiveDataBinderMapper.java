/*
 * Data-binding mapper for one layout, rng_activity_splash. getDataBinder finds the layout's case
 * number in layoutIds, checks the view's tag and creates a LiveItemBindingImpl; a missing or wrong
 * tag throws, and unknown layouts give null. getLayoutId maps a root tag back to the layout
 * resource id, and convertBrIdToString names binding ids. collectDependencies adds the
 * base-adapters mapper so its bindings are looked up as well.
 */
package com.lantazo.live;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.lantazo.live.databinding.LiveItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveDataBinderMapper extends DataBinderMapper {
    /**
     * Maps a layout resource id to the case number used in getDataBinder; a missing id reads as 0,
     * SparseIntArray's default, and means unknown.
     */
    private static final SparseIntArray layoutIds;

    /**
     * Nested holders build their maps on first use, through Java's class initialisation.
     */
    private static class BrIdHolder {
        static final SparseArray<String> brIdMap;

        static {
            brIdMap = new SparseArray(2);
            // Only id 0 has a name, so convertBrIdToString returns null for every other id.
            brIdMap.put(0, "_all");
        }
    }

    private static class LayoutIdHolder {
        static final HashMap<String, Integer> layoutIdMap;

        static {
            layoutIdMap = new HashMap(1);
            layoutIdMap.put("layout/rng_activity_splash_0", Integer.valueOf(R.layout.rng_activity_splash));
        }
    }

    static {
        layoutIds = new SparseIntArray(1);
        layoutIds.put(R.layout.rng_activity_splash, 1);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // Only known layouts reach the tag check; any other layout returns null without reading
        // the tag.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    // The tag must equal the root tag exactly; any other value throws
                    // IllegalArgumentException with the received tag.
                    if ("layout/rng_activity_splash_0".equals(tag)) {
                        return new LiveItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rng_activity_splash is invalid. Received: " + tag);
                default:
                    break;
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns null for a null or empty array, an unknown layout or a tagged first view. Only a
        // known layout whose first view has no tag throws.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdHolder.layoutIdMap.get(tag);
        // Unknown tags give 0, the same value as a null tag.
        return tmpVal == null ? 0 : tmpVal.intValue();
    }

    public String convertBrIdToString(int localId) {
        return BrIdHolder.brIdMap.get(localId);
    }

    public List<DataBinderMapper> collectDependencies() {
        // The base-adapters mapper is listed as a dependency, so lookups can also reach its
        // bindings.
        List<DataBinderMapper> result = new ArrayList(1);
        result.add(new DataBinderMapperImpl());
        return result;
    }
}
