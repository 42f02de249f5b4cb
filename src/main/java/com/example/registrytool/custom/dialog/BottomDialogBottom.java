package com.example.registrytool.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.registrytool.R;
import com.example.registrytool.bean.BindingSelectionBean;
import com.example.registrytool.bean.GateBean;
import com.example.registrytool.bean.OfficeBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.selector.JsonBean;
import com.example.registrytool.custom.selector.LocationBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The bottom sheets of the screens: each shows its choices (or a text field) at the bottom, full
 * width, and posts an AnyEventType with the tag its caller subscribes to (the title or tag passed
 * in, or the dialog's own one) and the choice as payload. Tapping a choice posts it and closes the
 * sheet; "取消" closes it without posting.
 */
public class BottomDialogBottom {

    /** Rows a list shows before it scrolls. */
    private static final int VISIBLE_ROWS = 8;
    private static final int ROW_HEIGHT_DP = 48;

    /**
     * Called with the index of the tapped choice.
     */
    interface OnChoiceListener {
        void onChoice(int index);
    }

    public BottomDialogBottom() {
    }

    /**
     * Multi-select of stewards: the candidates whose code is in selectedIdsCsv ("3,7") start
     * ticked; "确定" posts the title with the ticked candidates (flag "1"), possibly none.
     */
    public void onBindingRelationDialog(Context context, String title, List<BindingSelectionBean> candidates, String selectedIdsCsv) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choice, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        LinearLayout llChoices = view.findViewById(R.id.ll_dialog_choices);
        List<String> selectedIds = TextUtils.isEmpty(selectedIdsCsv) ? new ArrayList<>() : Arrays.asList(selectedIdsCsv.split(","));
        List<CheckBox> boxes = new ArrayList<>();
        for (BindingSelectionBean candidate : candidates) {
            CheckBox box = new CheckBox(context);
            box.setText(candidate.getName());
            box.setTextColor(ContextCompat.getColor(context, R.color.color333));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            box.setMinHeight(dp(context, ROW_HEIGHT_DP));
            box.setChecked(selectedIds.contains(candidate.getCode()));
            llChoices.addView(box, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            boxes.add(box);
        }
        limitHeight(view, candidates.size());
        Dialog dialog = show(context, view, Gravity.BOTTOM);
        View confirm = view.findViewById(R.id.tv_dialog_confirm);
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(v -> {
            List<BindingSelectionBean> picked = new ArrayList<>();
            for (int i = 0; i < candidates.size(); i++) {
                BindingSelectionBean candidate = candidates.get(i);
                candidate.setFlag(boxes.get(i).isChecked() ? "1" : "0");
                if (boxes.get(i).isChecked()) {
                    picked.add(candidate);
                }
            }
            dialog.dismiss();
            EventBus.getDefault().post(new AnyEventType(title, picked));
        });
    }

    /**
     * Post of a staff member joining an office or building district; "非管理员" leaves 管理员 out.
     * Posts "职务" with the post.
     */
    public void onDistrictPostDialog(Context context, String kind) {
        List<String> posts = new ArrayList<>(Arrays.asList("门卫", "服务主管", "秩序主管"));
        onPostDialog(context, kind, posts);
    }

    /**
     * Post of a staff member joining a residential district; "非管理员" leaves 管理员 out. Posts
     * "职务" with the post.
     */
    public void onEmployeePostDialog(Context context, String kind) {
        List<String> posts = new ArrayList<>(Arrays.asList("门卫", "管家", "服务主管", "秩序主管"));
        onPostDialog(context, kind, posts);
    }

    private void onPostDialog(Context context, String kind, List<String> posts) {
        if (!"非管理员".equals(kind)) {
            posts.add("管理员");
        }
        showChoices(context, "选择职务", posts, -1, index -> post("职务", posts.get(index)));
    }

    /**
     * The role of a resident, the district's lead role (户主, 主管 or 前台) or 成员: posts "角色类型"
     * with the role.
     */
    public void onResidentRoleDialog(Context context, String lead) {
        List<String> roles = Arrays.asList(lead, "成员");
        showChoices(context, "选择角色", roles, -1, index -> post("角色类型", roles.get(index)));
    }

    /**
     * The gate a visitor came in by, for the record filter: posts "进场门岗" with the gate's name.
     */
    public void onGateSentryDialog(Context context, List<GateBean.DataBean.GateListBean> gateList) {
        List<String> names = new ArrayList<>();
        for (GateBean.DataBean.GateListBean gate : gateList) {
            names.add(gate.getName());
        }
        showChoices(context, "选择进场门岗", names, -1, index -> post("进场门岗", names.get(index)));
    }

    /**
     * A building of a building-type district: posts the tag with [0 title, 1 building id, 2 its
     * mobile or address (JsonBean.getMobile)].
     */
    public void onIndividualAddressDialog(Context context, List<JsonBean> buildings, String tag) {
        List<String> titles = new ArrayList<>();
        for (JsonBean bean : buildings) {
            titles.add(bean.getTitle());
        }
        showChoices(context, "选择地址", titles, -1, index -> {
            JsonBean bean = buildings.get(index);
            postList(tag, bean.getTitle(), bean.getBuilding(), bean.getMobile());
        });
    }

    /**
     * A company of an office district: posts the tag with [0 title, 1 building id, 2 address].
     */
    public void onRegisterAddressDialog(Context context, List<OfficeBean> offices, String tag) {
        List<String> titles = new ArrayList<>();
        for (OfficeBean bean : offices) {
            titles.add(bean.getTitle());
        }
        showChoices(context, "选择地址", titles, -1, index -> {
            OfficeBean bean = offices.get(index);
            postList(tag, bean.getTitle(), bean.getBuilding(), bean.getAddress());
        });
    }

    /**
     * An address of a residential district, chosen level by level (building, unit, floor, room;
     * the title shows the path so far). Posts the tag with the list LocationSelector posts: [0
     * building title, 1 unit title ("—" for none), 2 room label (floor and room joined, e.g.
     * "302"), 3 building id, 4 unit, 5 floor, 6 room].
     */
    public void onSelectLocationDialog(Context context, List<LocationBean> buildings, String tag) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choice, null);
        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        Dialog dialog = show(context, view, Gravity.BOTTOM);
        tvTitle.setText("选择楼栋");
        List<String> titles = new ArrayList<>();
        for (LocationBean bean : buildings) {
            titles.add(bean.getTitle());
        }
        fillChoices(view, titles, -1, i -> {
            LocationBean building = buildings.get(i);
            List<String> units = new ArrayList<>();
            for (LocationBean.CityBean unit : building.getCity()) {
                units.add(unit.getTitle());
            }
            tvTitle.setText(building.getTitle());
            fillChoices(view, units, -1, j -> {
                LocationBean.CityBean unit = building.getCity().get(j);
                List<String> floors = new ArrayList<>();
                for (LocationBean.CityBean.AreaBean floor : unit.getArea()) {
                    floors.add(floor.getTitle());
                }
                tvTitle.setText(building.getTitle() + " " + unit.getTitle());
                fillChoices(view, floors, -1, k -> {
                    LocationBean.CityBean.AreaBean floor = unit.getArea().get(k);
                    List<String> rooms = new ArrayList<>();
                    for (LocationBean.CityBean.AreaBean.Apartment room : floor.getApartment()) {
                        rooms.add(room.getTitle());
                    }
                    tvTitle.setText(building.getTitle() + " " + unit.getTitle() + " " + floor.getTitle());
                    fillChoices(view, rooms, -1, l -> {
                        LocationBean.CityBean.AreaBean.Apartment room = floor.getApartment().get(l);
                        dialog.dismiss();
                        postList(tag, building.getTitle(), unit.getTitle(), roomLabel(floor.getTitle(), room.getTitle()),
                                building.getBuilding(), unit.getUnit(), floor.getFloor(), room.getRoom());
                    });
                });
            });
        });
    }

    /**
     * "—" marks an empty floor or room: both give "", one gives the other's title, and two real
     * titles are joined without "层" and "户" ("3层", "02户" give "302").
     */
    private static String roomLabel(String floor, String room) {
        if (floor.equals("—") && room.equals("—")) {
            return "";
        } else if (room.equals("—")) {
            return floor;
        } else if (floor.equals("—")) {
            return room;
        }
        return floor.replaceFirst("层", "") + room.replaceFirst("户", "");
    }

    /**
     * The person a visitor comes to see: posts the tag with [0 name, 1 user id, 2 mobile].
     */
    public void onUserSwitchAllDialog(Context context, List<JsonBean> users, String tag) {
        List<String> labels = new ArrayList<>();
        for (JsonBean bean : users) {
            labels.add(bean.getTitle() + "  " + bean.getMobile());
        }
        showChoices(context, "选择拜访人员", labels, -1, index -> {
            JsonBean bean = users.get(index);
            postList(tag, bean.getTitle(), bean.getBuilding(), bean.getMobile());
        });
    }

    /**
     * The reason of a visit, from the district's reasons: posts "来访事由" with the reason.
     */
    public void onVisitorRegistrationDialog(Context context, ArrayList<String> reasons) {
        showChoices(context, "选择来访事由", reasons, -1, index -> post("来访事由", reasons.get(index)));
    }

    /**
     * The kind of a visit: posts "来访类型" with "本日单次" or "本日多次".
     */
    public void onVisitorTypeDialog(Context context) {
        List<String> types = Arrays.asList("本日单次", "本日多次");
        showChoices(context, "选择来访类型", types, -1, index -> post("来访类型", types.get(index)));
    }

    /**
     * The entry time of the record filter: posts "进场时间" with the label.
     */
    public void onVisitTimeDialog(Context context) {
        List<String> times = Arrays.asList("今天", "近三天", "近七天");
        showChoices(context, "选择进场时间", times, -1, index -> post("进场时间", times.get(index)));
    }

    /**
     * A new name or mobile number, the current one filled in: "确定" posts the title with the text
     * entered.
     */
    public void onModifyPersonageDialog(Context context, String title, String current) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        EditText etInput = view.findViewById(R.id.et_dialog_input);
        etInput.setText(current);
        if ("修改手机号".equals(title)) {
            etInput.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        Dialog dialog = show(context, view, Gravity.BOTTOM);
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            post(title, etInput.getText().toString().trim());
        });
    }

    /**
     * Which registrations need review: posts the title with "行人登记", "车辆登记" or "全部登记".
     */
    public void onRegisterCallerConditionDialog(String title, Context context) {
        List<String> conditions = Arrays.asList("行人登记", "车辆登记", "全部登记");
        showChoices(context, title, conditions, -1, index -> post(title, conditions.get(index)));
    }

    /**
     * How many registrations a month pass without review: posts the title with "无", "每月3次" or
     * "每月5次".
     */
    public void onRegisterCallerFrequencyDialog(String title, Context context) {
        List<String> frequencies = Arrays.asList("无", "每月3次", "每月5次");
        showChoices(context, title, frequencies, -1, index -> post(title, frequencies.get(index)));
    }

    /**
     * Going on or off duty, the current state (isPost 1 on duty) marked: posts "切换上下岗" with
     * "1" (上岗) or "0" (下岗).
     */
    public void onUpAndOffDutyDialog(Context context, int isPost) {
        List<String> states = Arrays.asList("上岗", "下岗");
        showChoices(context, "切换上下岗", states, isPost == 1 ? 0 : 1, index -> post("切换上下岗", index == 0 ? "1" : "0"));
    }

    /**
     * Tells why a permission is asked for while the system asks; the caller dismisses the dialog
     * returned.
     */
    public Dialog onPermissionDialog(Context context, String reason) {
        return showMessage(context, reason, Gravity.BOTTOM);
    }

    /**
     * A message with no buttons, under the title "权限说明".
     */
    static Dialog showMessage(Context context, String message, int gravity) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText("权限说明");
        ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(message);
        view.findViewById(R.id.ll_dialog_buttons).setVisibility(View.GONE);
        return show(context, view, gravity);
    }

    /**
     * A list dialog at the bottom: tapping a choice closes it and tells the listener.
     */
    static Dialog showChoices(Context context, String title, List<String> choices, int current, OnChoiceListener listener) {
        return showChoices(context, title, choices, current, Gravity.BOTTOM, listener);
    }

    static Dialog showChoices(Context context, String title, List<String> choices, int current, int gravity, OnChoiceListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choice, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        Dialog dialog = show(context, view, gravity);
        fillChoices(view, choices, current, index -> {
            dialog.dismiss();
            listener.onChoice(index);
        });
        return dialog;
    }

    /**
     * Puts the choices (the current one in blue) into a dialog_choice view, replacing those there.
     */
    private static void fillChoices(View view, List<String> choices, int current, OnChoiceListener listener) {
        Context context = view.getContext();
        LinearLayout llChoices = view.findViewById(R.id.ll_dialog_choices);
        llChoices.removeAllViews();
        for (int i = 0; i < choices.size(); i++) {
            TextView row = new TextView(context);
            row.setText(choices.get(i));
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(ContextCompat.getColor(context, i == current ? R.color.color319BD5 : R.color.color333));
            final int index = i;
            row.setOnClickListener(v -> listener.onChoice(index));
            llChoices.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, ROW_HEIGHT_DP)));
        }
        limitHeight(view, choices.size());
        ((ScrollView) view.findViewById(R.id.sv_dialog_choices)).scrollTo(0, 0);
    }

    /**
     * A long list scrolls within VISIBLE_ROWS rows.
     */
    private static void limitHeight(View view, int rows) {
        View svChoices = view.findViewById(R.id.sv_dialog_choices);
        ViewGroup.LayoutParams params = svChoices.getLayoutParams();
        params.height = rows > VISIBLE_ROWS ? dp(view.getContext(), ROW_HEIGHT_DP * VISIBLE_ROWS) : ViewGroup.LayoutParams.WRAP_CONTENT;
        svChoices.setLayoutParams(params);
    }

    /**
     * Shows the view in a BottomDialog: at the bottom full width, or centred at 4/5 of the width.
     * The back key and a tap outside close it.
     */
    static Dialog show(Context context, View view, int gravity) {
        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = gravity == Gravity.BOTTOM ? WindowManager.LayoutParams.MATCH_PARENT
                : context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(gravity);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.setCanceledOnTouchOutside(true);
        View cancel = view.findViewById(R.id.tv_dialog_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(v -> dialog.dismiss());
        }
        dialog.show();
        return dialog;
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    private static void post(String tag, String value) {
        EventBus.getDefault().post(new AnyEventType(tag, value));
    }

    private static void postList(String tag, String... values) {
        ArrayList<String> list = new ArrayList<>(Arrays.asList(values));
        EventBus.getDefault().post(new AnyEventType(tag, list));
    }
}
