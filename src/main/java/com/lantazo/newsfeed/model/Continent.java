/*
 * Holds a continent's code, display name, icon drawable id and order; only the name and icon id
 * have getters.
 */
package com.lantazo.newsfeed.model;

public class Continent {

    private String code;
    private String continentName;

    private int iconRef;
    private int order;

    public Continent(String code, String continentName, int iconRef, int order) {
        this.code = code;
        this.continentName = continentName;
        this.iconRef = iconRef;
        this.order = order;
    }

    public String getContinentName() {
        return continentName;
    }

    public int getIcon_ref() {
        return iconRef;
    }
}
