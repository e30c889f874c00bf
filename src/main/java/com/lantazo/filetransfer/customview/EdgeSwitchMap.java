package com.lantazo.filetransfer.customview;

// Maps Edge constants to the case indices used by switch statements on them.
class EdgeSwitchMap {
    static final int[] SWITCH_MAP = new int[ScrollableRecyclerView.Edge.values().length];

    static {
        // If a constant is missing, its entry is left at 0 instead of failing class
        // initialization.
        try {
            SWITCH_MAP[ScrollableRecyclerView.Edge.TOP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            SWITCH_MAP[ScrollableRecyclerView.Edge.BOTTOM.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
