package fileutil;

import java.io.File;

public final class PathUtils {
    // The path of a file named name in the folder dir.
    public static String join(String dir, String name) {
        if (dir.endsWith(File.separator)) {
            return dir + name;
        }
        return dir + File.separator + name;
    }
}
