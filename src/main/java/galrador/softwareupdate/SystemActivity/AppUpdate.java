package galrador.softwareupdate.SystemActivity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.c;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import galrador.softwareupdate.R;
import galrador.softwareupdate.adapter.AppInfoAdapter;

/**
 * Lists the installed user apps; a tap opens SystemAppUpdateInfo for the tapped package. The other
 * app lists change only what they list, how a row looks and what a tap does.
 */
public class AppUpdate extends c {
	ListView listView;
	/**
	 * Replaced on every resume. The click listener reads a row by its position here, so it must
	 * match the adapter built from it.
	 */
	List<PackageInfo> packages;

	/**
	 * The installed packages whose FLAG_SYSTEM equals system.
	 */
	static List<PackageInfo> installedApps(PackageManager pm, boolean system) {
		List<PackageInfo> apps = new ArrayList<PackageInfo>();
		for (PackageInfo info : pm.getInstalledPackages(0)) {
			// Compares the flag test with system, so one loop serves both lists: true keeps the
			// FLAG_SYSTEM apps, false keeps the rest.
			if (((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) == system) {
				apps.add(info);
			}
		}
		return apps;
	}

	/**
	 * Whether this screen lists the system apps instead of the user apps.
	 */
	boolean systemApps() {
		return false;
	}

	/**
	 * Subclasses override this for their row look. The adapter gets the same packages list the
	 * click listener reads.
	 */
	BaseAdapter adapter() {
		return new AppInfoAdapter(this, packages, getPackageManager());
	}

	/**
	 * Subclasses override this. Only the tapped PackageInfo is passed, never its position.
	 */
	void onTap(PackageInfo info) {
		Intent intent = new Intent(this, SystemAppUpdateInfo.class);
		// PackageInfo is Parcelable, so it goes into the extra whole, under the key "info".
		intent.putExtra("info", info);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_list);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		listView = (ListView) findViewById(R.id.listView);
		// Set once. It looks the row up in packages at tap time, so it follows the list read on
		// each resume.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onTap(packages.get(position));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on each resume, so an app uninstalled meanwhile leaves the list.
		packages = installedApps(getPackageManager(), systemApps());
		// A new adapter each time, so the rows match the list just read.
		listView.setAdapter(adapter());
	}
}
