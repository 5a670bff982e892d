package fileutil;

import java.util.Locale;

public final class SizeFormatter {
    // A byte count as "512 B", "1.5 KB", "2.0 MB" or "1.2 GB".
    public static String format(long bytes) {
        if (bytes < 1024L) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024.0 && unit < units.length - 1) {
            value /= 1024.0;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
