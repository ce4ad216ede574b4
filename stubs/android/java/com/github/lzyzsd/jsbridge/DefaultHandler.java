/*
 * Stand-in for the jsbridge library, which no registry serves here: the handler for messages
 * whose name has no registered handler. It answers with no data (the page's callback gets null).
 */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        function.onCallBack(null);
    }
}
