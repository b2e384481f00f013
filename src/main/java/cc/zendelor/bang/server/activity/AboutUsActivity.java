/*
 * Shows the installed version, checks the server for a newer one and offers contact, update and
 * logout actions. UserModel requests report back through the shared handler into onForegroundEvent
 * or onBackgroundEvent, and both close the loading dialog. latestVersion is filled only by a type
 * 261 result, and onClick reads it to choose between asking the server again and offering the
 * update dialog. Logout clears the push token and location on the server before it drops the
 * stored user and every tracked activity.
 */
package cc.zendelor.bang.server.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cc.zendelor.bang.annotation.FieldAnnotation;
import cc.zendelor.bang.bean.Location;
import cc.zendelor.bang.bean.Version;
import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.api.UserModel;
import cc.zendelor.bang.server.base.BaseActivity;
import cc.zendelor.bang.server.nav.Navigator;
import cc.zendelor.bang.util.ActivityStack;
import cc.zendelor.bang.util.AppInfo;
import cc.zendelor.bang.util.Analytics;
import cc.zendelor.bang.util.DialogManager;
import cc.zendelor.bang.util.PushUtil;
import cc.zendelor.bang.util.Prefs;

public class AboutUsActivity extends BaseActivity {
    @FieldAnnotation(order = R.id.current_version)
    private TextView currentVersionView;
    @FieldAnnotation(order = R.id.new_version)
    private TextView newVersionView;
    private UserModel userApi;
    /**
     * Stays null until a type 261 result arrives; onClick takes null to mean no check has finished
     * yet.
     */
    Version latestVersion;

    @Override
    protected void initData() {
        userApi = new UserModel(handler);
    }

    @Override
    protected void onForegroundEvent(int type, Object... params) {
        // Dismissed for every result type and also on the background path, so a check started from
        // onClick never leaves the dialog up.
        loadingDialog.dismiss();
        switch (type) {
            case 261:
                // params[2] is cast to Version without a check, so a type 261 event must carry one
                // there.
                latestVersion = (Version) params[2];
                // A newer version exists on the server than the installed one
                if (latestVersion.versionCode > AppInfo.getInstance().getVersionCode()) {
                    newVersionView.setText(R.string.new_version);
                } else {
                    newVersionView.setText(R.string.last_version);
                }
                break;
        }
    }

    @Override
    protected void onBackgroundEvent(int type, Object... params) {
        loadingDialog.dismiss();
    }

    @Override
    public void onLocationSuccess(Location location) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.connect_layout:
                DialogManager.getInstance().showConfirmDialog(this, getString(R.string.connect_us),
                        getString(R.string.connect_us_info), Gravity.CENTER, getString(R.string.deal),
                        getString(R.string.cancel), new AboutUsCallListener(this));
                break;
            case R.id.version_layout:
                // With no result yet, a tap starts a new check; once a result exists, a tap on an
                // up-to-date install does nothing.
                if (null == latestVersion) {
                    loadingDialog.setMessage(R.string.update_check).show();
                    userApi.checkVersion();
                } else {
                    if (latestVersion.versionCode > AppInfo.getInstance().getVersionCode()) {
                        DialogManager.getInstance().showConfirmDialog(this, getString(R.string.new_version_tip),
                                latestVersion.versionDesc, Gravity.LEFT, getString(R.string.update),
                                getString(R.string.cancel), new AboutUsDownloadListener(this));
                    }
                }
                break;
            case R.id.header_right:
                // loginUser.userId is read here, while the in-memory user is still set; the stored
                // copy is only removed further down.
                userApi.uploadPushToken(loginUser.userId, "");
                // 退出登录时发送空位置
                userApi.updateLocation(loginUser.userId, 0.0, 0.0);
                Prefs.getInstance().remove("loginUser");
                PushUtil.getInstance().stop(this);
                Navigator.openLogin(this);
                // finishAll comes after openLogin, so the login screen is started before this and
                // the other tracked activities close.
                ActivityStack.getInstance().finishAll();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_about);
        titleView.setText(R.string.about);
        rightButton.setText(R.string.login_out);
        Analytics.getInstance().sendScreenView(R.string.about);
        currentVersionView.setText("v" + AppInfo.getInstance().getVersionName());
        // userApi is assigned only in initData, so that must have run by this point; this first
        // check shows no loading dialog.
        userApi.checkVersion();
    }
}
