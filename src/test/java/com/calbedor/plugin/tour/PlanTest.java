/*
 * Walks the custom trip plan flow against the TravelServer backend: the request form with its
 * destination picker, the extra-info form with people, dates, departure and photos, the result
 * page, and the my-plans list and detail with cancelling. Each step opens the next screen from the
 * intent the previous screen started and feeds results back through receiveResult, since one
 * screen is never run inside another. Server calls finish asynchronously, so each check after a
 * network step waits with await. Later tests depend on what the backend serves for plan 1, such as
 * its route, notes and state.
 */
package com.calbedor.plugin.tour;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.plugin.tour.activitys.TMyPlanDetailActivity;
import com.calbedor.plugin.tour.activitys.TMyPlanFragment;
import com.calbedor.plugin.tour.activitys.TMyPlanListActivity;
import com.calbedor.plugin.tour.activitys.TPersonalPlanActivity;
import com.calbedor.plugin.tour.activitys.TPhotosActivity;
import com.calbedor.plugin.tour.activitys.TPlanExtraInfoActivity;
import com.calbedor.plugin.tour.activitys.TPlanResultActivity;
import com.calbedor.plugin.tour.activitys.TSelectDestinationActivity;
import com.calbedor.plugin.tour.activitys.TSelectDestinationListActivity;
import com.calbedor.plugin.tour.entity.TImageEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;

import backend.TravelServer;

import static com.calbedor.plugin.tour.OrderTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Custom trip plans (area 10).
 */
public class PlanTest extends TourTestBase {

    /** Job 48: a plan request with a destination and a phone is saved and leads to the extra info. */
    @Test
    public void submitPlanRequest() {
        signIn();
        // The form is opened with an explicit component so it behaves as a normal launch.
        TPersonalPlanActivity form = open(TPersonalPlanActivity.class, new Intent(app(), TPersonalPlanActivity.class));
        tap(form.findViewById(R.id.rlt_destination));
        // The destination row starts the city list for a result; that exact intent is opened and
        // later answered.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        TSelectDestinationListActivity picker = open(TSelectDestinationListActivity.class, pick);
        // The city list loads from the server, so the test waits for the city to appear.
        assertTrue(await(() -> texts(picker).contains("杭州")));
        tap(find(picker, "杭州"));
        tap(picker.findViewById(R.id.btn_next));
        // The picker's result goes back to the form, which must then show the chosen city.
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("杭州", ((TextView) form.findViewById(R.id.txt_destination)).getText().toString());

        ((EditText) form.findViewById(R.id.edit_phone)).setText("13900002222");
        tap(form.findViewById(R.id.btn_next));
        // Saving the request is asynchronous, so the test waits until the next screen has been
        // started.
        assertTrue(await(() -> shadowOf(form).peekNextStartedActivity() != null));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(TPlanExtraInfoActivity.class.getName(), next.getComponent().getClassName());
        // A new request must get a fresh id above 1, the plan the other tests already use.
        assertTrue(next.getIntExtra("key_plan_id", 0) > 1);
    }

    /** Job 48: signed out, the next button asks for the login and saves nothing. */
    @Test
    public void planRequestSignedOutAsksLogin() {
        TPersonalPlanActivity form = open(TPersonalPlanActivity.class, new Intent(app(), TPersonalPlanActivity.class));
        tap(form.findViewById(R.id.btn_next));
        // Signed out, the next button starts a login link instead of saving and moving to the
        // extra info.
        assertTrue(shadowOf(form).getNextStartedActivity().getDataString().startsWith("autohome://login"));
    }

    /** Job 48: a phone number that is not 11 digits is refused. */
    @Test
    public void planRequestRefusesShortPhone() {
        signIn();
        TPersonalPlanActivity form = open(TPersonalPlanActivity.class, new Intent(app(), TPersonalPlanActivity.class));
        ((TextView) form.findViewById(R.id.txt_destination)).setText("杭州");
        ((EditText) form.findViewById(R.id.edit_phone)).setText("1390000");
        // The destination is set straight on its text view and the phone has only seven digits, so
        // the phone check alone is what refuses the form.
        tap(form.findViewById(R.id.btn_next));
        assertEquals(form.getString(R.string.text_phone_error_hint), ShadowToast.getTextOfLatestToast());
        // Nothing is started, so no request reaches the server.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** Job 49: the extra info (people, dates, departure, plan text) is committed, the success page shows and the plan has it. */
    @Test
    public void commitExtraInfoShowsSuccess() {
        signIn();
        Intent intent = new Intent(app(), TPlanExtraInfoActivity.class).putExtra("key_plan_id", 1);
        TPlanExtraInfoActivity form = open(TPlanExtraInfoActivity.class, intent);
        tap(form.findViewById(R.id.rl_people_num));
        // The people count opens a popup window, and its content view holds the plus buttons and
        // the confirm button.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(pop.findViewById(R.id.iv_adult_plus));
        tap(pop.findViewById(R.id.iv_adult_plus));
        tap(pop.findViewById(R.id.iv_child_plus));
        tap(pop.findViewById(R.id.tv_sure));
        // Two adult taps and one child tap must format the label as two adults and one child.
        assertEquals(String.format(form.getString(R.string.text_people_count), 2, 1),
                ((TextView) form.findViewById(R.id.tv_people_num)).getText().toString());
        tap(form.findViewById(R.id.tv_travel_date));
        View dates = form.findViewById(R.id.tdsv_select_date);
        // Calendar.MONTH counts from zero, so one is added; e.g. MONTH 0 gives "1月".
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月";
        tap(find(dates, month));
        tap(find(dates, "3日"));
        // Picks day 3 of the current month and confirms, which the label shows as the month, the
        // go text and "/ 3日".
        tap(dates.findViewById(R.id.tv_sure));
        assertEquals(month + form.getString(R.string.text_go) + " / 3日",
                ((TextView) form.findViewById(R.id.tv_travel_date)).getText().toString());
        tap(form.findViewById(R.id.tv_departure));
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        TSelectDestinationActivity picker = open(TSelectDestinationActivity.class, pick);
        assertTrue(await(() -> texts(picker).contains("成都")));
        tap(find(picker, "成都"));
        // One tap on a city finishes this picker directly, unlike the destination list, which
        // needs its next button.
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("成都", ((TextView) form.findViewById(R.id.tv_departure)).getText().toString());
        ((EditText) form.findViewById(R.id.et_content)).setText("第一天：玉龙雪山");
        tap(form.findViewById(R.id.tv_plan_commit));

        // The commit is asynchronous; its result page is started with a success flag.
        assertTrue(await(() -> shadowOf(form).peekNextStartedActivity() != null));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("key_is_success", false));
        TPlanResultActivity result = open(TPlanResultActivity.class, next);
        assertTrue(texts(result).contains(result.getString(R.string.text_plan_commit_succ)));

        // Order id 1 is the same plan whose extra info was just committed under key_plan_id 1.
        Intent detail = new Intent(app(), TMyPlanDetailActivity.class).putExtra("orderid", 1);
        TMyPlanDetailActivity plan = open(TMyPlanDetailActivity.class, detail);
        assertTrue(await(() -> texts(plan).contains(String.format(plan.getString(R.string.text_people_count), 2, 1))));
        // The detail must show the committed people count, the departure city and a three-day
        // total.
        assertTrue(texts(plan).contains("成都") && texts(plan).contains("共3天"));
    }

    /** Job 49: a photo picked from the album is uploaded and sent with the plan. */
    @Test
    public void albumPhotoIsSentWithPlan() throws Exception {
        signIn();
        Intent intent = new Intent(app(), TPlanExtraInfoActivity.class).putExtra("key_plan_id", 1);
        TPlanExtraInfoActivity form = open(TPlanExtraInfoActivity.class, intent);
        tap(find(form, form.getString(R.string.text_upload_image)));
        // Choosing photo upload shows the add tile that opens the photo source choices.
        assertTrue(form.findViewById(R.id.v_add).isShown());
        tap(form.findViewById(R.id.v_add));
        tap(form.findViewById(R.id.rl_album));
        Intent album = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(TPhotosActivity.class.getName(), album.getComponent().getClassName());

        // Instead of running the picker, the test builds the result it returns: one entity with
        // only a local path, listed under "images".
        TImageEntity photo = new TImageEntity();
        photo.setPath(photoFile().getAbsolutePath());
        ArrayList<TImageEntity> picked = new ArrayList<>();
        picked.add(photo);
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", picked));
        // settle lets the form take in the picked photo before it is committed.
        settle();
        tap(form.findViewById(R.id.tv_plan_commit));
        assertTrue(await(() -> shadowOf(form).peekNextStartedActivity() != null));
        assertTrue(shadowOf(form).getNextStartedActivity().getBooleanExtra("key_is_success", false));

        Intent detail = new Intent(app(), TMyPlanDetailActivity.class).putExtra("orderid", 1);
        TMyPlanDetailActivity plan = open(TMyPlanDetailActivity.class, detail);
        assertTrue(await(() -> texts(plan).contains(plan.getString(R.string.text_send_picture))));
    }

    /** Job 49: a photo taken with the camera is uploaded and sent with the plan. */
    @Test
    public void cameraPhotoIsSentWithPlan() throws Exception {
        signIn();
        // Camera and storage permissions are granted so taking a photo starts the capture intent
        // instead of asking.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app(), TPlanExtraInfoActivity.class).putExtra("key_plan_id", 1);
        TPlanExtraInfoActivity form = open(TPlanExtraInfoActivity.class, intent);
        tap(find(form, form.getString(R.string.text_upload_image)));
        tap(form.findViewById(R.id.v_add));
        tap(form.findViewById(R.id.rl_take_photo));
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // The capture intent names an output URI; the test writes the JPEG bytes there itself, in
        // place of a camera.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app().getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(photoFile().toPath()));
        }
        // RESULT_OK with null data, so the form has to read the photo from the output URI it
        // supplied.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        // The image view appears only after the form has loaded the captured photo.
        assertTrue(await(() -> form.findViewById(R.id.iv_image) != null && form.findViewById(R.id.iv_image).isShown()));
        settle();
        tap(form.findViewById(R.id.tv_plan_commit));
        assertTrue(await(() -> shadowOf(form).peekNextStartedActivity() != null));
        assertTrue(shadowOf(form).getNextStartedActivity().getBooleanExtra("key_is_success", false));

        Intent detail = new Intent(app(), TMyPlanDetailActivity.class).putExtra("orderid", 1);
        TMyPlanDetailActivity plan = open(TMyPlanDetailActivity.class, detail);
        assertTrue(await(() -> texts(plan).contains(plan.getString(R.string.text_send_picture))));
    }

    /** Job 49: a commit that fails shows the failure page, and resubmitting from there succeeds. */
    @Test
    public void resubmitAfterFailedCommit() throws Exception {
        signIn();
        Intent intent = new Intent(app(), TPlanExtraInfoActivity.class).putExtra("key_plan_id", 1);
        TPlanExtraInfoActivity form = open(TPlanExtraInfoActivity.class, intent);
        ((EditText) form.findViewById(R.id.et_content)).setText("第一天：玉龙雪山");
        // Stopping the server makes the commit fail, so the result page is started with the
        // success flag false.
        TravelServer.stop();
        tap(form.findViewById(R.id.tv_plan_commit));
        assertTrue(await(() -> shadowOf(form).peekNextStartedActivity() != null));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertFalse(next.getBooleanExtra("key_is_success", true));

        // The server is back before the result page opens, so its resubmit can succeed.
        TravelServer.start();
        TPlanResultActivity result = open(TPlanResultActivity.class, next);
        assertTrue(texts(result).contains(result.getString(R.string.text_plan_commit_fail)));
        // The failure page must show neither the home link nor the view-plan link the success page
        // may have.
        assertFalse(texts(result).contains("返回首页") || texts(result).contains("查看定制"));
        tap(result.findViewById(R.id.tv_recommit));
        assertTrue(await(() -> texts(result).contains(result.getString(R.string.text_plan_commit_succ))));
    }

    /** Job 50: a plan opened from my plans shows its info and tour tabs and is cancelled with its reasons. */
    @Test
    public void openAndCancelPlan() {
        signIn();
        TMyPlanListActivity plans = open(TMyPlanListActivity.class, new Intent(app(), TMyPlanListActivity.class));
        // Finds the fragment with page type 5 once its view exists, and reads the plan list from
        // it.
        View all = planPage(plans, 5);
        assertTrue(await(() -> texts(all).contains("杭州→丽江")));
        tap(find(all, "杭州→丽江"));
        // The detail is started for a result so the list can refresh after a cancel.
        Intent started = shadowOf(plans).getNextStartedActivityForResult().intent;
        TMyPlanDetailActivity detail = open(TMyPlanDetailActivity.class, started);
        assertTrue(await(() -> texts(detail).contains("想住古城里的客栈")));
        // The tour info tab loads its text separately from the first tab, hence a second wait.
        tap(find(detail, detail.getString(R.string.text_tour_info)));
        assertTrue(await(() -> texts(detail).contains("想去丽江和玉龙雪山")));

        tap(detail.findViewById(R.id.text_cancel_order));
        CheckBox reason = detail.findViewById(R.id.text_checkbox1);
        tap(reason);
        ((EditText) detail.findViewById(R.id.text_cancel_reason_other)).setText("改去大理了");
        tap(detail.findViewById(R.id.text_confirms));
        // The detail finishes only after the server accepts the cancel.
        assertTrue(await(detail::isFinishing));
        shadowOf(plans).receiveResult(started, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Once the detail's result is handed back, the list must refresh and show the plan as
        // cancelled.
        assertTrue(await(() -> texts(all).contains(plans.getString(R.string.text_add_this_cancle))));

        TMyPlanDetailActivity again = open(TMyPlanDetailActivity.class, started);
        assertTrue(await(() -> texts(again).contains(plans.getString(R.string.text_add_this_cancle))));
        // The reasons come back as a list string: the checked box's text first, then the typed
        // reason.
        assertTrue(texts(again).contains("[" + reason.getText() + ", 改去大理了]"));
    }

    /** Job 50: a state tab lists only the plans in that state. */
    @Test
    public void stateTabListsOnlyItsPlans() {
        signIn();
        TMyPlanListActivity plans = open(TMyPlanListActivity.class, new Intent(app(), TMyPlanListActivity.class));
        // Switches to the confirmed tab, whose list lacks the open plan.
        tap(find(plans, plans.getString(R.string.text_already_confirm)));
        View confirmed = planPage(plans, 1);
        // Waiting for loading to end first keeps the absence check below from passing on a list
        // still empty.
        assertTrue(await(() -> !texts(confirmed).contains("Loading")));
        assertFalse(texts(confirmed).contains("杭州→丽江"));
        tap(find(plans, plans.getString(R.string.text_not_confirmed)));
        // The not-confirmed tab is page type 0 and must list the open plan.
        View open = planPage(plans, 0);
        assertTrue(await(() -> texts(open).contains("杭州→丽江")));
    }

    /** The my-plans page whose fragment lists the given page type. */
    private static View planPage(TMyPlanListActivity plans, int pageType) {
        // A one-element array lets the lambda hand the matching fragment out.
        Fragment[] found = new Fragment[1];
        await(() -> {
            for (Fragment f : plans.getSupportFragmentManager().getFragments()) {
                // A fragment can be added before its view is created, so only one with a view
                // counts; if several match, the last one wins.
                if (f instanceof TMyPlanFragment && f.getArguments().getInt("pageType") == pageType && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return found[0].getView();
    }

    /** A small photo on the phone's storage, as the album would hand it over. */
    private static File photoFile() throws Exception {
        // Always the same file name in the external files dir, so each call overwrites the
        // previous photo.
        File file = new File(app().getExternalFilesDir(null), "album-1.jpg");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A 40x30 single-colour JPEG at quality 90, small enough to upload quickly.
        bitmap.eraseColor(Color.rgb(60, 120, 255));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Shorthand for the test application, used for intents, permissions and storage.
     */
    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
