/*
 * Shows details of one installed package passed in the launching intent and reports whether the
 * store offers a newer version. onCreate binds the views, reads the PackageInfo extra and calls
 * populateInfo. populateInfo fills the views, wires the open and update clicks, and starts an
 * UpdateChecker with this activity as listener. The UpdateListener callbacks then rewrite the
 * update text: it is enabled after onUpdateAvailable and onUpdateReady and disabled after every
 * other outcome. populateInfo needs packageInfo and all view fields to be assigned first.
 */
package galrador.softwareupdate.SystemActivity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.c;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import galrador.softwareupdate.R;
import galrador.softwareupdate.update.UpdateChecker;
import galrador.softwareupdate.update.UpdateListener;

public class SystemAppUpdateInfo extends c implements UpdateListener {
	/**
	 * These views are looked up once in onCreate and then written by populateInfo and by the
	 * update callbacks.
	 */
	TextView appNameView, versionView, targetSdkView, pathView, openView,
			updateView;
	ImageView iconView;
	/**
	 * This is the package being shown, taken from the intent extra named "info"; everything in
	 * populateInfo reads from it.
	 */
	PackageInfo packageInfo;
	String packageName;
	Context context;
	LinearLayout updateButton;

	@SuppressLint("NewApi")
	private void populateInfo() {
		appNameView.setText(getPackageManager().getApplicationLabel(
				packageInfo.applicationInfo));
		Drawable icon = getPackageManager().getApplicationIcon(
				packageInfo.applicationInfo);
		// The package name is stored in a field because the open click listener reads it when
		// clicked.
		packageName = packageInfo.packageName;
		iconView.setImageDrawable(icon);
		versionView.setText("Version:" + packageInfo.versionName);
		// targetSdkVersion is an int, so it is turned into a String; setText(int) would treat the
		// number as a resource id.
		targetSdkView.setText(Integer
				.toString(packageInfo.applicationInfo.targetSdkVersion));
		pathView.setText(packageInfo.applicationInfo.sourceDir);
		openView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any exception from building or starting the launch intent is caught and ignored,
				// so the click then does nothing.
				try {
					Intent intent = getPackageManager()
							.getLaunchIntentForPackage(packageName);
					startActivity(intent);
				} catch (Exception e) {
				}
			}
		});
		updateView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The market: scheme is tried first; if no installed app handles it,
				// ActivityNotFoundException sends the same package id to the store's web page.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id="
									+ packageInfo.packageName)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ packageInfo.packageName)));
				}
			}
		});
		// Ask the store whether a newer version of this package exists
		new UpdateChecker(this, this);
		// setMode and checkForUpdate are called on the class, not on the instance built just
		// above, which is kept in no field here.
		UpdateChecker.setMode(2);
		// The installed versionName and package name are handed over; results come back through
		// the UpdateListener methods below.
		UpdateChecker.checkForUpdate(packageInfo.versionName, packageInfo.packageName);
	}

	/**
	 * Turns the update text into a clickable store link and switches the button background;
	 * fileSize is not used.
	 */
	@Override
	public void onUpdateAvailable(String newVersion, String fileSize) {
		updateView.setText("Click to Update available: " + newVersion);
		updateButton.setBackgroundResource(R.drawable.button_round1);
		updateView.setEnabled(true);
	}

	/**
	 * Gives the same UI as onUpdateAvailable, so both outcomes leave the link enabled.
	 */
	@Override
	public void onUpdateReady(String newVersion, String fileSize) {
		updateView.setText("Click to Update available: " + newVersion);
		updateButton.setBackgroundResource(R.drawable.button_round1);
		updateView.setEnabled(true);
	}

	/**
	 * The link is disabled, and the text shows newVersion exactly as the callback passes it.
	 */
	@Override
	public void onNoUpdate(String newVersion, String fileSize) {
		updateView.setText("No Update: " + newVersion);
		updateView.setEnabled(false);
	}

	@Override
	public void onAppUnpublished() {
		updateView.setText("App unpublished");
		updateView.setEnabled(false);
	}

	/**
	 * onError, onNetworkError and onStoreError differ only in the text shown; each leaves the
	 * update link disabled.
	 */
	@Override
	public void onError() {
		updateView.setText("Error");
		updateView.setEnabled(false);
	}

	@Override
	public void onNetworkError() {
		updateView.setText("Network Error");
		updateView.setEnabled(false);
	}

	@Override
	public void onStoreError() {
		updateView.setText("Store Error");
		updateView.setEnabled(false);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_app_update_info);
		// Full-screen mode is requested right after the layout is set, before the status bar
		// handling below.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		context = this;

		// From Lollipop on, the window must draw its own system bar background and drop the
		// translucent status flag for setStatusBarColor to take effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// set status background
			window.setStatusBarColor(getResources().getColor(R.color.color2));

		}

		iconView = (ImageView) findViewById(R.id.icon_iv);
		appNameView = (TextView) findViewById(R.id.appname_tv);
		versionView = (TextView) findViewById(R.id.version_tv);
		targetSdkView = (TextView) findViewById(R.id.targetsdk_tv);
		pathView = (TextView) findViewById(R.id.path_tv);
		openView = (TextView) findViewById(R.id.open_tv);
		updateView = (TextView) findViewById(R.id.update_tv);

		updateButton = (LinearLayout) findViewById(R.id.button_update);

		try {
			// Expects a PackageInfo under "info"; missing extras or a wrong type are caught and
			// logged, leaving packageInfo null.
			packageInfo = (PackageInfo) getIntent().getExtras().get("info");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This call comes last because populateInfo reads every view field and packageInfo
		// assigned above.
		populateInfo();
	}
}
