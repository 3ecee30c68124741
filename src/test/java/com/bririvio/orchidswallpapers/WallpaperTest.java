/*
 * Parameterized over both galleries. Each test opens the long-press menu of thumbnail 1 and drives
 * Set as wallpaper through one path: a permission already granted, a request answered, a rationale
 * dialog, or the fallbacks when nothing takes the attach chooser. With the write permission, the
 * photo is copied under Pictures/ORCHIDS WALLPAPERS before a chooser starts. setSecondPhoto idles
 * the main looper after picking the item, so posted dialogs, saves and starts are done before the
 * checks.
 */
package com.bririvio.orchidswallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The long-press menu, and "set as wallpaper" through its permission paths. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WallpaperTest extends EachGalleryTest {

	static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	/** The long-press menu of the thumbnail at the position */
	static ContextMenuBuilder longPressMenu(Activity gallery, int position) throws Exception {
		// createContextMenu on the item view fills this builder with the same items the gallery
		// adds for a long press, without showing a menu.
		ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
		((ViewGroup) GalleryTest.thumbnail(gallery, position).getParent()).createContextMenu(menu);
		return menu;
	}

	static File wallpaperFile(String name) {
		// Where the gallery is expected to save copies: an ORCHIDS WALLPAPERS folder under the
		// public Pictures directory.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"ORCHIDS WALLPAPERS/" + name);
	}

	private Activity startGallery() {
		return Robolectric.buildActivity(galleryClass).setup().get();
	}

	/** Picks "set as wallpaper" on the second photo */
	private void setSecondPhoto(Activity gallery) throws Exception {
		gallery.onContextItemSelected(longPressMenu(gallery, 1).getItem(0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private byte[] secondPhotoBytes(Activity gallery) throws Exception {
		try (InputStream is = gallery.getAssets().open(folder + "orchid_2.jpg")) {
			return is.readAllBytes();
		}
	}

	@Test
	public void longPressOffersWallpaperAndShare() throws Exception {
		ContextMenuBuilder menu = longPressMenu(startGallery(), 1);

		assertEquals("Photo", menu.getHeaderTitle().toString());
		assertEquals(2, menu.size());
		assertEquals("Set as wallpaper", menu.getItem(0).getTitle().toString());
		// Both items have item id 1 and differ only by group, 1 for wallpaper and 3 for share, so
		// the gallery must tell them apart by group id.
		assertEquals(1, menu.getItem(0).getGroupId());
		assertEquals("Share", menu.getItem(1).getTitle().toString());
		assertEquals(3, menu.getItem(1).getGroupId());
		assertEquals(1, menu.getItem(0).getItemId());
		assertEquals(1, menu.getItem(1).getItemId());
	}

	@Test
	public void withPermissionCopiesThePhotoAndStartsTheAttachChooser() throws Exception {
		// Granting on the application before the gallery starts lets the permission check pass, so
		// no request is made.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
		Activity gallery = startGallery();
		setSecondPhoto(gallery);

		assertArrayEquals(secondPhotoBytes(gallery), Files.readAllBytes(wallpaperFile("wallpaper.jpg").toPath()));
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals("content", attach.getData().getScheme());
		// The attach intent must point at a media-store images entry rather than at the saved
		// file's path.
		assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));
		int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
		// Masking keeps just the two grant bits, so other flags on the intent do not matter.
		assertEquals(grants, attach.getFlags() & grants);

		// A second save must keep the first copy and take the next name, wallpaper1.jpg.
		setSecondPhoto(gallery);
		assertArrayEquals(secondPhotoBytes(gallery), Files.readAllBytes(wallpaperFile("wallpaper1.jpg").toPath()));
	}

	@Test
	public void withoutPermissionAsksAndSetsOnlyOnAGrant() throws Exception {
		Activity gallery = startGallery();
		setSecondPhoto(gallery);

		// Without a grant, the gallery requests with code 2 and saves nothing yet.
		ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
		assertEquals(2, request.requestCode);
		assertArrayEquals(new String[] { PERMISSION }, request.requestedPermissions);
		assertFalse(wallpaperFile("wallpaper.jpg").exists());

		// The result is delivered by calling the callback directly; a denial still leaves no file.
		gallery.onRequestPermissionsResult(2, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_DENIED });
		assertFalse(wallpaperFile("wallpaper.jpg").exists());

		gallery.onRequestPermissionsResult(2, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED });
		// A grant for the same request code completes the pending save and starts the chooser.
		assertArrayEquals(secondPhotoBytes(gallery), Files.readAllBytes(wallpaperFile("wallpaper.jpg").toPath()));
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
	}

	@Test
	public void rationaleDialogAsksOnlyOnOk() throws Exception {
		Activity gallery = startGallery();
		// Reporting that a rationale should be shown makes the gallery explain with a dialog
		// before any request.
		shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);

		setSecondPhoto(gallery);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(gallery.getString(R.string.file_save_permission_request),
				shadowOf(dialog).getMessage().toString());
		// The negative button closes the dialog without any permission request.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(gallery).getLastRequestedPermission());

		setSecondPhoto(gallery);
		// The positive button leads to the request, with the same code 2.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
	}

	@Test
	public void withNoAppForTheChooserTheSystemWallpaperChooserOpens() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
		// checkActivities makes startActivity throw for intents that no activity resolves, so the
		// attach chooser finds no taker.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent systemChooser = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		ResolveInfo resolveInfo = new ResolveInfo();
		resolveInfo.activityInfo = new ActivityInfo();
		resolveInfo.activityInfo.packageName = "android";
		resolveInfo.activityInfo.name = "WallpaperChooser";
		// Only the system live-wallpaper chooser resolves, so it is the one start that can
		// succeed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(systemChooser, resolveInfo);
		Activity gallery = startGallery();

		setSecondPhoto(gallery);
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
	}

	@Test
	public void withNoWallpaperChooserTheWallpaperIsSetStraightAndItsChangeIsToldOnce() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Activity gallery = startGallery();
		Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
		gallery.sendBroadcast(changed);
		shadowOf(Looper.getMainLooper()).idle();
		// A wallpaper-changed broadcast before any save shows no toast.
		assertEquals(0, ShadowToast.shownToastCount());

		// a platform from before the system wallpaper chooser
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1);
		// SDK_INT is restored in finally, so a failing save cannot leave later code on the older
		// level.
		try {
			setSecondPhoto(gallery);
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
		}
		// Setting the wallpaper straight shows no toast by itself; the message waits for the
		// broadcast.
		assertEquals(0, ShadowToast.shownToastCount());
		gallery.sendBroadcast(changed);
		shadowOf(Looper.getMainLooper()).idle();
		gallery.sendBroadcast(changed);
		shadowOf(Looper.getMainLooper()).idle();
		// Of the two broadcasts after the save, only the first must be reported, with
		// wallpaper_set_successfully.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}
}
