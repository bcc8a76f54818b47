package com.vallavio.frasesdeamorparaenamorar;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public final class ThemeUtils {

	/** The resource id of the theme that context runs under: its activity's, else the app's. */
	public static int getThemeId(Context context) {
		if (context instanceof Activity) {
			try {
				Activity activity = (Activity)context;
				return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
			}
			catch (PackageManager.NameNotFoundException exception) {
			}
		}
		return context.getApplicationInfo().theme;
	}
}
