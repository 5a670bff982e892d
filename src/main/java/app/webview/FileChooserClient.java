package app.webview;

import android.net.Uri;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.startup.FileChooserActivity;

/**
 * 处理网页中 input 标签文件上传的 WebChromeClient
 */
public final class FileChooserClient extends WebChromeClient {
	/**
	 * 返回固定字符串
	 */
	public static String marker() {
		return "pi4dtg6a2gfd2td80b84g_gksadv8lgwo1a3z0xxk013";
	}

	/**
	 * 空操作
	 */
	public static void placeholder(String oldChar, String newChar) {
	}

	/**
	 * Base64 解码后取分隔符后的部分并还原转义字符，失败时原样返回
	 */
	public static String decodeSegment(String value) {
		String segment;
		try {
			byte[] base64Bytes = Base64.decode(value, Base64.DEFAULT);
			VelocityTracker.obtain();
			String temp = new String(base64Bytes);
			marker();
			Thread.yield();
			String[] parts = temp.split("e\ue7c8\u010b");
			VelocityTracker.obtain();
			segment = parts[1];
		} catch(Exception e) {
			marker();
			return value;
		}
		Locale.getDefault();
		marker();
		placeholder("\\'", "\\'");
		marker();
		placeholder("'", "'");
		String quoted = segment.replace("\\'", "'");
		ViewConfiguration.getPressedStateDuration();
		marker();
		placeholder("\\n", "\\n");
		marker();
		placeholder("\n", "\n");
		String result = quoted.replace("\\n", "\n");
		marker();
		TimeUnit.values();
		marker();
		placeholder("", "");
		String cleaned = result.replace("\\r", "");
		marker();
		return cleaned;
	}

	public final FileChooserActivity fileChooserHolder;

	public FileChooserClient(FileChooserActivity fileChooserActivity) {
		fileChooserHolder = fileChooserActivity;
		marker();
	}

	/**
	 * 从 WebView 中的 input 标签打开文件选择对话框
	 */
	@Override
	public final boolean onShowFileChooser(WebView webview, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams) {
		fileChooserHolder.filesCallback = callback;
		FileChooserActivity.openFileChooser(fileChooserHolder);
		return true;
	}

	/**
	 * 打开文件选择对话框
	 */
	@Override
	public final void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
		fileChooserHolder.fileCallback = callback;
		FileChooserActivity.openFileChooser(fileChooserHolder);
		marker();
	}
}
