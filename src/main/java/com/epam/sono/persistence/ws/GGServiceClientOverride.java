package com.epam.sono.persistence.ws;

import java.util.regex.Pattern;

/**
 * The Class GGServiceClientOverride.
 */
public class GGServiceClientOverride {
    /**
     * Pairs a pattern with a partial configuration; only the non-null fields of overrides take
     * effect when it is passed to cloneAndMerge.
     */
    private Pattern classPattern;
    private GGServiceClientConfiguration overrides;

    /**
     * Instantiates a new gG service client override.
     */
    public GGServiceClientOverride() {
    }

    /**
     * Instantiate a new gG service client override.
     */
    public GGServiceClientOverride(Pattern classPattern, GGServiceClientConfiguration overrides) {
        // References are stored as given, with no copying and no null checks.
        this.classPattern = classPattern;
        this.overrides = overrides;
    }

    /**
     * Gets the class pattern.
     *
     * @return the class pattern
     */
    public Pattern getClassPattern() {
        return classPattern;
    }

    /**
     * Sets the class pattern.
     *
     * @param classPattern the new class pattern
     */
    public void setClassPattern(Pattern classPattern) {
        this.classPattern = classPattern;
    }

    /**
     * Gets the overrides.
     *
     * @return the overrides
     */
    public GGServiceClientConfiguration getOverrides() {
        return overrides;
    }

    /**
     * Sets the overrides.
     *
     * @param overrides the new overrides
     */
    public void setOverrides(GGServiceClientConfiguration overrides) {
        this.overrides = overrides;
    }

}
