package com.vallavio.frasesdeamorparaenamorar;

import android.app.Activity;
import android.widget.LinearLayout;

/** Stand-in for the ad service, which is not rebuilt here: it shows no ad and leaves the ad area empty. */
public final class ContentAds {

	public static void show(Activity activity, LinearLayout layout) {
	}
}
