/*
 * Builds rows that show an installed package's icon, label and version from a list of PackageInfo,
 * using the shareapk_list layout. Recycled rows keep their ViewHolder in the tag, and new rows are
 * inflated and have their three child views cached. Icons and labels come from the PackageManager
 * passed to the constructor.
 */
package galrador.softwareupdate.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import galrador.softwareupdate.R;

@SuppressLint("NewApi")
public class ShareAppAdapter extends BaseAdapter {

	List<PackageInfo> packages;
	PackageManager packageManager;
	Activity activity;

	/**
	 * The caller's list is stored as given, and getCount and getItem read it on each call.
	 */
	public ShareAppAdapter(Activity activity, List<PackageInfo> packages,
			PackageManager pm) {
		this.activity = activity;
		this.packages = packages;
		this.packageManager = pm;
	}

	@Override
	public int getCount() {
		return packages.size();
	}

	@Override
	public Object getItem(int i) {
		return packages.get(i);
	}

	/**
	 * Every position reports id 0.
	 */
	@Override
	public long getItemId(int i) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int i, View view, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View row = view;
		ViewHolder holder = null;
		// A new row is inflated only when none is offered for reuse; the holder saved as its tag
		// is read back on later binds.
		if (row == null) {
			row = inflater.inflate(R.layout.shareapk_list, null);
			holder = new ViewHolder();
			holder.appName = (TextView) row.findViewById(R.id.appname);
			holder.icon = (ImageView) row.findViewById(R.id.icon_iv);
			holder.versionText = (TextView) row.findViewById(R.id.version_tv);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		PackageInfo packageInfo = (PackageInfo) this.getItem(i);
		Drawable icon = packageManager
				.getApplicationIcon(packageInfo.applicationInfo);
		String appName = packageManager.getApplicationLabel(
				packageInfo.applicationInfo).toString();

		holder.icon.setImageDrawable(icon);
		holder.appName.setText(appName);
		
		holder.versionText.setText("Version:"+packageInfo.versionName);

		return row;
	}

	

	/**
	 * Caches the icon, label and version views so a reused row needs no findViewById lookups.
	 */
	private class ViewHolder {
		TextView appName,versionText;
		ImageView icon;
	}
}
