/*
 * Shows a grid of photo thumbnails taken from bundled assets and lets the user open one, set it as
 * wallpaper or share it. onCreate sizes square cells from the display and attaches PhotoAdapter,
 * whose view holders handle taps and build a context menu whose item ids carry the adapter
 * position. onContextItemSelected routes by menu group: sharing sends a provider content URI,
 * while wallpaper first obtains storage permission, then applyWallpaper exports the asset to the
 * public Pictures folder and offers a "set as" chooser, falling back to writing the stream through
 * WallpaperManager. The wallpaperPending flag is shared between those direct writes and
 * WallpaperChangeReceiver, which shows the success toast.
 */
package com.vallavio.frasesdeamorparaenamorar;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery117328 extends AndromoActivity {

	private int lastIndex = -1;
	int themeId = -1;
	/**
	 * Fixed at construction; it gates the wallpaper menu entry, the wallpaper branch of
	 * onContextItemSelected and applyWallpaper itself.
	 */
	private boolean canSetWallpaper = !WallpaperSupport.isDisabled();
	private boolean canShare = true;
	/**
	 * Set true just before a direct WallpaperManager write and cleared on an IOException or by the
	 * change receiver, so the success toast appears only while such a write started here is
	 * outstanding.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Static, so every instance shares one helper; isParentReachable uses it for the theme check.
	 */
	private static AndromoActivity.ThemeHelper activityHelper = new AndromoActivity.ThemeHelper();
	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangeReceiver();
	/**
	 * Computed in onCreate; each PhotoViewHolder reads it for its cell size, so holders must be
	 * created after onCreate has run.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	
	/**
	 * Style 1 selects the grid with GridItemDecoration; 0 or any other value falls back to a
	 * vertical list.
	 */
	final int defaultLayout = 1;
	private int layoutStyle = defaultLayout;
	
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;
	
	/**
	 * Group ids tell menu actions apart; the item id of every entry is the adapter position.
	 */
	private static final int MENU_GROUP_WALLPAPER = 1;
	private static final int MENU_GROUP_STORAGE = 2;
	private static final int MENU_GROUP_SHARE = 3;

	/**
	 * Copies the asset at position into the public Pictures folder under a fresh name and returns
	 * its file URI. Returns null when the position has no asset, or when the copy fails, after
	 * deleting the partial file.
	 */
	private Uri exportPhoto(int position, boolean isWallpaper) {
		String assetPath = getAssetPath(position);
		Uri uri = null;
        File dir = null;
        String filePath;

        if (assetPath == "") {
            return null;
        }
        // The asset path is parsed only to take its last path segment, which drives the exported
        // file name.
        uri = Uri.parse(assetPath);
        if (uri == null) {
            return null;
        }

        String lastPathSegment = uri.getLastPathSegment();
        String prefix = lastPathSegment;
        // The suffix keeps the dot, so a segment of rose.jpg gives .jpg.
        String suffix = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));

        // Wallpaper exports are named wallpaper plus the extension; other exports use the whole
        // segment as prefix, so rose.jpg becomes rose.jpg.jpg before numbering.
        if (isWallpaper) {
            if (lastPathSegment == null || "".equals(lastPathSegment)) {
            	prefix = "wallpaper";
            	suffix = ".jpg";
            }
            else {
            	suffix = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
            	prefix = "wallpaper";
            }
        }
        else {
			if (lastPathSegment == null || "".equals(lastPathSegment)) {
				prefix = "image";
            	suffix = ".jpg";
			}
		}

		// Both branches reach a folder inside Pictures; older builds assemble that path by hand
		// under the external storage root.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Frases de Amor para Enamorar");
		}
		else {
			dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Frases de Amor para Enamorar");
		}
		// If mkdirs fails, the copy below throws an IOException and the catch handles it.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		filePath = dir.getAbsolutePath();
		if (filePath != null) {
			filePath = uniqueFilePath(filePath, prefix, suffix);
		}
		uri = (filePath != null) ? Uri.parse(filePath) : null;
		File file = (uri != null) ? new File(uri.getPath()) : null;

		if (file != null) {
		    try {
		    	AssetFileDescriptor assetFD = getResources().getAssets().openFd(assetPath);
		    	copyAssetToFile(assetFD, file);
		    	// The media scanner broadcast asks the system to index the new file so gallery
		    	// apps and the MediaStore query in applyWallpaper can see it.
		    	Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
		    	sendBroadcast(intent);
		    }
		    catch(IOException e){
		      e.printStackTrace();
		      file.delete();
		      uri = null;
		    }
		}

		return uri;
	}

	/**
	 * Maps a position to an asset path through the photo_files array, while PhotoAdapter counts
	 * and displays entries from the photo_index_files array, so both arrays must line up by index;
	 * a position outside the array throws.
	 */
	private String getAssetPath(int position) {
		String [] photoFiles = getResources().getStringArray(R.array.Gallery117328_photo_files);
		return (photoFiles[position] != "") ? "Gallery117328/gallery_715125_571259_117328/" + photoFiles[position] : "";
	}

	/**
	 * Tries prefix+suffix, then prefix1+suffix, prefix2+suffix and so on until no file exists:
	 * with wallpaper.jpg and wallpaper1.jpg present the result ends in wallpaper2.jpg.
	 */
	private static String uniqueFilePath(String path, String prefix, String suffix) {
		String name = prefix + suffix;
		int n = 0;
	    File file = new File(path, name);

	    while (file.exists()) {
	        n++;
	        name = prefix + n + suffix;
	        file = new File(path, name);
	    }

	    return "file://" + path + File.separator + name;
	}

	/**
	 * Copies in 8 KB chunks; errors are logged and rethrown so exportPhoto can delete the file,
	 * and closing the buffered output flushes it, so a write failure at close also propagates.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFD, File outFile)
	      throws IOException {
  		InputStream in = null;
  		OutputStream out = null;

  		try {
  			byte[] buffer = new byte[8*1024];
  			in = new BufferedInputStream(assetFD.createInputStream());
  			out = new BufferedOutputStream(new FileOutputStream(outFile));

  			int read = 0;

  			while ((read = in.read(buffer)) != -1) {
  				out.write(buffer, 0, read);
  			}
  		}
  		catch (IOException e) {
  			e.printStackTrace();
  			throw e;
  		}
  		finally {
  			try {
  				if (in != null) {
  					in.close();
  				}

  				if (out != null) {
  					out.close();
  				}
  			}
  			catch(IOException e) {
  				e.printStackTrace();
  				throw e;
  			}
  		}
  	}

	/**
	 * Two routes: on Gingerbread and later, or when WallpaperCompat asks for a chooser, the asset
	 * is exported and offered through an ACTION_ATTACH_DATA chooser; otherwise its stream goes
	 * straight to WallpaperManager.
	 */
	@SuppressWarnings("deprecation")
	private void applyWallpaper(final int position) {
		Uri contentUri = null;
		
		if (!canSetWallpaper) {
			return;
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.usesChooser()) {
			if (canSetWallpaper) {
				String assetPath = getAssetPath(position);
				
				if (assetPath != "") {
					// canSetWallpaper is true at this point, so the export is always named as a
					// wallpaper.
					Uri uri = exportPhoto(position, canSetWallpaper);
					if (uri == null) {
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						return;
					}
					File file = new File(uri.getPath());
					String mediaPath = file.getAbsolutePath();
					// The scanner broadcast from exportPhoto is asynchronous, so the row for this
					// path may not exist yet; an existing row's id is reused, otherwise a new row
					// is inserted with the file path.
					Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id"}, "_data=? ", new String[] {mediaPath}, null);
					if(cursor != null && cursor.moveToFirst()){
						int id = cursor.getInt(cursor.getColumnIndex("_id"));
				  		contentUri =  Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

					}
					else if (file.exists()) {
						ContentValues values = new ContentValues();
					    values.put(MediaStore.Images.Media.DATA, mediaPath);
					    contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					if (cursor != null) {
						cursor.close();
					}

					if (contentUri != null) {
						// ACTION_ATTACH_DATA with an image type lists apps that can use the
						// picture, such as wallpaper pickers, and the extra repeats the MIME type
						// for handlers that read it there.
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(contentUri, "image/*");
						intent.putExtra("mimeType", "image/*");
						Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getActivityTitleForAnalytics();
						try {
							startActivity(chooser);
						}
						catch (ActivityNotFoundException exception) {
							// When no activity can take the chooser, a custom handler from
							// WallpaperCompat is preferred; otherwise the asset is written
							// directly.
							if (WallpaperCompat.hasCustomHandler()) {
								WallpaperCompat.openCustomHandler(this);
							}
							else {
								try {
									if (assetPath != "") {
										try {
											// The flag goes up before setStream so that the change
											// broadcast it triggers finds it set.
											wallpaperPending = true;
											InputStream inputStream = getResources().getAssets().open(assetPath);
											try {
												WallpaperManager.getInstance(this).setStream(inputStream);
											}
											finally {
												inputStream.close();
											}
											getActivityTitleForAnalytics();
										}
										catch (IOException exception2) {
											wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								}
								catch (NullPointerException exception3) {
								}
							}
						}
					}
				}
			}
		}
		else {
			// Older devices without a chooser skip the export and permission-dependent steps and
			// write the asset stream directly.
			String assetPath = getAssetPath(position);
			
			if (assetPath != "") {
				try {
					wallpaperPending = true;
					InputStream inputStream = getResources().getAssets().open(assetPath);
					try {
						WallpaperManager.getInstance(this).setStream(inputStream);
					}
					finally {
						inputStream.close();
					}
					getActivityTitleForAnalytics();
				}
				catch (IOException exception) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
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
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	/**
	 * The parent is reachable only under a theme matching material.
	 */
	@Override
	protected boolean isParentReachable() {
		return activityHelper.matchesTheme(this, "material");
	}

	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * These carry the chosen position and request code across the asynchronous permission request
	 * to onRequestPermissionsResult.
	 */
	private int selectedItemId;
	int permissionRequestCode;

	@Override
	public boolean onContextItemSelected(MenuItem item) {		

		final int groupId = item.getGroupId();

		int position = item.getItemId();

		if (position == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}

		switch (groupId) {
			case MENU_GROUP_WALLPAPER:
				if (!canSetWallpaper) {
					break;
				}

				permissionRequestCode = 2;
				selectedItemId = position;

				// Storage write permission is needed because the export goes to the public
				// Pictures folder; when already granted the wallpaper is applied at once.
				if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					applyWallpaper(selectedItemId);
				}
				else {
					// When a rationale is due, OK in the dialog issues the request and Cancel does
					// nothing, so no wallpaper is set.
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						String message = getString(R.string.file_save_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Gallery117328.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
									break;
									default:
									break;
								}
							}
						};
						new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
					}
					else {
						// The literal 2 matches the code stored above and the case in
						// onRequestPermissionsResult.
						ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
					}
				}
			break;
			// onCreateContextMenu adds no storage entry, so this group ends as a handled no-op.
			case MENU_GROUP_STORAGE:
			break;
			case MENU_GROUP_SHARE:

				if (!canShare) {
					break;
				}

				// The shared stream is a content URI built from the provider authority and the
				// asset path, so the receiving app reads the asset through that provider rather
				// than from a file written here; the type is always image/jpeg.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/jpeg");

				String assetPath = getAssetPath(position);
				
				if (assetPath != "") {
					intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.vallavio.frasesdeamorparaenamorar.provider.FileAssetProvider/" + assetPath));
					intent = Intent.createChooser(intent, getString(R.string.share_using));
				}
				else {
					intent = null;
				}

				if (intent != null) {
					startActivity(intent);
				}

			break;
			default:
				return super.onContextItemSelected(item);
		}

		return true;		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperChangedReceiver, filter);
		
		// -1 marks the theme as not yet resolved.
		if (themeId == -1) {
			themeId = ThemeUtils.getThemeId(this);
		}
		
		setToolbarTitle(R.string.Gallery117328_activity_title);

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			
			WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
	        Display display = wm.getDefaultDisplay();
		    
	        // Fit at least three thumbnails across the shorter side, then fill the width evenly
	        thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
	        // Example: a 1920x1080 display gives min(640,360)=360; 1920/360 is 5 with a remainder,
	        // so columns round up to 6 and each cell becomes 1920/6=320. Rounding up keeps every
	        // cell at or below the first estimate.
	        columnCount = display.getWidth() / thumbnailSize;
	        if (columnCount < (double)display.getWidth() / thumbnailSize) {
	        	columnCount++;
	        }
	        thumbnailSize = display.getWidth() / columnCount;
			
			// Item changes never resize the recycler itself, which lets it skip some layout
			// passes.
			recyclerView.setHasFixedSize(true);
			
			switch (layoutStyle) {
				case 0:
				default:
					layoutManager = new LinearLayoutManager(this);
				break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
				break;
			}
			
			recyclerView.setLayoutManager(layoutManager);
	
			adapter = new PhotoAdapter(this);

			// Only the default grid layout gets spacing decoration.
			if (layoutStyle == defaultLayout) {
				GridItemDecoration itemDecoration = new GridItemDecoration(this);
				recyclerView.addItemDecoration(itemDecoration);
			}
			recyclerView.setAdapter(adapter);
		}

		ContentAds.show(this, findViewById(R.id.contentAdLayout));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Pairs with the registration in onCreate; leaving it out would leak the receiver.
		this.unregisterReceiver(wallpaperChangedReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * On a grant the remembered position is applied; a denial or an empty result ends silently,
	 * and other codes go to the superclass.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {				
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					applyWallpaper(selectedItemId);
				}
				return;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void setContentView() {
        this.setContentView(R.layout.photo_index_main);
	}

	/**
	 * Runs on every wallpaper change broadcast but only acts, once, while a direct write from this
	 * activity is pending.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	
	/**
	 * Binds asset thumbnails into square cells; its fields read the activity's resources at
	 * construction, so it is created in onCreate.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter  {

		private Context context;
	
		/** Layout inflater. */
		private final LayoutInflater inflater;

		/** Thumbnail cache. */
		private ThumbnailCache thumbnailCache = null;
		
		int photoArrayId = R.array.Gallery117328_photo_index_files;
		Resources resources = getResources();
		String [] fileNames = resources.getStringArray(photoArrayId);
		
		public PhotoAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			thumbnailCache = ThumbnailCache.getInstance(context);
		}

		@Override
		public final int getItemCount() {
			return fileNames.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ImageView thumbnail = null;
			PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
			
			if (photoHolder != null) {
				thumbnail = photoHolder.thumbnail;
				
				if (thumbnail != null) {
					// The key is both the asset path and the cache key.
					String key = "Gallery117328/gallery_715125_571259_117328/" + fileNames[position];
					
					ThumbnailLoader loader = new ThumbnailLoader(thumbnail, key);
					// The tag marks this view as waiting for this key, which also overwrites any
					// earlier key when a recycled view is rebound.
					thumbnail.setTag(key);
					
					BitmapDrawable drawable = thumbnailCache.getDrawable(key, loader);
					
                    // A drawable already in the cache is shown at once and the waiting tag
                    // cleared; otherwise the loader holds the view and key for later delivery.
                    if (drawable != null) {
                    	thumbnail.setImageDrawable(drawable);
                    	thumbnail.setTag(null);
                    }
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflating with attachToRoot false leaves attachment to the RecyclerView.
			View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.index_grid_entry, parent, false);
		    return new PhotoViewHolder(view);
		}
		
		public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			
			ImageView thumbnail = null;
			
			public PhotoViewHolder(View itemView) {
				super(itemView);
				itemView.setOnClickListener(this);
				// Long-press menus are wired only when at least one menu action is enabled.
				if (canSetWallpaper || canShare) {
					itemView.setOnCreateContextMenuListener(this);
				}
				
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Every thumbnail is a square of the size computed in onCreate.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize,  thumbnailSize));
				}
			}
			
			@Override
			public final void onClick(View v) {
				// Opens the content activity, looked up by name, with the tapped position as
				// index_position and CLEAR_TOP so a copy already on the stack is reused; if the
				// class cannot be found the tap does nothing.
				int position = getAdapterPosition();
				try {
					Class<?> nextActivity = Class.forName("com.vallavio.frasesdeamorparaenamorar.Gallery117328_Content");
					Intent intent = new Intent(Gallery117328.this, nextActivity);
	            	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            intent.putExtra("index_position", position);
		            ActivityStarter.start(Gallery117328.this, intent);
				}
				catch (ClassNotFoundException exception) {
					return;
				}

			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes each item's id and may be RecyclerView.NO_POSITION;
				// onContextItemSelected hands that case to the superclass.
				int position = getAdapterPosition();
		    	menu.setHeaderTitle(R.string.photo_context_menu_title);
           	 	if (canSetWallpaper) {
					menu.add(MENU_GROUP_WALLPAPER, position, 0, R.string.photo_context_menu_wallpaper);
           	 	}
			   	 if (canShare) {
					menu.add(MENU_GROUP_SHARE, position, 0, R.string.photo_context_menu_share);
			   	 }
			}
		}
	}
}
