/*
 * Stand-in for the jsbridge library, which no registry serves here: a handler that answers one
 * kind of message from the page.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
