package com.lantazo.newsfeed.model;

import java.util.HashMap;

/**
 * Six entries, each keyed by the same code passed to its Continent. The last argument gives orders
 * 1 to 6.
 */
final class ContinentMap extends HashMap<String, Continent> {
    ContinentMap() {
        put("AS", new Continent("AS", "Asia", 2131230922, 1));
        put("EU", new Continent("EU", "Europe", 2131231306, 2));
        put("NA", new Continent("NA", "North america", 2131231882, 3));
        put("SA", new Continent("SA", "South america", 2131232166, 4));
        put("AF", new Continent("AF", "Africa", 2131230886, 5));
        put("OC", new Continent("OC", "Oceania", 2131231906, 6));
    }
}
