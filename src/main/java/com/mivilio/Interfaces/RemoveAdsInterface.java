/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package com.mivilio.Interfaces;

public interface RemoveAdsInterface {

}
