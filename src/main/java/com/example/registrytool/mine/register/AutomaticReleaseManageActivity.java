/*
 * Edits the auto-release settings for two groups, pedestrians (行人) and vehicles (车辆). Each group
 * has a master switch, a manual-review switch, a whitelist switch and a begin/end time window.
 * onInstantiation seeds the int and String fields from the login JSON stored under "loginBean",
 * then attaches switch listeners that keep those fields in step with the UI. The time rows open a
 * shared RegisterTimeSelector, and the chosen time comes back as an AnyEventType on the EventBus;
 * `type`, set in onClick before the picker opens, decides which window that event fills. Confirm
 * PUTs all fourteen values, and on code 0 writes them back into the stored JSON and closes the
 * screen.
 */
package com.example.registrytool.mine.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.selector.RegisterTimeSelector;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.SwitchStyleTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：自动登记管理
 */
public class AutomaticReleaseManageActivity extends BaseRecedeActivity implements View.OnClickListener {
	/**
	 * Its switch holds autoReleaseSwitchMan and shows or hides stvPedestrianA, stvPedestrianB and
	 * stvPedestrianTimeA.
	 */
	@BindView(R.id.stv_pedestrian_registration)
	SwitchStyleTextView stvPedestrianRegistration;
	@BindView(R.id.stv_pedestrian_a)
	SwitchStyleTextView stvPedestrianA;
	@BindView(R.id.stv_pedestrian_b)
	SwitchStyleTextView stvPedestrianB;
	/**
	 * Despite its name, this switch drives the vehicle master flag autoReleaseSwitch and the
	 * visibility of stvVehicleA, stvVehicleB and stvPedestrianTimeB.
	 */
	@BindView(R.id.stv_manually_review_owner)
	SwitchStyleTextView stvManuallyReview;
	@BindView(R.id.stv_vehicle_a)
	SwitchStyleTextView stvVehicleA;      //车辆人工审核
	@BindView(R.id.stv_vehicle_b)
	SwitchStyleTextView stvVehicleB;      //车辆白名单
	@BindView(R.id.stv_pedestrian_time_a)
	MenuStyleTextView stvPedestrianTimeA;      //登记时间
	/**
	 * Shows and opens the vehicle time window; onClick sets type to "车辆" for this row.
	 */
	@BindView(R.id.stv_pedestrian_time_b)
	MenuStyleTextView stvPedestrianTimeB;      //登记时间
	@BindView(R.id.tv_owner_manage_confirm)
	TextView tvOwnerManageConfirm;      //确定

	/**
	 * One picker is shared by both time rows; only `type` tells their results apart.
	 */
	private RegisterTimeSelector registerTimeSelector;

	/**
	 * Holds "行人" or "车辆". onEventMainThread treats any value other than "行人" as vehicle, and the
	 * default means a time event that arrives before any click fills the pedestrian window.
	 */
	private String type = "行人";
	/**
	 * Time parts stay as Strings exactly as received from stored data or the picker and are sent
	 * unchanged; they are null if the stored detail lacks them.
	 */
	private String autoReleaseSwitchManBeginHour;    //行人开始时
	private String autoReleaseSwitchManBeginMinute;   //行人开始分
	private String autoReleaseSwitchManEndHour;       //行人结束时
	private String autoReleaseSwitchManEndMinute;     //行人结束分

	private String autoReleaseSwitchBeginHour;   //车辆开始时
	private String autoReleaseSwitchBeginMinute; //车辆开始分
	private String autoReleaseSwitchEndHour;     //车辆结束时
	private String autoReleaseSwitchEndMinute;   //车辆结束分

	/**
	 * The six flags are 1 or 0, mirror their switches, and are sent as "1"/"0" strings.
	 */
	private int autoReleaseSwitchMan;        //行人登记总开关，1开，0关（默认关）
	private int autoReleaseSwitchManFirst;    //人工审核开关，1开，0关（默认关）
	private int autoReleaseSwitchManTag;      //白名单开关，1开，0关（默认关）

	private int autoReleaseSwitch;         //车辆登记总开关，1开，0关（默认关）
	private int autoReleaseSwitchFirst;    //人工审核开关，1开，0关（默认关）
	private int autoReleaseSwitchTag;      //白名单开关，1开，0关（默认关）

	/**
	 * Sent once to the selector's handler right after the selector is built.
	 */
	private static final int MSG_LOAD_DATA = 1;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_automatic_release;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills every @BindView field through AutomaticReleaseManageActivity_ViewBinding.
		ButterKnife.bind(this);
		showUnderline(true);
	}

	/**
	 * Runs on the main thread so it can set row text. Events whose dataA is not "登记时间" are
	 * ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AnyEventType event) {
		if (event != null) {
			if (event.getDataA().equals("登记时间")) {
				// Needs all four parts non-empty.
				if (!TextUtils.isEmpty(event.getDataB()) && (!TextUtils.isEmpty(event.getDataC()) && !TextUtils.isEmpty(event.getDataD())
						&& !TextUtils.isEmpty(event.getDataE()))) {
					//登记时间
					if (type.equals("行人")) {
						//表示行人登记时间
						autoReleaseSwitchManBeginHour = event.getDataB();
						autoReleaseSwitchManBeginMinute = event.getDataC();
						autoReleaseSwitchManEndHour = event.getDataD();
						autoReleaseSwitchManEndMinute = event.getDataE();
						// With parts "08", "30", "18", "00" the label reads "08时30分 - 18时00分";
						// stvPedestrianTimeB uses the same format.
						stvPedestrianTimeA.setRightText(event.getDataB() + "时" + event.getDataC() + "分 - " + event.getDataD() + "时" + event.getDataE() + "分");
					} else {
						//表示车辆登记时间
						autoReleaseSwitchBeginHour = event.getDataB();
						autoReleaseSwitchBeginMinute = event.getDataC();
						autoReleaseSwitchEndHour = event.getDataD();
						autoReleaseSwitchEndMinute = event.getDataE();
						stvPedestrianTimeB.setRightText(event.getDataB() + "时" + event.getDataC() + "分 - " + event.getDataD() + "时" + event.getDataE() + "分");
					}
				} else {
					// If any of the four parts is empty, no field changes, so the previous window
					// is kept and later sent.
					ToastUtil.showToast(mContext, "设置登记时间失败，请重试!");
				}
			}
		}
	}

	@Override
	protected void onInstantiation() {
		super.onInstantiation();
		stvPedestrianRegistration.setLeftTextColor();
		stvPedestrianA.setLeftTextColor();
		stvPedestrianB.setLeftTextColor();
		stvManuallyReview.setLeftTextColor();
		stvVehicleA.setLeftTextColor();
		stvVehicleB.setLeftTextColor();

		stvPedestrianTimeA.setOnClickListener(this);
		stvPedestrianTimeB.setOnClickListener(this);
		stvPedestrianTimeA.setLeftTextColor();
		stvPedestrianTimeB.setLeftTextColor();

		tvOwnerManageConfirm.setOnClickListener(this);

		// EventBus throws if the same subscriber registers twice, so registration is skipped when
		// already done.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		registerTimeSelector = new RegisterTimeSelector(mContext);
		registerTimeSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);

		// The default "" covers a missing entry. If parsing yields null or the district detail is
		// absent, no switch is checked, no listener is attached, and the flags stay 0 and the
		// times null, which Confirm would then send.
		LoginBean.DataBean dataBean = GsonUtils.gsonToBean(((String) SPUtil.getData(mContext, "loginBean", "")), LoginBean.DataBean.class);
		if (dataBean != null) {
			LoginBean.DataBean.DistrictDetailBean districtDetailBean = dataBean.getDistrictDetail();
			if (districtDetailBean == null) {
				return;
			}
			autoReleaseSwitchMan = districtDetailBean.getAutoReleaseSwitchMan();
			// Visibility is set by hand here because setChecked below runs before any listener is
			// attached, so no callback applies the initial state.
			if (autoReleaseSwitchMan == 1) {
				stvPedestrianA.setVisibility(View.VISIBLE);
				stvPedestrianB.setVisibility(View.VISIBLE);
				stvPedestrianTimeA.setVisibility(View.VISIBLE);
			} else {
				stvPedestrianA.setVisibility(View.GONE);
				stvPedestrianB.setVisibility(View.GONE);
				stvPedestrianTimeA.setVisibility(View.GONE);
			}
			// The listener is attached only after the initial check, so seeding the switch does
			// not fire it.
			stvPedestrianRegistration.getHintRightSwitch().setChecked(autoReleaseSwitchMan == 1);
			stvPedestrianRegistration.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						autoReleaseSwitchMan = 1;
					} else {
						autoReleaseSwitchMan = 0;
					}
					if (autoReleaseSwitchMan == 1) {
						stvPedestrianA.setVisibility(View.VISIBLE);
						stvPedestrianB.setVisibility(View.VISIBLE);
						stvPedestrianTimeA.setVisibility(View.VISIBLE);
					} else {
						stvPedestrianA.setVisibility(View.GONE);
						stvPedestrianB.setVisibility(View.GONE);
						stvPedestrianTimeA.setVisibility(View.GONE);
					}
				}
			});


			autoReleaseSwitchManFirst = districtDetailBean.getAutoReleaseSwitchManFirst();
			// Only the value is recorded. Rows hidden by a master switch keep their flags, and
			// those flags are still sent on Confirm.
			stvPedestrianA.getHintRightSwitch().setChecked(autoReleaseSwitchManFirst == 1);
			stvPedestrianA.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						autoReleaseSwitchManFirst = 1;
					} else {
						autoReleaseSwitchManFirst = 0;
					}
				}
			});

			autoReleaseSwitchManTag = districtDetailBean.getAutoReleaseSwitchManTag();
			stvPedestrianB.getHintRightSwitch().setChecked(autoReleaseSwitchManTag == 1);
			stvPedestrianB.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						autoReleaseSwitchManTag = 1;
					} else {
						autoReleaseSwitchManTag = 0;
					}
				}
			});

			autoReleaseSwitchManBeginHour = districtDetailBean.getAutoReleaseSwitchManBeginHour();
			autoReleaseSwitchManBeginMinute = districtDetailBean.getAutoReleaseSwitchManBeginMinute();
			autoReleaseSwitchManEndHour = districtDetailBean.getAutoReleaseSwitchManEndHour();
			autoReleaseSwitchManEndMinute = districtDetailBean.getAutoReleaseSwitchManEndMinute();
			// A null part prints as "null" in the label.
			stvPedestrianTimeA.setRightText(autoReleaseSwitchManBeginHour + "时" + autoReleaseSwitchManBeginMinute + "分 - " + autoReleaseSwitchManEndHour + "时" + autoReleaseSwitchManEndMinute + "分");

			/********************************************分割线**********************************************/
			autoReleaseSwitch = districtDetailBean.getAutoReleaseSwitch();
			// The vehicle block mirrors the pedestrian block above, with stvManuallyReview acting
			// as the master switch.
			if (autoReleaseSwitch == 1) {
				stvVehicleA.setVisibility(View.VISIBLE);
				stvVehicleB.setVisibility(View.VISIBLE);
				stvPedestrianTimeB.setVisibility(View.VISIBLE);
			} else {
				stvVehicleA.setVisibility(View.GONE);
				stvVehicleB.setVisibility(View.GONE);
				stvPedestrianTimeB.setVisibility(View.GONE);
			}
			stvManuallyReview.getHintRightSwitch().setChecked(autoReleaseSwitch == 1);
			stvManuallyReview.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						autoReleaseSwitch = 1;
					} else {
						autoReleaseSwitch = 0;
					}
					if (autoReleaseSwitch == 1) {
						stvVehicleA.setVisibility(View.VISIBLE);
						stvVehicleB.setVisibility(View.VISIBLE);
						stvPedestrianTimeB.setVisibility(View.VISIBLE);
					} else {
						stvVehicleA.setVisibility(View.GONE);
						stvVehicleB.setVisibility(View.GONE);
						stvPedestrianTimeB.setVisibility(View.GONE);
					}
				}
			});


			autoReleaseSwitchFirst = districtDetailBean.getAutoReleaseSwitchFirst();
			// As with the pedestrian flags, hiding this row does not reset the value.
			stvVehicleA.getHintRightSwitch().setChecked(autoReleaseSwitchFirst == 1);
			stvVehicleA.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						autoReleaseSwitchFirst = 1;
					} else {
						autoReleaseSwitchFirst = 0;
					}
				}
			});

			autoReleaseSwitchTag = districtDetailBean.getAutoReleaseSwitchTag();
			stvVehicleB.getHintRightSwitch().setChecked(autoReleaseSwitchTag == 1);
			stvVehicleB.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						autoReleaseSwitchTag = 1;
					} else {
						autoReleaseSwitchTag = 0;
					}
				}
			});

			autoReleaseSwitchBeginHour = districtDetailBean.getAutoReleaseSwitchBeginHour();
			autoReleaseSwitchBeginMinute = districtDetailBean.getAutoReleaseSwitchBeginMinute();
			autoReleaseSwitchEndHour = districtDetailBean.getAutoReleaseSwitchEndHour();
			autoReleaseSwitchEndMinute = districtDetailBean.getAutoReleaseSwitchEndMinute();
			// Built in the same "时/分 - 时/分" format as the event handler uses.
			stvPedestrianTimeB.setRightText(autoReleaseSwitchBeginHour + "时" + autoReleaseSwitchBeginMinute + "分 - " + autoReleaseSwitchEndHour + "时" + autoReleaseSwitchEndMinute + "分");
		}
	}

	@Override
	protected String getAppBarTitle() {
		// Used as the app bar title.
		return "访客进场管理";
	}

	@Override
	protected String getAppBarRight() {
		// No right-hand app bar item; its click listener below is null as well.
		return null;
	}

	@Override
	protected View.OnClickListener getClickBarRight() {
		return null;
	}

	@Override
	public void onClick(View v) {
		// The time rows only set `type` and show the picker, and the result arrives later through
		// onEventMainThread. Confirm submits whatever the fields hold at that moment.
		switch (v.getId()) {
			case R.id.stv_pedestrian_time_a:           //行人登记时间
				type = "行人";
				registerTimeSelector.showPickerView();
				break;

			case R.id.stv_pedestrian_time_b:             //车辆登记时间
				type = "车辆";
				registerTimeSelector.showPickerView();
				break;

			case R.id.tv_owner_manage_confirm:        //确定
				onAutoReleaseSwitchSet();
				break;
		}
	}

	/*设置自动放行开关*/
	private void onAutoReleaseSwitchSet() {
		// mapParam comes from the base class; each put replaces the key's earlier value. Ints
		// become strings by appending "".
		mapParam.put("autoReleaseSwitchMan", autoReleaseSwitchMan + "");   //访客开关
		mapParam.put("autoReleaseSwitchManFirst", autoReleaseSwitchManFirst + "");  //访客人工审核开关
		mapParam.put("autoReleaseSwitchManTag", autoReleaseSwitchManTag + "");  //访客白名单开关
		mapParam.put("autoReleaseSwitchManBeginHour", autoReleaseSwitchManBeginHour);  //访客开始时
		mapParam.put("autoReleaseSwitchManBeginMinute", autoReleaseSwitchManBeginMinute);  //访客开始分
		mapParam.put("autoReleaseSwitchManEndHour", autoReleaseSwitchManEndHour); //访客结束时
		mapParam.put("autoReleaseSwitchManEndMinute", autoReleaseSwitchManEndMinute);         //访客结束分

		mapParam.put("autoReleaseSwitch", autoReleaseSwitch + "");   //车辆开关
		mapParam.put("autoReleaseSwitchFirst", autoReleaseSwitchFirst + "");     //车辆人工审核开关
		mapParam.put("autoReleaseSwitchTag", autoReleaseSwitchTag + "");    //车辆白名单开关
		mapParam.put("autoReleaseSwitchBeginHour", autoReleaseSwitchBeginHour);  //车辆开始时
		mapParam.put("autoReleaseSwitchBeginMinute", autoReleaseSwitchBeginMinute);  //车辆开始分
		mapParam.put("autoReleaseSwitchEndHour", autoReleaseSwitchEndHour);       //车辆结束时
		mapParam.put("autoReleaseSwitchEndMinute", autoReleaseSwitchEndMinute);    //车辆结束分
		// Sends all fourteen settings in one PUT; nothing is stored locally until the server
		// answers with code 0.
		requestPut("admin/autoReleaseSwitchSet", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String response) {
				// The server message is shown as a toast whatever the code. A non-zero code leaves
				// the stored data untouched and keeps the screen open.
				BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
				ToastUtil.showToast(mContext, baseBean.getMsg());
				if (0 != baseBean.getCode()) {
					return;
				}
				//保存用户信息
				LoginBean.DataBean dataBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
				dataBean.getDistrictDetail().setAutoReleaseSwitchMan(autoReleaseSwitchMan);
				dataBean.getDistrictDetail().setAutoReleaseSwitchManFirst(autoReleaseSwitchManFirst);
				dataBean.getDistrictDetail().setAutoReleaseSwitchManTag(autoReleaseSwitchManTag);
				dataBean.getDistrictDetail().setAutoReleaseSwitch(autoReleaseSwitch);
				dataBean.getDistrictDetail().setAutoReleaseSwitchFirst(autoReleaseSwitchFirst);
				dataBean.getDistrictDetail().setAutoReleaseSwitchTag(autoReleaseSwitchTag);
				dataBean.getDistrictDetail().setAutoReleaseSwitchManBeginHour(autoReleaseSwitchManBeginHour);
				dataBean.getDistrictDetail().setAutoReleaseSwitchManBeginMinute(autoReleaseSwitchManBeginMinute);
				dataBean.getDistrictDetail().setAutoReleaseSwitchManEndHour(autoReleaseSwitchManEndHour);
				dataBean.getDistrictDetail().setAutoReleaseSwitchManEndMinute(autoReleaseSwitchManEndMinute);
				dataBean.getDistrictDetail().setAutoReleaseSwitchBeginHour(autoReleaseSwitchBeginHour);
				dataBean.getDistrictDetail().setAutoReleaseSwitchBeginMinute(autoReleaseSwitchBeginMinute);
				dataBean.getDistrictDetail().setAutoReleaseSwitchEndHour(autoReleaseSwitchEndHour);
				dataBean.getDistrictDetail().setAutoReleaseSwitchEndMinute(autoReleaseSwitchEndMinute);
				SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(dataBean));
				// The screen closes only after a successful save.
				finish();
			}

			@Override
			public void onFinish() {

			}

			// Nothing is done here on error, so the screen stays open with the edits intact.
			@Override
			public void onError() {

			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onInstantiation.
		EventBus.getDefault().unregister(this);
	}
}
