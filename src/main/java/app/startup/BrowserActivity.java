package app.startup;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.compat.ApiCompat;
import app.config.AppConfig;
import app.config.Placeholders;
import app.dispatch.ActionClickListener;
import app.dispatch.FocusChangeHandler;
import app.main.R;
import app.startup.widget.BrowserWebView;
import app.startup.widget.SystemWebHolder;
import app.web.WebViewController;
import app.web.WebViewController2;
import app.web2.ConfigMap;
import app.web2.ImageLongPressListener;
import app.web2.LinkLongPressListener;
import app.web2.MessageEvent;
import app.web2.X5InitCallback;
import app.webview.BrowserClickListener;
import app.webview.CancelListener;
import app.webview.ClickActionListener;
import app.webview.ClipboardClearTask;
import app.webview.CountdownHandler;
import app.webview.DownloadStartListener;
import app.webview.EnterKeyListener;
import app.webview.WebClientHandler;

/** The launcher: a browser around AppConfig.homeUrl, on the X5 web view when its core is there, else the system one. */
public class BrowserActivity extends Activity {
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // What the browser itself opens; any other scheme goes to another app.
    public static String[] urlPrefixes = {"http://", "https://", "ftp://", "file://", "about:", "javascript:"};

    public SystemWebHolder nativeWebView;
    public BrowserWebView x5WebView;
    public ViewGroup activeWebView;
    public WebView systemWebView;
    public View x5Container;
    public View splashContainer;
    public EditText urlEditText;
    public Button primaryButton;
    public Button secondaryButton;
    public Button tertiaryButton;
    public View bottomBar;
    public TextView progressText;
    public TextView countdownView;
    public PopupWindow menuPopup;
    public Handler messageHandler;
    public Handler uiHandler;
    public BrowserActivity hostActivity;
    public String currentUrl;
    public Uri cameraImageUri;
    public ValueCallback<Uri[]> uploadCallbackMulti;
    public ValueCallback<Uri> uploadCallbackSingle;
    public CountdownHandler splashTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser);
        hostActivity = this;
        uiHandler = new Handler(Looper.getMainLooper());
        messageHandler = new Handler(Looper.getMainLooper());
        nativeWebView = findViewById(R.id.native_web_view);
        x5WebView = findViewById(R.id.x5_web_view);
        systemWebView = findViewById(R.id.system_web_view);
        x5Container = findViewById(R.id.x5_container);
        splashContainer = findViewById(R.id.splash_container);
        urlEditText = findViewById(R.id.url_edit);
        primaryButton = findViewById(R.id.primary_button);
        secondaryButton = findViewById(R.id.secondary_button);
        tertiaryButton = findViewById(R.id.tertiary_button);
        bottomBar = findViewById(R.id.bottom_bar);
        progressText = findViewById(R.id.progress_text);
        countdownView = findViewById(R.id.countdown_view);
        menuPopup = new PopupWindow(new View(this), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        applyFullscreen(AppConfig.fullScreen);

        ProgressBar progressBar = findViewById(R.id.progress_bar);
        DownloadStartListener downloadListener = new DownloadStartListener(this);
        activeWebView = X5InitCallback.x5Core ? x5WebView : nativeWebView;
        activeWebView.setVisibility(View.VISIBLE);
        if (X5InitCallback.x5Core) {
            new WebViewController2(this, x5WebView, progressBar, this);
            x5WebView.setDownloadListener(downloadListener::onDownloadStart);
            x5WebView.setOnLongClickListener(new ImageLongPressListener(this, x5WebView));
        } else {
            new WebViewController(this, nativeWebView, progressBar, this);
            if (!AppConfig.showProgressBar) {
                nativeWebView.setWebViewClient(new WebClientHandler(0, this));
            }
            nativeWebView.setDownloadListener(downloadListener);
            nativeWebView.setOnLongClickListener(new LinkLongPressListener(this, nativeWebView));
        }

        urlEditText.setOnKeyListener(new EnterKeyListener(this));
        urlEditText.setOnFocusChangeListener(new FocusChangeHandler(this, 1));
        findViewById(R.id.copy_button).setOnClickListener(new ActionClickListener(this, urlEditText));
        int[] controls = {R.id.landscape_button, 3, R.id.back_button, 4, R.id.forward_button, 5, R.id.portrait_button, 6,
                R.id.reload_button, 7, R.id.reopen_button, 8, R.id.exit_button, 9, R.id.disagree_button, 9,
                R.id.scan_button, 10, R.id.message_button, 11, R.id.agree_button, 12, R.id.law_link, 13,
                R.id.privacy_link, 14, R.id.close_viewer, 0};
        for (int i = 0; i < controls.length; i += 2) {
            findViewById(controls[i]).setOnClickListener(new BrowserClickListener(this, controls[i + 1]));
        }
        findViewById(R.id.skip_button).setOnClickListener(new ClickActionListener(this, false, 0));
        uiHandler.post(new ClipboardClearTask(this, uiHandler, 0));
        EventBus.getDefault().register(this);

        if (!Placeholders.AGREED.equals(ConfigMap.entries.get(Placeholders.AGREEMENT_KEY))) {
            x5Container.setVisibility(View.VISIBLE);
            findViewById(R.id.agreement_panel).setVisibility(View.VISIBLE);
        } else if (AppConfig.showSplash) {
            x5Container.setVisibility(View.VISIBLE);
            findViewById(R.id.splash_panel).setVisibility(View.VISIBLE);
            splashTimer = new CountdownHandler(this, 5000L, 1000L, 0);
            splashTimer.start();
        } else {
            buildStartUrl();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // A video went fullscreen: for a few seconds the page's video hook (getSource) sets the orientation.
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        if (event.code == 332341) {
            new CountdownHandler(this, 3000L, 1000L, 1).start();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getData() != null) {
            loadUrl(intent.getData().toString());
        }
    }

    public void applyFullscreen(boolean fullscreen) {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // Shows a URL or a page title in the address bar; it loads nothing.
    public void setAddressAndLoad(String text) {
        urlEditText.setText(text);
    }

    public void buildStartUrl() {
        if (splashTimer != null) {
            splashTimer.cancel();
            splashTimer = null;
        }
        x5Container.setVisibility(View.GONE);
        loadUrl(AppConfig.homeUrl);
    }

    public void loadUrl(String url) {
        currentUrl = url;
        urlEditText.setText(url);
        if (activeWebView instanceof BrowserWebView) {
            x5WebView.loadUrl(url);
        } else {
            nativeWebView.loadUrl(url);
        }
    }

    public void initSdkAndPermissions() {
        if (!AppConfig.hasPermissions(this, PERMISSIONS)) {
            ApiCompat.requestPermissions(this, PERMISSIONS);
        }
    }

    public void updateNavButtons() {
        boolean x5 = activeWebView instanceof BrowserWebView;
        findViewById(R.id.back_button).setEnabled(x5 ? x5WebView.canGoBack() : nativeWebView.canGoBack());
        findViewById(R.id.forward_button).setEnabled(x5 ? x5WebView.canGoForward() : nativeWebView.canGoForward());
    }

    public void confirmExit() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.ak, new app.webview.ActionClickListener(this, 5))
                .setNegativeButton(R.string.ai, new app.webview.ActionClickListener(this, 4))
                .show();
    }

    // Without the storage permission: a dialog to go to settings (0), cancel (1) or ask for it (2).
    public boolean checkStoragePermission() {
        if (AppConfig.hasPermissions(this, PERMISSIONS)) {
            return true;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.storage_permission)
                .setPositiveButton(R.string.go_settings, new app.webview.ActionClickListener(this, 0))
                .setNegativeButton(R.string.ai, new app.webview.ActionClickListener(this, 1))
                .setNeutralButton(R.string.request_permission, new app.webview.ActionClickListener(this, 2))
                .show();
        return false;
    }

    // The page's file input: camera, gallery or file (webview.ActionClickListener 3).
    public void showOptionsDialog() {
        if (!checkStoragePermission()) {
            return;
        }
        String[] options = {getString(R.string.option_camera), getString(R.string.option_gallery), getString(R.string.option_file)};
        new AlertDialog.Builder(this)
                .setTitle(R.string.options_title)
                .setItems(options, new app.webview.ActionClickListener(this, 3))
                .setOnCancelListener(new CancelListener(this))
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri result = null;
        if (resultCode == RESULT_OK) {
            result = requestCode == 11 ? cameraImageUri : data == null ? null : data.getData();
        }
        if (requestCode == 11 || requestCode == 10000) {
            deliverFile(result);
        }
    }

    public void cancelFileCallbacks() {
        deliverFile(null);
    }

    public void deliverFile(Uri uri) {
        if (uploadCallbackMulti != null) {
            uploadCallbackMulti.onReceiveValue(uri == null ? null : new Uri[]{uri});
            uploadCallbackMulti = null;
        }
        if (uploadCallbackSingle != null) {
            uploadCallbackSingle.onReceiveValue(uri);
            uploadCallbackSingle = null;
        }
    }

    // Hands the URL to another app only where the in-app download is off.
    public boolean handleExternalUrl(Activity activity, String url) {
        if (AppConfig.enableDownload) {
            return false;
        }
        openWithChooser(activity, url);
        return true;
    }

    public static boolean isAllowedUrl(BrowserActivity host, String url) {
        for (String prefix : urlPrefixes) {
            if (url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public static void openWithChooser(Activity activity, String url) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), null));
    }

    public static void launchUri(BrowserActivity host, String url) {
        try {
            host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no app takes this link
        }
    }
}
