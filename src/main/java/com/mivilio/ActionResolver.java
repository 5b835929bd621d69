package com.mivilio;

/**
 * Sign-in and leaderboard hooks, held by MiviLio as mActionResolver.
 */
public interface ActionResolver {
    /*
    Google play init call and related
     */
    public void onStart();
    public boolean isSignedIn();
    public void signIn();
    public void submitScore(int hs);
    public void getLeaderboardGPGS();
}
