package com.mivilio.Interfaces;

//One command that takes the user to relevant rate screen from respective app store
public interface RateInterface {

    /**
     * Takes no input and returns nothing, so callers get no outcome.
     */
    public void rateMe();
}
