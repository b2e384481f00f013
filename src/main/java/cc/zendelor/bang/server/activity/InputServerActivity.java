/*
 * Collects a name for the logged-in user and sends it with the user id through UserModel. A type
 * 267 result on the foreground path shows the server message, opens the wait screen and closes all
 * tracked activities. On the background path the message is only shown, and the form stays open
 * for another try.
 */
package cc.zendelor.bang.server.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cc.zendelor.bang.annotation.FieldAnnotation;
import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.api.UserModel;
import cc.zendelor.bang.server.base.BaseActivity;
import cc.zendelor.bang.server.nav.Navigator;
import cc.zendelor.bang.ui.BangEditText;
import cc.zendelor.bang.ui.BangToast;
import cc.zendelor.bang.util.ActivityStack;
import cc.zendelor.bang.util.Analytics;

public class InputServerActivity extends BaseActivity {

    @FieldAnnotation(order = R.id.phone)
    private TextView phoneText;
    @FieldAnnotation(order = R.id.name)
    private BangEditText nameInput;
    @FieldAnnotation(order = R.id.btn_commit, optional = true)
    Button commitButton;

    private UserModel userApi;

    @Override
    protected void initData() {
        userApi = new UserModel(handler);
    }

    @Override
    protected void onForegroundEvent(int type, Object... params) {
        loadingDialog.dismiss();
        switch (type) {
            case 267:
                BangToast.makeText(this, (String) params[0], Toast.LENGTH_SHORT).show();
                Navigator.openWait(this);
                // finishAll follows openWait, so this form and the earlier screens close once the
                // wait screen has been started.
                ActivityStack.getInstance().finishAll();
                break;
        }
    }

    @Override
    protected void onBackgroundEvent(int type, Object... params) {
        loadingDialog.dismiss();
        switch (type) {
            case 267:
                BangToast.makeText(this, (String) params[0], Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_commit:
                loadingDialog.setMessage(R.string.committing).show();
                // The name is trimmed before sending, so surrounding spaces are dropped and an
                // all-space entry goes out as an empty string.
                userApi.addServerInfo(loginUser.userId, nameInput.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(R.string.input_info);
        Analytics.getInstance().sendScreenView(R.string.input_info);
        addChildView(R.layout.activity_inputserver);
        // loginUser must be set before this screen opens, since its phone number is read here
        // without a null check.
        phoneText.setText(loginUser.userPhone);
        // InputServerTextListener is built with this activity and receives the name input's length
        // changes.
        nameInput.setLengthChangerListener(new InputServerTextListener(this));
    }
}
