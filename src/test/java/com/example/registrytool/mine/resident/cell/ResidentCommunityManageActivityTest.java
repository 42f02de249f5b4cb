/*
 * Exercises the four tabs of the resident management screen: people, vehicles, spaces and
 * doorplates. Records are put into the store and the screen is built. Each tab's page is then read
 * from the fragment manager after its radio button is clicked. Pages sit at the index given by the
 * order they were first shown, so tabs must be opened in the order the indexes assume.
 */
package com.example.registrytool.mine.resident.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.example.registrytool.R;
import com.example.registrytool.mine.resident.ResidentScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class ResidentCommunityManageActivityTest extends ResidentScreenTest {

    private ResidentCommunityManageActivity activity;

    /** The page of that tab, after switching to it. */
    private View tab(int button, int index) {
        click(activity.getWindow().getDecorView(), button);
        Fragment page = activity.getSupportFragmentManager().getFragments().get(index);
        // A visible page at the given index proves the index matches the tab just shown; a wrong
        // index fails here rather than in later counts.
        assertFalse(page.isHidden());
        return page.getView();
    }

    private void filter(View page, String text) {
        ((EditText) page.findViewById(R.id.et_resident)).setText(text);
        // Typing alone filters the list; settle lets the page update before counts are read.
        settle();
    }

    @Test
    public void aPullKeepsTheRowsShownUntilTheReloadAnswers() throws Exception {
        logInDistrict(1);
        int building = building("1号楼", 2, 6, 2, "");
        place("car", "京AB123", building, "1号楼1单元302");
        place("car", "京C55555", building, "1号楼2单元101", "unit", "2", "floor", "1", "room", "1");
        place("parking", "A-01", building, "1号楼1单元302", "expireTime", "2099-01-01");
        place("parking", "B-02", building, "1号楼2单元101", "expireTime", "2099-01-01", "unit", "2", "floor", "1", "room", "1");
        activity = Robolectric.buildActivity(ResidentCommunityManageActivity.class).setup().get();
        settle();

        // Each pair is a tab button and the index its page takes when tabs are opened in this
        // order; the people page at index 0 exists from the start.
        int[][] tabs = {{R.id.rb_manage_vehicle, 1}, {R.id.rb_manage_carport, 2}, {R.id.rb_manage_doorplate, 3}};
        for (int[] tab : tabs) {
            View page = tab(tab[0], tab[1]);
            // There are two rows on each tab: two cars, two spaces, and two doorplates built from
            // the addresses 302 and 2单元101.
            assertEquals(2, rows(page.findViewById(R.id.rv_resident)).size());
            pull(page.findViewById(R.id.swipe_refresh_layout));
            // Right after the pull, before the reload answers, the old rows still show rather than
            // an emptied list.
            assertEquals(2, rows(page.findViewById(R.id.rv_resident)).size());
            settle();
            // The count is still 2 after the reload answers, so the answer replaces the rows
            // rather than adding to them.
            assertEquals(2, rows(page.findViewById(R.id.rv_resident)).size());
        }
    }

    @Test
    public void aResidentWithoutANameIsListed() throws Exception {
        logInDistrict(1);
        int building = building("1号楼", 2, 6, 2, "");
        resident("张三", 1, 1, building, "1号楼1单元302");
        resident("", 1, 1, building, "1号楼1单元302");
        activity = Robolectric.buildActivity(ResidentCommunityManageActivity.class).setup().get();
        settle();

        View people = activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("共2条", text(people, R.id.tv_resident_size));
        // 张三 sits at position 1, so the nameless resident holds position 0 rather than being
        // skipped.
        assertEquals("张三", text(rows(people.findViewById(R.id.rv_resident)).get(1), R.id.tv_resident_name));
    }

    @Test
    public void switchesBetweenPeopleVehiclesSpacesAndDoorplatesAndFiltersEach() throws Exception {
        logInDistrict(1);
        int building = building("1号楼", 2, 6, 2, "");
        resident("张三", 1, 1, building, "1号楼1单元302");
        resident("李四", 0, 0, building, "1号楼1单元302");
        place("car", "京AB123", building, "1号楼1单元302");
        place("car", "京C55555", building, "1号楼2单元101", "unit", "2", "floor", "1", "room", "1");
        place("parking", "A-01", building, "1号楼1单元302", "expireTime", "2099-01-01", "type", "2");
        place("parking", "B-02", building, "1号楼2单元101", "expireTime", "2020-01-01", "unit", "2", "floor", "1", "room", "1");
        activity = Robolectric.buildActivity(ResidentCommunityManageActivity.class).setup().get();
        settle();

        View people = activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("共2条", text(people, R.id.tv_resident_size));
        filter(people, "张");
        assertEquals("共1条", text(people, R.id.tv_resident_size));
        assertEquals("张三", text(rows(people.findViewById(R.id.rv_resident)).get(0), R.id.tv_resident_name));

        View vehicles = tab(R.id.rb_manage_vehicle, 1);
        assertEquals("共2条", text(vehicles, R.id.tv_resident_size));
        // Lower-case "ab" still matches 京AB123, so this filter ignores case; 京C55555 drops out.
        filter(vehicles, "ab");
        List<View> rows = rows(vehicles.findViewById(R.id.rv_resident));
        assertEquals(1, rows.size());
        assertEquals("京AB123", text(rows.get(0), R.id.tv_resident_name));

        View spaces = tab(R.id.rb_manage_carport, 2);
        rows = rows(spaces.findViewById(R.id.rv_resident));
        // the expired one ("待续费") first
        assertEquals("B-02", text(rows.get(0), R.id.tv_resident_name));
        // Only the expired space shows the audit label; A-01, which runs to 2099, hides it.
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.tv_resident_manage_audit).getVisibility());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.tv_resident_manage_audit).getVisibility());
        // "A" matches A-01 only, because B-02 holds no A.
        filter(spaces, "A");
        assertEquals("共1条", text(spaces, R.id.tv_resident_size));

        View doorplates = tab(R.id.rb_manage_doorplate, 3);
        assertEquals("共2条", text(doorplates, R.id.tv_resident_size));
        filter(doorplates, "302");
        rows = rows(doorplates.findViewById(R.id.rv_resident));
        assertEquals(1, rows.size());
        assertEquals("1号楼1单元302", text(rows.get(0), R.id.tv_resident_name));
        // At 302 there are two residents, one car (京AB123) and one space (A-01); the other car and
        // space are at 2单元101.
        assertEquals("人员:2人    车辆:1人    车位:1", text(rows.get(0), R.id.tv_resident_location));

        // back to the people, as they were left
        View again = tab(R.id.rb_manage_community, 0);
        // The people page was hidden, not rebuilt, so the "张" filter and its count of one remain.
        assertEquals("共1条", text(again, R.id.tv_resident_size));
    }
}
