package app.web2;

import java.util.Hashtable;

/** The preferences that AppBootstrap loads, held in memory. */
public final class ConfigMap {
    public static final Hashtable entries = new Hashtable();
}
