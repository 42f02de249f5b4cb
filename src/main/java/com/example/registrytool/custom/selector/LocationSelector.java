/*
 * Drives a four-column cascading picker over a LocationBean tree supplied by the caller, whose
 * levels are reached through getCity, getArea and getApartment. When the Handler gets
 * MSG_LOAD_DATA, initJsonData runs once on a background thread. It copies the titles of each level
 * into nested lists that stay index-aligned with the tree, then reports MSG_LOAD_SUCCESS.
 * showPickerView binds those lists to the picker. On submit, onOptionsSelect takes display titles
 * from the nested lists and the unit, floor and room from the tree, then posts a seven-entry list
 * on the default EventBus tagged with the caller's flag.
 */
package com.example.registrytool.custom.selector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.example.registrytool.R;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.selector.rewrite.OnOptionsSelectListener;
import com.example.registrytool.custom.selector.rewrite.OptionsPickerBuilder;
import com.example.registrytool.custom.selector.rewrite.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocationSelector {
    private Context mContext;
    private TextView tvTitle;

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    private static boolean isLoaded = false;

    /**
     * The tree supplied by the caller, kept by reference; initJsonData and onOptionsSelect both
     * index into it directly.
     */
    private List<LocationBean> buildings;

    private List<LocationBean> options1Items = new ArrayList<>();
    /**
     * One list per picker column: options2Items[i] holds the getCity titles under top item i,
     * options3Items[i][c] holds the getArea titles under that entry, and options4Items[i][c][d]
     * holds the getApartment titles under that one.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<ArrayList<String>>>> options4Items = new ArrayList<>();

    private Thread thread;

    OptionsPickerView optionsPickerView;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中准备选项数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    /**
     * The list is stored as given, not copied, so it must be fully populated before MSG_LOAD_DATA
     * triggers initJsonData.
     */
    public LocationSelector(Context context, List<LocationBean> bean) {
        mContext = context;
        buildings = bean;
    }

    /**
     * flag is used only as the first argument of the posted AnyEventType.
     */
    public void showPickerView(String flag) {// 弹出选择器

        optionsPickerView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, int options4, View v) {
                // An empty options1Items yields "" for the first value rather than an index error.
                String belongOrgan = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";
                String building = options1Items.size() > 0 ?
                        options1Items.get(options1).getBuilding() : "";//楼栋
                // Unit, floor and room are read straight from buildings with the picked indexes and
                // no size checks. Every level must therefore have an entry at each selected
                // position.
                String unit = buildings.get(options1).getCity().get(options2).getUnit();//单元
                // community is the title at [options1][options2]; for example, picking the second
                // entry under the first top item reads options2Items.get(0).get(1).
                String community = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2) : "";//小区名字
                String storey = buildings.get(options1).getCity().get(options2).getArea().get(options3).getFloor();//楼层
                String houseNum = buildings.get(options1).getCity().get(options2).getArea().get(options3).getApartment().get(options4).getRoom();//门牌号
                // The guards test the outer list and each nested level down to the picked depth,
                // and fall back to "" when one of those levels is empty.
                String option3ItemsName = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0 ? options3Items.get(options1).get(options2).get(options3) : "";
                String option4ItemsName = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0
                        && options4Items.get(options1).get(options2).get(options3).size() > 0 ? options4Items.get(options1).get(options2).get(options3).get(options4) : "";

                // Entries follow a fixed order for subscribers: top-item text, community, combined
                // label, building, unit, storey, room.
                ArrayList<String> picked = new ArrayList<>();
                picked.add(belongOrgan);
                picked.add(community);
                // Combines the floor and apartment titles into one label and treats "—" as absent.
                // Both absent gives "", one present gives that title unchanged, and both present
                // strip the first "层" and "户", so "3层" and "02户" become "302".
                if (option3ItemsName.equals("—") && option4ItemsName.equals("—")) {
                    picked.add("");
                } else if (!option3ItemsName.equals("—") && option4ItemsName.equals("—")) {
                    picked.add(option3ItemsName);
                } else if (option3ItemsName.equals("—") && !option4ItemsName.equals("—")) {
                    picked.add(option4ItemsName);
                } else {
                    //楼层和户号都有时，去掉"层"和"户"后拼接
                    picked.add(option3ItemsName.replaceFirst("层", "") +
                            option4ItemsName.replaceFirst("户", ""));
                }
                picked.add(building);
                picked.add(unit);
                picked.add(storey);
                picked.add(houseNum);

                EventBus.getDefault().post(new AnyEventType(flag, picked));

            }

            @Override
            public void onOptionsSelectB(int options1, int options2, View v) {
            }
        })
                .setLayoutRes(R.layout.selector_location_num, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        tvTitle = v.findViewById(R.id.tvTitle);
                        v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optionsPickerView.dismiss();
                            }
                        });
                        v.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Submit reports the selection through returnData and then always
                                // closes the picker, since onOptionsSelect has no check that
                                // rejects a selection.
                                optionsPickerView.returnData();
                                optionsPickerView.dismiss();
                            }
                        });
                    }
                })
                .setItemVisibleCount(15) //若设置偶数，实际值会加1（比如设置6，则最大可见条目为7）
                .setDividerColor(0)
                .setTextColorCenter(mContext.getResources().getColor(R.color.color319BD5))
                .setContentTextSize(18)
                .build();

        // The four lists must stay index-aligned with buildings. They stay empty until initJsonData
        // has run through MSG_LOAD_DATA.
        optionsPickerView.setPicker(options1Items, options2Items, options3Items, options4Items);

        optionsPickerView.show();
    }

    /**
     * Runs on the loading thread and appends without clearing, so a second run would duplicate
     * every level; the thread == null check allows one run per instance. Only titles go into these
     * lists, while the unit, floor and room posted on selection come from buildings.
     */
    private void initJsonData() {//将数据拆分为各级选项

        // This assigns the same list object, so later changes to buildings also show in the first
        // column.
        options1Items = buildings;

        // Outer index i matches the top-level index of options1Items, so each list added at the
        // end of this iteration lands at position i of options2Items, options3Items and
        // options4Items.
        for (int i = 0; i < buildings.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            ArrayList<ArrayList<ArrayList<String>>> Province_AreaList_ApartmentList = new ArrayList<>();//该省的所有户号列表（第四级）

            for (int c = 0; c < buildings.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                String CityName = buildings.get(i).getCity().get(c).getTitle();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                ArrayList<ArrayList<String>> City_Area_ApartmentList = new ArrayList<>();//该城市的所有户号列表

                // An empty level still adds an empty list at its slot, so indexes in deeper lists
                // never shift; for example, an area with no apartments adds an empty list to
                // City_Area_ApartmentList.
                for (int d = 0; d < buildings.get(i).getCity().get(c).getArea().size(); d++) {
                    String AreaName = buildings.get(i).getCity().get(c).getArea().get(d).getTitle();
                    City_AreaList.add(AreaName);//添加该城市所有地区数据

                    ArrayList<String> AreaApartment_list = new ArrayList<>();//该地区下的所有户号数据

                    for (int e = 0; e < buildings.get(i).getCity().get(c).getArea().get(d).getApartment().size(); e++) {
                        String ApartmentName = buildings.get(i).getCity().get(c).getArea().get(d).getApartment().get(e).getTitle();

                        AreaApartment_list.add(ApartmentName);
                    }
                    City_Area_ApartmentList.add(AreaApartment_list);
                }
                Province_AreaList.add(City_AreaList);//添加城市所有地区数据
                Province_AreaList_ApartmentList.add(City_Area_ApartmentList);
            }
            options2Items.add(CityList);//添加该省所有城市数据
            options3Items.add(Province_AreaList);//添加该省所有地区数据
            options4Items.add(Province_AreaList_ApartmentList);
        }

        // Sent from the loading thread; the Handler processes it on its own looper.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

}
