// Stand-in for Google Cast's SessionManager. No cast device is here: startSession starts a
// session the way a chosen device would, telling each listener of that session's class.
package com.google.android.gms.cast.framework;

import java.util.LinkedHashMap;
import java.util.Map;

public class SessionManager {
    private final Map<SessionManagerListener<? extends Session>, Class<? extends Session>> listeners = new LinkedHashMap<>();

    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.put(listener, sessionClass);
    }

    @SuppressWarnings("unchecked")
    public <T extends Session> void startSession(T session, String sessionId) {
        for (Map.Entry<SessionManagerListener<? extends Session>, Class<? extends Session>> entry : listeners.entrySet()) {
            if (entry.getValue().isInstance(session)) {
                SessionManagerListener<T> listener = (SessionManagerListener<T>) entry.getKey();
                listener.onSessionStarting(session);
                listener.onSessionStarted(session, sessionId);
            }
        }
    }
}
