package com.mivilio.Interfaces;

//Commands that check if user is on wifi or data
public interface WifiDataConnectionInterface {

    /**
     * Wifi and data are checked separately, and callers combine both results.
     */
    public boolean checkData();
    public boolean checkWifi();
}
