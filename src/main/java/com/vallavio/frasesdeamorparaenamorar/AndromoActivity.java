/*
 * Subclasses supply the layout, the flags and the parent class names through the abstract hooks.
 * onCreate sets the layout first, so when isToolbarEnabled is true the layout must hold
 * R.id.toolbar. The Up arrow appears only if an action bar exists and isParentReachable is true.
 * On Up, the parent names are tried in order, and the first class that loads is started with
 * FLAG_ACTIVITY_CLEAR_TOP while this screen finishes.
 */
package com.vallavio.frasesdeamorparaenamorar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * The base of the app's screens: sets the subclass's layout, makes its Toolbar the action bar
 * when enabled, and sends Up to the first parent screen that exists.
 */
public abstract class AndromoActivity extends AppCompatActivity {

	protected abstract void setContentView();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	public abstract String[] getParentClassNamesArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before findViewById, which would otherwise find no toolbar.
		setContentView();

		if (isToolbarEnabled()) {
			setSupportActionBar(findViewById(R.id.toolbar));
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null && isParentReachable()) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	protected void setToolbarTitle(int titleId) {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(titleId);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home && isParentReachable()) {
			// A name whose class cannot be loaded is skipped; if none loads, the event goes to the
			// superclass.
			for (String className : getParentClassNamesArray()) {
				try {
					Intent intent = new Intent(this, Class.forName(className));
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
					return true;
				}
				catch (ClassNotFoundException exception) {
				}
			}
		}
		return super.onOptionsItemSelected(item);
	}

	static class ThemeHelper {
		/** Whether the theme that context runs under is the one named themeName. */
		boolean matchesTheme(Context context, String themeName) {
			return themeName.equals(context.getResources().getResourceEntryName(ThemeUtils.getThemeId(context)));
		}
	}
}
