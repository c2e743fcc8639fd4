// Stand-in for the NativeX SDK's server request manager: the pending flags of its requests and
// the handler that its response callbacks hand results to.
package com.nativex.monetization.callback;

public class ServerRequestManager {
    static boolean sessionCreationPending;
    static boolean requestPending;
    final ServerResponseHandler responseHandler;

    ServerRequestManager(ServerResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }
}
