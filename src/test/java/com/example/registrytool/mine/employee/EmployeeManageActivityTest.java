/*
 * Robolectric tests of the staff list: ordering and audit of applicants, editing and deleting
 * staff, the WeChat invite, and the rule that a district keeps an admin. Staff are made with
 * staff(district, name, phone, type, status). From the assertions, status 0 is pending, 1 approved
 * and 2 refused; type 1 is a guard, 2 a steward, 3 an admin and 5 an order supervisor. Pending
 * rows sort to the top and refused rows to the end. The list reloads on onResume, with settle
 * letting the load finish.
 */
package com.example.registrytool.mine.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.mine.ManageTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class EmployeeManageActivityTest extends ManageTest {

    @Test
    public void listsStaffPendingFirstAndAuditsThem() throws Exception {
        JSONObject admin = logIn("13800000001", 1, 3);
        JSONObject district = districtOf(admin);
        JSONObject guard = staff(district, "王门卫", "13800000002", 1, 1);
        JSONObject applicant = staff(district, "李申请", "13800000003", 0, 0);
        JSONObject other = staff(district, "赵申请", "13800000004", 0, 0);

        EmployeeManageActivity screen = open(EmployeeManageActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_manage);
        // The admin, the guard and both applicants.
        assertEquals(4, rows(list));
        assertEquals("李申请", text(row(list, 0), R.id.tv_employee_name_manage));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_employee_manage_audit).getVisibility());
        // Approved staff follow the pending rows, and here the guard is last.
        assertEquals("门卫", text(row(list, 3), R.id.tv_employee_type));

        // approve with a post
        click(row(list, 0).findViewById(R.id.ll_employee));
        EmployeeAuditActivity audit = next(screen, EmployeeAuditActivity.class);
        // Confirming with no post chosen is refused.
        click(audit, R.id.tv_employee_confirm);
        assertEquals("请选择职务", toast());
        click(audit, R.id.stv_employee_post);
        choose("管家");
        click(audit, R.id.tv_employee_confirm);
        // Approval sets status 1 and the chosen post's type, 2 for "管家".
        assertEquals(1, applicant.getIntValue("status"));
        assertEquals(2, applicant.getIntValue("type"));
        assertTrue(audit.isFinishing());

        // refuse the other: the list shows it refused, and it can't be opened again
        screen.onResume();
        settle();
        // With "李申请" approved, the remaining pending "赵申请" is now row 0.
        click(row(list, 0).findViewById(R.id.ll_employee));
        EmployeeAuditActivity refuse = next(screen, EmployeeAuditActivity.class);
        click(refuse, R.id.tv_employee_refuse);
        assertEquals(2, other.getIntValue("status"));
        screen.onResume();
        settle();
        // The refused row sorts to the end.
        View refused = row(list, 3);
        assertEquals("赵申请", text(refused, R.id.tv_employee_name_manage));
        assertEquals("已拒绝", text(refused, R.id.tv_employee_manage_audit));
        // A refused row opens nothing and only toasts.
        click(refused.findViewById(R.id.ll_employee));
        assertEquals("已拒绝申请，不可操作", toast());
        // Auditing the applicants leaves the guard untouched.
        assertEquals(1, guard.getIntValue("status"));
    }

    @Test
    public void aPendingRowShowsItIsPending() throws Exception {
        JSONObject admin = logIn("13800000001", 1, 3);
        JSONObject applicant = staff(districtOf(admin), "赵申请", "13800000004", 0, 2);
        EmployeeManageActivity screen = open(EmployeeManageActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_manage);
        // Row 0 is the admin, so the refused applicant is row 1.
        assertEquals("已拒绝", text(row(list, 1), R.id.tv_employee_manage_audit));

        // he applies again, and another one with him: the rows get the views that showed him refused
        applicant.put("status", 0);
        staff(districtOf(admin), "李申请", "13800000003", 0, 0);
        screen.onResume();
        settle();
        // Both pending rows sort above the admin.
        for (int i = 0; i < 2; i++) {
            assertEquals("待审核", text(row(list, i), R.id.tv_employee_manage_audit));
        }
    }

    @Test
    public void theInviteGoesOutOnceWithOrWithoutItsCover() throws Exception {
        JSONObject admin = logIn("13800000001", 1, 3);
        // Built here rather than with open(), so the test holds the controller and can destroy the
        // screen.
        ActivityController<EmployeeManageActivity> screen = Robolectric.buildActivity(EmployeeManageActivity.class).setup();
        settle();
        // The district has no cover URL yet, so this is the case without a cover.
        click(screen.get().findViewById(R.id.tv_manage));
        assertTrue(handedToWeChat());
        screen.pause().stop().destroy();
        settle();
        // Counts the WeChat SDK's "sendReq failed" lines as sends: exactly one must appear, with
        // none added after the screen was destroyed and settled.
        assertEquals(1, ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().filter(item -> item.msg.startsWith("sendReq failed")).count());

        ShadowLog.clear();
        // A cover URL on the backend, taken into the session by refreshSession, sends the invite
        // down the cover path.
        districtOf(admin).put("coverUrl", backend().baseUrl() + "image/none.png");
        refreshSession();
        click(open(EmployeeManageActivity.class).findViewById(R.id.tv_manage));
        assertTrue(handedToWeChat());
    }

    @Test
    public void editsAndDeletesStaff() throws Exception {
        JSONObject admin = logIn("13800000001", 1, 3);
        JSONObject guard = staff(districtOf(admin), "王门卫", "13800000002", 1, 1);

        EmployeeManageActivity screen = open(EmployeeManageActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_manage);
        // Row 0 is the admin.
        View guardRow = row(list, 1);
        assertEquals("王门卫", text(guardRow, R.id.tv_employee_name_manage));
        click(guardRow.findViewById(R.id.tv_employee_redact));
        EmployeeRedactActivity redact = next(screen, EmployeeRedactActivity.class);
        type(redact, R.id.cev_employee_name, "王秩序");
        click(redact, R.id.stv_employee_post);
        choose("秩序主管");
        click(redact, R.id.tv_employee_confirm);
        assertEquals("修改成功", toast());
        assertEquals("王秩序", guard.getString("name"));
        // "秩序主管" is saved as type 5.
        assertEquals(5, guard.getIntValue("type"));

        screen.onResume();
        settle();
        click(row(list, 1).findViewById(R.id.tv_employee_delete));
        confirm();
        assertEquals("删除成功", toast());
        // Deleting unlinks the staff member by setting districtId to 0 rather than removing the
        // record.
        assertEquals(0, guard.getIntValue("districtId"));
        // Only the admin remains.
        assertEquals(1, rows(list));
    }

    @Test
    public void theDistrictKeepsAnAdmin() throws Exception {
        JSONObject admin = logIn("13800000001", 1, 3);
        // a refused applicant who had asked to be admin does not count
        staff(districtOf(admin), "钱管理", "13800000005", 3, 2);

        EmployeeManageActivity screen = open(EmployeeManageActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_manage);
        click(row(list, 0).findViewById(R.id.tv_employee_delete));
        confirm();
        // The dialog shows the message's "<br>" as a line break, so the expected text swaps it for
        // "\n".
        assertEquals("您是该小区唯一管理员<br>无法删除".replace("<br>", "\n"),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_message));
        // The admin stays in the district.
        assertEquals(1, admin.getIntValue("districtId"));

        // nor can the only admin be made something else
        click(row(list, 0).findViewById(R.id.tv_employee_redact));
        EmployeeRedactActivity redact = next(screen, EmployeeRedactActivity.class);
        click(redact, R.id.stv_employee_post);
        choose("门卫");
        click(redact, R.id.tv_employee_confirm);
        assertEquals("该小区至少保留一名管理员", toast());
        // The refused edit leaves the admin's type at 3.
        assertEquals(3, admin.getIntValue("type"));
    }
}
