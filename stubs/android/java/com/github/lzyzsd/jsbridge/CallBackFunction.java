/*
 * Stand-in for the jsbridge library, which no registry serves here: sends a handler's answer
 * back to the page.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
