package com.android.LabUtils;

/**
 * Represents the result of an In-app Billing operation.
 * A result is composed of a response code (an integer) and possibly a
 * message (String). You can get those by calling
 * {@link #getResponse()} and {@link #getMessage()}, respectively. You
 * can also inquire whether a result is a success or a failure by
 * calling {@link #isSuccess()} and {@link #isFailure()}.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    /**
     * Constructs an IabResult from a response code and an optional message.
     * If the message is empty we will look up a message for the response code.
     * 
     * @param response The response code.
     * @param message A message that goes with the response code or null.
     */
    public IabResult(int response, String message) {
        mResponse = response;
        // A null, empty or whitespace-only message falls back to the description for the response
        // code alone.
        if (message == null || message.trim().length() == 0) {
            mMessage = IabHelper.getResponseDesc(response);
        }
        else {
            // A caller's message is kept, and the code's description is appended in parentheses
            // after it.
            mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }

    /**
     * Returns the response code from the response.
     * 
     * @return The response code of the result.
     */
    public int getResponse() { return mResponse; }

    /**
     * Returns the message in the response.
     * 
     * @return The message associated with the result.
     */
    public String getMessage() { return mMessage; }

    /**
     * Returns whether or not the result represents a successful operation.
     * 
     * @return True if successful, false otherwise
     */
    public boolean isSuccess() {
        // Only response code 0 counts as success; every other code, negative ones included, is a
        // failure.
        return mResponse == 0;
    }

    /**
     * Returns whether or not the result represents a failure.
     * 
     * @return True if there was a failure, false otherwise.
     */
    public boolean isFailure() {
        // Always the exact opposite of isSuccess.
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
