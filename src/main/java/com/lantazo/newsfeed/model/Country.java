/*
 * Serializable country record whose ISO setter also resolves two flag drawables by resource name,
 * and whose natural order is by country name. All instances share one continent table through a
 * static map built when the class loads.
 */
package com.lantazo.newsfeed.model;

import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;

import java.io.Serializable;
import java.util.Map;

public class Country implements Serializable, Comparable<Country> {
    private final static String TAG = "Country";

    private String countryName;
    private String countryISO;
    private String countryCode;
    private String countryShortCode;
    private String continentISO;
    private String countryFlagImage;

    private double countryWeight;
    private int circularFlag;
    private int flagRect;


    /**
     * This is a mutable HashMap, so any put on it changes the table for every caller.
     */
    public static final Map<String, Continent> CONTINENTS = new ContinentMap();

    public Country() {
    }

    public int getCircularFlag() {
        return circularFlag;
    }

    public String getCountryISO() {
        return countryISO;
    }

    public int getFlagRect() {
        return flagRect;
    }

    public void setCountryISO(String countryISO) {
        this.countryISO = countryISO;
        try {
            // Looks up drawables named from the ISO code plus a suffix, so code "bd" gives
            // "bd_circle" and "bd_rect"; getIdentifier returns 0 when no such drawable exists,
            // leaving that flag at 0.
            this.circularFlag = App.getContext().getResources().getIdentifier(countryISO + "_circle", "drawable", App.getContext().getPackageName());
            this.flagRect = App.getContext().getResources().getIdentifier(countryISO + "_rect", "drawable", App.getContext().getPackageName());
        } catch (Exception e) {
            DebugLog.errorLog(TAG, "setCountryISO: " + e.toString());
        }
    }

    public void setCountryWeight(double countryWeight) {
        this.countryWeight = countryWeight;
    }

    public String getContinentISO() {
        return continentISO;
    }


    public void setContinentISO(String continentISO) {
        this.continentISO = continentISO;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }


    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryShortCode() {
        return countryShortCode;
    }

    public void setCountryShortCode(String countryShortCode) {
        this.countryShortCode = countryShortCode;
    }

    public String getCountryFlagImage() {
        return countryFlagImage;
    }

    public void setCountryFlagImage(String countryFlagImage) {
        this.countryFlagImage = countryFlagImage;
    }


    @Override
    public int compareTo(Country other) {
        // Throws NullPointerException if either country has no name; the ordering is
        // case-sensitive.
        return countryName.compareTo(other.getCountryName());
    }

    @Override
    public String toString() {
        return "CountryDTO{" +
                "countryName='" + countryName + '\'' +
                ", countryISO='" + countryISO + '\'' +
                ", continentISO='" + continentISO + '\'' +
                '}';
    }
}
