package com.hd.seashellwallpapers.beautifulseashellwallpapers.nicewallpaper;

/**
 * Holds a long and an erica instance. It has no behaviour.
 */
public class buyers {
    public  long infoworld;
    public  erica reproduce;
}
