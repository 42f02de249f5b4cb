/*
 * Robolectric tests of the visit history screen for one vehicle. They cover opening it from a
 * completed record's history line, opening a past visit, re-registering from one, tagging with the
 * consent strip, and letting a car out from a row. visitedAndLeft produces past visits by
 * registering a vehicle inside and then calling admin/registryOut. The tests assert against
 * backend records and the static ParamConstant fields.
 */
package com.example.registrytool.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.view.MenuCentreTextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class RegisterMoreActivityTest extends RegistryScreenTest {

    private int visitedAndLeft(int userType, String name, String mobile) throws Exception {
        int id = inside(userType, name, mobile);
        // The out call must return code 0, or later steps would read a visit still inside.
        assertEquals(0, call("admin/registryOut", token(), "id", id + "").getIntValue("code"));
        return id;
    }

    @Test
    public void showsTheVisitHistoryAndReRegistersFromIt() throws Exception {
        logInAs(3);
        // Two visits by 京A12345 and one by 京B99999; only the vehicle's own visits are counted,
        // giving 2.
        visitedAndLeft(1, "京A12345", "13900000001");
        int last = visitedAndLeft(1, "京A12345", "13900000001");
        visitedAndLeft(1, "京B99999", "13900000002");
        RegistrationDetailsCompletedActivity details = openDetails(last);
        TextView history = details.findViewById(R.id.tv_undone_historical_visit);
        assertEquals("近1年来访2次", history.getText().toString());

        click(history);
        RegisterMoreActivity more = next(details, RegisterMoreActivity.class);
        settle();
        RecyclerView visits = more.findViewById(R.id.rv_search);
        assertEquals(2, visits.getAdapter().getItemCount());
        // Row 0 is the latest visit, so opening it sets RegisterID to last.
        click(visits.getChildAt(0).findViewById(R.id.ll_release_item));
        RegistrationDetailsMoreActivity visit = next(more, RegistrationDetailsMoreActivity.class);
        settle();
        assertEquals("京A12345", ((MenuCentreTextView) visit.findViewById(R.id.tv_undone_plate_number)).getRightText());
        assertEquals(last + "", ParamConstant.RegisterID);
        // Re-registering from row 1 fills the form with that visit's plate and mobile.
        click(visits.getChildAt(1).findViewById(R.id.tv_again_register));
        EstablishRegisterActivity form = next(more, EstablishRegisterActivity.class);
        settle();
        assertEquals("京A12345", form.cetRegisterPlateNumber.getRightEditText());
        assertEquals("13900000001", form.cetRegisterPhone.getRightEditText());
        click(form.stvRegisterVisitorConfirm);

        // Earlier visits are out, so the only status-0 record is the new registration.
        List<JSONObject> waiting = backend().store().where("registry", r -> r.getIntValue("status") == 0);
        assertEquals(1, waiting.size());
        assertEquals("京A12345", waiting.get(0).getString("name"));
    }

    @Test
    public void theConsentStripOfTheVehicleTagTicksTheBoxThatIsSent() throws Exception {
        logInAs(3);
        int id = visitedAndLeft(1, "京A12345", "13900000001");
        // The screen can also be opened directly with the visit id as the "id" extra.
        RegisterMoreActivity more = Robolectric.buildActivity(RegisterMoreActivity.class,
                new Intent().putExtra("id", id + "")).setup().get();
        settle();
        click(((RecyclerView) more.findViewById(R.id.rv_search)).getChildAt(0).findViewById(R.id.tv_release_discharged));
        Dialog dialog = more.bottomDialog;

        // Ticking the consent strip is what sends isLimit as "1" with the tag.
        click(dialog.findViewById(R.id.ll_throw_order_consent));
        click(find(dialog.findViewById(R.id.rv_release), "跟车入场"));
        click(dialog.findViewById(R.id.tv_release_label));

        assertEquals("跟车入场", record(id).getString("tag"));
        assertEquals("1", record(id).getString("isLimit"));
    }

    @Test
    public void letsOutTheVisitOfTheRowTapped() throws Exception {
        logInAs(5);
        int earlier = visitedAndLeft(1, "京A12345", "13900000001");
        int current = inside(1, "京A12345", "13900000001");
        RegisterMoreActivity more = Robolectric.buildActivity(RegisterMoreActivity.class,
                new Intent().putExtra("id", earlier + "")).setup().get();
        settle();

        // The screen opened on an earlier visit, yet leaving acts on the visit still inside.
        click(((RecyclerView) more.findViewById(R.id.rv_search)).getChildAt(0).findViewById(R.id.tv_visitor_leave));
        clickInDialog("确定");

        assertFalse(record(current).getString("outTime").isEmpty());
        assertEquals("出场成功", toast());
    }
}
