package com.android.LabUtils;

/**
 * Describes in-app billing response codes for IabResult's messages.
 */
public class IabHelper {
    // Indexed by response code, 0 to 8.
    private static final String[] RESPONSE_DESCRIPTIONS = {
            "OK",
            "User canceled",
            "Service unavailable",
            "Billing unavailable",
            "Item unavailable",
            "Developer error",
            "Error",
            "Item already owned",
            "Item not owned"
    };

    /**
     * Returns a short description of a billing response code; any other code is named as unknown.
     */
    public static String getResponseDesc(int response) {
        if (response >= 0 && response < RESPONSE_DESCRIPTIONS.length) {
            return RESPONSE_DESCRIPTIONS[response];
        }
        return "Unknown response code " + response;
    }
}
