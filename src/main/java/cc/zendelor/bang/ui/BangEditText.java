/*
 * Forwards every change of its text to a PageLoadListener, reusing that listener's onPageLoad
 * callback to carry the current text and its length.
 */
package cc.zendelor.bang.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import cc.zendelor.bang.callback.PageLoadListener;

/**
 * Tells its listener the text and its length (third argument) at each change.
 */
public class BangEditText extends EditText {
	private PageLoadListener lengthChangerListener;

	public BangEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLengthChangerListener(PageLoadListener lengthChangerListener) {
		this.lengthChangerListener = lengthChangerListener;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Also called from the super constructor, before any listener is set.
		if (lengthChangerListener != null) {
			// The second argument is always 0 and the third is the full text length, not
			// lengthAfter; clearing the field reports 0, and typing one character into an empty
			// field reports 1.
			lengthChangerListener.onPageLoad(text.toString(), 0, text.length());
		}
	}
}
