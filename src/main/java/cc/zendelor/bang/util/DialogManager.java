/*
 * Shows app dialogs one at a time through a single shared instance that keeps the current Dialog
 * in a package-level field. Each show method first dismisses any dialog still showing, builds a
 * new one from an inflated layout, sizes it and shows it. The two text dialogs start at full
 * screen height, and DialogLayoutTask then shrinks them to their content. Button clicks go through
 * small listener classes that read the dialog field back from this manager.
 */
package cc.zendelor.bang.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class DialogManager {
    private static DialogManager instance;

    /**
     * Current dialog, read by the click listener classes and replaced on each show call.
     */
    Dialog dialog;

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * Only dismisses a dialog that is still showing; the field keeps the old reference until the
     * caller assigns a new one.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Resolves the four string resource ids through the context and delegates, so it behaves
     * exactly like showConfirmDialog.
     */
    public void showResDialog(Context context, int title, int message, int gravity, int yes, int no, DialogInterface.OnClickListener listener) {
        showConfirmDialog(context, context.getString(title), context.getString(message), gravity, context.getString(yes), context.getString(no), listener);
    }

    public void showImageDialog(Context context, String image, View.OnClickListener listener) {
        dismissDialog();

        dialog = new Dialog(context, StyleRes.dialog);
        // Not cancelable, so the back key does not close it; the close button closes it through
        // DismissClickListener.
        dialog.setCancelable(false);
        View contentView = LayoutInflater.from(context).inflate(LayoutRes.dialog_image, null, false);
        ViewUtil.adjustView(contentView);

        ImageView imageView = (ImageView) contentView.findViewById(IdRes.image);
        ImageLoaderHelper.getInstance().displayDownloadImage(imageView, image, ImageScaleType.EXACTLY, true);
        contentView.findViewById(IdRes.btn_close).setOnClickListener(new DismissClickListener(this));
        imageView.setOnClickListener(listener);
        int width = ScreenMetrics.getInstance().getWidth();
        // Height is four thirds of the screen width. A width of 1080 gives 4320 / 3.0 = 1440; a
        // width of 1000 gives 1333.33, which is cast down to 1333.
        int height = (int) Math.round(width * 4 / 3.0);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(width, height));

        dialog.show();
    }

    public void showMessageDialog(Context context, String title, String message, int gravity, String yes, DialogInterface.OnClickListener listener) {
        dismissDialog();

        dialog = new Dialog(context, StyleRes.dialog);
        dialog.setCancelable(false);
        // Neither the back key nor a touch outside closes this dialog, and its button does not
        // dismiss it either. Closing is left to the listener, which receives the dialog.
        dialog.setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(context).inflate(LayoutRes.dialog, null, false);
        ViewUtil.adjustView(contentView);

        TextView dialogMessage = (TextView) contentView.findViewById(IdRes.message);
        dialogMessage.setGravity(gravity);
        TextView dialogTitle = (TextView) contentView.findViewById(IdRes.title);
        dialogTitle.setText(title);
        // The message is parsed as HTML, while the title is set as plain text.
        dialogMessage.setText(Html.fromHtml(message));
        TextView confirm = (TextView) contentView.findViewById(IdRes.deal);
        // Hiding the cancel button and its divider leaves one button, which reports
        // BUTTON_POSITIVE.
        contentView.findViewById(IdRes.cancel).setVisibility(View.GONE);
        contentView.findViewById(IdRes.line1).setVisibility(View.GONE);
        confirm.setText(yes);
        confirm.setOnClickListener(new ConfirmClickListener(this, listener));

        // Starts at full screen height; DialogLayoutTask later shrinks it to the children's summed
        // height.
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(Formats.roundToInt(ScreenMetrics.getInstance().getWidth() - AppInfo.getInstance().getWidthScale() * 40f), Formats.roundToInt(ScreenMetrics.getInstance().getHeight())));

        dialog.show();
        // Runs after show(), because the task does nothing for a dialog that is not showing.
        new DialogLayoutTask(dialog).execute(new View[]{contentView});
    }

    public void showConfirmDialog(Context context, String title, String message, int gravity, String yes, String no, DialogInterface.OnClickListener listener) {
        dismissDialog();

        // Unlike the message dialog, the cancel settings keep the Dialog defaults.
        dialog = new Dialog(context, StyleRes.dialog);
        View contentView = LayoutInflater.from(context).inflate(LayoutRes.dialog, null, false);
        ViewUtil.adjustView(contentView);

        TextView dialogMessage = (TextView) contentView.findViewById(IdRes.message);
        dialogMessage.setGravity(gravity);
        TextView dialogTitle = (TextView) contentView.findViewById(IdRes.title);
        dialogTitle.setText(title);
        dialogMessage.setText(Html.fromHtml(message));
        TextView confirm = (TextView) contentView.findViewById(IdRes.deal);
        TextView cancel = (TextView) contentView.findViewById(IdRes.cancel);
        confirm.setText(yes);
        cancel.setText(no);
        // Both buttons report to the same listener, which tells them apart by BUTTON_POSITIVE or
        // BUTTON_NEGATIVE. With a null listener the buttons do nothing.
        confirm.setOnClickListener(new PositiveClickListener(this, listener));
        cancel.setOnClickListener(new NegativeClickListener(this, listener));

        dialog.setContentView(contentView, new ViewGroup.LayoutParams(Formats.roundToInt(ScreenMetrics.getInstance().getWidth() - AppInfo.getInstance().getWidthScale() * 40f), Formats.roundToInt(ScreenMetrics.getInstance().getHeight())));

        dialog.show();
        new DialogLayoutTask(dialog).execute(new View[]{contentView});
    }
}
