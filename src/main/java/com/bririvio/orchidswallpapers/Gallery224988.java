package com.bririvio.orchidswallpapers;

import android.Manifest;
import android.app.AlertDialog;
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

/**
 * The Photo Index Activity.
 * 
 */
public class Gallery224988 extends AndromoActivity
		implements PhotoSelectListener {
	
	/* Parameters */
	private static boolean wallpaperEnabled = !AdsUtil.isRestricted();
	private static boolean shareEnabled     = true;
	private static AndromoActivity.AdFreeHelper adHelper = new AndromoActivity.AdFreeHelper();
	
	/** the theme in force */
	int themeId = -1;
	/** store the selected position on long click */
	private int selectedPosition;
	/** position in list view */
	private int lastPosition = -1;
	/** indicates a wallpaper set action is pending */
	private boolean wallpaperPending = false;
	/** Request permission code when setting the wallpaper */
	int permissionRequestCode;
	
	/** The column width */
	private int columnWidth = 0;
	/** The number of columns */
	private int spanCount = 0;
	/** List layout manager */
	protected RecyclerView.LayoutManager layoutManager;

	/** RecyclerView Adapter */
	PhotoAdapter photoAdapter;
	
	/** RecyclerView the photo thumbnails */
	protected RecyclerView recyclerView;
	
	/** The layout mode, 0 for list and 1 for grid */
	private int layoutMode = 1;  
	
	/**
	 * value is called when a context menu item is selected
	 * 
	 * @param the selected menu item
	 * 
	 * @return true if event was handled
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id carries the adapter position that onCreateContextMenu passed to menu.add,
		// and the group id picks the action: 1 sets the wallpaper, 3 shares.
		int position = item.getItemId();
		
		// getAdapterPosition returns RecyclerView.NO_POSITION when the holder has no bound
		// position, so that value reaches here as the item id and is passed on unhandled.
		if (position == RecyclerView.NO_POSITION) {
			// bail if item id is not set 
			return super.onContextItemSelected(item);
		}
		
		switch (item.getGroupId()) {
		case 1: // set wallpaper
			if (wallpaperEnabled) {
				// position of thumbnail on screen
				permissionRequestCode = 2;
				// Kept in a field because the permission result comes back later in
				// onRequestPermissionsResult, which reads it to set the wallpaper.
				selectedPosition = position;
				
				// Check whether the storage permission has been granted.
				int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				// Without the permission the method returns early, and the wallpaper is set only
				// if case 2 of onRequestPermissionsResult sees a grant.
				if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

					    // Show rationale and request permission.
						String message = getString(R.string.file_save_permission_request);
						DialogInterface.OnClickListener handler = new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch(which) {
		                          	case DialogInterface.BUTTON_POSITIVE:
		        	                	// permissionRequestCode is 2 here, the same code as the
		        	                	// direct request below; both must match case 2 in
		        	                	// onRequestPermissionsResult.
		        	                	ActivityCompat.requestPermissions(Gallery224988.this, 
		        	                		new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
		            	                break;
	       
		                          	case DialogInterface.BUTTON_NEGATIVE:
		        	                	// Deny permission
		            	                break;
		                        }
		                    }
		                };
								                
						// Display a dialog with an OK and Cancel button
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder
							.setMessage(message)
							.setPositiveButton(android.R.string.ok, handler)
							.setNegativeButton(android.R.string.cancel, handler);

						builder.create().show();
						
					} else {

						// No explanation needed, we can request the permission.
						ActivityCompat.requestPermissions(this, 
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 
								2);
					}
					// Return true and let the permission callback take care of things
					return true;
				}
				
				// permission is already granted
				setAsWallpaper(selectedPosition);
			}
			return true;

		// Group 2 is consumed with no action; onCreateContextMenu adds only groups 1 and 3.
		case 2:
			return true;
	
		case 3: // share photo
			if (shareEnabled) {
				Intent shareIntent = null;
				
				if (shareEnabled) {
					shareIntent =  new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");
					
					// get the URI
					String photoPath = getPhotoPath(position);
					if (photoPath != "") {
						// The share URI is the provider authority followed by the relative asset
						// path, for example
						// ".../FileAssetProvider/Gallery224988/gallery_1063631_917427_224988/"
						// plus the file name.
						shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.bririvio.orchidswallpapers.provider.FileAssetProvider/"+photoPath));
						shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
					}
					else {
						shareIntent = null;
					}
				}
				if (shareIntent != null) {
					startActivity(shareIntent);
				}
			}
			return true;

		default:
			break;
		}

		return super.onContextItemSelected(item);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// register for ACTION_WALLPAPER_CHANGED messages in order to get notified when
		// a wallpaper has been successfully set.
		super.onCreate(savedInstanceState);
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy; the two calls must stay paired across the
		// activity lifetime.
		registerReceiver(wallpaperReceiver, wallpaperFilter);
		
		// resolve themeId if no id was provided
		if (themeId == -1) {
			themeId = ThemeHelper.getTheme(this);
		}
		
		// Use the activity label for the ActionBar if applicable
		setActionBarTitle(com.bririvio.orchidswallpapers.R.string.Gallery224988_activity_title);
		
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // Calculate the column width and the spanCount
            columnWidth = Math.min(display.getWidth()/3, display.getHeight()/3);
            spanCount = display.getWidth()/columnWidth;
            // Rounds the column count up when the width is not a whole multiple. On 1920x1080 the
            // width is 360, 1920/360 = 5.33, so 6 columns are used.
            if (spanCount < (double)display.getWidth()/columnWidth) {
            	// The width is then recomputed to fill the screen exactly, giving 1920/6 = 320 per
            	// column.
            	spanCount = spanCount + 1;
            }
            // the recalculate columnWidth
            columnWidth = display.getWidth()/spanCount;

			// Improve performance of the RecyclerView if it's contents do not change in size.
			recyclerView.setHasFixedSize(true);

			// Set the layout manager according to the layout mode, list or grid.
			switch (layoutMode) {
			case 0: // ListView
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1: // GridView
				layoutManager = new GridLayoutManager(this, spanCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}
			recyclerView.setLayoutManager(layoutManager);
					    
			// Define the RecyclerView Adapter
			photoAdapter = new PhotoAdapter(this, columnWidth, this);
			
			// Set the items offset according to the layout mode, list or grid.
			switch (layoutMode) {
				case 0: // ListView
					break;
				case 1: // GridView
					// Spacing is added only in grid mode; list mode keeps items flush.
					recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
					break;
			}
			// Set the Adapter
			recyclerView.setAdapter(photoAdapter);
		}

		findViewById(R.id.contentAdLayout);

		// Set up the ads
		AdManager.showAds();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// unregister the wallpaper receiver
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		// This case must match the request code used when asking for WRITE_EXTERNAL_STORAGE.
		case 2: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				
				// permission was granted
				setAsWallpaper(selectedPosition);
			}
			return;
		}
		
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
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
	protected final boolean isRootActivity() {
		return false;
	}
	
	/** Returns the array of Activity class names */
	@Override
	public final String[] getActivityClasses() {
		// return the list of activity class names
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	/** Returns the Activity name */
	@Override
	protected final String getActivityName() {
		return "Photo Index";
	}
	
	/** Returns the Activity title */
	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery224988_activity_title);
	}

	/** Sets the layout of the activity */
	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public final void loadAds() {
		super.loadAds();
		findViewById(R.id.contentAdLayout);
		AdManager.showAds();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Handle click on photo at index position in list.
	 * 
	 * @param position the index position in list
	 */
	@Override
	public final void openContentAt(final int position) {
		// call Content Activity
        try {
            // The content activity is looked up by name at run time; if the class cannot be loaded
            // the tap does nothing.
            Class<?> clazz = Class.forName("com.bririvio.orchidswallpapers.Gallery224988_Content");
            Intent i = new Intent(this, clazz);
            // CLEAR_TOP brings back an existing content activity instead of stacking another copy.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The receiving activity gets the tapped position under this key.
            i.putExtra("index_position", position);
            ActivityLauncher.start(this, i);
        } catch (ClassNotFoundException err) {
        	// the content activity is not available
        }
	}

	@Override
	protected final boolean isAdFreeUnlocked() {
		return adHelper.isUnlocked(this, "none");
	}
	
	/** asset file based wallpaper receiver */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// ACTION_WALLPAPER_CHANGED also fires for changes made elsewhere, so the toast appears
			// only while this activity has a set pending.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/** Copy an asset to /sdcard/pictures */
	private Uri copyAssetToPictures(int position, boolean wallpaper) {
		String assetPath = getPhotoPath(position);
		if (assetPath != "") {
			File destFile = null;
			Uri src = Uri.parse(assetPath);
			if (src != null) {
				String name = src.getLastPathSegment();
				// The extension keeps its leading dot, for example ".jpg".
				String ext = name.substring(name.lastIndexOf("."));
				if (wallpaper){
					if (name != null && !"".equals(name)) {
					  ext = name.substring(name.lastIndexOf("."));
					  // Wallpaper copies always use the base name "wallpaper", so repeated sets
					  // produce wallpaper.jpg, wallpaper1.jpg and so on.
					  name = "wallpaper";
					}
					else {
					  name = "wallpaper";
					  ext = ".jpg";
					}
				}
				else if (name == null || "".equals(name)) {
					name = "image";
					ext = ".jpg";
				}

				// make sure that pictures directory exists
				File picturesDir;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				    picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator+"ORCHIDS WALLPAPERS");
				else
					picturesDir = new File(Environment.getExternalStorageDirectory()+File.separator+Environment.DIRECTORY_PICTURES+File.separator+"ORCHIDS WALLPAPERS");				

				if (!picturesDir.exists())
					picturesDir.mkdirs();

				String destUri = picturesDir.getAbsolutePath();
				if (destUri != null) {
					destUri = uniqueFileUri(destUri, name, ext);
				}

				// new destination Uri
				if (destUri != null) {
					src = Uri.parse(destUri);
					if (src != null) {
						destFile = new File(src.getPath());
					}
				}
				else {
					src = null;
				}

				// only attempt to copy if we have a valid source and destination
				if (destFile != null) {
					try {
						// copy the source asset to the external pictures directory
						copyAssetToFile(getResources().getAssets().openFd(assetPath), destFile);

						// get the MediaScanner to include newly created image in gallery
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, src));
					} catch (IOException err) {
						err.printStackTrace();
						// a failed copy leaves no partial file and returns no URI
						destFile.delete();
						src = null;
					}
				}
				return src;
			}
		}
		return null;
	}
	
	/** generate a unique filename in the destination directory */
	private static String uniqueFileUri(String base, String name, String ext) {
		// The first try is the plain name; later tries number from 1, so with wallpaper.jpg
		// present the result is wallpaper1.jpg.
		String newName = name + ext;
		File newFile = new File(base, newName);
		int suffix = 0;
		while (newFile.exists()) {
			newName = name + (++suffix) + ext;
			newFile = new File(base, newName);
		}
		return "file://" + base + File.separator + newName;
	}

	/** copy the src asset to the destination file */
	private static void copyAssetToFile(AssetFileDescriptor src, File dest) throws IOException {
		InputStream fis = null;
		OutputStream fos = null;
	    try {
	    	// The copy moves 8 KB chunks until read returns -1 at end of stream.
	    	byte[] buf = new byte[8192]; 
	        fis = new BufferedInputStream(src.createInputStream());
	        fos = new BufferedOutputStream(new FileOutputStream(dest));
	        int bytesRead;
	        while ((bytesRead = fis.read(buf)) != -1) {
	            fos.write(buf, 0, bytesRead);
	        }
	    }
	    catch (IOException err){
	    	err.printStackTrace();
	    	// Logged, then rethrown so the caller's catch still sees the failure.
	    	throw err;
	    }
	    finally {
	        try {
	        	if (fis != null)
	        		fis.close();
	        	// Closing the buffered output stream flushes its last bytes into the file, so it
	        	// must be closed for the copy to be complete.
	        	if (fos != null)
	        		fos.close();
	        } catch (IOException err) {
	        	err.printStackTrace();
	        	throw err;
	        }
	    }
	}

	/** get the asset path for the specified photo */
	private String getPhotoPath(int position) {
		// all photos are located in the gallery subfolder
		String photoPath = "Gallery224988/gallery_1063631_917427_224988/";
		String[] photoFiles = getResources().getStringArray(R.array.Gallery224988_photo_files);
		// The position indexes the full-size file array, which must stay in the same order as the
		// thumbnail array the adapter shows.
		String photoFile = photoFiles[position];
		if (photoFile != "") {
			photoPath += photoFile;
		}
		else {
			photoPath = "";
		}
		return photoPath;
	}
	
	/** set the specified photo as the wallpaper */
	private void setAsWallpaper(int position) {
		// handle android builds with old wallpaper code path
		if (wallpaperEnabled) {
			// Old platforms without attach support set the wallpaper straight from the asset
			// stream.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperUtil.supportsAttachData())
			{
				String assetPath = getPhotoPath(position);
				if (assetPath != "") {
					try {
						// wallpaper manager will generate the change notice
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(assetPath);
						try {
							WallpaperManager.getInstance(this).setStream(is);
						} finally {
							is.close();
						}
						getString(R.string.Gallery224988_activity_title);
					} catch (IOException err) {
						wallpaperPending = false;  // no change notice
				        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
			else {
				// handle platforms with new wallpaper code path
				if (wallpaperEnabled) {
					String assetPath = getPhotoPath(position);
					if (assetPath != "") {
						// copy selected photo to pictures folder
						Uri uri = copyAssetToPictures(position, wallpaperEnabled);
						if (uri == null) {
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							return;
						}

						// look up the image in the media store by its path
						File picFile = new File(uri.getPath());
						String picUri = picFile.getAbsolutePath();
						// ACTION_ATTACH_DATA is given a media store content URI, so the copied
						// file is looked up by its path first.
						Cursor cursor = getContentResolver().query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
								new String[] { MediaStore.Images.Media._ID },
								MediaStore.Images.Media.DATA + "=? ",
								new String[] { picUri }, null); 

						if (cursor != null && cursor.moveToFirst()) {
							int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
							uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
						}
						else {
							// if the media store does not have the image, add it
							if (picFile.exists()) {
								ContentValues values = new ContentValues();
								values.put(MediaStore.Images.Media.DATA, picUri);
								// If the scan has not yet added the file, it is inserted by path
								// to obtain a content URI.
								uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
							}
							else {
								uri = null;
							}
						}
						if (cursor != null)
							cursor.close();

						// let the user pick the app that sets the image
						if (uri != null) {
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(uri,"image/*");
							intent.putExtra("mimeType", "image/*");
							// The grant flags let the app the user picks open the content URI.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getString(R.string.Gallery224988_activity_title);

							try {
								startActivity(chooser);
							} catch (ActivityNotFoundException err) {
								// check if there's system support for setting wallpaper
								if (WallpaperUtil.canOpenWallpaperChooser()) {
									WallpaperUtil.openWallpaperChooser(this);
								}
								else {
									// wallpaper action view failed, revert to internal wallpaper logic
									try {
										if (assetPath != "") {
											wallpaperPending = true;  // wallpaper manager will generate the change notice
											InputStream is = getResources().getAssets().open(assetPath);
											try {
												WallpaperManager.getInstance(this).setStream(is);
											} finally {
												is.close();
											}
											getString(R.string.Gallery224988_activity_title);
										}
									} catch (IOException err1) {
										wallpaperPending = false;  // no change notice
				        				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									} catch (NullPointerException err1) {
										// ignore a missing asset stream
									}
								}
							}
						}
					}
				}
			}
		}
	}

	
	public final static class PhotoAdapter extends RecyclerView.Adapter {
		
		/** Image Loader */
		private ImageCache imageLoader = null;
		/** The resources object for obtaining photo information */
	    Resources resources;
	    /** The object used to get a layout inflater (used to associate with content view) */ 
	    private final LayoutInflater inflater;
	    /** Photo 'Index' array: Holds the path to the 'Index' thumbnail images */
	    String[] photoFiles;
	    /** The photoIndexArray Arrays Id */
	    int photoIndexArrayId = R.array.Gallery224988_photo_index_files;
	    /** The photo thumpnail size */
	    private int thumbnailSize;
	    /** On-click listener for detecting the photo selections */ 
	    private PhotoSelectListener clickListener;
	    
	    /**
	     * A recycled PhotoAdapter stores a set of thumbnail views, which are displayed within
	     * a grid.
	     * 
		 * @param context the context
		 * @param columnWidth the display column width
		 * @param clickListener on-click listener for detecting the photo selections
	     * 
	     */
	    public PhotoAdapter(Context context, int columnWidth,  PhotoSelectListener clickListener ) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageCache.getInstance(context);
	        resources = context.getResources();
		    photoFiles = resources.getStringArray(photoIndexArrayId);
	        thumbnailSize = columnWidth;
	        this.clickListener = clickListener;
	    }

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
	        View v = LayoutInflater.from(viewGroup.getContext())
	        		.inflate(R.layout.index_grid_entry, viewGroup, false);
	        return new ThumbnailHolder(v, thumbnailSize, clickListener);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Get the ViewHolder
			ThumbnailHolder vh = (ThumbnailHolder) holder;

			if ( vh != null && vh.thumbnail != null) {
	            // This prefix must match the one in getPhotoPath, since both address the same
	            // gallery asset folder.
	            String path = "Gallery224988/gallery_1063631_917427_224988/" + photoFiles[position];
	            // The tag is set before loading so the asynchronous callback can tell whether this
	            // view still shows the same path.
	            ImageCallback callback = new ImageCallback(vh.thumbnail, path);

	            // set tag so callback knows if imageview is still valid
	            vh.thumbnail.setTag(path);

	            // try cache
	            BitmapDrawable drawable = imageLoader.loadDrawable(path, callback);

	            // cache hit, clear the tag and paint it
	            if (drawable != null) {
	                vh.thumbnail.setImageDrawable(drawable);
	                // On a cache hit the image is painted now and the tag is cleared.
	                vh.thumbnail.setTag(null);
	            }
			}

		}

		@Override
		public final int getItemCount() {
			// The item count comes from the thumbnail index array, so positions range from 0 to
			// its length minus one.
			return photoFiles.length;
		}
	    
	    /** The thumbnail view holder */
	    public final static class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
	    	/** The thumbnail view */
	    	ImageView thumbnail = null;
	    	/** The click listener */
	    	private PhotoSelectListener clickListener;
	    	
	    	/** The Content View Holder constructor */
	    	  public ThumbnailHolder(View itemView, int thumbSize,  PhotoSelectListener clickListener ) {
	    		// Required constructor 
		        super(itemView);

		        // store the click listener
		        this.clickListener = clickListener;

		        // Attach a click listener to the view we are configuring
		        itemView.setOnClickListener(this);
		        // The context menu is attached only when at least one of its actions is enabled.
		        if (wallpaperEnabled || shareEnabled)
		        	itemView.setOnCreateContextMenuListener(this);
		        
		        // set the tile size
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Tiles are square and as wide as a grid column.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
				}
    	      }
	    	
			/**
			* value is called when a photo is selected
			*
			* @param v the selected photo view
			*/
			@Override
		    public final void onClick(View v) {
				// Get the position of the view that was pressed, and
		        // call the listener to process the event
		        if (clickListener != null) {
		          clickListener.openContentAt(getAdapterPosition());
		        }
			}
			
			 @Override
		     public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
			 {
				 // The position is stored as the menu item id and read back in
				 // onContextItemSelected.
				 int position = getAdapterPosition();
				 
		         menu.setHeaderTitle(R.string.photo_context_menu_title);
		         if (wallpaperEnabled)
		        	 menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
		         if (shareEnabled)
		        	 menu.add(3, position, 0, R.string.photo_context_menu_share);
		     }

	    }	    
	}

}
