// Stand-in for Google Cast's Session: a session with a cast device.
package com.google.android.gms.cast.framework;

public abstract class Session {
}
