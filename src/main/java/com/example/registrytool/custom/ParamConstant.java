package com.example.registrytool.custom;

import com.example.registrytool.bean.BlueToothBean;
import com.example.registrytool.bean.BlueToothManageBean;
import com.example.registrytool.bean.DistrictUserBean;
import com.example.registrytool.bean.GateBean;
import com.example.registrytool.bean.GateQRCodeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared between screens: the current tab, the Bluetooth links to the barriers, the
 * district preset's progress, and the rows handed from a list to its detail screen.
 */
public final class ParamConstant {

    /**
     * Key of the saved flag that tells whether the gate's controller reads plates by camera
     * ("1") or has no plate support ("0").
     */
    public static final String CAMERA = "CAMERA";

    /**
     * The tab on show: "登记" or "我的".
     */
    public static String FragmentView = "登记";

    /**
     * State of a Bluetooth connection run: "蓝牙", "连接中" or "连接完成".
     */
    public static String BLUETOOTH = "蓝牙";
    /**
     * "首次" until the first automatic connection has run, then "完成".
     */
    public static String isPostBluetooth = "首次";
    /**
     * Entry barrier link: "蓝牙连接" or "蓝牙断开".
     */
    public static String isPostBluetoothA = "蓝牙断开";
    /**
     * Exit barrier link: "蓝牙连接" or "蓝牙断开".
     */
    public static String isPostBluetoothB = "蓝牙断开";
    /**
     * The district's devices (Bluetooth barriers and cameras) by gate.
     */
    public static List<BlueToothBean.DataBean.BlueToothListBean> blueToothLists = new ArrayList<>();
    /**
     * The devices chosen on the gate add and edit screens.
     */
    public static List<BlueToothManageBean> arrayListBluetooth = new ArrayList<>();

    /**
     * District preset: QuickB is "创建" while a gate is added from the preset, and the gate screen
     * sets Quick to "已创建" once it is; building is "已创建" once a building is.
     */
    public static String Quick = "";
    public static String QuickB = "";
    public static String building = "";

    /**
     * The registration that a detail screen shows.
     */
    public static String RegisterID = "";
    /**
     * When the image uploader was last set up (ms).
     */
    public static long currentTime = 0;
    /**
     * The image uploader; null until a screen's initOssService sets it up.
     */
    public static OssServiceUtil ossServiceUtil;
    /**
     * The photos a photo screen shows, from pictureSubscript on.
     */
    public static int pictureSubscript = 0;
    public static List<String> arrayListAll = new ArrayList<>();

    public static GateBean.DataBean.GateListBean gateListBean;
    public static GateQRCodeBean.DataBean dataBeanGateQR;
    public static List<DistrictUserBean.DataBean.DistrictRoomListBean> districtRoomListBean = new ArrayList<>();

    private ParamConstant() {
    }
}
