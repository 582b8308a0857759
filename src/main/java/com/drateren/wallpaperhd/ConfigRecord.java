package com.drateren.wallpaperhd;

/**
 * Public, mutable holder pairing an AdConfig with its version.
 */
public class ConfigRecord {
    public AdConfig plenary;
    public long cancer;
}
