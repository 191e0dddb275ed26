/*
 * Receives a response body, or null, with its request code.
 */
package com.ralveto.network;

public interface ResultListener {

    public void onResult(String response,int mRequestId);

}
