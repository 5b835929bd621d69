package com.mivilio.Interfaces;

//One command that allows the screen shot feature to work
public interface ShareIntentInterface {

    /**
     * path names the saved screenshot file that gets shared.
     */
    public void shareImage(String path);
}
