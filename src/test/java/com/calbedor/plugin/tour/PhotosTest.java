/*
 * Exercises the photo picker, its two previews, the crop-and-upload screen, the caption editor and
 * a chapter's photo grid under Robolectric, against a fake device image store. Before every test
 * the store is emptied and refilled with three real PNGs in two buckets, two under Camera and one
 * under Screenshots, and the provider is registered under the MediaStore authority with storage
 * permissions granted. Each test opens a screen, acts on its views, and hands a started screen's
 * result back to the one that started it through receiveResult. The tall screen set by @Config
 * lets all three photos lay out at once, so a grid child index equals the photo's index.
 */
package com.calbedor.plugin.tour;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.calbedor.plugin.tour.activitys.TClipImageActivity;
import com.calbedor.plugin.tour.activitys.TEditPicturesActivity;
import com.calbedor.plugin.tour.activitys.TPhotosActivity;
import com.calbedor.plugin.tour.activitys.TPhotosCheckedPreviewActivity;
import com.calbedor.plugin.tour.activitys.TPhotosPreviewActivity;
import com.calbedor.plugin.tour.activitys.TWriteChapterActivity;
import com.calbedor.plugin.tour.entity.TChapterEntity;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEditEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Photos / album / image tools (jobs 59-60).
 */
@Config(qualifiers = "w400dp-h1400dp")
public class PhotosTest extends TourTestBase {

    /** The device's image store (MediaStore): one row a photo, read through the ContentResolver. */
    public static class MediaProvider extends QueryProvider {
        /**
         * Rows keyed by MediaStore column name, read at query time. Static so addPhoto can fill it
         * while Robolectric creates the provider instance; it is shared by every test, which is
         * why fillMediaStore clears it first.
         */
        static final List<Map<String, Object>> IMAGES = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns are exactly the caller's projection, so any column the picker
            // asks for exists even if no row holds a value for it.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only image URIs get rows, and any other query gets an empty cursor. Selection,
            // arguments and sort order are ignored, so every image query returns every row in
            // insertion order and the picker has to group albums itself.
            if (uri.getPath().contains("/images/")) {
                for (Map<String, Object> row : IMAGES) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        // A column a row lacks comes back as null, e.g. a projection asking for a
                        // column addPhoto never sets yields null in that slot for all three
                        // photos.
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }
    }

    @Before
    public void fillMediaStore() throws Exception {
        // Without clearing, rows from earlier tests would stay in the static list and the counts
        // of three photos, or two in Camera, would grow.
        MediaProvider.IMAGES.clear();
        addPhoto(1, "Camera", "beach.png");
        addPhoto(2, "Camera", "hill.png");
        addPhoto(3, "Screenshots", "map.png");
        // The provider reads IMAGES on each query, so photos added after this point, as in
        // newPhotoShowsOnReturn, appear on the next query without registering again.
        openMediaStore();
    }

    /** Registers the device's image store and lets storage be read. */
    static void openMediaStore() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Writes a real 60x40 PNG into a folder named after the bucket in the cache dir before adding
     * its row, so a picked photo's path names a file that exists and can be decoded.
     */
    static void addPhoto(int id, String bucket, String name) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), bucket);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // Adding the id to the fill colour makes each photo's pixels differ.
        bitmap.eraseColor(0xFF3366CC + id);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Map<String, Object> row = new HashMap<>();
        row.put(MediaStore.Images.Media._ID, id);
        row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // Read after try-with-resources has closed the stream, so SIZE is the length of the whole
        // written PNG.
        row.put(MediaStore.Images.Media.SIZE, file.length());
        // Derived from the bucket name's hashCode and stored as a String, so photos of one folder
        // share a bucket id, e.g. beach.png and hill.png both get the id of "Camera".
        row.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(bucket.hashCode()));
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        // Both dates grow with the id, in milliseconds here and in seconds on the next line, so a
        // higher id is always the newer photo by either column.
        row.put(MediaStore.Images.Media.DATE_TAKEN, 1714000000000L + id);
        row.put(MediaStore.Images.Media.DATE_MODIFIED, 1714000000L + id);
        MediaProvider.IMAGES.add(row);
    }

    /** Job 59: the picker shows the device's photos and returns the checked ones. */
    @Test
    public void pickerReturnsCheckedPhotos() {
        Activity picker = openPicker(9);
        // The counter reads checked count slash maximum followed by the done text, so "0/9" before
        // anything is checked.
        assertTrue(texts(picker).contains("0/9 " + picker.getString(R.string.text_done)));
        check(picker, 0);
        check(picker, 1);
        assertTrue(texts(picker).contains("2/9 " + picker.getString(R.string.text_done)));
        picker.findViewById(R.id.txt_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker returns the checked photos as a parcelable list under "images".
        ArrayList<TImageEntity> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("images");
        assertEquals(2, picked.size());
        // The path comes from the DATA column, which addPhoto pointed at the written file.
        assertTrue(new File(picked.get(0).getPath()).isFile());
    }

    /** Job 59: choosing an album shows only its photos. */
    @Test
    public void albumShowsItsPhotos() {
        Activity picker = openPicker(9);
        // The title button opens the album list; settle lets it lay out before its rows are
        // searched.
        picker.findViewById(R.id.title_btn).performClick();
        settle();
        RecyclerView albums = picker.findViewById(R.id.rv_album_dir);
        assertTrue(texts(albums).contains("Screenshots"));
        rowOf(albums, "Screenshots").performClick();
        settle();
        assertEquals("Screenshots", ((TextView) picker.findViewById(R.id.title_btn)).getText().toString());
        // Screenshots holds only map.png, so the grid must shrink from three items to one.
        assertEquals(1, grid(picker).getAdapter().getItemCount());
    }

    /** Job 59: a photo checked in the preview of all photos is returned on finishing. */
    @Test
    public void previewChecksAndFinishes() {
        Activity picker = openPicker(9);
        check(picker, 0);
        // Tapping the photo itself rather than its check button opens the full preview at that
        // photo's position, here 1, which is hill.png.
        grid(picker).getChildAt(1).findViewById(R.id.img_photo).performClick();
        ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(TPhotosPreviewActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1, request.intent.getIntExtra("position", -1));
        Activity preview = open(TPhotosPreviewActivity.class, request.intent);
        // Position 1 is shown one-based out of all three photos, hence "2/3".
        assertTrue(texts(preview).contains("2/3"));
        // Checks the previewed photo; with photo 0 already checked in the grid, the selection
        // holds two.
        tap(preview.findViewById(R.id.img_choose));
        preview.findViewById(R.id.text_finish_btn).performClick();
        // Passing the preview's finish result back makes the picker finish with the combined
        // selection of both photos.
        shadowOf(picker).receiveResult(request.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertTrue(picker.isFinishing());
        ArrayList<TImageEntity> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("images");
        assertEquals(2, picked.size());
    }

    /** Job 59: a photo unchecked in the preview of the checked ones leaves the selection. */
    @Test
    public void checkedPreviewUnchecks() {
        Activity picker = openPicker(9);
        check(picker, 0);
        check(picker, 1);
        // The preview button opens only the checked photos, unlike tapping a photo, which opens
        // all of them.
        picker.findViewById(R.id.preview_btn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(TPhotosCheckedPreviewActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity preview = open(TPhotosCheckedPreviewActivity.class, request.intent);
        // Unchecks the first shown photo, so the counter falls from 2/9 to 1/9 and only one photo
        // comes back.
        tap(preview.findViewById(R.id.img_choose));
        assertTrue(texts(preview).contains("1/9 " + picker.getString(R.string.text_done)));
        preview.findViewById(R.id.text_finish_btn).performClick();
        shadowOf(picker).receiveResult(request.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        ArrayList<TImageEntity> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("images");
        assertEquals(1, picked.size());
    }

    /** Job 59: a photo taken while the picker is open shows when the user comes back to it. */
    @Test
    public void newPhotoShowsOnReturn() throws Exception {
        // Built through a controller rather than open so the test can pause and resume the picker
        // around the change.
        ActivityController<TPhotosActivity> controller = Robolectric.buildActivity(TPhotosActivity.class,
                new Intent().putExtra("maxSize", 9)).setup();
        Activity picker = controller.get();
        // Photos load asynchronously, so the test waits until the adapter exists and holds all
        // three.
        assertTrue(await(() -> grid(picker).getAdapter() != null && grid(picker).getAdapter().getItemCount() == 3));
        // Pausing first means the new photo and the change notice arrive while the picker is in
        // the background.
        controller.pause();
        addPhoto(4, "Camera", "lake.png");
        // The change is announced on the external images URI while paused; the fourth photo is
        // expected only after resume.
        picker.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        settle();
        controller.resume();
        assertTrue(await(() -> grid(picker).getAdapter().getItemCount() == 4));
    }

    /** Job 59: after the picker reloads on return, an album shows each of its photos once. */
    @Test
    public void albumShowsPhotosOnceAfterReturn() {
        // Runs the same pause, change and resume as the previous test but adds no photo, so any
        // reload that adds to the old list instead of replacing it would show up as duplicates.
        ActivityController<TPhotosActivity> controller = Robolectric.buildActivity(TPhotosActivity.class,
                new Intent().putExtra("maxSize", 9)).setup();
        Activity picker = controller.get();
        assertTrue(await(() -> grid(picker).getAdapter() != null && grid(picker).getAdapter().getItemCount() == 3));
        controller.pause();
        picker.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        settle();
        controller.resume();
        settle();
        picker.findViewById(R.id.title_btn).performClick();
        settle();
        rowOf(picker.findViewById(R.id.rv_album_dir), "Camera").performClick();
        settle();
        // Camera holds beach.png and hill.png, so exactly two; a reload appended to the first load
        // would give four.
        assertEquals(2, grid(picker).getAdapter().getItemCount());
    }

    /** Job 59: a single pick goes through the crop screen, whose upload comes back to the caller. */
    @Test
    public void singlePickIsCroppedAndUploaded() {
        // With a maximum of one, checking a photo starts the crop screen at once instead of
        // counting toward a selection.
        Activity picker = openPicker(1);
        check(picker, 0);
        ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(TClipImageActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity clip = open(TClipImageActivity.class, request.intent);
        clip.findViewById(R.id.txt_image_check_finish).performClick();
        // The upload after cropping finishes asynchronously, so the test waits for the result
        // intent to be set.
        assertTrue(await(() -> shadowOf(clip).getResultIntent() != null));
        TImageEntity uploaded = shadowOf(clip).getResultIntent().getParcelableExtra("images");
        assertFalse(uploaded.getUrl().isEmpty());
        // The result must carry an uploaded entity under "images" and exactly seven entries under
        // "parameters".
        assertEquals(7, shadowOf(clip).getResultIntent().getStringArrayListExtra("parameters").size());
        shadowOf(picker).receiveResult(request.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    /** Job 59: no more photos than the caller allows can be checked. */
    @Test
    public void limitRefusesExtraPhoto() {
        Activity picker = openPicker(2);
        check(picker, 0);
        check(picker, 1);
        // The third check goes over the maximum of two, so a toast refuses it and the counter
        // stays at 2/2.
        check(picker, 2);
        assertEquals(picker.getString(R.string.text_toast_choose_photo_max_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(texts(picker).contains("2/2 " + picker.getString(R.string.text_done)));
    }

    /** Job 59: without storage access the picker points to the settings, and closes when that is declined. */
    @Test
    public void deniedStorageClosesPicker() {
        // Permissions are denied before the picker opens so its startup check fails and shows the
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity picker = open(TPhotosActivity.class, new Intent().putExtra("maxSize", 9));
        // The picker stays open while the dialog waits for an answer.
        assertFalse(picker.isFinishing());
        ArrayList<View> buttons = new ArrayList<>();
        // Buttons are collected in view-tree order, so index 1 is the go-to-settings button and
        // index 0 the one that declines.
        buttons(ShadowDialog.getLatestDialog().getWindow().getDecorView(), buttons);
        assertEquals(picker.getString(R.string.text_go_setting), ((TextView) buttons.get(1)).getText().toString());
        buttons.get(0).performClick();
        assertTrue(picker.isFinishing());
    }

    /** Job 60: a photo gets a caption, another is deleted, and the edited list goes back. */
    @Test
    public void editPicturesCaptionAndDelete() throws Exception {
        // These entities carry only URLs, as photos already uploaded, with no local path.
        ArrayList<TImageEntity> images = new ArrayList<>();
        images.add(uploaded("https://img.travel.example/note/1003/p1.jpg"));
        images.add(uploaded("https://img.travel.example/note/1003/p2.jpg"));
        Activity edit = open(TEditPicturesActivity.class, new Intent().putParcelableArrayListExtra("images", images)
                .putExtra("position", 0));
        // Position 0 is shown one-based out of two.
        assertTrue(texts(edit).contains("1/2"));
        tapText(edit, edit.getString(R.string.text_edit_photo_content_title));
        ((EditText) edit.findViewById(R.id.edit_add_content)).setText("太和殿");
        tapText(edit, edit.getString(R.string.text_done));
        assertTrue(texts(edit).contains("太和殿"));
        ((ViewPager) edit.findViewById(R.id.viewpager_photo)).setCurrentItem(1);
        settle();
        edit.findViewById(R.id.img_delete_btn).performClick();
        okDialog();
        // After the delete the pager counts one photo, shown as "1/1".
        assertTrue(texts(edit).contains("1/1"));
        edit.onBackPressed();
        // Back press carries the edited list back with result code 1004 rather than RESULT_OK.
        assertEquals(1004, shadowOf(edit).getResultCode());
        ArrayList<TImageEntity> back = shadowOf(edit).getResultIntent().getParcelableArrayListExtra("images");
        assertEquals(1, back.size());
        // The caption set on the first photo survives the deletion of the second.
        assertEquals("太和殿", back.get(0).getContent());
    }

    /** Job 60: dragging a chapter photo onto another reorders the chapter's photos. */
    @Test
    public void chapterPhotosReorder() {
        signIn();
        TChapterEntity chapter = new TChapterEntity();
        chapter.setTitle("故宫一日");
        ArrayList<TImageEntity> images = new ArrayList<>();
        images.add(uploaded("https://img.travel.example/note/1003/p1.jpg"));
        images.add(uploaded("https://img.travel.example/note/1003/p2.jpg"));
        chapter.setImages(images);
        ArrayList<TChapterEntity> chapters = new ArrayList<>();
        chapters.add(chapter);
        TravelNoteEditEntity note = new TravelNoteEditEntity();
        note.setJourneyList(chapters);
        // The note holds a single chapter, so position 0 points at it.
        Activity write = open(TWriteChapterActivity.class, new Intent().putExtra("travel_entity", note)
                .putExtra("chapter_type", 1).putExtra("position", 0));
        GridView grid = write.findViewById(R.id.create_chapter_images);
        View first = grid.getChildAt(0);
        View second = grid.getChildAt(1);
        // The long click is delivered straight through the grid's listener, starting the drag on
        // the first photo.
        grid.getOnItemLongClickListener().onItemLongClick(grid, first, 0, 0);
        // The centre of the second cell, e.g. a cell with left 100 and width 80 gives x 140; its
        // top and height give y the same way.
        float x = second.getLeft() + second.getWidth() / 2f;
        float y = second.getTop() + second.getHeight() / 2f;
        // A move and then a release at that centre drop the first photo onto the second, swapping
        // their order.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        write.findViewById(R.id.create_chapter_publish).performClick();
        // Publishing returns the whole edited note under "key_entity", so the order is read from
        // its first chapter.
        TravelNoteEditEntity back = shadowOf(write).getResultIntent().getParcelableExtra("key_entity");
        ArrayList<TImageEntity> sorted = back.getJourneyList().get(0).getImages();
        assertTrue(sorted.get(0).getUrl().endsWith("p2.jpg"));
        assertTrue(sorted.get(1).getUrl().endsWith("p1.jpg"));
    }

    private static Activity openPicker(int maxSize) {
        Activity picker = open(TPhotosActivity.class, new Intent().putExtra("maxSize", maxSize));
        // Waits for the adapter and for exactly three laid-out children, so check can reach
        // children 0 to 2.
        assertTrue(await(() -> grid(picker).getAdapter() != null && grid(picker).getChildCount() == 3));
        return picker;
    }

    private static RecyclerView grid(Activity picker) {
        return picker.findViewById(R.id.rec_photos);
    }

    /**
     * Child index is used as photo index, which holds only while every photo is laid out; settle
     * lets the click's effects land before the next step.
     */
    private static void check(Activity picker, int position) {
        grid(picker).getChildAt(position).findViewById(R.id.btn_check).performClick();
        settle();
    }

    /**
     * Sets both URL fields to the same value, as an already uploaded photo.
     */
    private static TImageEntity uploaded(String url) {
        TImageEntity image = new TImageEntity();
        image.setUrl(url);
        image.setImageUrl(url);
        return image;
    }

    /**
     * Returns the first direct child whose texts include the given text; if none does, the
     * AssertionError fails the test and names the text.
     */
    private static View rowOf(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

}
