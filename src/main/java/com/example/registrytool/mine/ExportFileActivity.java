/*
 * Lets a logged-in user export visitor registration records to an .xls spreadsheet and share it
 * with a WeChat friend. The screen offers a date range picked with a wheel date picker,
 * visitor-type and gate choices, and a grid of columns to include. On export, every record is
 * fetched from the server, then narrowed in the client: first by visitor type, then by
 * release-time range, then by gate. Any empty result stops the chain with a toast. Surviving
 * records are formatted row by row on a background task into one flat value list, written to
 * external storage and handed to the share helper.
 */
package com.example.registrytool.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.GateBean;
import com.example.registrytool.bean.LabelBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.bean.ReleaseBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.DateRangeValidator;
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.MyAsyncTask;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.dialog.ProgressDialog;
import com.example.registrytool.custom.excel.MyECreator;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.SpaceItemDecoration;
import com.example.registrytool.login.LoginWeChatActivity;
import com.example.registrytool.wxapi.ShareUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import jxl.write.WriteException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Selection state lives in fields shared by the click handlers, the three adapters and the filter
 * chain: arrayListScreen for columns, visitorType for visitor kind, gatePosition for gate, and the
 * two time TextViews for the date range.
 */
public class ExportFileActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.tv_starting_time)
    TextView tvStartingTime;//起始时间
    @BindView(R.id.tv_deadline_time)
    TextView tvDeadlineTime;//截止时间

    @BindView(R.id.rv_register_gate)
    RecyclerView recyclerViewGate; //门岗管理
    @BindView(R.id.rv_visitor_type)
    RecyclerView rvVisitorType; //访客类型
    @BindView(R.id.rv_register)
    RecyclerView recyclerView; //可导出信息列表

    @BindView(R.id.tv_screen_show)
    TextView tvScreenShow;//导出，分享给微信好友

    /**
     * Export columns; an entry whose code is 1 becomes a spreadsheet column, and taps flip the
     * code between 0 and 1.
     */
    private ArrayList<LabelBean> arrayListScreen = new ArrayList<>();
    /**
     * Gate choices. Index 0 is always the "全部" entry; later entries carry the gate id as their
     * code, so gatePosition indexes straight into this list.
     */
    private ArrayList<LabelBean> arrayListGate = new ArrayList<>();
    /**
     * Visitor-type labels. The filter compares visitorType against these exact strings, so
     * changing one label means changing the filter too.
     */
    private ArrayList<String> arrayListVisitor = new ArrayList<>();

    /**
     * Static, so the chosen visitor type carries over to later instances of this screen within the
     * same process, and the static adapter can read it.
     */
    private static String visitorType = "全部";
    /**
     * Tells the shared picker's select callback which TextView to write the chosen date into.
     */
    private int timeType = 0;//0：起始时间，1：截止时间
    /**
     * Adapter position of the chosen gate; 0 means no gate filter.
     */
    private int gatePosition = 0;//0：全部门岗

    private LoginBean.DataBean userBean;
    private LoginBean.DataBean.DistrictDetailBean districtDetail;

    //时间选择器
    private TimePickerView pickerView;
    TextView tvPickerTitle;
    /**
     * Lower and upper bounds of the picker range: one year ago and now. They also set where the
     * picker opens; onTimeSelect never updates them, so reopening starts at a bound again rather
     * than at the last picked date.
     */
    private Calendar selectedDate;
    private Calendar endDate;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_screen_export_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showUnderline(true);

        // The check keeps a second register call from failing if onCreate runs while already
        // registered; onDestroy undoes this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        tvStartingTime.setOnClickListener(this);
        tvDeadlineTime.setOnClickListener(this);
        tvScreenShow.setOnClickListener(this);

        // The range is fixed when the picker is built, so dates older than one year before this
        // moment cannot be chosen.
        selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(FormatUtil.datePreviousYear());

        endDate = Calendar.getInstance();
        endDate.setTimeInMillis(FormatUtil.currentTimestamp());

        // One picker serves both date fields. The chosen date is kept only as text in the matching
        // TextView, and the filters later read that text back. The boolean array shows year, month
        // and day wheels and hides hour, minute and second; the labels are blank because the
        // custom layout supplies its own title.
        pickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // timeType is set in onClick before show(), so it always names the field that
                // opened the picker.
                if (timeType == 0) {
                    tvStartingTime.setText(FormatUtil.formatDate(date.getTime()));
                } else {
                    tvDeadlineTime.setText(FormatUtil.formatDate(date.getTime()));
                }
            }
        }).setLayoutRes(R.layout.pickerview_time_rewrite, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // tvPickerTitle is only assigned when build() inflates this layout. onClick and the
                // change listener rely on the picker having been built in onCreate.
                tvPickerTitle = v.findViewById(R.id.tvTitle);
                v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pickerView.dismiss();
                    }
                });
                v.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData makes the picker deliver the wheel's current date to
                        // onTimeSelect; Cancel skips it, so the field keeps its old text.
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // Fires only while the wheels scroll, which is why onClick sets the title text
                // itself before showing the picker.
                tvPickerTitle.setText(FormatUtil.getDatePickerTime(date.getTime()) + "    " + FormatUtil.getChineseWeek(date.getTime()));
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("", "", "", "", "", "")
                .setLineSpacingMultiplier(3.0f)
                .setRangDate(selectedDate, endDate)
                .setTextColorCenter(mContext.getResources().getColor(R.color.color3E9BD3))
                .setItemVisibleCount(5)//显示条数
                .setOutSideCancelable(false)//外部点击不隐藏
                .setDividerColor(mContext.getResources().getColor(R.color.colorFF))
                .build();

        //门岗管理
        onAdminGateList();
    }

    @Override
    protected String getAppBarTitle() {
        return "导出";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();

        // The profile is stored as a JSON string; if it cannot be read, the stored token and
        // profile are cleared and the user is sent to the login screen.
        String myProfileData = (String) SPUtil.getData(mContext, "loginBean", "");
        userBean = GsonUtils.gsonToBean(myProfileData, LoginBean.DataBean.class);

        if (userBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }

        // The district type decides which columns are offered: types 1 and 3 add the visit-person
        // and registrar columns, and other types never get them.
        districtDetail = userBean.getDistrictDetail();
        int type = districtDetail.getType();

        //可导出信息
        arrayListScreen.add(new LabelBean(1, "车牌/姓名", 1));
        arrayListScreen.add(new LabelBean(1, "联系电话", 2));
        arrayListScreen.add(new LabelBean(0, "身份证号", 3));
        arrayListScreen.add(new LabelBean(0, "所属单位", 4));
        arrayListScreen.add(new LabelBean(1, "来访地点", 5));
        // List order here is the column order in the sheet, and it must match the order of the
        // checks in doInBackground so that each value lands under its own title.
        if (type == 1 || type == 3) {
            arrayListScreen.add(new LabelBean(1, "拜访人员", 6));
        }
        arrayListScreen.add(new LabelBean(1, "来访事由", 7));
        arrayListScreen.add(new LabelBean(0, "备注信息", 8));
        arrayListScreen.add(new LabelBean(0, "审核人", 10));
        if (type == 1 || type == 3) {
            arrayListScreen.add(new LabelBean(0, "登记人", 9));
        }
        arrayListScreen.add(new LabelBean(0, "入场时间", 11));
        arrayListScreen.add(new LabelBean(0, "入场当班人员", 12));
        arrayListScreen.add(new LabelBean(0, "出场时间", 13));
        arrayListScreen.add(new LabelBean(0, "出场当班人员", 14));
        arrayListScreen.add(new LabelBean(0, "停留时长", 15));
        arrayListScreen.add(new LabelBean(0, "标记情况", 16));

        // Four items per row. The adapter holds arrayListScreen itself, so the toggle below can
        // edit the list in place.
        MyScreenExportAdapter adapter = new MyScreenExportAdapter(R.layout.item_screen_export_data, arrayListScreen);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10, 10));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flipping the code on the list entry is the whole selection state; onMakeFile
                // later keeps only entries whose code is 1.
                if (arrayListScreen.get(position).getCode() == 0) {
                    arrayListScreen.get(position).setCode(1);
                } else {
                    arrayListScreen.get(position).setCode(0);
                }
                // Passing back the same list just redraws the grid so the new highlight shows.
                adapter.setNewData(arrayListScreen);
            }
        });


        //访客类型
        arrayListVisitor.add("全部");
        arrayListVisitor.add("行人");
        arrayListVisitor.add("车辆");

        MyVisitorAdapter adapterVisitor = new MyVisitorAdapter(R.layout.item_screen_export_data, arrayListVisitor);
        rvVisitorType.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvVisitorType.setAdapter(adapterVisitor);
        rvVisitorType.addItemDecoration(new SpaceItemDecoration(10, 10));
        adapterVisitor.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the already-selected type does nothing; otherwise the static field
                // changes, and the redraw lets the adapter highlight the new choice.
                if (arrayListVisitor.get(position).equals(visitorType)) {
                    return;
                }
                visitorType = arrayListVisitor.get(position);
                adapterVisitor.setNewData(arrayListVisitor);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both date fields reuse the one picker: set timeType, write a title for the opening date,
        // move the wheels to the matching bound, then show.
        switch (v.getId()) {
            case R.id.tv_starting_time://起始时间
                timeType = 0;
                tvPickerTitle.setText(FormatUtil.formatDate(FormatUtil.datePreviousYear()) + "    " + FormatUtil.getChineseWeek(FormatUtil.datePreviousYear()));
                pickerView.setDate(selectedDate);
                pickerView.show();
                break;
            case R.id.tv_deadline_time://截止时间
                tvPickerTitle.setText(FormatUtil.formatDate(FormatUtil.currentTimestamp()) + "    " + FormatUtil.getChineseWeek(FormatUtil.currentTimestamp()));
                timeType = 1;
                pickerView.setDate(endDate);
                pickerView.show();
                break;
            case R.id.tv_screen_show://导出，分享给微信好友
                String startingTime = tvStartingTime.getText().toString();
                String deadlineTime = tvDeadlineTime.getText().toString();
                // The placeholder text means a date is unset. The order check runs only when both
                // dates are set; compareDates returning "过时" means the start is later than the
                // end, and the export is refused.
                if (!startingTime.equals("输入起始时间") && !deadlineTime.equals("输入截止时间")) {
                    String resPeriod = FormatUtil.compareDates(startingTime, deadlineTime);
                    if (resPeriod.equals("过时")) {
                        ToastUtil.showToast(mContext, "起始时间不得大于截止时间");
                        return;
                    }
                }
                //Android11文件管理
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    boolean external = Environment.isExternalStorageManager();
                    if (!external) {
                        //需要用户给权限
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                        startActivityForResult(intent, 3);
                    } else {
                        onScreenReleaseList();
                    }
                } else {
                    onScreenReleaseList();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // Only one event is acted on: a "小区名称" event whose second value is empty shows a prompt to
        // enter that field.
        if (event == null) {
            return;
        }
        if (event.getDataA().equals("小区名称") && TextUtils.isEmpty(event.getDataB())) {
            ToastUtil.showToast(mContext, "请输入" + event.getDataA());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    //门岗管理
    private void onAdminGateList() {
        // The gate grid is built only after this request succeeds; if the request fails, onError
        // does nothing, the grid stays empty, and gatePosition stays 0, meaning all gates.
        requestGet("admin/gateList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                // "全部" is added before the response code is checked, so every success path builds
                // a grid whose index 0 is the no-filter entry.
                arrayListGate.add(new LabelBean(0, "全部"));

                GateBean bean = JSON.parseObject(response, GateBean.class);
                int code = bean.getCode();
                // Each non-zero code, missing data or empty gate list still builds the grid,
                // holding only "全部".
                if (code == 0) {
                    GateBean.DataBean data = bean.getData();
                    if (data == null) {
                        onGateManage(arrayListGate);
                        return;
                    }

                    if (data.getGateList() == null) {
                        onGateManage(arrayListGate);
                        return;
                    } else if (data.getGateList().size() == 0) {
                        onGateManage(arrayListGate);
                        return;
                    }

                    // Gates are appended in response order after index 0, so for a response of two
                    // gates, taps at positions 1 and 2 filter by those gates' ids.
                    for (GateBean.DataBean.GateListBean gateListBean : data.getGateList()) {
                        arrayListGate.add(new LabelBean(gateListBean.getId(), gateListBean.getName()));
                    }
                    onGateManage(arrayListGate);
                } else {
                    onGateManage(arrayListGate);
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Builds the gate grid from the given list; taps redraw the gate list, not the export columns.
     */
    private void onGateManage(ArrayList<LabelBean> gateList) {
        MyGateManageAdapter adapter = new MyGateManageAdapter(R.layout.item_screen_export_data, gateList);
        recyclerViewGate.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerViewGate.setAdapter(adapter);
        recyclerViewGate.addItemDecoration(new SpaceItemDecoration(10, 10));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                gatePosition = position;
                adapter.setNewData(gateList);
            }
        });
    }

    //可导出信息
    private void onScreenReleaseList() {
        //登记信息列表
        requestGet("admin/releaseList", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                // Filters run after download: the whole list is fetched, then narrowed by visitor
                // type, then by time, then by gate, and each empty result ends the export with the
                // same toast.
                ReleaseBean bean = JSON.parseObject(response, ReleaseBean.class);
                int code = bean.getCode();
                if (code == 0) {
                    ReleaseBean.DataBean data = bean.getData();
                    if (data == null) {
                        ToastUtil.showToast(mContext, "没有符合条件的登记信息!");
                        return;
                    }

                    List<ReleaseBean.DataBean.ReleaseListBean> releaseList = data.getReleaseList();
                    if (releaseList == null) {
                        ToastUtil.showToast(mContext, "没有符合条件的登记信息!");
                        return;
                    } else if (releaseList.size() == 0) {
                        ToastUtil.showToast(mContext, "没有符合条件的登记信息!");
                        return;
                    }


                    // "全部" skips the type filter entirely.
                    if (visitorType.equals("全部")) {
                        //时间筛选
                        onTimeScreening(releaseList);
                    } else {
                        // "车辆" maps to user type 1; any other remaining choice, which here can
                        // only be "行人", maps to 2.
                        int userType;
                        if (visitorType.equals("车辆")) {
                            userType = 1;
                        } else {
                            userType = 2;
                        }

                        //访客类型
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // The stream form needs API 24; older devices remove the non-matching
                            // records in place through the iterator instead.
                            releaseList = releaseList.stream().filter(v -> v.getUserType() == userType).collect(Collectors.toList());
                        } else {
                            Iterator<ReleaseBean.DataBean.ReleaseListBean> iterator = releaseList.iterator();
                            while (iterator.hasNext()) {
                                ReleaseBean.DataBean.ReleaseListBean release = iterator.next();
                                if (release.getUserType() != userType) {
                                    iterator.remove();
                                }
                            }
                        }

                        // An empty list after this filter stops the export here instead of writing
                        // an empty sheet.
                        if (releaseList.size() == 0) {
                            ToastUtil.showToast(mContext, "没有符合条件的登记信息!");
                            return;
                        }

                        //时间筛选
                        onTimeScreening(releaseList);
                    }
                } else {
                    ToastUtil.showToast(mContext, "没有符合条件的登记信息!");
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //时间筛选
    private void onTimeScreening(List<ReleaseBean.DataBean.ReleaseListBean> releaseList) {
        // The range is read back from the TextViews; the range filter is skipped only when both
        // still show their placeholders.
        String startingTime = tvStartingTime.getText().toString();
        String deadlineTime = tvDeadlineTime.getText().toString();
        if (startingTime.equals("输入起始时间") && deadlineTime.equals("输入截止时间")) {
            //门岗筛选
            onGatePosition(releaseList);
        } else {
            //时间
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // In the stream path, a record with no release time cannot be placed in the range,
                // so it is dropped.
                releaseList = releaseList.stream().filter(v -> {
                    String releaseTime = v.getReleaseTime();
                    if (releaseTime == null) {
                        return false;
                    }
                    return DateRangeValidator.isTimeInRange(startingTime, deadlineTime, releaseTime);
                }).collect(Collectors.toList());
            } else {
                Iterator<ReleaseBean.DataBean.ReleaseListBean> iterator = releaseList.iterator();
                while (iterator.hasNext()) {
                    ReleaseBean.DataBean.ReleaseListBean release = iterator.next();
                    boolean timeInRange = DateRangeValidator.isTimeInRange(startingTime, deadlineTime, release.getReleaseTime());
                    if (!timeInRange) {
                        iterator.remove();
                    }
                }
            }


            // For example, three records filtered to none show the toast and never reach the gate
            // filter or the file step.
            if (releaseList.size() == 0) {
                ToastUtil.showToast(mContext, "没有符合条件的登记信息!");
                return;
            }

            //门岗筛选
            onGatePosition(releaseList);
        }


    }

    //门岗筛选
    private void onGatePosition(List<ReleaseBean.DataBean.ReleaseListBean> releaseList) {
        // Position 0 is the "全部" entry, so the records go straight to file creation.
        if (gatePosition == 0) {
            //生成文件
            onMakeFile(releaseList);
            return;
        }

        // The chosen gate's id comes from its LabelBean code and is matched against each record's
        // gate id.
        int code = arrayListGate.get(gatePosition).getCode();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            releaseList = releaseList.stream().filter(v -> v.getGateId() == code).collect(Collectors.toList());
        } else {
            Iterator<ReleaseBean.DataBean.ReleaseListBean> iterator = releaseList.iterator();
            while (iterator.hasNext()) {
                ReleaseBean.DataBean.ReleaseListBean release = iterator.next();
                if (release.getGateId() != code) {
                    iterator.remove();
                }
            }
        }

        if (releaseList.size() == 0) {
            ToastUtil.showToast(mContext, "没有符合条件的登记信息!");
            return;
        }

        //生成文件
        onMakeFile(releaseList);
    }

    //生成文件
    private void onMakeFile(List<ReleaseBean.DataBean.ReleaseListBean> releaseList) {
        // The file is written under the external storage root in an "android/" folder; the same
        // path is rebuilt below to find the file for sharing.
        File sdDir = Environment.getExternalStorageDirectory();//获取根目录
        String path = sdDir + File.separator + "android/";//目录路径

        // Titles are collected in grid order and limited to the selected columns; doInBackground
        // checks these titles to decide which values to emit.
        ArrayList<String> dataTitle = new ArrayList<>();
        for (LabelBean labelBean : arrayListScreen) {
            if (labelBean.getCode() == 1) {
                dataTitle.add(labelBean.getTitle());
            }
        }

        // One flat list of cells for all rows. Each record adds exactly one value per selected
        // title, so three titles and two records give six entries, row by row.
        ArrayList<String> dataContent = new ArrayList<>();
        // Parallel list holding one release time per record; it is used only to name the file. The
        // empty-string concatenation turns a null time into the text "null".
        ArrayList<String> releaseTime = new ArrayList<>();

        MyAsyncTask mSaveDataTask = new MyAsyncTask();
        mSaveDataTask.init(this).build(new MyAsyncTask.MyAsyncTaskListener<Object, Object, Object>() {

            @Override
            public void onPreExecute() {
                // The dialog's maximum is the record count, and onProgressUpdate advances it one
                // step per record.
                mDialog = new ProgressDialog(mContext);
                ((ProgressDialog) mDialog).setMax(releaseList.size()).setProgress(0).setTitle("正在生成文件").show();
            }

            @Override
            public Integer doInBackground(Object... params) {
                // The counter is pre-incremented, so progress runs from 1 up to the record count.
                int i = 0;
                for (ReleaseBean.DataBean.ReleaseListBean bean : releaseList) {
                    mSaveDataTask.onPublishProgress(++i);

                    // Empty optional fields become "无", and empty exit fields become "未知", so
                    // every record still contributes one cell per column and the rows stay
                    // aligned.
                    if (dataTitle.contains("车牌/姓名")) {
                        dataContent.add(bean.getName());
                    }
                    if (dataTitle.contains("联系电话")) {
                        dataContent.add(bean.getMobile());
                    }
                    if (dataTitle.contains("身份证号")) {
                        String idNumber = TextUtils.isEmpty(bean.getIdNumber()) ? "无" : bean.getIdNumber();
                        dataContent.add(idNumber);
                    }
                    if (dataTitle.contains("所属单位")) {
                        String department = TextUtils.isEmpty(bean.getDepartment()) ? "无" : bean.getDepartment();
                        dataContent.add(department);
                    }
                    if (dataTitle.contains("来访地点")) {
                        String address = TextUtils.isEmpty(bean.getAddress()) ? "无" : bean.getAddress();
                        dataContent.add(address);
                    }
                    if (dataTitle.contains("拜访人员")) {
                        String visitPerson = TextUtils.isEmpty(bean.getVisitPerson()) ? "无" : bean.getVisitPerson();
                        dataContent.add(visitPerson);
                    }
                    if (dataTitle.contains("来访事由")) {
                        String reason = TextUtils.isEmpty(bean.getReason()) ? "无" : bean.getReason();
                        dataContent.add(reason);
                    }
                    if (dataTitle.contains("备注信息")) {
                        String remark = TextUtils.isEmpty(bean.getRemark()) ? "无" : bean.getRemark();
                        dataContent.add(remark);
                    }
                    if (dataTitle.contains("审核人")) {
                        String examName = TextUtils.isEmpty(bean.getExamName()) ? "无" : bean.getExamName();
                        dataContent.add(examName);
                    }
                    if (dataTitle.contains("登记人")) {
                        String createName = TextUtils.isEmpty(bean.getCreateName()) ? "无" : bean.getCreateName();
                        dataContent.add(createName);
                    }
                    if (dataTitle.contains("入场时间")) {
                        // The release time is appended as text, so a missing value appears in the
                        // sheet as "null".
                        dataContent.add(bean.getReleaseTime() + "");
                    }
                    if (dataTitle.contains("入场当班人员")) {
                        dataContent.add(bean.getReleaseName());
                    }
                    if (dataTitle.contains("出场时间")) {
                        String outTime = TextUtils.isEmpty(bean.getOutTime()) ? "未知" : bean.getOutTime();
                        dataContent.add(outTime);
                    }
                    if (dataTitle.contains("出场当班人员")) {
                        String outName = TextUtils.isEmpty(bean.getOutName()) ? "未知" : bean.getOutName();
                        dataContent.add(outName);
                    }
                    if (dataTitle.contains("停留时长")) {
                        // Stay length is worked out from entry and exit times; an empty result,
                        // such as when no exit time exists, becomes "未知".
                        String dateDiff = FormatUtil.dateDiff(bean.getReleaseTime(), bean.getOutTime());
                        dataContent.add(TextUtils.isEmpty(dateDiff) ? "未知" : dateDiff);
                    }
                    if (dataTitle.contains("标记情况")) {
                        dataContent.add(TextUtils.isEmpty(bean.getTag()) ? "无" : bean.getTag());
                    }

                    // Collected for every record whatever columns are chosen, so the file name is
                    // always available.
                    releaseTime.add(bean.getReleaseTime() + "");
                }
                return releaseList.size();
            }

            @Override
            public void onProgressUpdate(Object... values) {
                // Progress arrives as the boxed Integer from onPublishProgress; a null value is
                // ignored.
                Object value = values[0];
                if (value == null) {
                    return;
                }

                int i = (int) value;
                if (mDialog != null) {
                    ((ProgressDialog) mDialog).setProgress(i);
                }
            }

            @Override
            public void onPostExecute(Object object) {
                // The progress dialog closes before writing, so the write and the share run with
                // no dialog on screen.
                cancelDialog();

                //生成excel文件
                boolean written = true;
                String fileName = "";
                try {
                    // The name takes the last record's release time first and the first record's
                    // second; for three records these are indexes 2 and 0. The call chain creates
                    // the workbook, adds a single sheet, fills titles and cells, then closes.
                    fileName = "访客记录" + FormatUtil.formatFileDate(releaseTime.get(releaseList.size() - 1)) + "-" + FormatUtil.formatFileDate(releaseTime.get(0)) + ".xls";
                    MyECreator.getInstance().
                            createExcel(path, fileName).
                            createSheet("小门岗").
                            fillAll(dataTitle, dataContent).
                            close();
                } catch (IOException e) {
                    written = false;
                    e.printStackTrace();
                } catch (WriteException e) {
                    written = false;
                    e.printStackTrace();
                }

                // Either exception means the file may not exist, so the share step is skipped and
                // the user is pointed to the storage permission.
                if (!written) {
                    ToastUtil.showToast(mContext, "文件生成失败，请检查权限是否开启!");
                    return;
                }

                // Same directory and name the spreadsheet writer received, so this points at the
                // file just written.
                String absolutePath = sdDir + File.separator + "android/" + fileName;
                File dest = new File(absolutePath);
                //分享到微信好友
                ShareUtils.shareWechatFriend(mContext, dest);
            }


        }).execute();
    }


    /**
     * Draws each export column as a toggle chip; the chip's state comes only from the item's code.
     */
    private static class MyScreenExportAdapter extends BaseItemDraggableAdapter<LabelBean, BaseViewHolder> {
        public MyScreenExportAdapter(int layoutResId, List<LabelBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LabelBean item) {
            LinearLayout llScreenCheckbox = helper.getView(R.id.ll_screen_checkbox);
            TextView tvScreenCheckbox = helper.getView(R.id.tv_screen_checkbox);
            tvScreenCheckbox.setText(item.getTitle());

            // Titles over five characters get a smaller font. "入场当班人员" has six and gets 11, while
            // "车牌/姓名" has five and keeps 13.
            if (item.getTitle().length() > 5) {
                tvScreenCheckbox.setTextSize(11);
            } else {
                tvScreenCheckbox.setTextSize(13);
            }

            // Code 0 draws the plain chip; any other code draws the highlighted one.
            if (item.getCode() == 0) {
                tvScreenCheckbox.setTextColor(mContext.getResources().getColor(R.color.color333));
                llScreenCheckbox.setBackgroundResource(R.drawable.bottom_collect_screen_not);
            } else {
                tvScreenCheckbox.setTextColor(mContext.getResources().getColor(R.color.color319BD5));
                llScreenCheckbox.setBackgroundResource(R.drawable.bottom_export_data_not);
            }
        }
    }

    /**
     * This adapter is not static because it reads gatePosition to highlight the chosen gate.
     */
    private class MyGateManageAdapter extends BaseItemDraggableAdapter<LabelBean, BaseViewHolder> {
        public MyGateManageAdapter(int layoutResId, ArrayList<LabelBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LabelBean item) {
            LinearLayout llScreenCheckbox = helper.getView(R.id.ll_screen_checkbox);
            TextView tvScreenCheckbox = helper.getView(R.id.tv_screen_checkbox);

            String title = item.getTitle();
            // Gate names longer than four characters are cut to their first four plus "...", so a
            // six-character name shows four characters and the dots.
            if (title.length() > 4) {
                tvScreenCheckbox.setText(title.substring(0, 4) + "...");
            } else {
                tvScreenCheckbox.setText(title);
            }

            // Highlight follows position, not gate id, which is why gatePosition must stay an
            // index into the list this adapter holds.
            if (helper.getAdapterPosition() == gatePosition) {
                tvScreenCheckbox.setTextColor(mContext.getResources().getColor(R.color.color319BD5));
                llScreenCheckbox.setBackgroundResource(R.drawable.bottom_export_data_not);
            } else {
                tvScreenCheckbox.setTextColor(mContext.getResources().getColor(R.color.color333));
                llScreenCheckbox.setBackgroundResource(R.drawable.bottom_collect_screen_not);
            }
        }
    }

    /**
     * Static because it reads only the static visitorType field, which it compares by text to
     * choose the highlighted chip.
     */
    private static class MyVisitorAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {
        public MyVisitorAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            LinearLayout llScreenCheckbox = helper.getView(R.id.ll_screen_checkbox);
            TextView tvScreenCheckbox = helper.getView(R.id.tv_screen_checkbox);
            tvScreenCheckbox.setText(item);

            if (visitorType.equals(item)) {
                tvScreenCheckbox.setTextColor(mContext.getResources().getColor(R.color.color319BD5));
                llScreenCheckbox.setBackgroundResource(R.drawable.bottom_export_data_not);
            } else {
                tvScreenCheckbox.setTextColor(mContext.getResources().getColor(R.color.color333));
                llScreenCheckbox.setBackgroundResource(R.drawable.bottom_collect_screen_not);
            }
        }
    }
}
