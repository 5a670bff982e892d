package compat;

import android.app.Activity;

// Base Activity of the QR-code scanner screen (FlashlightActivity).
public class ImageMenuListener extends Activity {
}
