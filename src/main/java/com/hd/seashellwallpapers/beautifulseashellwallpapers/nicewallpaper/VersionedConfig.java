package com.hd.seashellwallpapers.beautifulseashellwallpapers.nicewallpaper;

/**
 * Holds a config revision and the AppConfig it belongs to.
 */
public class VersionedConfig {
    public  long infoworld;
    public  AppConfig reproduce;
}
