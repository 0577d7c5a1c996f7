/*
 * Lists remote images with titles and adds a blinking install label to each row. Images load
 * through the ImageLoader from VolleySingleton. urls and titles are parallel lists: position n
 * shows urls.get(n) and titles.get(n), while the count comes from urls alone, so titles needs at
 * least as many entries. Rows are inflated from the custom layout on first use and reused through
 * a ViewHolder tag.
 */
package galrador.softwareupdate.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import galrador.softwareupdate.R;
import galrador.softwareupdate.network.VolleySingleton;

public class BlinkingListAdapter extends BaseAdapter {
	private ArrayList<String> urls;
	private Context context;
	private ImageLoader imageLoader;
	private ArrayList<String> titles;
	

	public BlinkingListAdapter(Context context, ArrayList<String> urls,
			ArrayList<String> titles) {
		this.context = context;
		this.urls = urls;
		this.titles = titles;
		
		
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View row=convertView;

		if (row == null) {
			// The context is cast to Activity to reach its inflater, so the adapter must be built
			// with an Activity; passing parent with false takes layout params from the list
			// without attaching the row.
			row = ((Activity) context).getLayoutInflater().inflate(
					R.layout.custom, parent, false);
			holder = new ViewHolder();
			holder.image = (NetworkImageView) row.findViewById(R.id.imageView);
			holder.title = (TextView) row.findViewById(R.id.textView);
			holder.installText=(TextView)row.findViewById(R.id.textView_install);
			// Shows the launcher icon while loading and the alert icon on failure.
			holder.image.setDefaultImageResId(R.mipmap.ic_launcher);
			holder.image.setErrorImageResId(android.R.drawable.ic_dialog_alert);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

	
		// The loader is fetched from the singleton on every bind and overwrites the field each
		// time.
		imageLoader = VolleySingleton.getInstance(context).getImageLoader();
		// Binding the URL to the NetworkImageView cancels the request of the position that this row
		// showed before.
		holder.image.setImageUrl(urls.get(position), imageLoader);
		// A new blink animation is loaded for each bind and attached to the install label through
		// setAnimation.
		Animation anim=AnimationUtils.loadAnimation(context, R.anim.blink);
		holder.title.setText(titles.get(position));
		holder.installText.setAnimation(anim);
		// Selecting the title lets it scroll as a marquee if its layout uses marquee ellipsizing.
		holder.title.setSelected(true);
		return row;
	}

	class ViewHolder {
		NetworkImageView image;
		TextView title;
		TextView installText;
	}
}
