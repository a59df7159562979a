/*
 * Maps two-letter abbreviations to the two supported countries.
 */
package com.velravik.sdk.platform.constant.cloud;

public enum Country {
    CHINA("CN"),
    USA("EN"),
    ;

    private String country;

    Country(String country) {
        this.country = country;
    }


    /**
     * Calls equals on the constant's string, so a null argument raises nothing; "CN" gives CHINA,
     * "EN" or "US" gives USA, and anything else, null included, also gives USA.
     */
    public static Country getCountry(String country) {
        if (CHINA.country.equals(country)) {
            return CHINA;
        } else if (USA.country.equals(country) || "US".equals(country)) {
            return USA;
        }

        return USA;
    }


    /**
     * USA returns "EN", so a country looked up by "US" reports "EN" here.
     */
    public String getAbbr() {
        return country;
    }
}
