package com.example.registrytool.custom.selector;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :自然楼（楼宇）地址选项. Holds the one-level address options (the buildings' titles)
 * of a building-type district, loaded once on a worker thread when mHandler gets message 1; the
 * screens pick the address through BottomDialogBottom.onIndividualAddressDialog.
 */
public class IndividualSelector {

    private static final int MSG_LOAD_DATA = 0x0001;

    private List<JsonBean> jsonBean;

    private List<String> options1Items = new ArrayList<>();

    private Thread thread;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOAD_DATA && thread == null) {//如果已创建就不再重新创建子线程了
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        initJsonData();
                    }
                });
                thread.start();
            }
        }
    };

    public IndividualSelector(List<JsonBean> bean) {
        jsonBean = bean;
    }

    /**
     * Runs once, on the loading thread.
     */
    private void initJsonData() {
        for (JsonBean bean : jsonBean) {
            options1Items.add(bean.getTitle());
        }
    }
}
