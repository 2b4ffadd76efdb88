/*
 * Robolectric tests drive the order list, an order's detail and the common-info screens
 * (passengers, contacts, invoice titles, addresses) the way a user would, and check what those
 * screens show or return. Each test signs in, opens a screen by router URI or by intent, then
 * finds views by their shown text and taps them or reads them. A form started for result is opened
 * from the very intent its caller started, filled in and saved, and its result is handed back with
 * returnResult so the caller's list reloads. The helpers page, field and wheel locate fragments,
 * inputs and picker wheels in the live view tree, and PhoneBook answers contact queries so the
 * phone-book import has data to read.
 */
package com.calbedor.plugin.tour;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calbedor.plugin.tour.activitys.TAddAddressActivity;
import com.calbedor.plugin.tour.activitys.TAddContractActivity;
import com.calbedor.plugin.tour.activitys.TAddPassengerActivity;
import com.calbedor.plugin.tour.activitys.TAddReimbursementActivity;
import com.calbedor.plugin.tour.activitys.TAddressFragment;
import com.calbedor.plugin.tour.activitys.TCommonInfoActivity;
import com.calbedor.plugin.tour.activitys.TContractFragment;
import com.calbedor.plugin.tour.activitys.TOrderListActivity;
import com.calbedor.plugin.tour.activitys.TOrderListEvaluateFragment;
import com.calbedor.plugin.tour.activitys.TOrderListFragment;
import com.calbedor.plugin.tour.activitys.TPassengerFragment;
import com.calbedor.plugin.tour.activitys.TReimbursementFragment;
import com.calbedor.plugin.tour.activitys.TicketOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Orders, passengers, contacts, invoice titles and addresses (area 9).
 */
public class OrderTest extends TourTestBase {

    /** Job 46: my orders filter by type from the title list, and an air order opens its detail screen. */
    @Test
    public void ordersFilterByTypeAndOpenDetail() {
        signIn();
        TOrderListActivity screen = (TOrderListActivity) open("autohome://travel/orderlist");
        // The all-orders page is the list fragment looked up with status -1; its view is kept and
        // read again after each filter change.
        View all = page(screen, TOrderListFragment.class, -1).getView();
        // Both an air order and a hotel order must show before filtering, so the hotel's later
        // absence shows that the filter took effect.
        assertTrue(await(() -> texts(all).contains("北京-上海") && texts(all).contains("西湖湖畔酒店")));

        // Tapping the title text opens the type list, and picking the plane-ticket entry then
        // narrows the same page.
        tap(find(screen, screen.getString(R.string.text_order_all)));
        tap(find(screen, screen.getString(R.string.text_plane_ticket)));
        assertTrue(await(() -> texts(all).contains("北京-上海") && !texts(all).contains("西湖湖畔酒店")));
        assertTrue(texts(screen).contains(screen.getString(R.string.text_order_air)));

        tap(find(all, "北京-上海"));
        // The tap starts the detail by a router URI; opening that URI must give the detail
        // activity, and the flight number shows once it has loaded.
        Activity detail = open(shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(detail instanceof TicketOrderDetailActivity);
        assertTrue(await(() -> texts(detail).contains("CA1501")));
    }

    /** Job 46: opened by its URI with a type, the list keeps that type when an order cancelled from its detail reloads it. */
    @Test
    public void typeFromUriKeptAfterCancel() {
        signIn();
        // The type given in the URI sets the list's starting type; under it the test expects the
        // air order and not the hotel order.
        TOrderListActivity screen = (TOrderListActivity) open("autohome://travel/orderlist?orderType=3");
        View all = page(screen, TOrderListFragment.class, -1).getView();
        assertTrue(await(() -> texts(all).contains("北京-上海")));
        tap(find(all, "北京-上海"));
        Activity detail = open(shadowOf(screen).getNextStartedActivity().getDataString());
        // Cancelling from the detail makes the list reload; settle runs the pending work before
        // the list is read again.
        cancelFromDetail(detail);
        settle();
        assertTrue(await(() -> texts(all).contains("北京-上海")));
        // The hotel order staying hidden after the reload shows that the type from the URI was
        // kept.
        assertFalse(texts(all).contains("西湖湖畔酒店"));
    }

    /** Job 46: a hotel order opens its detail page in the inner browser. */
    @Test
    public void hotelOrderOpensWebDetail() {
        signIn();
        TOrderListActivity screen = (TOrderListActivity) open("autohome://travel/orderlist");
        View all = page(screen, TOrderListFragment.class, -1).getView();
        assertTrue(await(() -> texts(all).contains("西湖湖畔酒店")));
        tap(find(all, "西湖湖畔酒店"));
        // The hotel order opens no native detail: the started URI points to the inner browser,
        // with the page address as its url parameter, and that address carries 90002.
        String url = shadowOf(screen).getNextStartedActivity().getDataString();
        assertTrue(url.startsWith("autohome://insidebrowserwk?url=") && url.contains("90002"));
    }

    /**
     * Job 46: opened by its URI with a status, the list shows only the orders in that status; each
     * status tab lists its own orders, and an order cancelled from its detail lists under refunds.
     */
    @Test
    public void statusTabShowsOnlyItsOrders() {
        signIn();
        // orderStatus=0 picks the starting tab; idling the main looper for 200 ms lets the pager
        // settle on it before its current item is read.
        TOrderListActivity screen = (TOrderListActivity) open("autohome://travel/orderlist?orderStatus=0");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ViewPager tabs = screen.findViewById(R.id.ticket_order_list_view_pager);
        // The tab for status 0 sits at pager position 1.
        assertEquals(1, tabs.getCurrentItem());
        // The pending page is the list fragment whose status argument is 0.
        View pending = page(screen, TOrderListFragment.class, 0).getView();
        assertTrue(await(() -> texts(pending).contains("北京-上海")));
        assertFalse(texts(pending).contains("西湖湖畔酒店"));

        View tabBar = screen.findViewById(R.id.ticket_order_list_tab_bar);
        tap(find(tabBar, screen.getString(R.string.text_no_travel)));
        // The not-travelled tab holds the list page with status 10, while the review tab uses its
        // own fragment class, so page looks that one up by class alone.
        View notTravelled = page(screen, TOrderListFragment.class, 10).getView();
        assertTrue(await(() -> texts(notTravelled).contains("上海-三亚")));
        assertFalse(texts(notTravelled).contains("北京-上海"));
        tap(find(tabBar, screen.getString(R.string.text_comment)));
        View toReview = page(screen, TOrderListEvaluateFragment.class).getView();
        assertTrue(await(() -> texts(toReview).contains("丽江古城三日游")));

        tap(find(tabBar, screen.getString(R.string.text_pending_pay)));
        // The pending tab is selected again before its view, captured earlier, is tapped.
        tap(find(pending, "北京-上海"));
        Activity detail = open(shadowOf(screen).getNextStartedActivity().getDataString());
        cancelFromDetail(detail);

        tap(find(tabBar, screen.getString(R.string.text_cancel_refund)));
        // After the cancel the same order lists on the refunds tab, which is the list page with
        // status 20.
        View refunds = page(screen, TOrderListFragment.class, 20).getView();
        assertTrue(await(() -> texts(refunds).contains("北京-上海")));
    }

    /** Cancels the pending order open in its detail page with the first reason, as the user does. */
    private static void cancelFromDetail(Activity detail) {
        // Waiting for the pending status makes sure the detail has loaded before its rows are
        // clicked.
        assertTrue(await(() -> texts(detail).contains("待支付")));
        // FlightTest.clickRow clicks the recycler row that carries the cancel-order text.
        FlightTest.clickRow(detail.findViewById(R.id.ticket_order_recycler), detail.getString(R.string.text_cancel_order));
        // The first entry of the cancel_order string array is tapped as the reason; an empty array
        // would make index 0 throw.
        tapText(detail.findViewById(R.id.order_detail_cancel), detail.getResources().getStringArray(R.array.cancel_order)[0]);
        tap(detail.findViewById(R.id.cancel_order_ok));
        // The callers rely on the cancelled status showing here before they read the list again.
        assertTrue(await(() -> texts(detail).contains("已取消")));
    }

    /** Job 47: a passenger added through the form shows in the passenger list. */
    @Test
    public void addPassengerShowsInList() {
        signIn();
        // Opened without extras, the screen shows a passenger page with a view, which page()
        // needs; the other tabs are tapped open first in the other tests.
        TCommonInfoActivity info = open(TCommonInfoActivity.class, new Intent(app(), TCommonInfoActivity.class));
        View list = page(info, TPassengerFragment.class).getView();
        assertTrue(await(() -> texts(list).contains("周小鹿")));

        tap(find(list, info.getString(R.string.text_add_passenger)));
        // getNextStartedActivityForResult gives the exact intent the list started, and
        // returnResult needs that intent later to route the result back.
        Intent started = shadowOf(info).getNextStartedActivityForResult().intent;
        TAddPassengerActivity form = open(TAddPassengerActivity.class, started);
        // type() writes into the input found right after each label.
        type(form, "中文姓名", "李雷");
        type(form, "证件号码", "110101199001011234");
        // The birth-date field opens a dialog; confirming it at once takes the dialog's starting
        // date.
        tap(field(form, "出生日期"));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), form.getString(R.string.text_confirm)));
        tap(find(form, "男"));
        type(form, "手机号", "13900002222");
        tap(find(form, form.getString(R.string.text_save)));
        // The form finishes only after the save is accepted, so the finishing check is the sign
        // that the passenger went through.
        assertTrue(await(form::isFinishing));

        // Handing back the form's result makes the passenger list reload and show the new name.
        returnResult(info, started, form);
        assertTrue(await(() -> texts(list).contains("李雷")));
    }

    /** Job 47: the passenger form refuses an ID card number of the wrong length. */
    @Test
    public void passengerFormRefusesShortIdNumber() {
        signIn();
        Intent intent = new Intent(app(), TAddPassengerActivity.class).putExtra("pagetype", 0);
        TAddPassengerActivity form = open(TAddPassengerActivity.class, intent);
        type(form, "中文姓名", "李雷");
        // A ten-digit number is shorter than the eighteen-digit ID used when a passenger is added,
        // so save must refuse it.
        type(form, "证件号码", "1101011990");
        tap(find(form, form.getString(R.string.text_save)));
        // settle lets the toast post; the form staying open shows that the save was refused.
        settle();
        assertEquals(form.getString(R.string.text_id_card_num_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /** Job 47: a passport's validity date picked a year ahead shows in the passenger form. */
    @Test
    public void passengerFormTakesFutureValidDate() {
        signIn();
        Intent intent = new Intent(app(), TAddPassengerActivity.class).putExtra("pagetype", 0);
        TAddPassengerActivity form = open(TAddPassengerActivity.class, intent);
        // Adding another ID type and choosing passport brings up the validity-date field.
        tap(find(form, form.getString(R.string.text_add_more_id)));
        tap(find(form, form.getString(R.string.text_passport)));
        tap(field(form, "有效期至"));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // wheel() returns the first picker in the sheet, which the assertion below treats as the
        // year wheel.
        NumberPicker year = wheel(sheet);
        // The year wheel's shown strings carry a 年 suffix, and its current value indexes into
        // them.
        String thisYear = year.getDisplayedValues()[year.getValue()];
        // tapLowerRow moves the wheel one row down, to the following year.
        tapLowerRow(sheet, year);
        String pickedYear = year.getDisplayedValues()[year.getValue()];
        // With 年 stripped, a wheel that showed N年 must now show N+1年.
        assertEquals(Integer.parseInt(thisYear.replace("年", "")) + 1, Integer.parseInt(pickedYear.replace("年", "")));
        tap(find(sheet, form.getString(R.string.text_confirm)));
        // The field then starts with that year followed by a dash, the form that replacing 年 with
        // "-" gives.
        assertTrue(((TextView) field(form, "有效期至")).getText().toString().startsWith(pickedYear.replace("年", "-")));
    }

    /** Job 47: deleting the only passenger from its edit form leaves the empty list view. */
    @Test
    public void deletePassengerLeavesList() {
        signIn();
        TCommonInfoActivity info = open(TCommonInfoActivity.class, new Intent(app(), TCommonInfoActivity.class));
        View list = page(info, TPassengerFragment.class).getView();
        assertTrue(await(() -> texts(list).contains("周小鹿")));

        // Tapping the existing passenger opens the same form with that passenger's data for
        // editing.
        tap(find(list, "周小鹿"));
        Intent started = shadowOf(info).getNextStartedActivityForResult().intent;
        TAddPassengerActivity form = open(TAddPassengerActivity.class, started);
        RecyclerView rows = form.findViewById(R.id.rv_content);
        // The delete button sits in the last row; scrolling there and settling lays that row out,
        // so findViewByPosition returns a view instead of null.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        settle();
        tap(find(rows.getLayoutManager().findViewByPosition(rows.getAdapter().getItemCount() - 1),
                form.getString(R.string.text_delete)));
        // Delete asks for confirmation in a dialog, and confirming it finishes the form.
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), form.getString(R.string.text_confirm)));
        assertTrue(await(form::isFinishing));

        returnResult(info, started, form);
        // With its only passenger gone, the list shows the no-passenger text.
        assertTrue(await(() -> texts(list).contains(info.getString(R.string.text_no_passenger))));
    }

    /** Job 47: a contact edited in its form shows the new number in the contact list. */
    @Test
    public void editContactShowsInList() {
        signIn();
        TCommonInfoActivity info = open(TCommonInfoActivity.class, new Intent(app(), TCommonInfoActivity.class));
        // The contacts tab is tapped first so that its fragment has a view for page() to find.
        tap(find(info, info.getString(R.string.text_contacts)));
        View list = page(info, TContractFragment.class).getView();
        // The existing number shows first; the edit below replaces it.
        assertTrue(await(() -> texts(list).contains("13800001111")));

        tap(find(list, "周小鹿"));
        Intent started = shadowOf(info).getNextStartedActivityForResult().intent;
        TAddContractActivity form = open(TAddContractActivity.class, started);
        ((EditText) form.findViewById(R.id.et_phone_num)).setText("13911112222");
        // The new number is written straight into the phone input before save.
        tap(find(form, form.getString(R.string.text_save)));
        assertTrue(await(form::isFinishing));

        returnResult(info, started, form);
        assertTrue(await(() -> texts(list).contains("13911112222")));
    }

    /** Job 47: the contact form takes the name and number picked from the phone book. */
    @Test
    public void importContactFromPhoneBook() {
        signIn();
        // READ_CONTACTS is granted and PhoneBook is registered under the contacts authority, so
        // the form's contact queries reach PhoneBook.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ProviderInfo provider = new ProviderInfo();
        provider.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(PhoneBook.class).create(provider);
        TAddContractActivity form = open(TAddContractActivity.class, new Intent(app(), TAddContractActivity.class));

        tap(form.findViewById(R.id.iv_contract));
        // The contact icon starts a pick for result, and the test checks that it is an
        // ACTION_PICK.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick returns a contact URI ending in 7; PhoneBook reports that id with its name, and
        // it gives the number only for contact id 7.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("韩梅梅", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        assertEquals("13700003333", ((EditText) form.findViewById(R.id.et_phone_num)).getText().toString());
    }

    /** Job 47: a contact form refuses a phone number that is not 11 digits. */
    @Test
    public void contactFormRefusesShortPhone() {
        signIn();
        TAddContractActivity form = open(TAddContractActivity.class, new Intent(app(), TAddContractActivity.class));
        ((EditText) form.findViewById(R.id.et_name)).setText("韩梅梅");
        ((EditText) form.findViewById(R.id.et_phone_num)).setText("1380013800");
        // A ten-digit number breaks the eleven-digit rule, so save shows the mobile tips toast and
        // the form stays open.
        tap(find(form, form.getString(R.string.text_save)));
        settle();
        assertEquals(form.getString(R.string.text_mobile_confirm_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /** Job 47: a company invoice title is added (a malformed tax number is refused first). */
    @Test
    public void addCompanyInvoiceTitle() {
        signIn();
        TCommonInfoActivity info = open(TCommonInfoActivity.class, new Intent(app(), TCommonInfoActivity.class));
        tap(find(info, info.getString(R.string.text_reimbursement)));
        View list = page(info, TReimbursementFragment.class).getView();
        assertTrue(await(() -> texts(list).contains("杭州小鹿文化有限公司")));

        tap(find(list, info.getString(R.string.text_add_reimbursement)));
        Intent started = shadowOf(info).getNextStartedActivityForResult().intent;
        TAddReimbursementActivity form = open(TAddReimbursementActivity.class, started);
        // The company option brings up the tax-number input used below.
        tap(form.findViewById(R.id.ll_company));
        ((EditText) form.findViewById(R.id.et_title)).setText("西湖旅行社");
        ((EditText) form.findViewById(R.id.et_company_num)).setText("12345");
        // A five-character tax number is refused with the invoice-number tips toast, and the same
        // form stays open for the next try.
        tap(find(form, form.getString(R.string.text_save)));
        settle();
        assertEquals(form.getString(R.string.text_invoice_num_tips), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_company_num)).setText("91330100MA2CD5678Y");
        // An eighteen-character tax number is then accepted and the form finishes.
        tap(find(form, form.getString(R.string.text_save)));
        assertTrue(await(form::isFinishing));
        returnResult(info, started, form);
        assertTrue(await(() -> texts(list).contains("西湖旅行社")));
    }

    /** Job 47: an address is added with the region picker and shows in the address list. */
    @Test
    public void addAddressWithRegionPicker() {
        signIn();
        TCommonInfoActivity info = open(TCommonInfoActivity.class, new Intent(app(), TCommonInfoActivity.class));
        tap(find(info, info.getString(R.string.text_address)));
        View list = page(info, TAddressFragment.class).getView();
        assertTrue(await(() -> texts(list).contains("文三路100号")));

        tap(find(list, info.getString(R.string.text_add_address)));
        Intent started = shadowOf(info).getNextStartedActivityForResult().intent;
        TAddAddressActivity form = open(TAddAddressActivity.class, started);
        ((EditText) form.findViewById(R.id.add_address_recipient)).setText("韩梅梅");
        ((EditText) form.findViewById(R.id.add_address_cellphone_number)).setText("13700003333");
        // The area field opens the region picker; confirming it without turning the wheels takes
        // its starting region, which must read as the province, city and district asserted.
        tap(form.findViewById(R.id.add_address_area));
        tap(find(form, form.getString(R.string.text_confirm)));
        assertEquals("浙江省杭州市西湖区", ((TextView) form.findViewById(R.id.add_address_area)).getText().toString());
        ((EditText) form.findViewById(R.id.add_address_detailed_address)).setText("龙井路1号");
        tap(find(form, form.getString(R.string.text_save)));
        assertTrue(await(form::isFinishing));

        returnResult(info, started, form);
        // Once the result is returned, the new address shows by its recipient's name.
        assertTrue(await(() -> texts(list).contains("韩梅梅")));
    }

    /** Job 47: opened to pick an address for an order, a tap returns that address. */
    @Test
    public void pickAddressForOrder() {
        signIn();
        // With key_index set to 3, the screen acts as an address picker in this test.
        Intent intent = new Intent(app(), TCommonInfoActivity.class).putExtra("key_index", 3);
        TCommonInfoActivity info = open(TCommonInfoActivity.class, intent);
        View list = page(info, TAddressFragment.class).getView();
        assertTrue(await(() -> texts(list).contains("文三路100号")));

        // In that mode a tap finishes the screen at once, before any idling, with RESULT_OK and
        // the chosen address as the key_data parcelable.
        tap(find(list, "文三路100号"));
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertNotNull(shadowOf(info).getResultIntent().getParcelableExtra("key_data"));
    }

    // ----- helpers -----

    /** The phone's contacts: one person, 韩梅梅, with one number. */
    public static class PhoneBook extends QueryProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Phone-number queries are told apart from contact queries by their URI prefix.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
                // Only the exact selection string contact_id=7 gets a row; any other id, added
                // spaces, or a ? placeholder with args yields an empty cursor.
                if ((ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=7").equals(selection)) {
                    phones.addRow(new Object[] {"13700003333"});
                }
                return phones;
            }
            // Any other URI is answered as the contact itself: one row whose id is the URI's last
            // segment (so a URI ending in 7 gives id 7) and whose name is 韩梅梅.
            MatrixCursor people = new MatrixCursor(new String[] {ContactsContract.Contacts._ID, ContactsContract.PhoneLookup.DISPLAY_NAME});
            people.addRow(new Object[] {uri.getLastPathSegment(), "韩梅梅"});
            return people;
        }
    }

    /**
     * The Robolectric application, used as the context for the test's intents.
     */
    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The screen's page of the given class once its view is made. */
    private static <F extends Fragment> F page(FragmentActivity screen, Class<F> type) {
        // -2 means any page of the class that has a view.
        return page(screen, type, -2);
    }

    /** The order list page for the status (-2: any page of the class). */
    private static <F extends Fragment> F page(FragmentActivity screen, Class<F> type, int status) {
        // Each run of the condition appends every matching fragment, so the list can hold repeats;
        // only the first one is used.
        List<F> found = new ArrayList<>();
        await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // && binds before ||, so with -2 only the class and a view count; otherwise status
                // must match and evaluate_type must be 0, and since Bundle.getInt returns 0 for a
                // missing key, pages without that key pass.
                if (type.isInstance(f) && f.getView() != null && (status == -2
                        || f.getArguments().getInt("status") == status && f.getArguments().getInt("evaluate_type") == 0)) {
                    found.add(type.cast(f));
                }
            }
            return !found.isEmpty();
        });
        // The result of await is ignored here, so when nothing matched, get(0) throws
        // IndexOutOfBoundsException and the test fails at this point.
        return found.get(0);
    }

    /** Hands the finished form's result back to the screen that started it. */
    private static void returnResult(Activity screen, Intent started, Activity form) {
        // receiveResult matches on the intent the screen started, so this must be the one taken
        // from getNextStartedActivityForResult; settle then lets the screen react to the result.
        shadowOf(screen).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        settle();
    }

    /** The first wheel of the picker sheet. */
    private static NumberPicker wheel(View root) {
        // A NumberPicker is itself a ViewGroup, so it is checked first and returned before its
        // children are searched; the search goes depth first and returns null when the tree holds
        // no picker.
        if (root instanceof NumberPicker) {
            return (NumberPicker) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                NumberPicker found = wheel(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row below the wheel's choice and lets the sheet draw while the wheel rolls on to it. */
    private static void tapLowerRow(View sheet, NumberPicker wheel) {
        // The touch lands mid-width and 5 px above the wheel's bottom edge, inside the row below
        // the current choice.
        long now = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() - 5;
        // DOWN and UP at one spot 10 ms apart make a tap rather than a fling, so the wheel steps
        // by a single row.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        // Ten rounds of 50 ms give the roll 500 ms of looper time, and each round draws the sheet
        // into an offscreen bitmap because the roll advances as the wheel draws;
        // Bitmap.createBitmap throws for a zero width or height, so the sheet must already be laid
        // out.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sheet.draw(new Canvas(Bitmap.createBitmap(sheet.getWidth(), sheet.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        settle();
    }

    /**
     * The cast fails if the view after the label is not an EditText.
     */
    private static void type(Activity form, String label, String text) {
        ((EditText) field(form, label)).setText(text);
    }

    /** The input beside a form label. */
    private static View field(Activity screen, String label) {
        // The input is the sibling right after the label in the label's parent, so a label at
        // index 0 gives child 1; a label that is last in its row gives null from getChildAt.
        TextView labelView = find(screen, label);
        ViewGroup line = (ViewGroup) labelView.getParent();
        return line.getChildAt(line.indexOfChild(labelView) + 1);
    }

    static TextView find(Activity screen, String text) {
        // Only the activity's own decor view is searched, so views in a dialog's separate window
        // are not found this way.
        return find(screen.getWindow().getDecorView(), text);
    }

    static TextView find(View root, String text) {
        TextView found = findText(root, text);
        // On failure the message lists every text under the root, to show what was on screen.
        assertNotNull("no view shows " + text + " in\n" + texts(root), found);
        return found;
    }
}
