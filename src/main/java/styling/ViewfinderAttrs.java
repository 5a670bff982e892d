package styling;

import scanner.app.R;

public final class ViewfinderAttrs {
    // 0 cornerColor, 1 frameColor, 2 hint text, 3 text color, 4 text size,
    // 5 laser color, 6 mask color, 7 result color, 8 result point color
    public static final int[] styleable = R.styleable.ViewfinderView;
}
