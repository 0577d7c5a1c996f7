/*
 * Entry screen with two buttons: one opens the SystemAppUpdate activity with
 * FLAG_ACTIVITY_NEW_TASK, and the other opens the platform's device information settings page. The
 * activity keeps itself in the context field so that the anonymous click listener can build its
 * Intent.
 */
package galrador.softwareupdate.SystemActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.c;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import galrador.softwareupdate.R;

public class SystemUpdateMain extends c {
	LinearLayout systemAppUpdateButton,phoneUpdateButton;
	Context context;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_update_main);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		context = this;
		
		systemAppUpdateButton = (LinearLayout) findViewById(R.id.system_app_update);
		phoneUpdateButton=(LinearLayout)findViewById(R.id.phone_update);
		systemAppUpdateButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener uses context because inside the anonymous class, this is the
				// listener and not the activity.
				Intent intent=new Intent(context,SystemAppUpdate.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				
			}
		});
		phoneUpdateButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Request code 0 is passed, but this class defines no onActivityResult, so nothing
				// here reads the result.
				startActivityForResult(new Intent(android.provider.Settings.ACTION_DEVICE_INFO_SETTINGS),0);
			}
		});
	}
}
