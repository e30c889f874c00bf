/*
 * Prefills a map with the six continents keyed by two-letter code, each given its drawable and an
 * order from 1 to 6.
 */
package com.lantazo.newsfeed.model;

import com.lantazo.live.R;

import java.util.HashMap;

final class ContinentMap extends HashMap<String, Continent> {
    ContinentMap() {
        // Each key equals the code passed to its Continent.
        put("AS", new Continent("AS", "Asia", R.drawable.continent_asia, 1));
        put("EU", new Continent("EU", "Europe", R.drawable.continent_europe, 2));
        put("NA", new Continent("NA", "North america", R.drawable.continent_north_america, 3));
        put("SA", new Continent("SA", "South america", R.drawable.continent_south_america, 4));
        put("AF", new Continent("AF", "Africa", R.drawable.continent_africa, 5));
        put("OC", new Continent("OC", "Oceania", R.drawable.continent_oceania, 6));
    }
}
