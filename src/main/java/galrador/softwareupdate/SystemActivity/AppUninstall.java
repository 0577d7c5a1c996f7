package galrador.softwareupdate.SystemActivity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.BaseAdapter;

import galrador.softwareupdate.adapter.AppListAdapter;

/**
 * Lists the installed user apps; a tap asks the system to uninstall the tapped package.
 */
public class AppUninstall extends AppUpdate {

	@Override
	BaseAdapter adapter() {
		return new AppListAdapter(this, packages, getPackageManager());
	}

	@Override
	void onTap(PackageInfo info) {
		// The system asks the user to confirm; onResume reads the packages again, so a removed app
		// leaves the list.
		startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + info.packageName)));
	}
}
