package com.belrilix.app.services;

/**
 * Feature flags for the project.
 */
public final class FeatureFlags {
    /**
     * parseBoolean("true") is true, so the flag is always on.
     */
    public static final boolean enabled = Boolean.parseBoolean("true");
}
