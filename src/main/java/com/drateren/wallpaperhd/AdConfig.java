package com.drateren.wallpaperhd;

/**
 * Plain mutable holder of ad settings with no behaviour; every field starts as null or 0.
 */
public class AdConfig {
    public String networkName;
    public long delayMs;
    public long intervalMs;
    public long frequency;
    public long maxImpressions;
    public String placementId;
    public String tag;
    public long cooldownMs;
    public String slot1Key;
    public String slot1Value;
    public String slot2Key;
    public String slot2Value;
    public String slot3Key;
    public String slot3Value;
    public String slot4Key;
    public String slot4Value;
    public String adUnitIdA;
}
