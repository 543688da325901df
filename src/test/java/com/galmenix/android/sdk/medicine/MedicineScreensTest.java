/*
 * Exercises the medicine SDK's activities under Robolectric, building each screen by hand from the
 * intent the previous one queued. The tests cover the entry points' login gate, the order and
 * address web pages, and screens fed by a StubServer whose store the tests seed and then read
 * back. Server tests open it in try-with-resources so it closes even when an assertion fails, and
 * poll with waitFor, which advances the main looper until the awaited text appears. texts lays a
 * view tree out at a fixed 1080x1920 size and gathers its visible TextView strings, and tap sends
 * a down and up pair to the row holding a view.
 */
package com.galmenix.android.sdk.medicine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.galmenix.android.sdk.medicine.address.AddressListAct;
import com.galmenix.android.sdk.medicine.address.CityListAct;
import com.galmenix.android.sdk.medicine.address.EditAct;
import com.galmenix.android.sdk.medicine.address.Manager;
import com.galmenix.android.sdk.medicine.address.NearByAct;
import com.galmenix.android.sdk.medicine.address.widget.SelectDialog;
import com.galmenix.android.sdk.medicine.addressweb.AddressAct;
import com.galmenix.android.sdk.medicine.order.OKeys;
import com.galmenix.android.sdk.medicine.order.ORoute;
import com.galmenix.android.sdk.medicine.order.OrderListAct;
import com.galmenix.android.sdk.medicine.order.OrderObserver;
import com.galmenix.android.sdk.medicine.order.OrdersAct;
import com.galmenix.android.sdk.medicine.uikit.widget.HHStatusLayout;
import com.galmenix.android.sdk.medicine.uikit.widget.SDKEditView;
import com.galmenix.app.patient.module.address.data.HLatLng;
import com.galmenix.app.patient.module.address.data.HPoiInfoEntity;
import com.galmenix.sdk.hhmedicinesdk.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The medicine pages: the entry points' login gate, the order and address web pages, the order list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MedicineScreensTest {

    /**
     * Both entry points are called with only a token; the check is that neither one queues an
     * activity start on the application.
     */
    @Test
    public void withNoHhAccountLoggedInNoPageOpens() {
        Application app = RuntimeEnvironment.getApplication();
        HHMedicine.orderList(app, "token");
        HHMedicine.addressList(app, "token");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * The route builds its intent on a plain host Activity; OrdersAct is then built from that same
     * intent, so its web view must load exactly the URL the route composed.
     */
    @Test
    public void theOrderPageReportsAPaymentToTheListenerAndCloses() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ORoute.INSTANCE.orderDetail(chat, "d1", "tok");
        Intent intent = shadowOf(chat).getNextStartedActivity();
        // The route passes the page URL as the OKeys.url extra, with both ids carried as query
        // parameters.
        Uri url = Uri.parse(intent.getStringExtra(OKeys.url));
        assertEquals("d1", url.getQueryParameter("drugOrderId"));
        assertEquals("tok", url.getQueryParameter("userToken"));

        List<String> paid = new ArrayList<>();
        // paid::add records each order id the observer reports, so the list's text form shows
        // every report in order.
        OrderObserver.INSTANCE.setOrderListener(paid::add);
        OrdersAct screen = Robolectric.buildActivity(OrdersAct.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.hh_webView);
        assertEquals(intent.getStringExtra(OKeys.url), shadowOf(web).getLastLoadedUrl());

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "hhsdkpay://SUCCESS"));
        assertEquals("[d1]", paid.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theAddressPageRetriesTheFailedPageFromItsErrorState() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ORoute.INSTANCE.addressList(chat, "tok");
        AddressAct screen = Robolectric.buildActivity(AddressAct.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        WebView web = screen.findViewById(R.id.hh_webView);
        HHStatusLayout status = screen.findViewById(R.id.hh_status);

        String failed = "https://sec.pharmacy.example/patient_web/drug/addr-edit.html";
        // The four-argument onReceivedError overload carries the failing URL as its last argument,
        // which the retry must reuse.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", failed);
        assertTrue(texts(status).contains(screen.getString(R.string.hh_load_error)));

        ((ViewGroup) status).getChildAt(status.getChildCount() - 1).performClick();
        // The retry button is taken as the status layout's last child; the reload goes to the
        // failed page with a query string appended, and the layout shows its loading state again.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(failed + "?"));
        assertTrue(status.isLoading());
    }

    /**
     * Two separate launches: the first, against an empty store, must show the empty-list message;
     * the second, after one order row is stored, must list that order.
     */
    @Test
    public void theOrderListShowsTheStoredOrdersOrSaysThereAreNone() throws Exception {
        try (StubServer server = StubServer.start("port=8765")) {
            OrderListAct empty = Robolectric.buildActivity(OrderListAct.class).setup().get();
            waitFor(() -> texts(empty.findViewById(R.id.status)).contains("您还没有相关订单~"));

            // One order keyed d1 with a single drug line of count 2 at 12.5 and a payMoney of
            // 25.0; the list is expected to join name and spec, show the count as x 2 and 共2件药品,
            // and the money with two decimals as ¥25.00.
            server.store().put("hh_drug_orders", "d1", JsonParser.parseString("{\"orderId\":\"d1\",\"payTime\":1700000000000,"
                    + "\"payMoney\":25.0,\"famOrderDrugInfoEntityList\":[{\"name\":\"阿莫西林胶囊\",\"spec\":\"0.25g\","
                    + "\"count\":2,\"price\":12.5,\"factory\":\"制药厂\"}]}").getAsJsonObject());
            OrderListAct screen = Robolectric.buildActivity(OrderListAct.class).setup().get();
            View list = screen.findViewById(R.id.hh_recycler);
            // The rows arrive after the server answers, so the test polls for the drug row before
            // reading all the texts at once.
            waitFor(() -> texts(list).contains("阿莫西林胶囊0.25g"));
            List<String> texts = texts(list);
            assertTrue(texts.toString(), texts.contains("x 2"));
            assertTrue(texts.toString(), texts.contains("共2件药品"));
            assertTrue(texts.toString(), texts.contains("¥25.00"));
        }
    }

    /**
     * The whole add flow across three screens: the empty list, its bottom button opening EditAct,
     * a place picked through NearByAct, then a save that stores the row while the still-open list
     * shows it.
     */
    @Test
    public void anAddressAddedThroughTheBoundEditPageIsStoredAndListed() throws Exception {
        try (StubServer server = StubServer.start("port=8765")) {
            AddressListAct list = Robolectric.buildActivity(AddressListAct.class).setup().get();
            waitFor(() -> texts(list.findViewById(R.id.status)).contains(list.getString(R.string.hh_user_address_empty_tips)));

            list.findViewById(R.id.bottom_layout).performClick();
            EditAct edit = Robolectric.buildActivity(EditAct.class, shadowOf(list).getNextStartedActivity()).setup().get();
            List<SDKEditView> fields = new ArrayList<>();
            // The edit fields are found by type in tree order, and indices 0 to 2 are filled as
            // name, phone and house number; the name's trailing space is expected to be trimmed,
            // because the stored name has none.
            collect(edit.findViewById(R.id.hp_content_layout), SDKEditView.class, fields);
            fields.get(0).setText("张三 ");
            fields.get(1).setText("13800000000");
            fields.get(2).setText("5号楼203室");

            // the address row opens the nearby search, whose pick comes back as the place
            ((View) texts(edit.findViewById(R.id.hp_content_layout), "选择收货地址").getParent()).performClick();
            // The for-result record keeps the request, so receiveResult below can answer that same
            // request with the pick.
            Intent search = shadowOf(edit).getNextStartedActivityForResult().intent;
            assertEquals(NearByAct.class.getName(), search.getComponent().getClassName());
            HPoiInfoEntity poi = new HPoiInfoEntity();
            poi.setName("阳光小区");
            poi.setAddress("人民路1号");
            poi.setCity("杭州市");
            poi.setLocation(new HLatLng(30.25, 120.17));
            // The place travels back as the serializable poi extra, the same key NearByAct answers
            // with in the last test.
            shadowOf(edit).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("poi", poi));
            waitFor(() -> texts(edit.findViewById(R.id.hp_content_layout)).contains("阳光小区"));

            // Save is found by its string resource's text; the edit page finishing is taken as the
            // sign that the write is done.
            texts(edit.findViewById(R.id.hp_content_layout), edit.getString(R.string.hh_address_save)).performClick();
            waitFor(edit::isFinishing);
            // The test expects the new address under key 1 in hh_addresses, with the name trimmed
            // and the picked place's name as buildingName.
            JsonObject stored = server.store().get("hh_addresses", "1");
            assertEquals("张三", stored.get("name").getAsString());
            assertEquals("13800000000", stored.get("phoneNum").getAsString());
            assertEquals("阳光小区", stored.get("buildingName").getAsString());
            assertEquals("5号楼203室", stored.get("houseNum").getAsString());
            // The list line joins address, building name and house number with no separators
            // between them.
            waitFor(() -> texts(list.findViewById(R.id.hh_recycler)).contains("人民路1号阳光小区5号楼203室"));
        }
    }

    /**
     * One stored address with isDefault 1 is served to the dialog Manager.start opens on a plain
     * host; tapping its row must switch the dialog to its confirm state, and confirming must close
     * it.
     */
    @Test
    public void theBoundAddressDialogConfirmsTheTappedAddress() throws Exception {
        try (StubServer server = StubServer.start("port=8765")) {
            server.store().put("hh_addresses", "7", JsonParser.parseString("{\"id\":7,\"name\":\"李四\",\"phoneNum\":\"13900000000\","
                    + "\"address\":\"人民路1号\",\"buildingName\":\"阳光小区\",\"houseNum\":\"\",\"isDefault\":1}").getAsJsonObject());
            Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
            Manager.INSTANCE.start(shop);
            // The dialog appears only after the server answers, so the test polls ShadowDialog's
            // latest dialog until it is the SelectDialog.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The root view is used to read the title and the confirm text, which lie outside the
            // recycler.
            View root = dialog.findViewById(R.id.hp_title).getRootView();
            ViewGroup recycler = dialog.findViewById(R.id.hp_recycler);
            waitFor(() -> texts(recycler).contains("李四"));
            assertTrue(texts(root).contains("选择收货地址"));

            tap(recycler, texts(recycler, "李四"));
            waitFor(() -> texts(root).contains("确认收货地址"));
            assertTrue(texts(root).contains("人民路1号阳光小区\n李四 13900000000"));
            // In the confirm state, name and phone are joined in one text under the address, so no
            // TextView holding only the name may remain visible.
            assertTrue(!texts(root).contains("李四"));
            dialog.findViewById(R.id.hp_confirm_btn).performClick();
            waitFor(() -> !dialog.isShowing());
        }
    }

    /**
     * CityListAct receives the current city as the city extra and answers with the tapped city
     * under the same key in a RESULT_OK result.
     */
    @Test
    public void aCityTappedInTheBoundHotCityHeaderIsThePickersAnswer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityListAct.class).putExtra("city", "杭州");
        CityListAct screen = Robolectric.buildActivity(CityListAct.class, intent).setup().get();
        assertEquals("当前定位城市：杭州", ((TextView) screen.findViewById(R.id.hh_city_info)).getText().toString());
        // The main list fills asynchronously; the test waits for it before tapping in the hot-city
        // header.
        waitFor(() -> texts(screen.findViewById(R.id.hh_recycler)).contains("重庆"));

        ViewGroup hot = screen.findViewById(R.id.hp_hot_recycler);
        // tap sends touch events instead of performClick, because a pick in this list is handled
        // through its touch listener.
        tap(hot, texts(hot, "重庆"));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("重庆", shadowOf(screen).getResultIntent().getStringExtra("city"));
    }

    /** The nearby page starts from the device's location: the stored places around it, the nearest first; the tapped one is its answer. */
    @Test
    public void theNearbyPageListsThePlacesAroundTheDeviceAndAnswersTheTappedOne() throws Exception {
        try (StubServer server = StubServer.start("port=8765")) {
            // Around the device fix at 30.25, 120.17, the second place is nearest, the first a
            // little farther, and the third far away and expected to be left out.
            place(server, "西湖公园", "湖滨路2号", 30.26, 120.165);
            place(server, "阳光小区", "人民路1号", 30.251, 120.171);
            place(server, "外滩大厦", "中山东一路3号", 31.24, 121.49);
            Application app = RuntimeEnvironment.getApplication();
            // The granted permission, the enabled GPS provider and a last-known fix stamped with
            // the current time together give NearByAct a location without a real device.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            LocationManager locations = app.getSystemService(LocationManager.class);
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(30.25);
            here.setLongitude(120.17);
            here.setTime(System.currentTimeMillis());
            shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

            NearByAct screen = Robolectric.buildActivity(NearByAct.class).setup().get();
            ViewGroup list = screen.findViewById(R.id.hh_recycler);
            waitFor(() -> texts(list).contains("西湖公园"));
            List<String> shown = texts(list);
            // The nearer place must come before the farther one in the shown order, and the
            // distant one must be absent.
            assertTrue(shown.toString(), shown.indexOf("阳光小区") < shown.indexOf("西湖公园") && !shown.contains("外滩大厦"));
            // 杭州市 is the city that place writes for the rows below latitude 31, which are the two
            // nearby ones.
            assertEquals("杭州市", ((TextView) screen.findViewById(R.id.hh_city_text)).getText().toString());

            tap(list, texts(list, "西湖公园"));
            assertTrue(screen.isFinishing());
            HPoiInfoEntity poi = (HPoiInfoEntity) shadowOf(screen).getResultIntent().getSerializableExtra("poi");
            assertEquals("湖滨路2号", poi.getAddress());
            assertEquals(30.26, poi.getLocation().getLat(), 1e-9);
        }
    }

    /**
     * Stores a place keyed by its name; province and city depend on latitude alone, so 30.26 gets
     * 浙江省 and 杭州市, while 31.24 gets 上海市 for both.
     */
    private static void place(StubServer server, String name, String address, double lat, double lng) {
        JsonObject row = new JsonObject();
        row.addProperty("name", name);
        row.addProperty("address", address);
        row.addProperty("province", lat < 31 ? "浙江省" : "上海市");
        row.addProperty("city", lat < 31 ? "杭州市" : "上海市");
        row.addProperty("latitude", lat);
        row.addProperty("longitude", lng);
        server.store().put("hh_places", name, row);
    }

    /** A tap on the list's row that holds view, as the list's touch listener sees it. */
    private static void tap(ViewGroup list, View view) {
        while (view.getParent() != list) view = (View) view.getParent();
        // The loop above climbs to the list's direct child, and would fail with an exception if
        // view were not under list; the events land one pixel inside that child's top-left corner,
        // in list coordinates, and share one timestamp so they read as a tap.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getLeft() + 1, view.getTop() + 1, 0));
        }
    }

    /**
     * Polls for up to 30 seconds of wall-clock time, moving the paused main looper 20 ms forward
     * each round so delayed posts run, and yielding so background threads can deliver; a timeout
     * fails with timed out.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.yield();
        }
    }

    /** The texts of the shown TextViews under root, after a layout pass. */
    private static List<String> texts(View root) {
        // A fixed exact measure and layout give RecyclerViews a size, so they lay out rows whose
        // texts can be read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** The shown TextView under root whose text is text. */
    private static TextView texts(View root, String text) {
        // Matches on exact content; unlike the list version, this one ignores visibility, and the
        // first match in depth-first order wins.
        List<TextView> views = new ArrayList<>();
        collect(root, TextView.class, views);
        for (TextView view : views) {
            if (text.contentEquals(view.getText())) return view;
        }
        // On a miss, the message lists the visible texts to show what was there instead.
        throw new AssertionError("no " + text + " in " + texts(root));
    }

    /**
     * Depth-first, parent before children, including hidden views.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    /**
     * A view that is not VISIBLE hides its whole subtree; the rest are read depth-first, so the
     * texts follow tree order.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
