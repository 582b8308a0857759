/*
 * Holds a set of public fields: several long values and strings, including four numbered pairs of
 * strings. There are no methods.
 */
package com.drateren.wallpaperhd;

public class AdConfig {
    public String striving;
    public long aviation;
    public long angeles;
    public long canal;
    public long stool;
    public String inns;
    public String production;
    public long ratnakar;
    public String paints11;
    public String paints12;
    public String paints21;
    public String paints22;
    public String paints31;
    public String paints32;
    public String paints41;
    public String paints42;
    public String poverty;
}
