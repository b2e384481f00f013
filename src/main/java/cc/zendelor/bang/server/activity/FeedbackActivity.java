/*
 * Sends free-text feedback for the logged-in user. Tapping commit shows the loading dialog and
 * calls addAdvice. On a foreground result the server message is shown and the screen closes
 * through onBackPressed; on a background result the message is shown and the text stays for
 * another attempt.
 */
package cc.zendelor.bang.server.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cc.zendelor.bang.annotation.FieldAnnotation;
import cc.zendelor.bang.bean.Location;
import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.api.UserModel;
import cc.zendelor.bang.server.base.BaseActivity;
import cc.zendelor.bang.ui.BangEditText;
import cc.zendelor.bang.ui.BangToast;
import cc.zendelor.bang.util.Analytics;

public class FeedbackActivity extends BaseActivity {
    @FieldAnnotation(order = R.id.content)
    private BangEditText contentInput;
    @FieldAnnotation(order = R.id.commit)
    Button commitButton;
    private UserModel userApi;

    private void commitFeedback() {
        loadingDialog.show();
        // The text is sent as typed, without trimming.
        userApi.addAdvice(loginUser.userId, contentInput.getText().toString());
    }

    @Override
    protected void initData() {
        userApi = new UserModel(handler);
    }

    @Override
    protected void onForegroundEvent(int type, Object... params) {
        loadingDialog.dismiss();
        BangToast.makeText(this, (String) params[0], Toast.LENGTH_SHORT).show();
        // The screen closes for any foreground result, since the type is not checked here.
        onBackPressed();
    }

    @Override
    protected void onBackgroundEvent(int type, Object... params) {
        loadingDialog.dismiss();
        BangToast.makeText(this, (String) params[0], Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLocationSuccess(Location location) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.commit:
                commitFeedback();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_feed);
        titleView.setText(R.string.feedback);
        Analytics.getInstance().sendScreenView(R.string.feedback);
        // FeedbackInputListener is built with this activity and receives the input's length
        // changes.
        contentInput.setLengthChangerListener(new FeedbackInputListener(this));
    }
}
