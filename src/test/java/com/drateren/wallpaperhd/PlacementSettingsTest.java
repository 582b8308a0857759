/*
 * Plain JUnit tests for PlacementSettings, with no Android runtime. limits() joins all eight
 * fields in declaration order, so one string comparison checks them together.
 */
package com.drateren.wallpaperhd;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlacementSettingsTest {
    private static String limits(PlacementSettings e) {
        return e.firstLimit + " " + e.secondValue + " " + e.secondLimit + " " + e.firstCount + " " + e.minDelay
                + " " + e.lastValue + " " + e.actionType + " " + e.targetUrl;
    }

    @Test
    public void eightGoodFieldsGiveTheLimits() {
        assertEquals("3 10 5 2 1 7 show ab", limits(new PlacementSettings("3, 10, 5, 2, 0, 7, Show, a b")));
        assertEquals("3 10 5 2 4 7 show ab", limits(new PlacementSettings("3,10,5,2,4,7,show,ab,ignored")));
    }

    @Test
    public void shortOrBadStringsGiveZeros() {
        // Each bad case leaves actionType and targetUrl empty, so the expected text ends with two
        // spaces. In "1,2,3, ,5,6,a,b", removing the space leaves an empty, non-numeric field.
        for (String bad : new String[]{"", "1,2,3,4,5,6,7", "1,2,3,4,5,6,7,", "1,x,3,4,5,6,a,b", "1,2,3, ,5,6,a,b",
                "1,2,3,x,5,6,a,b", "1,2,3,4,x,6,a,b", "1,2,3,4,5,,a,b"}) {
            assertEquals(bad, "0 0 0 0 0 0  ", limits(new PlacementSettings(bad)));
        }
    }
}
