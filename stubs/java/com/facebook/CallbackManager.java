// Stand-in for the Facebook SDK's CallbackManager and its Factory: routes activity results to the registered callbacks.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * A class here, while in the SDK CallbackManager is an interface that Factory.create implements.
 */
public class CallbackManager {

    /** What a login or share registers for its request code. */
    public interface ResultHandler {
        void onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, ResultHandler> handlers = new HashMap<Integer, ResultHandler>();

    public void register(int requestCode, ResultHandler handler) {
        handlers.put(requestCode, handler);
    }

    /** True when a callback was registered for the request code. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = handlers.get(requestCode);
        if (handler == null) {
            return false;
        }
        handler.onActivityResult(resultCode, data);
        return true;
    }

    public static final class Factory {

        private Factory() {
        }

        /** A new callback manager. */
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
