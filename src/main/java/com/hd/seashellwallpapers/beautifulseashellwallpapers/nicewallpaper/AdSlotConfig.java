/*
 * Turns one comma-separated ad-slot string into numeric limits plus a network name and unit id
 * that the dialog screen uses to decide whether to load or show an ad. Spaces are stripped from
 * every token. The string must have at least eight tokens, the first three must parse as longs and
 * the fourth and fifth must be non-empty. Otherwise every number is 0 and both strings are empty,
 * so any check of the form "count < limit" fails.
 */
package com.hd.seashellwallpapers.beautifulseashellwallpapers.nicewallpaper;

public class AdSlotConfig
{
    /**
     * Compared against AdManager.showCountToday in the dialog; the ad is considered only while
     * today's count is below it.
     */
    long countLimit;
    long waitMillis;
    /**
     * Compared against AdManager.clickCountToday in the same way.
     */
    long clickLimit;
    /**
     * skipCount, interval and maxCount are passed together to AdManager.isDue.
     */
    long skipCount;
    long interval;
    long maxCount;
    String network;
    String adUnitId;

    public AdSlotConfig(String string)
    {
        int parts;

        String[] tokens = string.split(",");

        parts = tokens.length;

        if (parts > 7)
        {
            if (
                    isNumeric(tokens[0].replace(" ", ""))
                            && isNumeric(tokens[1].replace(" ", ""))
                            && isNumeric(tokens[2].replace(" ", ""))
                            && !tokens[3].replace(" ", "").equals("")
                            && !tokens[4].replace(" ", "").equals("")
                    )
            {
                countLimit = Long.parseLong(tokens[0].replace(" ", ""));
                waitMillis = Long.parseLong(tokens[1].replace(" ", ""));
                clickLimit = Long.parseLong(tokens[2].replace(" ", ""));
                skipCount = Long.parseLong(tokens[3].replace(" ", ""));
                interval = Long.parseLong(tokens[4].replace(" ", ""));

                // The clamp applies only to parsed values, so a value of 0 or -2 becomes 1, while
                // the fallback branches leave interval at 0.
                if (interval <1) interval = 1;

                // Tokens beyond the eighth are ignored. For example, "3, 5000, 2, 1, 0, 10, Net,
                // u1" gives countLimit 3, waitMillis 5000, clickLimit 2, skipCount 1, interval 1
                // (after the clamp), maxCount 10, network "net" and adUnitId "u1".
                maxCount = Long.parseLong(tokens[5].replace(" ", ""));
                network = tokens[6].replace(" ", "").toLowerCase();
                adUnitId = tokens[7].replace(" ", "");

            } else
            {
                countLimit = 0;
                waitMillis = 0;
                clickLimit = 0;
                skipCount = 0;
                interval = 0;
                maxCount = 0;
                network = "";
                adUnitId = "";
            }

        } else
        {
            countLimit = 0;
            waitMillis = 0;
            clickLimit = 0;
            skipCount = 0;
            interval = 0;
            maxCount = 0;
            network = "";
            adUnitId = "";
        }


    }

    /**
     * Returns true only when Long.parseLong accepts the string, so "-3" passes while "", "1.5" and
     * " 4" fail. The caller strips spaces first.
     */
    public boolean isNumeric(String str)
    {
        try
        {
            long d = Long.parseLong(str);
        } catch (NumberFormatException nfe)
        {
            return false;
        }
        return true;
    }



}
