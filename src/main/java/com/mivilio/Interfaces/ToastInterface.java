package com.mivilio.Interfaces;

//Commands that show Toast (notifications) to users on different occasions
public interface ToastInterface {

    /**
     * Each call only shows a message, and none of them returns a result.
     */
    public void screenshotToast(); //Comes up when a screenshot is taken
    public void comingSoonToast(); //Comes up when something is not available yet
    public void adToast();    //Comes up to explain the ad
    public void rateToast();     //Comes up to explain the rating

}
