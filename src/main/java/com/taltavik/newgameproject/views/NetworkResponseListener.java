/*
 * A callback that receives a network response as a single string.
 */
package com.taltavik.newgameproject.views;

public interface NetworkResponseListener {
    void onResponse(String response);
}
