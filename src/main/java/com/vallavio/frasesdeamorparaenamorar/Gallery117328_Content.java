/*
 * The base class sets the layout and toolbar first, and then the title is set. The photo named by
 * the intent's position is decoded from the gallery's asset folder into R.id.photo, and Up goes to
 * the first loadable class in activity_000_classes.
 */
package com.vallavio.frasesdeamorparaenamorar;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** The photo screen: shows the photo at "index_position" of Gallery117328_photo_files, full size. */
public class Gallery117328_Content extends AndromoActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Gallery117328_activity_title);

		// A missing extra gives position 0, the first photo. A position past the array's end
		// throws ArrayIndexOutOfBoundsException, which the handler below does not catch.
		int position = getIntent().getIntExtra("index_position", 0);
		String [] photoFiles = getResources().getStringArray(R.array.Gallery117328_photo_files);
		try {
			InputStream in = getAssets().open("Gallery117328/gallery_715125_571259_117328/" + photoFiles[position]);
			((ImageView)findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		}
		catch (IOException e) {
			// An unreadable asset leaves the photo view empty while the screen stays open.
			e.printStackTrace();
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery117328_activity_title);
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		return true;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.photo_content_main);
	}
}
