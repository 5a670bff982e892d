package app.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.main.R;

public final class MessageDialog extends Dialog {
	public final Context context;
	public int dialogWidth = 0;
	public int dialogHeight = 300;
	public CharSequence message = null;
	public String htmlText = null;
	public String secondButtonText = null;
	public String firstButtonText = null;
	public DialogInterface.OnClickListener firstListener = null;
	public DialogInterface.OnClickListener secondListener = null;

	/**
	 * 显示dialog
	 */
	@Override
	public final void show() {
		if(context != null) {
			Activity activity = (Activity)context;
			if(activity != null) {
				if(activity.isFinishing()) {
					return;
				}
				if(activity.isDestroyed()) {
					return;
				}
			}
		}
		super.show();
	}

	/**
	 * 隐藏dialog
	 */
	@Override
	public final void dismiss() {
		try {
			super.dismiss();
		} catch(Exception e) {
		}
	}

	/**
	 * 初始化（可取消）
	 */
	public MessageDialog(Context context, int width) {
		super(context, R.style.ij);
		this.context = context;
		try {
			context.getResources();
			Window window = getWindow();
			dialogWidth = context.getResources().getDimensionPixelSize(R.dimen.cc);
			dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			layoutParams.width = dialogWidth;
			layoutParams.height = dialogHeight;
			window.setAttributes(layoutParams);
			setCanceledOnTouchOutside(true);
			setCancelable(true);
		} catch(Exception e) {
			showAlert(context, e.getLocalizedMessage());
		}
	}

	/**
	 * 初始化（不可取消）
	 */
	public MessageDialog(Context context) {
		super(context, R.style.ij);
		this.context = context;
		try {
			context.getResources();
			Window window = getWindow();
			dialogWidth = context.getResources().getDimensionPixelSize(R.dimen.cc);
			dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			layoutParams.width = dialogWidth;
			layoutParams.height = dialogHeight;
			window.setAttributes(layoutParams);
			setCanceledOnTouchOutside(false);
			setCancelable(false);
		} catch(Exception e) {
			showAlert(context, e.getLocalizedMessage());
		}
	}

	/**
	 * 初始化对话框
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		View layout = View.inflate(context, R.layout.ad, null);
		TextView btnNegative = layout.findViewById(R.id.d1);
		TextView messageView = layout.findViewById(R.id.e8);
		TextView btnPositive = layout.findViewById(R.id.e0);
		TextView htmlView = layout.findViewById(R.id.d2);
		htmlView.setText(Html.fromHtml(htmlText));
		messageView.setText(message);
		btnNegative.setOnClickListener(new DialogButtonListener(this, 0));
		btnPositive.setOnClickListener(new DialogButtonListener(this, 1));
		btnNegative.setText(firstButtonText);
		btnPositive.setText(secondButtonText);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dialogWidth, dialogHeight);
		addContentView(layout, layoutParams);
	}

	/**
	 * 显示带标题和提示消息的默认对话框
	 */
	public static void showAlert(Context context, String message) {
		if(context == null) {
			return;
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog = dialog.setTitle(context.getString(R.string.au));
		dialog = dialog.setMessage(message);
		dialog = dialog.setIcon(R.drawable.bd);
		String btnText = context.getString(R.string.ak);
		dialog.setPositiveButton(btnText, new AlertButtonListener());
		AlertDialog mDialog = dialog.create();
		mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.show();
	}
}
