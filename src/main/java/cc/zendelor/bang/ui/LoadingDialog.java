/*
 * Builds all of its content in the constructor: a white, centred vertical column with a bar above
 * one message line. Both setMessage overloads change only the text and return the dialog, so calls
 * can be chained. The first setProgress switches the bar from moving to a fixed fill, and it stays
 * fixed afterwards.
 */
package cc.zendelor.bang.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a bar (moving until setProgress gives a value) over a message. Its content is
 * built in code.
 */
public class LoadingDialog extends Dialog {
	private final ProgressBar progressBar;
	private final TextView messageView;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		// Sixteen density-independent pixels converted to pixels and rounded; at density 2 this is
		// 32 px. It is used both as the padding and as the unit of the bar's width.
		int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);
		layout.setBackgroundColor(Color.WHITE);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setIndeterminate(true);
		messageView = new TextView(context);
		messageView.setTextColor(Color.BLACK);
		// The bar is twelve paddings wide, that is 192 dp, or 384 px at density 2.
		layout.addView(progressBar, new LinearLayout.LayoutParams(padding * 12, LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.addView(messageView);
		setContentView(layout);
	}

	public LoadingDialog setMessage(int resId) {
		messageView.setText(resId);
		return this;
	}

	public LoadingDialog setMessage(String message) {
		messageView.setText(message);
		return this;
	}

	/**
	 * Page progress, 0 to 100.
	 */
	public void setProgress(int progress) {
		// Nothing switches the bar back to moving, so any later call also shows a fixed value.
		progressBar.setIndeterminate(false);
		progressBar.setProgress(progress);
	}
}
