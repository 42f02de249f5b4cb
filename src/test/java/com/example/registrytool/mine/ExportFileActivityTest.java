/*
 * Checks the export screen end to end: six visits are set up in the store and through the backend,
 * and only two of them match the chosen type, gate and date range. The test then taps the column,
 * type and gate grids and the two date pickers, and presses the button that writes the sheet and
 * tries to share it. The single .xls file found under the mounted external storage must hold just
 * those two rows in the chosen columns, and a toast reports that sharing failed. item() lays a
 * grid out before searching it, and cells() turns the sheet into nested lists so that one
 * assertEquals can compare it whole.
 */
package com.example.registrytool.mine;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.backend.RegistryBackend;
import com.example.backend.Store;
import com.example.registrytool.R;
import com.example.registrytool.home.RegistryScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

/**
 * 导出: the releases of the chosen visitor type, gate and dates, in the chosen columns, written to
 * an .xls file and handed to WeChat (not installed here).
 */
public class ExportFileActivityTest extends RegistryScreenTest {

    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Of the six visits, only 京A12345 and 京E55555 are vehicles at 东门 released inside the range,
     * and they are the two rows expected in the sheet.
     */
    @Test
    public void exportsTheChosenColumnsAndDatesAndSharesTheFile() throws Exception {
        logInAs(3);
        int east = gate("东门");
        int west = gate("西门");
        admin.put("gateId", east);
        JSONObject kept = record(inside(1, "京A12345", "13800000004"));
        // These fill this row's 登记人 and 审核人 cells; 京E55555 has neither, so its cells read 无.
        kept.putAll(Store.record("createName", "王登记", "examName", "赵审核"));
        inside(2, "张三", "13800000002");
        // 400 days back is before the start picker's date a year ago, so this vehicle is left out.
        record(inside(1, "京C33333", "13800000007")).put("releaseTime", RegistryBackend.time(System.currentTimeMillis() - 400 * DAY));
        // Released tomorrow, after the deadline of today, so this vehicle is left out too.
        record(inside(1, "京D44444", "13800000008")).put("releaseTime", RegistryBackend.time(System.currentTimeMillis() + DAY));
        int out = inside(1, "京E55555", "13800000009");
        // Only this vehicle is let out, so its 出场当班人员 cell carries the admin's name; 京A12345,
        // still inside, shows 未知.
        call("admin/registryOut", token(), "id", out + "");
        admin.put("gateId", west);
        inside(1, "京B22222", "13800000006");
        // The export writes to external storage, so the storage must be mounted before the screen
        // starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("storage");
        ExportFileActivity screen = Robolectric.buildActivity(ExportFileActivity.class).setup().get();
        settle();

        // After these seven taps the sheet holds 审核人, 登记人 and 出场当班人员 beside 车牌/姓名 and none of the
        // first four.
        for (String column : new String[]{"联系电话", "来访地点", "拜访人员", "来访事由", "审核人", "登记人", "出场当班人员"}) {
            click(item(screen.findViewById(R.id.rv_register), column));
        }
        // 张三 registered with type 2 and drops out here.
        click(item(screen.findViewById(R.id.rv_visitor_type), "车辆"));
        click(item(screen.findViewById(R.id.rv_register_gate), "东门"));
        // The pickers open on a year ago and on today.
        click(screen.findViewById(R.id.tv_starting_time));
        click(screen.findViewById(R.id.btnSubmit));
        click(screen.findViewById(R.id.tv_deadline_time));
        click(screen.findViewById(R.id.btnSubmit));
        // Builds the sheet and then attempts the share.
        click(screen.findViewById(R.id.tv_screen_show));

        File[] files = new File(Environment.getExternalStorageDirectory(), "android").listFiles();
        assertEquals(1, files.length);
        // The sheet is looked up by the name 小门岗; the first row of cells() is the header.
        Sheet sheet = Workbook.getWorkbook(files[0]).getSheet("小门岗");
        assertEquals(Arrays.asList(
                Arrays.asList("车牌/姓名", "审核人", "登记人", "出场当班人员"),
                Arrays.asList("京E55555", "无", "无", admin.getString("name")),
                Arrays.asList("京A12345", "赵审核", "王登记", "未知")), cells(sheet));
        // The share step finds no WeChat installed.
        assertEquals("分享失败，请先安装微信", toast());
    }

    /**
     * Adds a gate to the logged-in admin's district and returns its id.
     */
    private int gate(String name) {
        return backend().store().insert("gate", Store.record("name", name, "districtId", district.getIntValue("id")));
    }

    /** The item of a choice grid that shows that text. */
    private static View item(RecyclerView grid, String text) {
        // An unmeasured RecyclerView has no children, so it is given a fixed 1080x4000 size to
        // bind enough items to search.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (find(grid.getChildAt(i), text) != null) {
                return grid.getChildAt(i);
            }
        }
        // Reached when no bound child shows the text, including an item below the 4000 px laid
        // out.
        throw new AssertionError("no item " + text);
    }

    /**
     * Reads the sheet row by row; jxl's getCell takes the column first, then the row.
     */
    private static List<List<String>> cells(Sheet sheet) {
        List<List<String>> rows = new ArrayList<>();
        for (int row = 0; row < sheet.getRows(); row++) {
            List<String> cells = new ArrayList<>();
            for (int column = 0; column < sheet.getColumns(); column++) {
                cells.add(sheet.getCell(column, row).getContents());
            }
            rows.add(cells);
        }
        return rows;
    }
}
