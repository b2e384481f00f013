/*
 * Decides the first screen at launch. When the stored first_run value is below the installed
 * version code, it shows intro pages in a ViewFlipper that the user swipes through, and the enter
 * button records the version and opens login. Otherwise it shows the index layout. With no stored
 * user it goes to login after 100 ms; with one, it asks the server to check that user. The result
 * handlers then post gotoMainRunnable or gotoLoginRunnable on the shared handler once at least 100
 * ms have passed since splashStartTime.
 */
package cc.zendelor.bang.server.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cc.zendelor.bang.annotation.FieldAnnotation;
import cc.zendelor.bang.bean.Location;
import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.api.UserModel;
import cc.zendelor.bang.server.base.BaseActivity;
import cc.zendelor.bang.server.bean.LoginUser;
import cc.zendelor.bang.server.nav.Navigator;
import cc.zendelor.bang.ui.BangToast;
import cc.zendelor.bang.util.ActivityStack;
import cc.zendelor.bang.util.AppInfo;
import cc.zendelor.bang.util.Analytics;
import cc.zendelor.bang.util.DialogManager;
import cc.zendelor.bang.util.GsonUtils;
import cc.zendelor.bang.util.Prefs;
import cc.zendelor.bang.util.PushUtil;

public class IndexActivity extends BaseActivity {
    private UserModel userApi;
    private float touchStartX;
    /**
     * Set just before checkUser, so the result handlers can measure how long the check took.
     */
    private long splashStartTime;
    @FieldAnnotation(order = R.id.index_layout)
    private LinearLayout indexLayout;
    @FieldAnnotation(order = R.id.splash_layout)
    private RelativeLayout splashLayout;
    @FieldAnnotation(order = R.id.view_flipper)
    private ViewFlipper viewFlipper;
    @FieldAnnotation(order = R.id.page_layout)
    private LinearLayout pageIndicatorLayout;
    private Runnable gotoLoginRunnable = new IndexInitTask(this);
    private Runnable gotoMainRunnable = new IndexStartupTask(this);

    /**
     * Every dot is reset to grey, then the one at the flipper's shown index turns blue; each child
     * of pageIndicatorLayout must be an ImageView.
     */
    private void updatePageIndicators() {
        pageIndicatorLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < pageIndicatorLayout.getChildCount(); i++) {
            ImageView indicator = (ImageView) pageIndicatorLayout.getChildAt(i);
            indicator.setImageResource(R.drawable.circle_grey);
            if (i == viewFlipper.getDisplayedChild()) {
                indicator.setImageResource(R.drawable.circle_blue);
            }
        }
    }

    @Override
    protected void initData() {
        userApi = new UserModel(handler);
    }

    @Override
    protected void onForegroundEvent(int type, Object... params) {
        switch (type) {
            case 260:
                Integer code = (Integer) params[1];
                // Remaining time until the 100 ms splash delay has passed
                long timeDistance = splashStartTime + 100 - System.currentTimeMillis();
                // Code 20011 stores the returned user and starts push before moving on. Any other
                // code drops the stored user and schedules gotoLoginRunnable.
                if (code == 20011) {
                    // The user returned with the result replaces the stored one, saved as JSON
                    // under loginUser before push is started.
                    loginUser = (LoginUser) params[2];
                    Prefs.getInstance().put("loginUser", GsonUtils.toJson(loginUser));
                    PushUtil.getInstance().init(this);
                    if (timeDistance > 0) {
                        handler.postDelayed(gotoMainRunnable, timeDistance);
                    } else {
                        handler.post(gotoMainRunnable);
                    }
                } else {
                    BangToast.makeText(this, (String) params[0], Toast.LENGTH_SHORT).show();
                    Prefs.getInstance().remove("loginUser");
                    if (timeDistance > 0) {
                        handler.postDelayed(gotoLoginRunnable, timeDistance);
                    } else {
                        handler.post(gotoLoginRunnable);
                    }
                }
                break;
        }
    }

    @Override
    protected void onBackgroundEvent(int type, Object... params) {
        switch (type) {
            case 260:
                Integer code = (Integer) params[1];
                // Code 20013 is handled like a rejected user: the stored user is dropped and login
                // follows after the same 100 ms floor. Any other code shows a network error dialog
                // whose leave and connect-server choices go to IndexExitDialogListener.
                if (20013 == code) {
                    BangToast.makeText(this, (String) params[0], Toast.LENGTH_SHORT).show();
                    long timeDistance = splashStartTime + 100 - System.currentTimeMillis();
                    Prefs.getInstance().remove("loginUser");
                    if (timeDistance > 0) {
                        handler.postDelayed(gotoLoginRunnable, timeDistance);
                    } else {
                        handler.post(gotoLoginRunnable);
                    }
                } else {
                    DialogManager.getInstance().showResDialog(this, R.string.tip, R.string.network_error,
                            Gravity.CENTER, R.string.leave, R.string.connect_server, new IndexExitDialogListener(this));
                }
                break;
        }
    }

    @Override
    public void onLocationSuccess(Location location) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.enter:
                // Storing the current version code makes the first_run test fail on later launches
                // of this version, so the intro shows once per version.
                Prefs.getInstance().put("first_run", AppInfo.getInstance().getVersionCode());
                Navigator.openLogin(this);
                ActivityStack.getInstance().finish(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        Analytics.getInstance().sendScreenView(R.string.index);
        // Show the intro pages on first run of this version
        if (Prefs.getInstance().get("first_run", 0) < AppInfo.getInstance().getVersionCode()) {
            splashLayout.setVisibility(View.VISIBLE);
            indexLayout.setVisibility(View.GONE);
        } else {
            indexLayout.setVisibility(View.VISIBLE);
            splashLayout.setVisibility(View.GONE);
            // loginUser is the inherited field; when it is null, login opens after a fixed 100 ms
            // and no server check is made.
            if (loginUser == null) {
                handler.postDelayed(gotoLoginRunnable, 100);
            } else {
                splashStartTime = System.currentTimeMillis();
                userApi.checkUser(loginUser.userId, loginUser.serverSign);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Swipes are tracked only while the intro is showing; the same first_run test as in
        // onCreate is repeated for each event.
        if (Prefs.getInstance().get("first_run", 0) < AppInfo.getInstance().getVersionCode()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartX = event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    // A move of more than 100 pixels to the right goes back a page and more than
                    // 100 to the left goes forward; a shorter move changes no page but still
                    // refreshes the dots.
                    if (event.getX() - touchStartX > 100) {
                        // This break leaves the switch, so a swipe back at the first page, or
                        // forward at index 2, skips the indicator refresh.
                        if (viewFlipper.getDisplayedChild() == 0)
                            break;
                        viewFlipper.setInAnimation(this, R.anim.push_left_in);
                        viewFlipper.setOutAnimation(this, R.anim.push_right_out);
                        viewFlipper.showPrevious();
                    } else if (touchStartX - event.getX() > 100) {
                        if (viewFlipper.getDisplayedChild() == 2)
                            break;
                        viewFlipper.setInAnimation(this, R.anim.push_right_in);
                        viewFlipper.setOutAnimation(this, R.anim.push_left_out);
                        viewFlipper.showNext();
                    }
                    updatePageIndicators();
                    break;
                default:
                    break;
            }
        }
        // Returns true for every event, whether or not the intro is showing.
        return true;
    }
}
