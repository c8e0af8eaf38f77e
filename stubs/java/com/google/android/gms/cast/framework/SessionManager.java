// Stand-in for Google Cast's SessionManager. No cast device is here: startSession starts a
// session the way a chosen device would, telling each listener of that session's class.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final List<SessionManagerListener<? extends Session>> listeners = new ArrayList<>();
    private final List<Class<? extends Session>> sessionClasses = new ArrayList<>();

    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.add(listener);
        sessionClasses.add(sessionClass);
    }

    @SuppressWarnings("unchecked")
    public <T extends Session> void startSession(T session, String sessionId) {
        for (int i = 0; i < listeners.size(); i++) {
            if (sessionClasses.get(i).isInstance(session)) {
                SessionManagerListener<T> listener = (SessionManagerListener<T>) listeners.get(i);
                listener.onSessionStarting(session);
                listener.onSessionStarted(session, sessionId);
            }
        }
    }
}
