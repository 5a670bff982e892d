package app.webview;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import app.startup.StringDecoder;
import app.startup.JsBridgeActivity;

public final class X5Bridge {
	/**
	 * 返回固定字符串
	 */
	public static String marker() {
		return "nd7l1v59w0ttf";
	}

	/**
	 * 空操作
	 */
	public static void placeholder(String oldChar, String newChar) {
	}

	public final JsBridgeActivity webViewHolder;

	public X5Bridge(JsBridgeActivity jsBridgeActivity) {
		webViewHolder = jsBridgeActivity;
		marker();
	}

	@JavascriptInterface
	public void onPageVideoClicked() {
		// A page's call comes on the bridge thread: the web view and the toast are used on the main thread
		if(Looper.myLooper() != Looper.getMainLooper()) {
			webViewHolder.runOnUiThread(this::onPageVideoClicked);
			return;
		}
		if(webViewHolder.webView.getX5WebViewExtension() != null) {
			marker();
			final String value = "xavHmsSNY2HEjXg1cnVuNGpFamU2ZmlNZWN4SVBwb2JYcG5hTGxob1hsaGFqbHNZL21rcTNtbEw3bXFLSGx2SS91bjRqSG5NU0RaTU84eEkwPWNhxI3HmGLEjw==";
			placeholder(value, value);
			Toast.makeText(webViewHolder, StringDecoder.decodeString(decodeTextPayload(value)), Toast.LENGTH_LONG).show();
			Bundle extra = new Bundle();
			marker();
			Calendar.getInstance();
			extra.putBoolean(StringDecoder.decodeString(decodeTextPayload("Y2bEj2NhxI14YXZIbE1TUDdwK0l4NXpFZzNOMFlXNWtZWEprUm5Wc2JGTmpjbVZsYnU2ZmlNZWN4SVBIbU1lVXhJOD1jYcSNw7pmxJE=")), false);
			marker();
			placeholder("x5zHlsSRY2HEjXg1ekhsTVNSN3ArSXg1ekVnM04xY0hCdmNuUk1hWFJsVjI1azdwK0l4NXpFZzhPOHc3ekVrUT09Y2HEjcecx5jEkw==", "x5zHlsSRY2HEjXg1ekhsTVNSN3ArSXg1ekVnM04xY0hCdmNuUk1hWFJsVjI1azdwK0l4NXpFZzhPOHc3ekVrUT09Y2HEjcecx5jEkw==");
			extra.putBoolean(StringDecoder.decodeString(decodeTextPayload("x5zHlsSRY2HEjXg1ekhsTVNSN3ArSXg1ekVnM04xY0hCdmNuUk1hWFJsVjI1azdwK0l4NXpFZzhPOHc3ekVrUT09Y2HEjcecx5jEkw==")), false);
			marker();
			extra.putInt(StringDecoder.decodeString(decodeTextPayload("w7xlxJNjYcSNeDVUSGxzU1Q3cCtJeDV6RWcwUmxabUYxYkhSV2FXUmxiMU5qY21WbGJ1NmZpTWVjeElQSGxzZWF4Sk09Y2HEjWZixJU=")), 1);
			IX5WebViewExtension x5WebViewExtension = webViewHolder.webView.getX5WebViewExtension();
			marker();
			SystemClock.elapsedRealtime();
			x5WebViewExtension.invokeMiscMethod(StringDecoder.decodeString(decodeTextPayload("x5rHlMSBY2HEjXg1cGh4Slh1bjRqSG5NU0RjMlYwVm1sa1pXOVFZWEpoYlhQdW40akhuTVNEWXU2ZmlNU0JjYcSNYmTEgw==")), extra);
		}
		marker();
	}

	@JavascriptInterface
	public void onX5ButtonClicked() {
		if(Looper.myLooper() != Looper.getMainLooper()) {
			webViewHolder.runOnUiThread(this::onX5ButtonClicked);
			return;
		}
		if(webViewHolder.webView.getX5WebViewExtension() != null) {
			marker();
			ViewConfiguration.getLongPressTimeout();
			Toast.makeText(webViewHolder, StringDecoder.decodeString(decodeTextPayload("ZGXEg2NhxI1aY082eElQdW40akhuTVNENWJ5QTVaQ3ZXRFhsaGFqbHNZL21rcTNtbEw3bXFLSGx2SS91bjRqSG5NU0R4NWJ1bjRqRWd3PT1jYcSNxavHlMSF")), Toast.LENGTH_LONG).show();
			Bundle extra = new Bundle();
			marker();
			final String value = "w7zFq8SFY2HEjVpXVEVoZTZmaU1lY3hJTnpkR0Z1WkdGeVpFWjFiR3hUWTNKbFpXN3VuNGpIbk1TRHc3ekR1Y1NGY2HEjceYw7rEhw==";
			placeholder(value, value);
			extra.putBoolean(StringDecoder.decodeString(decodeTextPayload(value)), false);
			marker();
			SystemClock.elapsedRealtime();
			extra.putBoolean(StringDecoder.decodeString(decodeTextPayload("w7nDusSHY2HEjXc3ckR1Y1NIN3ArSXg1ekVnM04xY0hCdmNuUk1hWFJsVjI1azdwK0l4NXpFZzJYRHVzU0hjYcSNw7xmxIk=")), false);
			marker();
			Looper.getMainLooper();
			extra.putInt(StringDecoder.decodeString(decodeTextPayload("w7lixIljYcSNdzdwaHhJbnVuNGpIbk1TRFJHVm1ZWFZzZEZacFpHVnZVMk55WldWdTdwK0l4NXpFZzhlV3g1YkVpUT09Y2HEjWTHnMSL")), 2);
			IX5WebViewExtension x5WebViewExtension = webViewHolder.webView.getX5WebViewExtension();
			marker();
			final String method = "x5rHmsSLY2HEjVljZVd4SXZ1bjRqSG5NU0RjMlYwVm1sa1pXOVFZWEpoYlhQdW40akhuTVNEeDVySG1NU0xjYcSNYceYxI0=";
			placeholder(method, method);
			x5WebViewExtension.invokeMiscMethod(StringDecoder.decodeString(decodeTextPayload(method)), extra);
		}
		marker();
	}

	@JavascriptInterface
	public void onCustomButtonClicked() {
		if(Looper.myLooper() != Looper.getMainLooper()) {
			webViewHolder.runOnUiThread(this::onCustomButtonClicked);
			return;
		}
		if(webViewHolder.webView.getX5WebViewExtension() != null) {
			marker();
			ViewConfiguration.getPressedStateDuration();
			Toast.makeText(webViewHolder, StringDecoder.decodeString(decodeTextPayload("7p+Iw7zEjWNhxI13N3pEdWNTTjdwK0l4NXpFZythQm91V2tqWGRsWW10cGRPV0luZVduaStlS3R1YUFnZTZmaU1lY3hJUEhsR1hFalE9PWNhxI3Fq8O8xI8=")), Toast.LENGTH_LONG).show();
			Bundle extra = new Bundle();
			marker();
			extra.putBoolean(StringDecoder.decodeString(decodeTextPayload("7p+IZcSPY2HEjXg1aGh4SS91bjRqSG5NU0RjM1JoYm1SaGNtUkdkV3hzVTJOeVpXVnU3cCtJeDV6RWcySmt4STg9Y2HEjWHHlMSR")), true);
			marker();
			System.nanoTime();
			extra.putBoolean(StringDecoder.decodeString(decodeTextPayload("ZceUxJFjYcSNeDViSG1NU1I3cCtJeDV6RWczTjFjSEJ2Y25STWFYUmxWMjVrN3ArSXg1ekVnOE84WmNTUmNhxI1kxavEkw==")), false);
			marker();
			Calendar.getInstance();
			extra.putInt(StringDecoder.decodeString(decodeTextPayload("Ye6fiMSTY2HEjVkyYkVrKzZmaU1lY3hJTkVaV1poZFd4MFZtbGtaVzlUWTNKbFpXN3VuNGpIbk1TRFptTEVrdz09Y2HEjWXDusSV")), 2);
			IX5WebViewExtension x5WebViewExtension = webViewHolder.webView.getX5WebViewExtension();
			marker();
			final String method = "x5zHlMSBY2HEjXg1ckhtTVNWN3ArSXg1ekVnM05sZEZacFpHVnZVR0Z5WVcxejdwK0l4NXpFZzhlV1pjU0JjYcSNx5TDusSD";
			placeholder(method, method);
			x5WebViewExtension.invokeMiscMethod(StringDecoder.decodeString(decodeTextPayload(method)), extra);
		}
		marker();
	}

	@JavascriptInterface
	public void onLiteWndButtonClicked() {
		if(Looper.myLooper() != Looper.getMainLooper()) {
			webViewHolder.runOnUiThread(this::onLiteWndButtonClicked);
			return;
		}
		if(webViewHolder.webView.getX5WebViewExtension() != null) {
			marker();
			final String value = "YseaxINjYcSNdzdsbHhJUHVuNGpIbk1TRDVieUE1WkN2NWJDUDU2cVg1cWloNWJ5UDdwK0l4NXpFZzJQSGxzU0RjYcSNZsO8xIU=";
			placeholder(value, value);
			Toast.makeText(webViewHolder, StringDecoder.decodeString(decodeTextPayload(value)), Toast.LENGTH_LONG).show();
			Bundle extra = new Bundle();
			marker();
			final String firstKey = "w7nDucSFY2HEjTdwK0lac1NGN3ArSXg1ekVnM04wWVc1a1lYSmtSblZzYkZOamNtVmxidTZmaU1lY3hJTm14NWpFaFE9PWNhxI1iZsSH";
			placeholder(firstKey, firstKey);
			extra.putBoolean(StringDecoder.decodeString(decodeTextPayload(firstKey)), false);
			marker();
			final String secondKey = "ZseaxIdjYcSNdzduRHVjU0g3cCtJeDV6RWczTjFjSEJ2Y25STWFYUmxWMjVrN3ArSXg1ekVnMlpteEljPWNhxI1mY8SJ";
			placeholder(secondKey, secondKey);
			extra.putBoolean(StringDecoder.decodeString(decodeTextPayload(secondKey)), true);
			marker();
			final String intKey = "w7ljxIljYcSNeDVSbXhJbnVuNGpIbk1TRFJHVm1ZWFZzZEZacFpHVnZVMk55WldWdTdwK0l4NXpFZzhXcnc3ekVpUT09Y2HEjcO6YcSL";
			placeholder(intKey, intKey);
			extra.putInt(StringDecoder.decodeString(decodeTextPayload(intKey)), 2);
			IX5WebViewExtension x5WebViewExtension = webViewHolder.webView.getX5WebViewExtension();
			marker();
			Calendar.getInstance();
			x5WebViewExtension.invokeMiscMethod(StringDecoder.decodeString(decodeTextPayload("xavun4jEi2NhxI14NVRIbXNTTDdwK0l4NXpFZzNObGRGWnBaR1Z2VUdGeVlXMXo3cCtJeDV6RWc4TzZZOFNMY2HEjWLun4jEjQ==")), extra);
		}
		marker();
	}

	/**
	 * Base64 解码后取分隔符后的部分并还原转义字符，失败时原样返回
	 */
	public static String decodeTextPayload(String encoded) {
		String textPayload;
		try {
			byte[] rawText = Base64.decode(encoded, Base64.DEFAULT);
			Locale.getDefault();
			String text = new String(rawText);
			marker();
			Collections.emptySet();
			String[] segments = text.split("ca\u010d");
			Resources.getSystem();
			textPayload = segments[1];
		} catch(Exception e) {
			marker();
			return encoded;
		}
		Looper.getMainLooper();
		marker();
		VelocityTracker.obtain();
		marker();
		placeholder("'", "'");
		String quoted = textPayload.replace("\\'", "'");
		Looper.getMainLooper();
		marker();
		Collections.emptySet();
		marker();
		placeholder("\n", "\n");
		String result = quoted.replace("\\n", "\n");
		SystemClock.elapsedRealtime();
		marker();
		Calendar.getInstance();
		marker();
		placeholder("", "");
		String cleaned = result.replace("\\r", "");
		marker();
		return cleaned;
	}
}
