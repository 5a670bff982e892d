package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.Launcher;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startReachesTheBrowserScreen() throws Exception {
        // The cast fails if startup ends on any screen but the browser.
        BrowserActivity browser = (BrowserActivity) Launcher.launch();
        assertTrue(browser.getApplication() instanceof AppBootstrap);
        // The monitor checks the lifecycle stage, not just that an instance exists: the screen
        // must have reached RESUMED.
        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(browser));
        assertTrue(browser.activeWebView.isShown());
        assertTrue(browser.urlEditText.isShown());
    }
}
