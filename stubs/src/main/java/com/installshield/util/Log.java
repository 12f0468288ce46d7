// Stand-in for ISMP's com.installshield.util.Log: where a build or run writes its events (kind "err", "msg1", ...).
package com.installshield.util;

public interface Log {
    void logEvent(Object source, String kind, Object message);
}
