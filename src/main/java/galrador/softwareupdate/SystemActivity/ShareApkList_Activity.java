/*
 * Keeps AppUpdate's user-app list and its reload on each resume, and swaps only the row adapter
 * and the tap, which hands the tapped app's installed APK to an ACTION_SEND activity as a stream.
 */
package galrador.softwareupdate.SystemActivity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.BaseAdapter;

import java.io.File;

import galrador.softwareupdate.adapter.ShareAppAdapter;

/**
 * Lists the installed user apps; a tap shares the tapped app's APK file.
 */
public class ShareApkList_Activity extends AppUpdate {

	@Override
	BaseAdapter adapter() {
		return new ShareAppAdapter(this, packages, getPackageManager());
	}

	@Override
	void onTap(PackageInfo info) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("application/vnd.android.package-archive");
		// sourceDir is the path of the installed base APK, so the stream is a file URI to that
		// APK.
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(info.applicationInfo.sourceDir)));
		startActivity(intent);
	}
}
