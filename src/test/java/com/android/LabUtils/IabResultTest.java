/*
 * Checks IabResult's success rule and the message it builds from its response code and optional
 * text, with descriptions from IabHelper.getResponseDesc.
 */
package com.android.LabUtils;

import org.junit.Test;

import static org.junit.Assert.*;

public class IabResultTest {

    @Test
    public void onlyResponse0IsASuccess() {
        assertTrue(new IabResult(0, null).isSuccess());
        assertTrue(new IabResult(1, null).isFailure());
        assertTrue(new IabResult(-1, null).isFailure());
    }

    @Test
    public void aMissingMessageIsTheCodesDescriptionAndAGivenOneKeepsItInFront() {
        assertEquals("User canceled", new IabResult(1, null).getMessage());
        // A message of only spaces counts as missing, so code 0 gives the bare description.
        assertEquals("OK", new IabResult(0, "  ").getMessage());
        assertEquals("Purchase failed (response: Item already owned)", new IabResult(7, "Purchase failed").getMessage());
        // 42 lies outside IabHelper's table of codes 0 to 8, so the unknown-code text is used, and
        // toString puts the class name in front.
        assertEquals("IabResult: Unknown response code 42", new IabResult(42, "").toString());
    }
}
