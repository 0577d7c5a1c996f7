package galrador.softwareupdate.SystemActivity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.c;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import galrador.softwareupdate.R;
import galrador.softwareupdate.adapter.AppListAdapter;

/**
 * Lists the installed user apps; a tap asks the system to uninstall the tapped package.
 */
public class AppUninstall extends c {
	ListView listView;
	List<PackageInfo> packages;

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
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(Intent.ACTION_DELETE,
						Uri.parse("package:" + packages.get(position).packageName)));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on each resume, so an app uninstalled meanwhile leaves the list.
		packages = AppUpdate.installedApps(getPackageManager(), false);
		listView.setAdapter(new AppListAdapter(this, packages, getPackageManager()));
	}
}
