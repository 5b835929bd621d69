package com.mivilio.Interfaces;

//Ads for our own apps and pages
public interface OurAdInterface {

    public void openAdGame(); //Game ad
    public void openFacebook(); //Facebook page
    public void openInstagram(); //Instagram page
    /**
     * Logs one event built from an item id, an item name and a content type.
     */
    public void mFirebaseAnalytics(String itemID, String itemName, String contentType); //Firebase Analytics
}
