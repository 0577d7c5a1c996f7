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

import java.io.File;
import java.util.List;

import galrador.softwareupdate.R;
import galrador.softwareupdate.adapter.ShareAppAdapter;

/**
 * Lists the installed user apps; a tap shares the tapped app's APK file.
 */
public class ShareApkList_Activity extends c {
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
		packages = AppUpdate.installedApps(getPackageManager(), false);
		listView.setAdapter(new ShareAppAdapter(this, packages, getPackageManager()));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("application/vnd.android.package-archive");
				intent.putExtra(Intent.EXTRA_STREAM,
						Uri.fromFile(new File(packages.get(position).applicationInfo.sourceDir)));
				startActivity(intent);
			}
		});
	}
}
