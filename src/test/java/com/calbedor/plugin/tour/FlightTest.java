/*
 * Walks the flight screens in Robolectric, each step opening the exact intent the screen before
 * started. The home picks cities through the destination screen and a date through the calendar,
 * then opens the one-way or round-trip list with a TFlightListRequestEntity in key_data. The list
 * opens the detail with a TFlightDetailRequestEntity, and the detail's booking opens the order
 * form, whose commit finishes it and starts the payment page. The order detail is reached by its
 * deep link. Before booking, the static click time in TClickUtils is cleared so a click from an
 * earlier test cannot block it.
 */
package com.calbedor.plugin.tour;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.plugin.tour.activitys.TFlightDetailActivity;
import com.calbedor.plugin.tour.activitys.TFlightHomeActivity;
import com.calbedor.plugin.tour.activitys.TFlightInvoiceActivity;
import com.calbedor.plugin.tour.activitys.TFlightOrderActivity;
import com.calbedor.plugin.tour.activitys.TOneWayFlightActivity;
import com.calbedor.plugin.tour.activitys.TRoundWayFlightActivity;
import com.calbedor.plugin.tour.activitys.TicketOrderDetailActivity;
import com.calbedor.plugin.tour.activitys.TicketSelectDestinationActivity;
import com.calbedor.plugin.tour.entity.TCalendarDateEntity;
import com.calbedor.plugin.tour.entity.TFlightDetailRequestEntity;
import com.calbedor.plugin.tour.entity.TFlightListRequestEntity;
import com.calbedor.plugin.tour.entity.TScreenRequestEntity;
import com.calbedor.plugin.tour.util.TCalendarUtils;
import com.calbedor.plugin.tour.util.TClickUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Flight jobs: search, list and detail, order and payment, order detail.
 */
public class FlightTest extends TourTestBase {

    /** Job 42: cities picked from the city list and a date from the calendar open the one-way list. */
    @Test
    public void searchOpensOneWayListForPickedCitiesAndDate() {
        TFlightHomeActivity home = open(TFlightHomeActivity.class, new Intent());
        pickCity(home, R.id.tv_start_city, "北京");
        pickCity(home, R.id.tv_end_city, "上海");
        // The date beforeNumDay gives for today and 1, in the string form clickDay matches against
        // the calendar cells; the request must carry this exact string as its go date.
        String tomorrow = TCalendarUtils.beforeNumDay(TCalendarUtils.parseToDateStr(new Date()), 1);
        home.findViewById(R.id.tv_start_date).performClick();
        // The day list sits inside the calendarList view that the start date tap brings up.
        RecyclerView days = home.findViewById(R.id.calendarList).findViewById(R.id.recyclerView);
        clickDay(days, tomorrow);

        home.findViewById(R.id.tv_search).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TOneWayFlightActivity.class.getName(), next.getComponent().getClassName());
        TFlightListRequestEntity request = next.getParcelableExtra("key_data");
        assertEquals("北京", request.getDepCity());
        assertEquals("上海", request.getArrCity());
        assertEquals(tomorrow, request.getGoDate());
    }

    /** Job 42: the return tab with a cabin class opens the round-trip list with that cabin's fares. */
    @Test
    public void returnTabWithCabinOpensRoundTripList() {
        TFlightHomeActivity home = open(TFlightHomeActivity.class, new Intent());
        pickCity(home, R.id.tv_start_city, "北京");
        pickCity(home, R.id.tv_end_city, "上海");
        // With the return tab chosen, search opens the round-trip list with searchType 1 and a
        // non-empty back date, although no return date was picked.
        tapText(home, "往返");
        // The cabin picker writes the tapped class back into tv_space, and the request carries
        // that class as cabin id 2 in its go screen.
        home.findViewById(R.id.tv_space).performClick();
        tapText(home.findViewById(R.id.sv_space_view), "头等/商务舱");
        assertEquals("头等/商务舱", ((TextView) home.findViewById(R.id.tv_space)).getText().toString());

        home.findViewById(R.id.tv_search).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TRoundWayFlightActivity.class.getName(), next.getComponent().getClassName());
        TFlightListRequestEntity request = next.getParcelableExtra("key_data");
        assertEquals(1, request.getSearchType());
        assertEquals(2, request.getGoScreen().getCabinId());
        assertFalse(request.getBackDate().isEmpty());
        Activity list = open(TRoundWayFlightActivity.class, next);
        // The fares are read only once rlt_next turns visible, the sign that the round-trip list
        // has filled in.
        assertTrue(await(() -> list.findViewById(R.id.rlt_next).getVisibility() == View.VISIBLE));
        // The text is passed as the assert message so a failure shows what was listed.
        String outbound = texts(list.findViewById(R.id.rv_departure));
        assertTrue(outbound, outbound.contains("2940") && outbound.contains("剩4张"));
        assertTrue(texts(list.findViewById(R.id.rv_arrive)).contains("3240"));
        // The total 6180 equals the outbound 2940 plus the return 3240.
        assertTrue(texts(list.findViewById(R.id.txt_total_price)).contains("6180"));
    }

    /** Job 42: searching before a departure city is chosen asks for one and opens nothing. */
    @Test
    public void searchWithoutCitiesAsksForDepartureCity() {
        TFlightHomeActivity home = open(TFlightHomeActivity.class, new Intent());
        home.findViewById(R.id.tv_search).performClick();
        // With no city chosen, search stops at the departure check, shows its toast and starts no
        // activity.
        assertEquals(home.getString(R.string.text_select_dep_city_tips), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Job 43: the list re-sorts by price and a flight opens its detail with cabin tabs and vendors. */
    @Test
    public void flightListSortsByPriceAndOpensDetail() {
        Activity list = open(TOneWayFlightActivity.class, listIntent());
        RecyclerView flights = list.findViewById(R.id.rv_content);
        // Two flights come back, with MU5102 first in the default order.
        assertTrue(await(() -> flights.getChildCount() > 0 && texts(flights.getChildAt(0)).contains("MU5102")));
        assertEquals(2, flights.getAdapter().getItemCount());

        list.findViewById(R.id.llt_filter_price).performClick();
        // After the price sort CA1501 is first.
        assertTrue(await(() -> flights.getChildCount() > 0 && texts(flights.getChildAt(0)).contains("CA1501")));

        // Tapping the flight number in the first row opens its detail, with that number in the
        // request.
        tapText(flights.getChildAt(0), "CA1501");
        Intent next = shadowOf(list).getNextStartedActivity();
        TFlightDetailRequestEntity request = next.getParcelableExtra("key_data");
        assertEquals("CA1501", request.getFlightNum());
        Activity detail = open(TFlightDetailActivity.class, next);
        // The detail shows cabin tabs with their fares, economy at 1130 and first or business
        // class at 3390, plus a vendor label; await covers fares that arrive after the screen
        // opens.
        assertTrue(await(() -> texts(detail).contains("经济舱 ¥1130") && texts(detail).contains("退改收费低")));
        assertTrue(texts(detail).contains("头等/商务舱3390"));
    }

    /** Job 43: filtering by an airline keeps only that airline's flights and counts the filter. */
    @Test
    public void airlineFilterKeepsOnlyThatAirline() {
        Activity list = open(TOneWayFlightActivity.class, listIntent());
        RecyclerView flights = list.findViewById(R.id.rv_content);
        assertTrue(await(() -> flights.getChildCount() > 0));
        // The filter panel is driven in order: open it, choose the airline tab, pick the airline,
        // then confirm.
        list.findViewById(R.id.llt_filter).performClick();
        tapText(list.findViewById(R.id.rv_filter_tab), "航空公司");
        tapText(list.findViewById(R.id.rv_filter_list), "中国国航");
        list.findViewById(R.id.btn_confirm).performClick();
        // Only CA1501 is left, and the filter count reads 1 for the one airline chosen.
        assertTrue(await(() -> flights.getAdapter().getItemCount() == 1));
        assertTrue(texts(flights).contains("CA1501"));
        assertEquals("1", ((TextView) list.findViewById(R.id.txt_filter_count)).getText().toString());
    }

    /** Job 43: the round-trip list pairs an outbound with a return flight and opens their detail. */
    @Test
    public void roundTripListOpensDetailOfBothLegs() {
        Intent intent = listIntent();
        TFlightListRequestEntity request = intent.getParcelableExtra("key_data");
        // The one-way request is made a round trip by hand: searchType 1, a back date from
        // beforeNumDay with 3, and the same screen for both legs.
        request.setSearchType(1);
        request.setBackDate(TCalendarUtils.beforeNumDay(request.getGoDate(), 3));
        request.setBackScreen(request.getGoScreen());
        Activity list = open(TRoundWayFlightActivity.class, intent.putExtra("key_data", request));
        assertTrue(await(() -> list.findViewById(R.id.rlt_next).getVisibility() == View.VISIBLE));

        // btn_next opens the detail of the chosen pair; its request carries the back date and both
        // flight numbers, which the detail must show.
        list.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        TFlightDetailRequestEntity detailRequest = next.getParcelableExtra("key_data");
        assertEquals(request.getBackDate(), detailRequest.getBackDate());
        Activity detail = open(TFlightDetailActivity.class, next);
        assertTrue(await(() -> texts(detail).contains(detailRequest.getFlightNum())
                && texts(detail).contains(detailRequest.getBackFlightNum())));
        assertTrue(texts(detail).contains(detail.getString(R.string.text_arrive_way)));
    }

    /** Job 44: booking a fare, choosing a passenger and a contact creates the order and opens payment. */
    @Test
    public void orderWithPassengerAndContactCreatesOrderAndOpensPayment() {
        // Signed in first, since booking signed out starts the login instead of the form.
        signIn();
        TFlightOrderActivity order = openOrderForm();
        // The passenger list fills in after the form opens; the total reads ¥1030 only once a
        // passenger is ticked.
        assertTrue(await(() -> texts(order).contains("周小鹿")));
        tapText(order.findViewById(R.id.rv_passenger), "周小鹿");
        assertTrue(await(() -> texts(order).contains("¥1030")));
        // Picking the same person in the contact picker fills the phone field with 13800001111.
        order.findViewById(R.id.iv_contract).performClick();
        tapText(order.findViewById(R.id.cv_contract), "周小鹿");
        assertEquals("13800001111", ((EditText) order.findViewById(R.id.et_phone_num)).getText().toString());

        order.findViewById(R.id.tv_commit).performClick();
        // Commit finishes the form and starts an intent whose url query parameter is the cashier
        // address, with orderId in it and amount=1030 at its end.
        assertTrue(await(order::isFinishing));
        Uri browser = shadowOf(order).getNextStartedActivity().getData();
        String payUrl = browser.getQueryParameter("url");
        assertTrue(payUrl, payUrl.startsWith("https://pay.travel.example/cashier?orderId="));
        assertTrue(payUrl, payUrl.endsWith("amount=1030"));
    }

    /** Job 44: a chosen coupon takes its amount off the total. */
    @Test
    public void couponLowersTheTotal() {
        signIn();
        TFlightOrderActivity order = openOrderForm();
        assertTrue(await(() -> texts(order).contains("周小鹿")));
        tapText(order.findViewById(R.id.rv_passenger), "周小鹿");
        // The coupon row counts one usable coupon only once a passenger is ticked.
        assertTrue(await(() -> texts(order).contains("¥1030") && texts(order).contains("1张可用")));
        order.findViewById(R.id.rl_coupon).performClick();
        View coupons = order.findViewById(R.id.tcv_coupon);
        tapText(coupons, "机票立减券");
        // The total is checked after the panel closes: from ¥1030 it goes to ¥980, so 50 is taken
        // off.
        coupons.findViewById(R.id.iv_close).performClick();
        assertTrue(await(() -> texts(order).contains("¥980")));
    }

    /** Job 44: the fare rules of the booked fare show its refund and change rules. */
    @Test
    public void fareRulesShowRefundRules() {
        signIn();
        TFlightOrderActivity order = openOrderForm();
        // The rules panel is visible at once, but its text is awaited because it fills in later.
        order.findViewById(R.id.tv_tgq_rule).performClick();
        View rules = order.findViewById(R.id.trv_regression);
        assertEquals(View.VISIBLE, rules.getVisibility());
        assertTrue(await(() -> texts(rules).contains("收取票面价10%")));
    }

    /** Job 44: an order is refused until a passenger and an 11-digit mobile are given. */
    @Test
    public void orderWithoutPassengerOrWithShortMobileIsRefused() {
        signIn();
        TFlightOrderActivity order = openOrderForm();
        ((EditText) order.findViewById(R.id.et_name)).setText("周小鹿");
        ((EditText) order.findViewById(R.id.et_phone_num)).setText("1380000");
        // A typed name with no ticked passenger is refused with the complete-order toast; the
        // short mobile does not decide this first refusal.
        order.findViewById(R.id.tv_commit).performClick();
        assertEquals(order.getString(R.string.text_please_complete_order), ShadowToast.getTextOfLatestToast());

        assertTrue(await(() -> texts(order).contains("周小鹿")));
        tapText(order.findViewById(R.id.rv_passenger), "周小鹿");
        // With a passenger ticked, the 7-digit mobile 1380000 is the only fault left, so the toast
        // turns to the mobile check and the form stays open.
        order.findViewById(R.id.tv_commit).performClick();
        settle();
        assertEquals(order.getString(R.string.text_mobile_confirm_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());
    }

    /** Job 44: booking signed out asks for the login instead of opening the order form. */
    @Test
    public void bookingSignedOutAsksForLogin() {
        // Not signed in here, so booking starts the login deep link instead of the order form.
        Activity detail = open(TFlightDetailActivity.class, detailIntent());
        assertTrue(await(() -> detail.findViewById(R.id.btn_booking) != null));
        detail.findViewById(R.id.btn_booking).performClick();
        assertEquals("autohome://login/login", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    /** Job 44: a personal invoice is refused without its title. */
    @Test
    public void personalInvoiceNeedsTitle() {
        TFlightInvoiceActivity invoice = open(TFlightInvoiceActivity.class, new Intent());
        // The personal type is chosen by tapping the view whose text is text_personal; saving
        // without a title shows text_invoice_tips and keeps the screen open.
        tap(findText(invoice.getWindow().getDecorView(), invoice.getString(R.string.text_personal)));
        invoice.findViewById(R.id.tv_save).performClick();
        assertEquals(invoice.getString(R.string.text_invoice_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(invoice.isFinishing());
    }

    /** Job 45: an unpaid order shows its state and amount and can be cancelled with a reason. */
    @Test
    public void unpaidOrderCanBeCancelled() {
        signIn();
        Activity detail = open(TicketOrderDetailActivity.class, orderDetailIntent("90001"));
        RecyclerView rows = detail.findViewById(R.id.ticket_order_recycler);
        // Order 90001 comes back unpaid with ¥1180 due.
        assertTrue(await(() -> texts(detail).contains("待支付") && texts(detail).contains("¥1180")));

        // The cancel action is among the rows at the list's end; the first reason of the
        // cancel_order array is picked before ok.
        clickRow(rows, detail.getString(R.string.text_cancel_order));
        View cancel = detail.findViewById(R.id.order_detail_cancel);
        String reason = detail.getResources().getStringArray(R.array.cancel_order)[0];
        tapText(cancel, reason);
        cancel.findViewById(R.id.cancel_order_ok).performClick();
        assertTrue(await(() -> texts(detail).contains("已取消")));
        assertEquals(detail.getString(R.string.text_cancel_success), ShadowToast.getTextOfLatestToast());
    }

    /** Job 45: paying an unpaid order opens the payment page; a cancelled order can no longer be paid. */
    @Test
    public void payOpensPaymentPageUntilOrderIsCancelled() {
        signIn();
        Activity detail = open(TicketOrderDetailActivity.class, orderDetailIntent("90001"));
        RecyclerView rows = detail.findViewById(R.id.ticket_order_recycler);
        assertTrue(await(() -> texts(detail).contains("待支付")));
        clickRow(rows, detail.getString(R.string.text_immediate_payment));
        // The payment page starts after a delay, so peekNextStartedActivity waits without taking
        // the intent off the queue, and getNextStartedActivity takes it after.
        assertTrue(await(() -> shadowOf(detail).peekNextStartedActivity() != null));
        String payUrl = shadowOf(detail).getNextStartedActivity().getData().getQueryParameter("url");
        assertTrue(payUrl, payUrl.contains("orderId=90001"));

        clickRow(rows, detail.getString(R.string.text_cancel_order));
        tapText(detail.findViewById(R.id.order_detail_cancel), detail.getResources().getStringArray(R.array.cancel_order)[0]);
        detail.findViewById(R.id.cancel_order_ok).performClick();
        assertTrue(await(() -> texts(detail).contains("已取消")));
        // Once the order is cancelled, the payment action is gone from the rows.
        assertFalse(texts(rows).contains(detail.getString(R.string.text_immediate_payment)));
    }

    /** Job 45: contacting the supplier shows its number and a call button. */
    @Test
    public void contactCustomerShowsSupplierNumber() {
        signIn();
        Activity detail = open(TicketOrderDetailActivity.class, orderDetailIntent("90001"));
        RecyclerView rows = detail.findViewById(R.id.ticket_order_recycler);
        assertTrue(await(() -> texts(detail).contains("待支付")));
        // Contact opens a dialog whose views must show the supplier's number.
        clickRow(rows, detail.getString(R.string.text_contact_customer));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("400-000-0000"));
    }

    /** Job 45: someone else's order is not shown. */
    @Test
    public void unknownOrderShowsError() {
        signIn();
        // Order 12345 does not belong to the signed-in user: settle is used since the check is for
        // rows that never come, and the error view shows.
        Activity detail = open(TicketOrderDetailActivity.class, orderDetailIntent("12345"));
        settle();
        RecyclerView rows = detail.findViewById(R.id.ticket_order_recycler);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ticket_order_error).getVisibility());
    }

    // ----- helpers -----

    /** The one-way list for Beijing to Shanghai today, as the flight home builds it. */
    private static Intent listIntent() {
        // An empty TScreenRequestEntity rather than null serves as the go screen; searchType 0
        // marks one way.
        TFlightListRequestEntity request = new TFlightListRequestEntity();
        request.setDepCity("北京");
        request.setArrCity("上海");
        request.setGoDate(TCalendarUtils.parseToDateStr(new Date()));
        request.setSearchType(0);
        request.setGoScreen(new TScreenRequestEntity());
        return new Intent().putExtra("key_data", request);
    }

    /** The detail of MU5102 today, as the one-way list builds it. */
    private static Intent detailIntent() {
        // searchType is the string "0" here, while the list request takes an int.
        TFlightDetailRequestEntity request = new TFlightDetailRequestEntity();
        request.setDepCity("北京");
        request.setArrCity("上海");
        request.setDpt("PEK");
        request.setArr("SHA");
        request.setGoDate(TCalendarUtils.parseToDateStr(new Date()));
        request.setFlightNum("MU5102");
        request.setSearchType("0");
        return new Intent().putExtra("key_data", request);
    }

    /** The order detail as the order list's server link opens it (host and orderId). */
    private static Intent orderDetailIntent(String orderId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://travel/ticketorderdetail?orderId=" + orderId));
        // The class is set by name, so the intent points at TicketOrderDetailActivity directly
        // while its data still carries the deep link with orderId.
        intent.setClassName("com.calbedor.plugin.tour", TicketOrderDetailActivity.class.getName());
        return intent;
    }

    /** Books the economy fare of MU5102 from its detail and opens the order form it starts. */
    private static TFlightOrderActivity openOrderForm() {
        Activity detail = open(TFlightDetailActivity.class, detailIntent());
        assertTrue(await(() -> detail.findViewById(R.id.btn_booking) != null));
        // The click time is cleared right before the tap so the guard lets this first booking
        // click through.
        forgetLastClick();
        detail.findViewById(R.id.btn_booking).performClick();
        // The form is started after a delay; peek leaves the intent queued for
        // getNextStartedActivity.
        assertTrue(await(() -> shadowOf(detail).peekNextStartedActivity() != null));
        return open(TFlightOrderActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    /**
     * Each test is a fresh start of the app: the double-click guard's static time of the last
     * booking click would otherwise carry over from the test before.
     */
    private static void forgetLastClick() {
        try {
            // lastClickTime is a static long, so setLong takes null as its target.
            Field last = TClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field ends the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    /** Picks a city on the city screen the home starts for the view, and hands the pick back. */
    private static void pickCity(Activity home, int cityView, String city) {
        home.findViewById(cityView).performClick();
        // The city tap starts the picker for a result; that same request intent goes back through
        // receiveResult so the home can match it to its pending request.
        Intent request = shadowOf(home).getNextStartedActivity();
        Activity cities = open(TicketSelectDestinationActivity.class, request);
        tapText(cities, city);
        // A city tap must finish the picker at once, with its result code and intent already set.
        assertTrue(cities.isFinishing());
        shadowOf(home).receiveResult(request, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        settle();
    }

    /** Clicks the calendar cell of the date, scrolling the calendar to it first. */
    private static void clickDay(RecyclerView days, String date) {
        List<?> data = ((com.calbedor.plugin.tour.adapter.TCalendarAdapter) days.getAdapter()).getData();
        // position stays -1 when the date is not among the cells; the loop stops at the first
        // match.
        int position = -1;
        for (int i = 0; i < data.size() && position < 0; i++) {
            if (date.equals(((TCalendarDateEntity) data.get(i)).getDateStr())) {
                position = i;
            }
        }
        // Scrolling first lays out the cell, because findViewHolderForAdapterPosition returns only
        // attached holders; with -1 there is no holder and the click throws.
        days.scrollToPosition(position);
        settle();
        days.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** Scrolls the order detail rows to the end and clicks the action with the label. */
    static void clickRow(RecyclerView rows, String label) {
        // Scrolling to the last item lays out the action rows at the end before their label is
        // searched; an empty adapter would give position -1.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        settle();
        tapText(rows, label);
    }
}
