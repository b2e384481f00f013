/*
 * Callback reporting a rating bar's new value and whether the user set it.
 */
package cc.zendelor.bang.callback;

import cc.zendelor.bang.ui.BangRatingBar;

public interface RatingChangeListener {
    void onRatingChanged(BangRatingBar ratingBar, float rating, boolean fromUser);
}
