/*
 * Holds the two-way country split: US, or any other country.
 */
package app.config;

/**
 * Regions that change what the setup help shows.
 */
public class RegionConfig {

    public enum Country {
        US,
        OTHER
    }
}
