package compat;

import java.lang.reflect.Method;

/** The platform's performStopActivity methods, where reflection finds them (DispatchTask 3). */
public final class RecreateHelper {
    /**
     * Both stay null until assigned, so callers must check before invoking either one.
     */
    public static Method stopMethodThreeArgs;
    public static Method stopMethodTwoArgs;
}
