package com.mivilio.Interfaces;

//All of the commands that Chartboost needs to function correctly
public interface ChartboostInterface {

    public void runVidAd(); //Run an ad video
    /**
     * These follow the Android activity lifecycle and should be forwarded from the matching
     * callbacks in order.
     */
    public void onStart();  //Start the activity
    public void onResume(); //Resume the activity
    public void onPause();  //Pause the activity
    public void onStop();   //Stop the activity
    public void onDestroy(); //Close all resources
    public void onBackPressed(); //When the user presses the back button on Android

}
