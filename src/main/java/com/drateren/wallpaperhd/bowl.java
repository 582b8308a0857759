package com.drateren.wallpaperhd;

/**
 * Public, mutable holder pairing a kitty with a long.
 */
public class bowl {
    public kitty plenary;
    public long cancer;
}
