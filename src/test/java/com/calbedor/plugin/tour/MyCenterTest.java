/*
 * Robolectric tests for the personal area: the center's fund and links, collections, coupon
 * redemption, browsing history, my publish and my trips. Each test signs in, opens a screen by
 * class or travel URI, and waits for the loaded texts. It then asserts either the screen's own
 * state or the intent the screen starts, read from the shadow activity. Pages inside tabbed
 * screens are found by argPage. It polls the activity's fragments for one of a given class whose
 * int argument matches, so a test picks a collection type or coupon query by that argument rather
 * than by pager position.
 */
package com.calbedor.plugin.tour;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbedor.mainlib.common.user.User;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.plugin.tour.activitys.TCollectionCommonFragment;
import com.calbedor.plugin.tour.activitys.TCommonInfoActivity;
import com.calbedor.plugin.tour.activitys.TDetailActivity;
import com.calbedor.plugin.tour.activitys.TMyCenterActivity;
import com.calbedor.plugin.tour.activitys.TMyCollectionsActivity;
import com.calbedor.plugin.tour.activitys.TMyCouponActivity;
import com.calbedor.plugin.tour.activitys.TMyCouponFragment;
import com.calbedor.plugin.tour.activitys.TMyPublishActivity;
import com.calbedor.plugin.tour.activitys.TMyShortContentFragment;
import com.calbedor.plugin.tour.activitys.TMyTourActivity;
import com.calbedor.plugin.tour.activitys.TMyTravelNotesFragment;
import com.calbedor.plugin.tour.activitys.TourCollectionFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.calbedor.plugin.tour.OrderTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My center, collections, coupons, history, my publish and my trips (area 11).
 */
public class MyCenterTest extends TourTestBase {

    /** Job 51: my center shows the fund balance and opens its links and server entries. */
    @Test
    public void myCenterShowsFundAndLinks() {
        signIn();
        TMyCenterActivity center = open(TMyCenterActivity.class, new Intent(app(), TMyCenterActivity.class));
        // Both amounts must appear before any tap, because the center fills them after an
        // asynchronous load.
        assertTrue(await(() -> texts(center).contains("128.50") && texts(center).contains("560.00")));
        assertTrue(texts(center).contains("周游小鹿"));

        // Each tap is followed by taking the next started intent, so the three checks see the
        // three starts in order.
        tap(center.findViewById(R.id.text_my_coupon));
        assertEquals(TMyCouponActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        tap(center.findViewById(R.id.text_common_info));
        assertEquals(TCommonInfoActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        tap(center.findViewById(R.id.text_transaction_history));
        // The history entry starts a URI, so only its encoded "fund%2Fhistory" fragment is matched
        // rather than the whole string.
        assertTrue(shadowOf(center).getNextStartedActivity().getDataString().contains("fund%2Fhistory"));

        // The collections entry's intent is resolved through the package manager, which proves it
        // reaches TMyCollectionsActivity without naming that class itself.
        tap(find(center, "我的收藏"));
        Intent entry = shadowOf(center).getNextStartedActivity();
        ResolveInfo screen = app().getPackageManager().resolveActivity(entry, 0);
        assertEquals(TMyCollectionsActivity.class.getName(), screen.activityInfo.name);
    }

    /** Job 51: with no fund and no coupons the center shows 0.00 and no withdrawal link. */
    @Test
    public void myCenterWithoutFund() {
        // User 10002 is logged in directly instead of through signIn, so the center loads an
        // account the test expects to have no fund.
        UserHelper.login(new User(10002, "山水行者", "token-10002", null));
        TMyCenterActivity center = open(TMyCenterActivity.class, new Intent(app(), TMyCenterActivity.class));
        assertTrue(await(() -> texts(center).contains("山水行者")));
        // This is read right after the name appears, so the fund text must already be set by then.
        assertEquals("0.00", ((TextView) center.findViewById(R.id.text_travel_fund)).getText().toString());
        assertFalse(center.findViewById(R.id.text_cash_withdrawal).isShown());
    }

    /** Job 52: collections are edited, one is selected and deleted, and the list no longer shows it. */
    @Test
    public void collectionsBatchDelete() {
        signIn();
        Activity screen = open("autohome://travel/mycollection");
        View all = collectionPage((FragmentActivity) screen, 0);
        assertTrue(await(() -> texts(all).contains("美食") && texts(all).contains("杭州")));

        // The delete button stays hidden until txt_right switches the list into edit mode.
        assertFalse(screen.findViewById(R.id.txt_button).isShown());
        tap(screen.findViewById(R.id.txt_right));
        // In edit mode a tap selects the item instead of opening it, and that selection is what
        // enables the delete button.
        tap(find(all, "美食"));
        TextView delete = screen.findViewById(R.id.txt_button);
        assertTrue(delete.isEnabled());
        tap(delete);
        // The deleted item must be gone while the other one remains, which shows that only the
        // selection was removed.
        assertTrue(await(() -> findAll(all, "美食").isEmpty()));
        assertFalse(findAll(all, "杭州").isEmpty());
    }

    /** Job 52: a type tab lists only its kind, and a collected item opens its page. */
    @Test
    public void collectionTypeTabAndOpen() {
        signIn();
        TMyCollectionsActivity screen = (TMyCollectionsActivity) open("autohome://travel/mycollection");
        // Tapping the theme tab brings up the page whose pageType is 4, and argPage waits until
        // that fragment has a view.
        tap(find(screen, screen.getString(R.string.text_theme)));
        View themes = collectionPage(screen, 4);
        assertTrue(await(() -> texts(themes).contains("美食")));
        // A travel note title is absent from this page, which shows the tab lists only its own
        // kind.
        assertFalse(texts(themes).contains("西湖边的三天慢生活"));

        tap(find(themes, "美食"));
        assertEquals("autohome://travel/interstdetail?objectid=101", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    /** Job 52: embedded in the host's "me" page, the collection fragment lists my collections. */
    @Test
    public void collectionFragmentInHostPage() {
        signIn();
        // A bare FragmentActivity plays the host page, and the fragment is added into a
        // FrameLayout that has a generated id.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout page = new FrameLayout(host);
        page.setId(View.generateViewId());
        host.setContentView(page);
        // commitNow attaches the fragment synchronously, so its view and load exist before the
        // wait starts.
        host.getSupportFragmentManager().beginTransaction().add(page.getId(), new TourCollectionFragment()).commitNow();
        assertTrue(await(() -> texts(host).contains("美食") && texts(host).contains("杭州")));
    }

    /** Job 53: a coupon code is redeemed and the new coupon shows among the unused ones. */
    @Test
    public void redeemCouponCode() {
        signIn();
        TMyCouponActivity screen = open(TMyCouponActivity.class, new Intent(app(), TMyCouponActivity.class));
        // queryFlag 3 selects the unused-coupon page. A coupon listed elsewhere must be absent
        // here, which proves the filter.
        View unused = couponPage(screen, 3);
        assertTrue(await(() -> texts(unused).contains("机票立减券")));
        assertFalse(texts(unused).contains("酒店满减券"));

        ((EditText) unused.findViewById(R.id.et_coupon_code)).setText("TRAVEL2024");
        // Exchange sends the typed code. Success is seen when the list gains the new coupon and
        // the success toast is the latest toast.
        tap(unused.findViewById(R.id.tv_exchange_btn));
        assertTrue(await(() -> texts(unused).contains("周游兑换券")));
        assertEquals(screen.getString(R.string.text_coupon_exchange_success), ShadowToast.getTextOfLatestToast());
        // The redeemed coupon opens the inner browser. getQueryParameter decodes the page address
        // carried in its url parameter.
        tap(find(unused, "周游兑换券"));
        assertEquals("https://m.travel.example/coupon/use?code=TRAVEL2024",
                shadowOf(screen).getNextStartedActivity().getData().getQueryParameter("url"));

        ((EditText) unused.findViewById(R.id.et_coupon_code)).setText("TRAVEL2024");
        // Redeeming the same code a second time must bring the already-exchanged toast. await is
        // used because that toast follows a server reply.
        tap(unused.findViewById(R.id.tv_exchange_btn));
        assertTrue(await(() -> screen.getString(R.string.text_coupon_already_exchange).equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Job 53: an expired code is refused with its message, and a malformed one is not sent. */
    @Test
    public void redeemRefusesBadCodes() {
        signIn();
        TMyCouponActivity screen = open(TMyCouponActivity.class, new Intent(app(), TMyCouponActivity.class));
        View unused = couponPage(screen, 3);
        EditText code = unused.findViewById(R.id.et_coupon_code);
        code.setText("OLD2023");
        // The expired code still goes to the server, so its refusal toast is awaited.
        tap(unused.findViewById(R.id.tv_exchange_btn));
        assertTrue(await(() -> screen.getString(R.string.text_coupon_exchange_expired).equals(ShadowToast.getTextOfLatestToast())));

        code.setText("AB-12");
        tap(unused.findViewById(R.id.tv_exchange_btn));
        // There is no await here: the malformed code is refused before any request, so the
        // input-error toast is already the latest right after the tap.
        assertEquals(screen.getString(R.string.text_coupon_exchange_input_error), ShadowToast.getTextOfLatestToast());
    }

    /** Job 53: using an unused coupon opens its page in the inner browser. */
    @Test
    public void useCouponOpensItsPage() {
        signIn();
        TMyCouponActivity screen = open(TMyCouponActivity.class, new Intent(app(), TMyCouponActivity.class));
        View unused = couponPage(screen, 3);
        assertTrue(await(() -> texts(unused).contains("机票立减券")));
        tap(find(unused, "机票立减券"));
        String url = shadowOf(screen).getNextStartedActivity().getDataString();
        // Using the coupon starts the inner-browser URI, and its data string must carry the coupon
        // code C100001.
        assertTrue(url.startsWith("autohome://insidebrowserwk?url=") && url.contains("C100001"));
    }

    /** Job 54: history is grouped by day; a selected entry is deleted and a note entry opens the note. */
    @Test
    public void browseHistoryDeleteAndOpen() {
        signIn();
        Activity screen = open("autohome://travel/browsehistory");
        // Entries are grouped under day headers, and two different headers must both show.
        assertTrue(await(() -> texts(screen).contains("2024.05.06") && texts(screen).contains("雨后的苏堤")));
        assertTrue(texts(screen).contains("2024.05.04"));
        // No cancel text on screen means the list is not yet in edit mode.
        assertFalse(texts(screen).contains(screen.getString(R.string.text_cancel)));

        // Outside edit mode, tapping a note entry opens TDetailActivity with the note's id in the
        // "travelid" extra.
        tap(find(screen, "西湖边的三天慢生活"));
        Intent note = shadowOf(screen).getNextStartedActivity();
        assertEquals(TDetailActivity.class.getName(), note.getComponent().getClassName());
        assertEquals("1001", note.getStringExtra("travelid"));

        // txt_right enters edit mode, where a tap selects an entry and tv_delete removes the
        // selected ones.
        tap(screen.findViewById(R.id.txt_right));
        tap(find(screen, "雨后的苏堤"));
        tap(screen.findViewById(R.id.tv_delete));
        assertTrue(await(() -> !texts(screen).contains("雨后的苏堤")));
        // The unselected note stays, which shows the delete touched only the selection.
        assertTrue(texts(screen).contains("西湖边的三天慢生活"));
    }

    /** Job 55: my publish shows my notes (tab from its URI) and short content, and opens the host draft box. */
    @Test
    public void myPublishNotesAndDrafts() {
        signIn();
        // tabCode=1 in the URI chooses the notes tab at start.
        TMyPublishActivity screen = (TMyPublishActivity) open("autohome://travel/mypublish?tabCode=1");
        View notes = page(screen, TMyTravelNotesFragment.class);
        assertTrue(await(() -> texts(notes).contains("第一次去北京：故宫与胡同")));
        // Switching to the videos tab brings up TMyShortContentFragment, and page waits for its
        // view.
        tap(find(screen, screen.getString(R.string.text_videos)));
        View shorts = page(screen, TMyShortContentFragment.class);
        assertTrue(await(() -> texts(shorts).contains("胡同口的小馆子，炸酱面配一碗豆汁儿。")));
        // The draft tab shows no page of its own. It starts the host's drafts URI instead.
        tap(find(screen, screen.getString(R.string.text_draft)));
        assertEquals("autohome://user/drafts", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    /** Job 56: my trips are listed, and a trip opens the trip route URI. */
    @Test
    public void myTripsOpenRoute() {
        signIn();
        TMyTourActivity screen = open(TMyTourActivity.class, new Intent(app(), TMyTourActivity.class));
        assertTrue(await(() -> texts(screen).contains("成都美食五日行") && texts(screen).contains("杭州周末两日游")));
        tap(find(screen, "成都美食五日行"));
        // The route URI carries the tapped trip's id, 2.
        assertEquals("autohome://travel/tripRoute?tripId=2", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    // ----- helpers -----

    private static android.app.Application app() {
        // The Robolectric application, used as the context for explicit intents.
        return RuntimeEnvironment.getApplication();
    }

    private static View collectionPage(FragmentActivity screen, int pageType) {
        // Collection pages are told apart by their "pageType" argument.
        return argPage(screen, TCollectionCommonFragment.class, "pageType", pageType);
    }

    private static View couponPage(FragmentActivity screen, int queryFlag) {
        // Coupon pages are told apart by their "queryFlag" argument.
        return argPage(screen, TMyCouponFragment.class, "queryFlag", queryFlag);
    }

    private static View page(FragmentActivity screen, Class<? extends Fragment> type) {
        // A null key turns off the argument check, so any fragment of the class that has a view
        // matches.
        return argPage(screen, type, null, 0);
    }

    /** The view of the screen's page of the class whose int argument has the value. */
    private static View argPage(FragmentActivity screen, Class<? extends Fragment> type, String key, int value) {
        // The one-element array lets the lambda hand back its result, because it can't assign a
        // captured local.
        View[] found = new View[1];
        await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // Fragments without a view are skipped until a later poll. Bundle.getInt returns 0
                // for a missing key, so a value of 0 also matches fragments that lack that
                // argument.
                if (type.isInstance(f) && f.getView() != null
                        && (key == null || f.getArguments() != null && f.getArguments().getInt(key) == value)) {
                    // When several fragments match, the last one in the manager's list is kept.
                    found[0] = f.getView();
                }
            }
            // The lambda reports whether a page was found, which is the condition await waits on.
            return found[0] != null;
        });
        return found[0];
    }
}
