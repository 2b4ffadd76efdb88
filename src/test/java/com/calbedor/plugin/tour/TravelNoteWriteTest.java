/*
 * Robolectric tests that drive the travel-note writing screens end to end: the cover form, the tag
 * chooser, photo cropping, the chapter editor and chapter writer, place search, drafts, the
 * my-notes list, and the legacy chapter list with its cover reviser. Screens pass data to each
 * other through started-for-result intents: a test takes the request a screen just made, opens the
 * child screen with that intent, and hands the child's result code and intent back through
 * receiveResult. Drafts are read and deleted through the draft provider, whose getType answers
 * carry JSON text. The private helpers at the end build fixtures, find rows and dialogs, and skip
 * or shortcut screens.
 */
package com.calbedor.plugin.tour;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.mainlib.common.user.User;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.plugin.tour.activitys.TChooseLabelActivity;
import com.calbedor.plugin.tour.activitys.TClipImageActivity;
import com.calbedor.plugin.tour.activitys.TCreateTourismActivity;
import com.calbedor.plugin.tour.activitys.TDeleteChapterActivity;
import com.calbedor.plugin.tour.activitys.TDetailActivity;
import com.calbedor.plugin.tour.activitys.TEditTravelActivity;
import com.calbedor.plugin.tour.activitys.TPhotosActivity;
import com.calbedor.plugin.tour.activitys.TPoiSearchActivity;
import com.calbedor.plugin.tour.activitys.TReviseChapterActivity;
import com.calbedor.plugin.tour.activitys.TReviseCoverActivity;
import com.calbedor.plugin.tour.activitys.TWriteChapterActivity;
import com.calbedor.plugin.tour.activitys.TWriteCoverActivity;
import com.calbedor.plugin.tour.entity.TChapterEntity;
import com.calbedor.plugin.tour.entity.TCoverEntity;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TLabelEntity;
import com.calbedor.plugin.tour.entity.TTravelTagEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEditEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Travel notes: writing, editing, drafts (jobs 15-20).
 */
@Config(qualifiers = "w400dp-h1400dp")
public class TravelNoteWriteTest extends TourTestBase {

    /**
     * Base URI of the draft provider; "queryall" and "delete" are appended as paths, and getType
     * on those URIs answers with JSON text (returncode, contentid, title), not a MIME type.
     */
    private static final String DRAFTS = "content://com.calbedor.plugin.tour.draftProvider/";

    /** Job 15: a cover with a title and a cost opens the card editor with it. */
    @Test
    public void coverOpensEditor() {
        signIn();
        Activity cover = open(TWriteCoverActivity.class, new Intent());
        View next = cover.findViewById(R.id.btn_next);
        // With title and cost still empty, the next button starts out disabled.
        assertFalse(next.isEnabled());
        ((EditText) cover.findViewById(R.id.edit_title)).setText("周末去苏州");
        ((EditText) cover.findViewById(R.id.edit_cost)).setText("800");
        // The counter shows the title's length against 32: the five characters of the typed title
        // give "5/32".
        assertTrue(texts(cover).contains("5/32"));
        next.performClick();
        Intent started = shadowOf(cover).getNextStartedActivity();
        assertEquals(TEditTravelActivity.class.getName(), started.getComponent().getClassName());
        TCoverEntity entity = started.getParcelableExtra("cover_entity");
        assertEquals("周末去苏州", entity.getTitle());
        assertEquals("800", entity.getPerCost());
        // Handing over to the editor also finishes the cover screen.
        assertTrue(cover.isFinishing());
    }

    /** Job 15: tags picked from the server's list come back to the cover. */
    @Test
    public void coverTagsComeFromChooser() {
        signIn();
        Activity cover = open(TWriteCoverActivity.class, new Intent());
        cover.findViewById(R.id.txt_tags).performClick();
        // The request's own intent is kept so that receiveResult can match the answer to this
        // request.
        ShadowActivity.IntentForResult request = shadowOf(cover).getNextStartedActivityForResult();
        Activity labels = open(TChooseLabelActivity.class, request.intent);
        assertTrue(await(() -> texts(labels).contains("自由行")));
        // The tags are tapped in this order, and the cover joins them in the same order with two
        // spaces between them.
        click(labels, "美食");
        click(labels, "自由行");
        labels.findViewById(R.id.btn_next).performClick();
        shadowOf(cover).receiveResult(request.intent, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        assertEquals("美食  自由行", ((TextView) cover.findViewById(R.id.txt_tags)).getText().toString());
    }

    /** Job 15: a fourth tag is refused with the limit notice. */
    @Test
    public void fourthTagRefused() {
        signIn();
        // An empty tag list under TLabelEntity.KEY opens the chooser with nothing picked, so the
        // first three taps are taken and the fourth meets the limit.
        Intent intent = new Intent().putParcelableArrayListExtra(TLabelEntity.KEY, new ArrayList<TTravelTagEntity>());
        Activity labels = open(TChooseLabelActivity.class, intent);
        assertTrue(await(() -> texts(labels).contains("情侣")));
        click(labels, "自驾");
        click(labels, "情侣");
        click(labels, "美食");
        click(labels, "人文");
        assertTrue(dialogText().contains(labels.getString(R.string.ahtm_add_label_max_tip)));
        labels.findViewById(R.id.btn_next).performClick();
        ArrayList<TTravelTagEntity> picked = shadowOf(labels).getResultIntent().getParcelableArrayListExtra(TLabelEntity.KEY);
        // Four taps end in three picks: the refused fourth tag is not in the result.
        assertEquals(3, picked.size());
    }

    /** Job 15: a picked photo is cropped and uploaded, and becomes the cover. */
    @Test
    public void coverPhotoCroppedAndUploaded() throws Exception {
        signIn();
        Activity cover = open(TWriteCoverActivity.class, new Intent());
        cover.findViewById(R.id.txt_add_cover).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(cover).getNextStartedActivityForResult();
        assertEquals(TPhotosActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The cover's picker is asked for at most one photo.
        assertEquals(1, pick.intent.getIntExtra("maxSize", 0));
        TImageEntity photo = new TImageEntity();
        // photoFile writes a 64×48 PNG into the cache directory; the clip screen is opened
        // directly with it as its images extra, without going through the picker.
        photo.setPath(photoFile("cover.png").getAbsolutePath());
        Activity clip = open(TClipImageActivity.class, new Intent().putExtra("images", photo));
        clip.findViewById(R.id.txt_image_check_finish).performClick();
        // The clip screen sets its result only once the upload has answered, so the test waits for
        // the result intent before reading it.
        assertTrue(await(() -> shadowOf(clip).getResultIntent() != null));
        TImageEntity uploaded = shadowOf(clip).getResultIntent().getParcelableExtra("images");
        assertFalse(uploaded.getImageUrl().isEmpty());
        // The picker's request is answered with the clip screen's result, the uploaded image.
        shadowOf(cover).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        assertEquals(View.VISIBLE, cover.findViewById(R.id.txt_change_cover).getVisibility());
        assertEquals(View.GONE, cover.findViewById(R.id.llt_add_cover).getVisibility());
        ((EditText) cover.findViewById(R.id.edit_title)).setText("周末去苏州");
        cover.findViewById(R.id.btn_next).performClick();
        TCoverEntity entity = shadowOf(cover).getNextStartedActivity().getParcelableExtra("cover_entity");
        // The crop travels as an imageMogr2/crop/ query appended to the uploaded image's URL.
        assertTrue(entity.getCoverUrl(), entity.getCoverUrl().startsWith(uploaded.getImageUrl() + "?imageMogr2/crop/"));
    }

    /** Job 16: a chapter added to a new note shows in the list, and the note publishes to my notes. */
    @Test
    public void editorAddsChapterAndPublishes() {
        signIn();
        Activity editor = open(TEditTravelActivity.class, new Intent().putExtra("cover_entity", cover("周末去苏州")));
        // With no chapters yet, publish is disabled; adding one enables it.
        assertFalse(editor.findViewById(R.id.edit_travel_publish_travel).isEnabled());
        addChapter(editor, "拙政园");
        assertTrue(texts(editor).contains("拙政园"));
        editor.findViewById(R.id.edit_travel_publish_travel).performClick();
        // nextStarted skips any other screens started meanwhile and returns the detail screen's
        // intent, which must carry the new note's travelid.
        Intent detail = nextStarted(editor, TDetailActivity.class);
        assertFalse(detail.getStringExtra("travelid").isEmpty());
        Activity mine = open("autohome://travel/mypublish?tabCode=1");
        assertTrue(await(() -> texts(mine).contains("周末去苏州")));
    }

    /** Job 16: an existing note loads its chapters from the server, and a chapter is deleted. */
    @Test
    public void editorDeletesChapter() {
        signIn();
        // Given only a travelid, the editor loads the note's chapters from the server, hence the
        // wait for the chapter title.
        Activity editor = open(TEditTravelActivity.class, new Intent().putExtra("travelid", "1003"));
        assertTrue(await(() -> texts(editor).contains("故宫一日")));
        assertTrue(editor.findViewById(R.id.edit_travel_publish_travel).isEnabled());
        rowOf(editor.findViewById(R.id.edit_travel_list), "故宫一日").findViewById(R.id.item_edit_travel_delete).performClick();
        // Confirms the delete dialog; settle then lets the list redraw before the checks.
        okDialog();
        settle();
        assertFalse(texts(editor).contains("故宫一日"));
        // Deleting the only chapter turns publish off again.
        assertFalse(editor.findViewById(R.id.edit_travel_publish_travel).isEnabled());
    }

    /** Job 16: dragging a chapter below the next one reorders the note. */
    @Test
    public void editorReordersChapters() {
        signIn();
        // The note is built in memory and passed as travel_entity, so the editor starts with two
        // chapters in this order and loads nothing.
        TravelNoteEditEntity note = new TravelNoteEditEntity();
        note.setCoverInfo(cover("周末去苏州"));
        note.setJourneyList(chapters("拙政园", "虎丘"));
        Activity editor = open(TEditTravelActivity.class, new Intent().putExtra("travel_entity", note));
        ListView list = editor.findViewById(R.id.edit_travel_list);
        drag(list, rowOf(list, "拙政园"), rowOf(list, "虎丘"));
        settle();
        // Adding a part sends the whole note, in the editor's current chapter order, to the
        // chapter writer; that request is how the new order is read back.
        editor.findViewById(R.id.edit_travel_add_part).performClick();
        TravelNoteEditEntity sent = shadowOf(editor).getNextStartedActivityForResult().intent.getParcelableExtra("travel_entity");
        assertEquals("虎丘", sent.getJourneyList().get(0).getTitle());
        assertEquals("拙政园", sent.getJourneyList().get(1).getTitle());
    }

    /** Job 16: leaving with unsaved changes asks to save them as a draft. */
    @Test
    public void editorBackAsksToSaveDraft() {
        signIn();
        Activity editor = open(TEditTravelActivity.class, new Intent().putExtra("cover_entity", cover("周末去苏州")));
        addChapter(editor, "拙政园");
        // An unsaved chapter keeps back from closing the editor; it asks about a draft first.
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        assertTrue(dialogText().contains(editor.getString(R.string.text_whether_save_draft)));
        okDialog();
        assertTrue(editor.isFinishing());
        // The saved draft must appear in the provider's queryall answer.
        assertTrue(drafts(editor).contains("周末去苏州"));
    }

    /** Job 16: saving a draft of a note without a cover keeps the editor open with its chapters. */
    @Test
    public void editorWithoutCoverStaysOnSave() {
        signIn();
        // No cover_entity or travel_entity: the editor has no cover, so saving on back leaves it
        // open with its chapter still listed.
        Activity editor = open(TEditTravelActivity.class, new Intent());
        addChapter(editor, "拙政园");
        editor.onBackPressed();
        okDialog();
        assertFalse(editor.isFinishing());
        assertTrue(texts(editor).contains("拙政园"));
    }

    /** Job 17: a chapter with text, a searched place and five photos, all uploaded, goes back to the editor. */
    @Test
    public void chapterWithPlaceAndPhotos() throws Exception {
        signIn();
        deviceWithPhotos(5);
        TravelNoteEditEntity note = new TravelNoteEditEntity();
        note.setCoverInfo(cover("周末去苏州"));
        // The note has a cover but no chapters, so the written chapter comes back as the first in
        // the journey list.
        Activity chapter = open(TWriteChapterActivity.class, new Intent().putExtra("travel_entity", note).putExtra("chapter_type", 0));
        ((EditText) chapter.findViewById(R.id.create_chapter_title_edit)).setText("拙政园");
        ((EditText) chapter.findViewById(R.id.create_chapter_content_edit)).setText("园子很大");
        // The three-character title gives "3/32".
        assertTrue(texts(chapter).contains("3/32"));

        chapter.findViewById(R.id.create_chapter_destination).performClick();
        ShadowActivity.IntentForResult place = shadowOf(chapter).getNextStartedActivityForResult();
        Activity search = open(TPoiSearchActivity.class, place.intent);
        ((EditText) search.findViewById(R.id.travel_search_edit)).setText("故宫");
        assertTrue(await(() -> texts(search).contains("故宫博物院")));
        ListView results = search.findViewById(R.id.travel_search_list);
        // Picking the first result makes the search screen set its result, which is handed
        // straight back to the chapter screen.
        results.performItemClick(results.getChildAt(0), 0, 0);
        shadowOf(chapter).receiveResult(place.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(texts(chapter).contains("故宫博物院"));

        GridView grid = chapter.findViewById(R.id.create_chapter_images);
        // The add-photo cell is the grid's last child.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.add_photo_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chapter).getNextStartedActivityForResult();
        assertEquals(TPhotosActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker gets a parcelled copy, so its TImageEntity extras are read as after a real
        // launch.
        Activity picker = open(TPhotosActivity.class, delivered(pick.intent));
        RecyclerView photos = picker.findViewById(R.id.rec_photos);
        // The picker's list fills only after the photos are loaded, so the test waits for all five
        // rows.
        assertTrue(await(() -> photos.getChildCount() == 5));
        for (int i = 0; i < 5; i++) {
            tap(photos.getChildAt(i).findViewById(R.id.btn_check));
        }
        tap(picker.findViewById(R.id.txt_right));
        shadowOf(chapter).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The done text shows once the picked photos are uploaded.
        assertTrue(await(() -> texts(chapter).contains(chapter.getString(R.string.text_done))));

        chapter.findViewById(R.id.create_chapter_publish).performClick();
        // Publishing returns the whole note under key_entity; each image needs a non-empty URL,
        // which only an upload sets.
        TravelNoteEditEntity back = shadowOf(chapter).getResultIntent().getParcelableExtra("key_entity");
        TChapterEntity written = back.getJourneyList().get(0);
        assertEquals("拙政园", written.getTitle());
        assertEquals("园子很大", written.getContent());
        assertEquals("故宫博物院", written.getLocation());
        assertEquals(5, written.getImages().size());
        for (TImageEntity image : written.getImages()) {
            // An empty URL here means that image was not uploaded.
            assertFalse(image.getUrl().isEmpty());
        }
    }

    /** Job 17: a place search without matches says so. */
    @Test
    public void placeSearchWithoutMatches() {
        signIn();
        // An empty intent is enough for the search screen; typing alone starts the search.
        Activity search = open(TPoiSearchActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.travel_search_edit)).setText("无此地点");
        assertTrue(await(() -> texts(search).contains(search.getString(R.string.text_not_found_poi))));
    }

    /** Job 17: leaving a changed chapter asks first; confirming closes it. */
    @Test
    public void chapterBackAsksFirst() {
        signIn();
        Activity chapter = open(TWriteChapterActivity.class, new Intent().putExtra("chapter_type", 0));
        // An untouched chapter closes on back without asking.
        chapter.onBackPressed();
        assertTrue(chapter.isFinishing());
        Activity changed = open(TWriteChapterActivity.class, new Intent().putExtra("chapter_type", 0));
        ((EditText) changed.findViewById(R.id.create_chapter_title_edit)).setText("拙政园");
        changed.onBackPressed();
        assertFalse(changed.isFinishing());
        assertTrue(dialogText().contains(changed.getString(R.string.ahtm_chapter_cache_tip)));
        okDialog();
        assertTrue(changed.isFinishing());
    }

    /** Job 18: a saved draft is listed for the host's draft box and reopens by its contentid URI. */
    @Test
    public void draftReopensFromDraftBox() {
        signIn();
        TravelNoteEditEntity note = new TravelNoteEditEntity();
        note.setCoverInfo(cover("草稿里的苏州"));
        note.setJourneyList(chapters("拙政园"));
        Activity editor = open(TEditTravelActivity.class, new Intent().putExtra("travel_entity", note));
        // The editor's right title button saves the note as a draft without leaving.
        editor.findViewById(R.id.txt_right).performClick();
        assertEquals(editor.getString(R.string.text_draft_save_success_tip), ShadowToast.getTextOfLatestToast());
        // draftId reads the draft's contentid out of the queryall JSON by its title.
        String id = draftId(drafts(editor), "草稿里的苏州");

        // The contentid URI lands on the revise-chapter screen, which starts the editor with the
        // draft and finishes at once.
        Activity box = open("autohome://travel/travelEditor?contentid=" + id);
        assertTrue(box instanceof TReviseChapterActivity);
        assertTrue(box.isFinishing());
        Intent next = shadowOf(box).getNextStartedActivity();
        Activity reopened = open(TEditTravelActivity.class, next);
        assertTrue(texts(reopened).contains("草稿里的苏州"));
        assertTrue(texts(reopened).contains("拙政园"));
    }

    /** Job 18: the draft box deletes a draft through the provider. */
    @Test
    public void draftDeletedThroughProvider() {
        signIn();
        Activity editor = open(TEditTravelActivity.class, new Intent().putExtra("cover_entity", cover("要删的草稿")));
        editor.findViewById(R.id.txt_right).performClick();
        String id = draftId(drafts(editor), "要删的草稿");
        // A delete with a contentid answers returncode 0.
        String answer = editor.getContentResolver().getType(Uri.parse(DRAFTS + "delete?contentid=" + id));
        assertTrue(answer, answer.contains("\"returncode\":0"));
        // The draft leaves the queryall answer only after the delete is done, so the test waits
        // for it.
        assertTrue(await(() -> !drafts(editor).contains("要删的草稿")));
        // Without a contentid the delete is refused with returncode -1.
        String refused = editor.getContentResolver().getType(Uri.parse(DRAFTS + "delete"));
        assertTrue(refused, refused.contains("\"returncode\":-1"));
    }

    /** Job 19: my notes list the server's notes; edit and write open the editors. */
    @Test
    public void myNotesListEditAndWrite() {
        signIn();
        Activity mine = open("autohome://travel/mypublish?tabCode=1");
        assertTrue(await(() -> texts(mine).contains("第一次去北京：故宫与胡同")));
        // A row's edit button starts the editor with that note's travelid, 1003 here.
        rowOf(mine.findViewById(R.id.lst_travelnotes), "第一次去北京：故宫与胡同").findViewById(R.id.item_delete_chapter_edit).performClick();
        Intent edit = nextStarted(mine, TEditTravelActivity.class);
        assertEquals("1003", edit.getStringExtra("travelid"));
        // The create button starts a new note at the cover screen.
        mine.findViewById(R.id.txt_create).performClick();
        nextStarted(mine, TWriteCoverActivity.class);
    }

    /** Job 19: deleting my only note empties the list. */
    @Test
    public void myNoteDeleted() {
        signIn();
        Activity mine = open("autohome://travel/mypublish?tabCode=1");
        assertTrue(await(() -> texts(mine).contains("第一次去北京：故宫与胡同")));
        rowOf(mine.findViewById(R.id.lst_travelnotes), "第一次去北京：故宫与胡同").findViewById(R.id.item_delete_chapter_delete).performClick();
        okDialog();
        // The row disappears after the confirmed delete; a fresh screen then shows the empty-list
        // text.
        assertTrue(await(() -> !texts(mine).contains("第一次去北京：故宫与胡同")));
        Activity again = open("autohome://travel/mypublish?tabCode=1");
        assertTrue(await(() -> texts(again).contains(again.getString(R.string.text_no_content))));
    }

    /** Job 19: signed out, my notes ask for the login. */
    @Test
    public void myNotesAskForLogin() {
        Activity mine = open("autohome://travel/mypublish?tabCode=1");
        // Signed out, the screen opens a dialog asking for the login; confirming it starts the
        // login URI.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        assertTrue(dialogText().contains(mine.getString(R.string.text_go_to_login)));
        okDialog();
        assertEquals("autohome://login/login", shadowOf(mine).getNextStartedActivity().getDataString());
    }

    /** Job 20: the legacy list opens a note's chapter list, where a chapter is deleted. */
    @Test
    public void legacyChapterListDeletes() {
        signIn();
        Activity tourism = open(TCreateTourismActivity.class, new Intent());
        // Two seconds of main-looper time run any delayed work of the list before the checks.
        idleFor(2);
        assertTrue(texts(tourism).contains("第一次去北京：故宫与胡同"));
        // The back-to-top text must not show on the loaded list.
        assertFalse(texts(tourism).contains("回到顶部"));
        tourism.findViewById(R.id.edit_btn).performClick();
        Intent edit = shadowOf(tourism).getNextStartedActivity();
        assertEquals(TDeleteChapterActivity.class.getName(), edit.getComponent().getClassName());
        Activity chapters = open(TDeleteChapterActivity.class, edit);
        assertTrue(await(() -> texts(chapters).contains("故宫一日")));
        // The popup's title must be the last-chapter delete text, and its dialog_btna button
        // confirms the delete.
        chapters.findViewById(R.id.tv_chapter_delete).performClick();
        TextView title = latestPopup().getContentView().findViewById(R.id.dialog_title);
        assertEquals(chapters.getString(R.string.ahtm_delete_stroke_last), title.getText().toString());
        latestPopup().getContentView().findViewById(R.id.dialog_btna).performClick();
        // The chapter list finishes after the delete; reopening it with the same intent reloads
        // from the server.
        assertTrue(await(chapters::isFinishing));
        Activity reloaded = open(TDeleteChapterActivity.class, edit);
        settle();
        assertFalse(texts(reloaded).contains("故宫一日"));
    }

    /** Job 20: the legacy chapter list reads a note whose day also holds paragraph entries with decimal costs. */
    @Test
    public void legacyChapterListReadsDecimalCosts() {
        // Signs in as the user whose id and name match note 1001's author in the read tests.
        UserHelper.login(new User(10002, "山水行者", "token-10002", null));
        Activity chapters = open(TDeleteChapterActivity.class, new Intent().putExtra("travelid", "1001"));
        assertTrue(await(() -> texts(chapters).contains("第二天：龙井问茶")));
        // layout_fail stays gone, so reading the decimal costs did not fail the load.
        assertEquals(View.GONE, chapters.findViewById(R.id.layout_fail).getVisibility());
    }

    /** Job 20: the legacy chapter list's revise and add open the note's editor, whose publish reaches the note. */
    @Test
    public void legacyChapterRevisedAndAdded() {
        signIn();
        Intent edit = new Intent().putExtra("travelid", "1003");
        Activity chapters = open(TDeleteChapterActivity.class, edit);
        assertTrue(await(() -> texts(chapters).contains("故宫一日")));
        // Revise goes through the revise-chapter screen, which starts the editor; each step is
        // taken with nextStarted.
        tap(chapters.findViewById(R.id.tv_chapter_revise));
        Activity revise = open(TReviseChapterActivity.class, nextStarted(chapters, TReviseChapterActivity.class));
        Activity editor = open(TEditTravelActivity.class, nextStarted(revise, TEditTravelActivity.class));
        assertTrue(await(() -> texts(editor).contains("故宫一日")));
        // The row's edit button starts the chapter writer, and writeChapter gives the chapter its
        // new title.
        tap(rowOf(editor.findViewById(R.id.edit_travel_list), "故宫一日").findViewById(R.id.item_edit_travel_edit));
        writeChapter(editor, "故宫与景山");
        tap(editor.findViewById(R.id.edit_travel_publish_travel));
        nextStarted(editor, TDetailActivity.class);

        // Reopening with the same intent shows the title the server now holds.
        Activity reloaded = open(TDeleteChapterActivity.class, edit);
        assertTrue(await(() -> texts(reloaded).contains("故宫与景山")));
        // The bottom button adds a chapter through the editor, which comes up with the note's
        // chapters.
        tap(reloaded.findViewById(R.id.t_page_bottom_btn));
        Activity adding = open(TEditTravelActivity.class, nextStarted(reloaded, TEditTravelActivity.class));
        assertTrue(await(() -> texts(adding).contains("故宫与景山")));
        tap(adding.findViewById(R.id.edit_travel_add_part));
        writeChapter(adding, "南锣鼓巷");
        tap(adding.findViewById(R.id.edit_travel_publish_travel));
        nextStarted(adding, TDetailActivity.class);
        Activity again = open(TDeleteChapterActivity.class, edit);
        assertTrue(await(() -> texts(again).contains("南锣鼓巷")));
        assertTrue(texts(again).contains("故宫与景山"));
    }

    /** Job 20: revising a legacy cover's title, place and photo changes the note. */
    @Test
    public void legacyCoverRevised() throws Exception {
        signIn();
        Intent edit = new Intent().putExtra("travelid", "1003");
        Activity chapters = open(TDeleteChapterActivity.class, edit);
        // The header with the revise button exists only once the note is loaded.
        assertTrue(await(() -> chapters.findViewById(R.id.tv_revise) != null));
        chapters.findViewById(R.id.tv_revise).performClick();
        Intent revise = shadowOf(chapters).getNextStartedActivity();
        assertEquals(TReviseCoverActivity.class.getName(), revise.getComponent().getClassName());
        Activity cover = open(TReviseCoverActivity.class, revise);
        EditText title = cover.findViewById(R.id.ed_title);
        assertEquals("第一次去北京：故宫与胡同", title.getText().toString());
        // The change-cover text shows once the cover screen has loaded the note's cover.
        assertTrue(await(() -> texts(cover).contains(cover.getString(R.string.ahtm_cover_changecover))));
        title.setText("北京再访");
        // The place is typed into a popup and confirmed with its finish button.
        tap(cover.findViewById(R.id.location_et));
        View place = latestPopup().getContentView();
        ((EditText) place.findViewById(R.id.p_content_et)).setText("北京东城");
        tap(place.findViewById(R.id.l_finish_btn));

        // One photo on the device; checking it in the picker starts the clip screen for a result.
        deviceWithPhotos(1);
        tapText(cover, cover.getString(R.string.ahtm_cover_changecover));
        ShadowActivity.IntentForResult pick = shadowOf(cover).getNextStartedActivityForResult();
        Activity picker = open(TPhotosActivity.class, pick.intent);
        RecyclerView photos = picker.findViewById(R.id.rec_photos);
        assertTrue(await(() -> photos.getChildCount() == 1));
        tap(photos.getChildAt(0).findViewById(R.id.btn_check));
        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        Activity clip = open(TClipImageActivity.class, crop.intent);
        tap(clip.findViewById(R.id.txt_image_check_finish));
        assertTrue(await(() -> shadowOf(clip).getResultIntent() != null));
        // Results travel back in order: clip to picker, then picker to cover.
        shadowOf(picker).receiveResult(crop.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        shadowOf(cover).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The bottom button saves the cover; the screen finishes once the server has answered.
        tap(cover.findViewById(R.id.t_page_bottom_btn));
        assertTrue(await(cover::isFinishing));
        Activity reloaded = open(TDeleteChapterActivity.class, edit);
        assertTrue(await(() -> texts(reloaded).contains("北京再访")));
        assertTrue(texts(reloaded).contains("出发地：北京东城"));
        ImageView shown = reloaded.findViewById(R.id.iv_pic);
        // The picture loads asynchronously, so the test waits for a bitmap before reading its
        // centre colour.
        assertTrue(await(() -> shown.getDrawable() instanceof BitmapDrawable
                && Color.red(centre(((BitmapDrawable) shown.getDrawable()).getBitmap())) < 100));
    }

    /** The centre pixel: the picked photos are a deep blue, the server's pictures pale. */
    private static int centre(Bitmap bitmap) {
        // Integer halves of width and height: a 64×48 bitmap gives the pixel at (32, 24).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The intent as the started screen gets it: the system hands over a parcelled copy. */
    private static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Rewinds to the start so createFromParcel reads what was just written.
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            // Without this loader the TImageEntity parcelables in the extras could not be read
            // back.
            copy.setExtrasClassLoader(TImageEntity.class.getClassLoader());
            return copy;
        } finally {
            // The parcel is recycled even when reading throws.
            parcel.recycle();
        }
    }

    /** The device's image store holds that many photos, and storage may be read. */
    private static void deviceWithPhotos(int count) throws Exception {
        // The media store's photo list is cleared first so the device holds exactly count photos.
        PhotosTest.MediaProvider.IMAGES.clear();
        for (int i = 1; i <= count; i++) {
            // Photos are numbered from 1, named photo1.png, photo2.png and so on, all in the
            // Camera album.
            PhotosTest.addPhoto(i, "Camera", "photo" + i + ".png");
        }
        PhotosTest.openMediaStore();
    }

    /** Writes the title into the chapter screen the editor started and publishes it back to the editor. */
    private static void writeChapter(Activity editor, String title) {
        // Needs the editor to have just started the chapter writer; it takes that pending request.
        ShadowActivity.IntentForResult write = shadowOf(editor).getNextStartedActivityForResult();
        Activity chapter = open(TWriteChapterActivity.class, write.intent);
        ((EditText) chapter.findViewById(R.id.create_chapter_title_edit)).setText(title);
        tap(chapter.findViewById(R.id.create_chapter_publish));
        // The chapter's result goes back under the writer's own request intent.
        shadowOf(editor).receiveResult(write.intent, shadowOf(chapter).getResultCode(), shadowOf(chapter).getResultIntent());
        settle();
    }

    /** Adds a chapter as the chapter editor would hand it back. */
    private static void addChapter(Activity editor, String title) {
        // addChapter opens no chapter screen: it takes the note the editor sent out and answers
        // the request itself.
        editor.findViewById(R.id.edit_travel_add_part).performClick();
        ShadowActivity.IntentForResult add = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(TWriteChapterActivity.class.getName(), add.intent.getComponent().getClassName());
        TravelNoteEditEntity note = add.intent.getParcelableExtra("travel_entity");
        // setJourneyList replaces the list, so the note comes back with only this chapter,
        // whatever it held before.
        note.setJourneyList(chapters(title));
        // RESULT_OK with key_entity is the answer shape the chapter writer gives on publish.
        shadowOf(editor).receiveResult(add.intent, Activity.RESULT_OK, new Intent().putExtra("key_entity", note));
        settle();
    }

    private static String dialogText() {
        // Reads every text in the latest dialog's window; a dialog must have been shown, since
        // getLatestDialog is null otherwise.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Fixed title aside, every cover fixture has the same start time, cost 800 and an empty,
     * non-null tag list.
     */
    private static TCoverEntity cover(String title) {
        TCoverEntity cover = new TCoverEntity();
        cover.setTitle(title);
        cover.setStartTime("2024-06-01");
        cover.setPerCost("800");
        cover.setConvertTagdict(new ArrayList<TTravelTagEntity>());
        return cover;
    }

    private static ArrayList<TChapterEntity> chapters(String... titles) {
        ArrayList<TChapterEntity> list = new ArrayList<>();
        for (String title : titles) {
            TChapterEntity chapter = new TChapterEntity();
            chapter.setTitle(title);
            // Each chapter's content is its title with a fixed suffix, and its image list is
            // empty.
            chapter.setContent(title + "的一天");
            chapter.setImages(new ArrayList<TImageEntity>());
            list.add(chapter);
        }
        return list;
    }

    private static File photoFile(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 64×48 bitmap filled with one colour, so any crop or scale of it still shows that
        // colour at the centre.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E7D32);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The host draft box's read of the drafts. */
    private static String drafts(Activity activity) {
        // getType on queryall answers with the JSON of all drafts.
        return activity.getContentResolver().getType(Uri.parse(DRAFTS + "queryall"));
    }

    private static String draftId(String json, String title) {
        // Matches a contentid of digits followed, inside the same object (no closing brace
        // between), by the given title; for {"contentid":12,"title":"X"} and title X it yields 12.
        // The contentid must come before the title.
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("\"contentid\":(\\d+),[^}]*\"title\":\"" + title + "\"").matcher(json);
        assertTrue(json, m.find());
        return m.group(1);
    }

    /** Clicks the text view showing the text. */
    private static void click(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        // Fails with the text as the message when no view shows it.
        assertNotNull(text, view);
        view.performClick();
    }

    /** The list row that shows the text. */
    private static View rowOf(View list, String text) {
        View view = findText(list, text);
        assertNotNull("no row shows " + text, view);
        // Climbs from the text view until its parent is the list, so the returned view is the
        // whole row; the text must sit inside an AbsListView.
        while (!(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The next activity started from the screen that is not the given one (the queue is shared). */
    private static Intent nextStarted(Activity activity, Class<? extends Activity> screen) {
        assertTrue(await(() -> {
            // Peeks so a matching intent stays queued until it is taken below.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            // Intents without a component, such as URI starts, and other screens are dropped, so
            // later checks cannot see them.
            while (next != null && (next.getComponent() == null
                    || !screen.getName().equals(next.getComponent().getClassName()))) {
                shadowOf(activity).getNextStartedActivity();
                next = shadowOf(activity).peekNextStartedActivity();
            }
            // Inside await the search repeats until the wanted screen has been started.
            return next != null;
        }));
        // Takes the matching intent, which the loop left at the head of the queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static android.widget.PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void idleFor(int seconds) {
        // Advances the main looper's clock by whole seconds, running the tasks that come due, then
        // settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle();
    }

    /** A long press on the row, then a move onto the target row and a release. */
    private static void drag(ListView list, View row, View target) {
        // The long press goes straight to the list's listener, with the row's position and id 0.
        list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
        // The vertical centre of the target row, so the move lands on it.
        float y = target.getTop() + target.getHeight() / 2f;
        // Events at the list's horizontal centre: a move onto the target, then a release there
        // ends the drag.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, list.getWidth() / 2f, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, list.getWidth() / 2f, y, 0));
    }
}
