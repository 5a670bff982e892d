package installer;

import android.content.Context;

import java.io.File;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The MultiDex check: a VM of version 2.1 or later loads secondary dex files itself. */
public final class AppInstaller {
    public static final HashSet installedFiles = new HashSet();
    public static final boolean skipInstall = vmHasMultidexSupport(System.getProperty("java.vm.version"));

    public static boolean vmHasMultidexSupport(String version) {
        if (version == null) {
            return false;
        }
        Matcher matcher = Pattern.compile("(\\d+)\\.(\\d+)(\\.\\d+)?").matcher(version);
        if (!matcher.find()) {
            return false;
        }
        int major = Integer.parseInt(matcher.group(1));
        int minor = Integer.parseInt(matcher.group(2));
        return major > 2 || (major == 2 && minor >= 1);
    }

    // Records the APK as installed once; this build ships a single dex, so there is nothing more to extract.
    public static void install(Context context, File sourceApk, File dataDir) {
        synchronized (installedFiles) {
            installedFiles.add(sourceApk);
        }
    }
}
