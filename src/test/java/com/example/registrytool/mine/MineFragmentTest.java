/*
 * Drives the "我的" tab inside a freshly built HomeActivity for each scenario. Visits and releases
 * are made through the backend or written straight into the store. openTab must run after that
 * setup so the tab loads it. The tests read back what the list shows through row() and names(),
 * which lay the RecyclerView out before every lookup. Taps on rows, the filter dialog, the search
 * bar and the duty dialogs then show their effects both on screen and in the store. The listed
 * rows come out with the latest registration first. A static tab choice is reset after each test.
 */
package com.example.registrytool.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.clj.fastble.BleManager;
import com.example.backend.RegistryBackend;
import com.example.backend.Store;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.home.RegistryScreenTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The "我的" tab of the home screen: the records of releases, searched and filtered on the phone;
 * letting a vehicle out, tagging and blacklisting from a row; the export button; going on and off
 * duty and switching gates (the home tab carries out the duty dialog's and the gate picker's
 * choices).
 */
public class MineFragmentTest extends RegistryScreenTest {

    /**
     * Built anew by each openTab, so a login or session change made before that call is picked up.
     */
    private HomeActivity host;
    /**
     * view(), row() and names() all read through this field, so they need openTab to have run
     * first.
     */
    private MineFragment tab;

    @Test
    public void theRecordsLoadAndAreSearchedByNameInitialsPlateAndMobile() throws Exception {
        onDuty(5);
        inside(2, "张三", "13800000002");
        inside(2, "李四", "13800000003");
        inside(1, "京A12345", "13800000004");
        // Released ten days ago, outside the first 7-day load, so 王五 appears only once the footer
        // loads everything.
        int old = inside(2, "王五", "13800000005");
        record(old).put("releaseTime", RegistryBackend.time(System.currentTimeMillis() - 10 * 24 * 3600 * 1000L));
        openTab();
        // The last 7 days first; the footer of the last row loads all.
        assertEquals(List.of("京A12345", "李四", "张三"), names());
        // The footer sits on the last row of the three first shown.
        click(row(2).findViewById(R.id.ll_data_all));
        assertEquals(List.of("京A12345", "李四", "张三", "王五"), names());

        click(view(R.id.ll_search_view));
        assertEquals(View.VISIBLE, view(R.id.rl_search_view).getVisibility());
        // Matched by the initials of the name.
        assertEquals(List.of("张三"), search("zs"));
        assertEquals(List.of("李四"), search("李"));
        // Full pinyin finds 王五, a row that only the earlier load-all brought in.
        assertEquals(List.of("王五"), search("wangwu"));
        // Lowercase a123 matches the A of the plate.
        assertEquals(List.of("京A12345"), search("a123"));
        assertEquals(List.of("李四"), search("13800000003"));
        click(view(R.id.iv_search_cancel));
        // Cancelling the search brings back all four loaded rows.
        assertEquals(4, names().size());
    }

    @Test
    public void filtersByLocationReasonAndExit() throws Exception {
        onDuty(5);
        district.put("type", 2);
        // Called after the store change and before openTab, the same order onDuty keeps after
        // setting isPost.
        refreshSession();
        int districtId = district.getIntValue("id");
        backend().store().insert("building", Store.record("name", "行政部", "address", "3楼", "districtId", districtId));
        backend().store().insert("building", Store.record("name", "财务部", "address", "4楼", "districtId", districtId));
        for (String reason : new String[]{"送货", "维修", "面试"}) {
            backend().store().insert("reason", Store.record("reason", reason, "isOpen", reason.equals("面试") ? 0 : 1, "districtId", districtId));
        }
        insideAt(2, "张三", "13800000002", "行政部", "送货");
        insideAt(1, "京A12345", "13800000004", "行政部", "维修");
        int out = insideAt(2, "李四", "13800000003", "行政部", "送货");
        call("admin/registryOut", token(), "id", out + "");
        insideAt(2, "王五", "13800000005", "财务部", "送货");
        openTab();

        Dialog filter = openFilter();
        click(filter.findViewById(R.id.tv_visit_location));
        clickInDialog("行政部");
        click(filter.findViewById(R.id.tv_screen_show));
        // 王五 at 财务部 is the one row the location filter removes.
        assertEquals(List.of("李四", "京A12345", "张三"), names());

        click(filter.findViewById(R.id.tv_visit_cause));
        assertNull("a closed reason is no choice", find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "面试"));
        clickInDialog("送货");
        // Filters combine: 送货 on top of 行政部 also drops 京A12345, which came for 维修.
        click(filter.findViewById(R.id.tv_screen_show));
        assertEquals(List.of("李四", "张三"), names());
        click(filter.findViewById(R.id.rb_appearance_off));
        click(filter.findViewById(R.id.tv_screen_show));
        // With the exit option set, 李四, who was let out, goes, and 张三 alone is left.
        assertEquals(List.of("张三"), names());
        // Reset clears every filter, and the four rows come back.
        click(filter.findViewById(R.id.tv_screen_reset));
        assertEquals(4, names().size());
    }

    @Test
    public void filtersByEntryTime() throws Exception {
        onDuty(5);
        inside(2, "张三", "13800000002");
        int earlier = inside(2, "李四", "13800000003");
        // Four days back, outside 近三天, so the time filter keeps only 张三.
        record(earlier).put("releaseTime", RegistryBackend.time(System.currentTimeMillis() - 4 * 24 * 3600 * 1000L));
        openTab();
        assertEquals(List.of("张三", "李四"), names());

        Dialog filter = openFilter();
        click(filter.findViewById(R.id.tv_visit_time));
        clickInDialog("近三天");
        click(filter.findViewById(R.id.tv_screen_show));
        assertEquals(List.of("张三"), names());
    }

    @Test
    public void aRefusedExitLeavesTheRowInside() throws Exception {
        onDuty(5);
        int visitor = inside(2, "张三", "13800000002");
        openTab();
        record(visitor).put("status", 3); // the release lapsed at the backend meanwhile
        click(row(0).findViewById(R.id.tv_visitor_leave));
        // Confirms the exit in the dialog; the backend refuses because the status changed after
        // the list loaded.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("该访客未放行", toast());

        click(view(R.id.ll_search_view));
        assertEquals(List.of("张三"), search("zs"));
        // The row still offers 访客出场, so a refused exit does not mark it as out.
        assertEquals("访客出场", text(row(0), R.id.tv_visitor_leave));
    }

    @Test
    public void letsAVehicleOutAndRaisesTheExitBarrier() throws Exception {
        onDuty(5);
        int car = inside(1, "京A11111", "13800000004");
        inside(2, "张三", "13800000002");
        inside(1, "京B22222", "13800000006");
        linkBarrier("出场", EXIT_MAC);
        openTab();
        // Searched first: the row is not where it stands in the whole list.
        click(view(R.id.ll_search_view));
        assertEquals(List.of("京A11111"), search("a111"));
        click(row(0).findViewById(R.id.tv_visitor_leave));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));

        // The first write sent to the exit barrier must be the BARRIER_UP command.
        assertArrayEquals(BARRIER_UP, BleManager.getInstance().getWritten(EXIT_MAC).get(0));
        assertEquals(false, record(car).getString("outTime").isEmpty());
        assertEquals(admin.getString("name"), record(car).getString("outName"));
        assertEquals("已出场", text(row(0), R.id.tv_visitor_leave));
        click(view(R.id.iv_search_cancel));
        // After cancelling the search, the car keeps its place in the full list, now marked as
        // out.
        assertEquals(List.of("京B22222", "张三", "京A11111"), names());
    }

    @Test
    public void tagsAVisitorAndBlacklistsATailgater() throws Exception {
        onDuty(5);
        int visitor = inside(2, "张三", "13800000002");
        tailgating("京A12345");
        openTab();
        // Row 0 is the tailgater, the latest entry, and it shows a release-type tag.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tv_release_type).getVisibility());
        // The blacklist button is hidden on 张三's row.
        assertEquals(View.GONE, row(1).findViewById(R.id.tv_add_black).getVisibility());

        click(row(1).findViewById(R.id.tv_release_discharged));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView labels = dialog.findViewById(R.id.rv_release);
        // The label grid needs a layout before find can see its items.
        layOut(labels);
        click(find(labels, "虚假登记"));
        click(dialog.findViewById(R.id.tv_release_label));
        assertEquals("虚假登记", record(visitor).getString("tag"));
        assertEquals("已标记", text(row(1), R.id.tv_release_discharged));

        click(row(0).findViewById(R.id.tv_add_black));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        JSONObject black = backend().store().first("black", b -> "京A12345".equals(b.getString("car")));
        assertEquals("跟车入场", black.getString("reason"));
        // Once blacklisted with reason 跟车入场, the plate is refused at registration.
        assertEquals("该车辆已被拉黑，无法登记", visitorRegisters("userType", "1", "name", "京A12345", "mobile", "13800000004").getString("msg"));
    }

    @Test
    public void tagsAVehicleWithTheLimit() throws Exception {
        onDuty(5);
        int car = inside(1, "京A12345", "13800000004");
        openTab();
        click(row(0).findViewById(R.id.tv_release_discharged));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Turning this option on stores isLimit as 1 along with the tag.
        click(dialog.findViewById(R.id.ll_throw_order_consent));
        RecyclerView labels = dialog.findViewById(R.id.rv_release);
        layOut(labels);
        click(find(labels, "占用他人车位"));
        click(dialog.findViewById(R.id.tv_release_label));
        assertEquals("占用他人车位", record(car).getString("tag"));
        assertEquals("1", record(car).getString("isLimit"));
    }

    @Test
    public void exportIsForTheAdminAndOtherStaffGoOnDutyAtOnce() throws Exception {
        logInAs(5);
        openTab();
        // Type 5 starts off duty, so the empty, off-duty view shows.
        assertEquals(View.VISIBLE, view(R.id.ll_go_on_duty_empty).getVisibility());
        click(view(R.id.tv_screen_export_data));
        assertEquals("您无权操作", toast());
        click(view(R.id.ll_go_on_duty));
        assertEquals(1, admin.getIntValue("isPost"));
        assertEquals(View.GONE, view(R.id.ll_go_on_duty_empty).getVisibility());

        logInAs(3);
        // Rebuilt after the new login so the tab picks up type 3.
        openTab();
        click(view(R.id.tv_screen_export_data));
        assertEquals(ExportFileActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGateGuardGoesOnDutyAtAGateOffAndOnAtAnother() throws Exception {
        logInAs(1);
        int districtId = district.getIntValue("id");
        int east = backend().store().insert("gate", Store.record("name", "东门", "districtId", districtId));
        int west = backend().store().insert("gate", Store.record("name", "西门", "districtId", districtId));
        inside(2, "张三", "13800000002");
        openTab();
        assertEquals(View.VISIBLE, view(R.id.ll_go_on_duty_empty).getVisibility());
        // Off duty the list is hidden, and names() reports it as empty.
        assertEquals(List.of(), names());

        click(view(R.id.ll_go_on_duty));
        clickInDialog("西门");
        assertEquals(west, admin.getIntValue("gateId"));
        assertEquals(1, admin.getIntValue("isPost"));
        assertEquals("西门", text(tab.getView(), R.id.tv_location));
        assertEquals(List.of("张三"), names());

        // The avatar opens the duty dialog, which offers 下岗 or 上岗.
        click(view(R.id.civ_head_portrait));
        clickInDialog("下岗");
        assertEquals(0, admin.getIntValue("isPost"));
        assertEquals(View.VISIBLE, view(R.id.ll_go_on_duty_empty).getVisibility());

        click(view(R.id.civ_head_portrait));
        clickInDialog("上岗");
        // Going back on duty asks for a gate again, and the choice replaces the old gateId.
        clickInDialog("东门");
        assertEquals(east, admin.getIntValue("gateId"));
        assertEquals(1, admin.getIntValue("isPost"));
        assertEquals("东门", text(tab.getView(), R.id.tv_location));
    }

    /** A staff member of that type, on duty. */
    private void onDuty(int adminType) throws Exception {
        logInAs(adminType);
        admin.put("isPost", 1);
        refreshSession();
    }

    /** A visitor to that address for that reason, let in; the release's id. */
    private int insideAt(int userType, String name, String mobile, String address, String reason) throws Exception {
        // Registers a visitor with an address and a reason, then releases the visit; the release
        // must answer code 0.
        JSONObject answer = visitorRegisters("userType", userType + "", "name", name, "mobile", mobile, "address", address,
                "reason", reason);
        int id = answer.getJSONObject("data").getJSONObject("registry").getIntValue("id");
        assertEquals(0, call("admin/registryRelease", token(), "id", id + "").getIntValue("code"));
        return id;
    }

    /** The home screen, as the login opens it, on its "我的" tab. */
    private void openTab() {
        // setup() runs the activity up to resume, and settle() lets its first requests come back
        // before the tab is tapped.
        host = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        click(host.findViewById(R.id.tv_home_tab_mine));
        // The fragment is found by the tag HomeActivity uses for the mine tab.
        tab = (MineFragment) host.getSupportFragmentManager().findFragmentByTag(HomeActivity.TAB_MINE);
    }

    @After
    public void backToTheFirstTab() {
        // FragmentView is static and outlives the test, so it is set back to the register tab for
        // the next HomeActivity.
        ParamConstant.FragmentView = HomeActivity.TAB_REGISTER;
    }

    private Dialog openFilter() {
        click(view(R.id.tv_screen_view));
        // The same dialog is kept across choices, so tests re-read its views after each show.
        return ShadowDialog.getLatestDialog();
    }

    private List<String> search(String text) {
        ((EditText) view(R.id.et_search)).setText(text);
        // Lets the list catch up with the new text before it is read.
        settle();
        return names();
    }

    private View view(int id) {
        return tab.getView().findViewById(id);
    }

    private RecyclerView list() {
        return (RecyclerView) view(R.id.rv_home_list);
    }

    private View row(int position) {
        layOut(list());
        // Laid out again before each lookup, because findViewByPosition returns null for a
        // position that is not laid out.
        return list().getLayoutManager().findViewByPosition(position);
    }

    /** The names the list shows, top down (none while it is hidden). */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        // The same hidden-or-no-adapter test ManageTest.rows uses; it gives no names rather than
        // stale ones.
        if (list().getVisibility() != View.VISIBLE || list().getAdapter() == null) {
            return names;
        }
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            names.add(text(row(i), R.id.tv_release_name));
        }
        return names;
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

}
