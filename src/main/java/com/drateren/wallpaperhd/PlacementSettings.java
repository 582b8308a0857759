package com.drateren.wallpaperhd;

public class PlacementSettings {
    long firstLimit, secondValue, secondLimit, firstCount, minDelay, lastValue;
    String targetUrl, actionType;

    /**
     * Returns true only when Long.parseLong accepts the whole string, so a decimal such as "1.5"
     * or a value beyond the long range gives false, while a signed value such as "-3" passes.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    public PlacementSettings(String configString) {
        // String.split drops trailing empty fields, so "1,2,3,4,5,6,admob," yields only seven
        // entries and falls through to the all-zero branch.
        String[] configArray = configString.split(",");
        if (configArray.length > 7) {
            // Fields 0 to 5 are checked as numbers.
            if (!isNumeric(configArray[0].replace(" ", ""))
                    || !isNumeric(configArray[1].replace(" ", ""))
                    || !isNumeric(configArray[2].replace(" ", ""))
                    || !isNumeric(configArray[3].replace(" ", ""))
                    || !isNumeric(configArray[4].replace(" ", ""))
                    || !isNumeric(configArray[5].replace(" ", ""))) {

                firstLimit = 0;
                secondValue = 0;
                secondLimit = 0;
                firstCount = 0;
                minDelay = 0;
                lastValue = 0;
                actionType = "";
                targetUrl = "";
            } else {
                // Every space is stripped before parsing, so " 1 2" reads as 12. Example: "5, 2,
                // 3, 1, 0, 10, AdMob, abc" gives firstLimit 5, secondValue 2, secondLimit 3,
                // firstCount 1, minDelay 0 raised to 1, lastValue 10, actionType "admob" and
                // targetUrl "abc"; any fields past the eighth are ignored.
                firstLimit = Long.parseLong(configArray[0].replace(" ", ""));
                secondValue = Long.parseLong(configArray[1].replace(" ", ""));
                secondLimit = Long.parseLong(configArray[2].replace(" ", ""));
                firstCount = Long.parseLong(configArray[3].replace(" ", ""));
                minDelay = Long.parseLong(configArray[4].replace(" ", ""));
                // A successfully parsed config always has minDelay of at least 1, so a minDelay of
                // 0 comes only from the two fallback branches.
                if(minDelay < 1) {
                    minDelay = 1;
                }
                lastValue = Long.parseLong(configArray[5].replace(" ", ""));
                // Fields 6 and 7 are taken as text without a check; only the action type is
                // lower-cased, and the target keeps its case.
                actionType = configArray[6].replace(" ", "").toLowerCase();
                targetUrl = configArray[7].replace(" ", "");
            }
        } else {
            // The callers shown test counts with "< firstLimit" and "< secondLimit", so with both
            // at 0 only a negative count could pass.
            firstLimit = 0;
            secondValue = 0;
            secondLimit = 0;
            firstCount = 0;
            minDelay = 0;
            lastValue = 0;
            actionType = "";
            targetUrl = "";
        }
    }
}
