/*
 * Holds the configuration that the dialog screen deserializes with Gson from the JSON stored under
 * "osborne". prahlad31 and prahlad32 are ad-slot strings parsed by AdSlotConfig, while monk,
 * bitasok and lien drive button choices. Keys absent from the JSON stay null or 0.
 */
package com.hd.seashellwallpapers.beautifulseashellwallpapers.nicewallpaper;

// Field names are the JSON keys read by Gson
public class AppConfig
{
    public  String prahlad31;
    public  String prahlad32;
    public  String monk;
    public  String prahlad11;
    public String prahlad12;
    public  String prahlad21;
    public  String prahlad22;
    public  String prahlad41;
    public  String prahlad42;
    public  String townsend;
    public  String hong;
    public  long brunch;
    public  long coding;
    public  long lien;
    public  String bitasok;
    public  long forests;
    public  long nation;

}
