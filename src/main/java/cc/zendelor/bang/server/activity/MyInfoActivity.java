/*
 * Shows the signed-in user's name, gender, birthday and avatar from loginUser, then fills in the
 * current province and city once location reports back. Nothing is requested from a server here;
 * initData and both event handlers are empty.
 */
package cc.zendelor.bang.server.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zendelor.bang.annotation.FieldAnnotation;
import cc.zendelor.bang.bean.Location;
import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.base.BaseActivity;
import cc.zendelor.bang.util.Analytics;
import cc.zendelor.bang.util.DateStyle;
import cc.zendelor.bang.util.Formats;
import cc.zendelor.bang.util.ImageLoaderHelper;
import cc.zendelor.bang.util.LocationHelper;

public class MyInfoActivity extends BaseActivity {

	@FieldAnnotation(order = R.id.user_name)
	private TextView userNameView;
	@FieldAnnotation(order = R.id.gender)
	private TextView genderView;
	@FieldAnnotation(order = R.id.birthday)
	private TextView birthdayView;
	@FieldAnnotation(order = R.id.current_location)
	private TextView locationView;
	@FieldAnnotation(order = R.id.user_header)
	private ImageView userHeaderView;

	@Override
	protected void initData() {
		
	}

	@Override
	protected void onForegroundEvent(int what, Object... parameters) {
		
	}

	@Override
	protected void onBackgroundEvent(int what, Object... parameters) {
		
	}
	
	@Override
	public void onLocationSuccess(Location location) {
		super.onLocationSuccess(location);
		// Each fix rewrites the text as province and city, separated by a space.
		locationView.setText(location.province + " " + location.city);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleView.setText(R.string.my_info);
		Analytics.getInstance().sendScreenView(R.string.my_info);
		addChildView(R.layout.activity_info_mine);

		userNameView.setText(loginUser.userName);
		// A gender of 0 shows female; any other value shows male.
		genderView.setText(loginUser.gender==0?R.string.female:R.string.male);
		// The birthday is formatted with the DATE_CHINA style from Formats.
		birthdayView.setText(Formats.formatDate(loginUser.birthday, DateStyle.DATE_CHINA));
		ImageLoaderHelper.getInstance().displayHead(userHeaderView, loginUser.userHeader);
		LocationHelper.getInstance().start(this);
	}
}
