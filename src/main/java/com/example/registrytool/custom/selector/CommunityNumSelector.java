/*
 * Offers a two-column picker for a start floor and a maximum floor, and each column lists "无" then
 * 1层 to 99层. When the Handler gets MSG_LOAD_DATA it starts one background thread, which fills both
 * lists and answers with MSG_LOAD_SUCCESS. showPickerView binds the picker to the lists as they
 * are at that moment, so loading must finish first for the columns to have entries. A confirmed
 * pair is checked for order and for a consistent use of "无", then posted on the default EventBus
 * with both texts and both indexes.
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
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.selector.rewrite.OnOptionsSelectListener;
import com.example.registrytool.custom.selector.rewrite.OptionsPickerBuilder;
import com.example.registrytool.custom.selector.rewrite.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description :主要用于选择房间的楼层起始层数
 */
public class CommunityNumSelector {
    private Context mContext;
    private TextView tvTitle;

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    private static boolean isLoaded = false;

    /**
     * Index-aligned with the picker columns: index 0 is "无" and index i is i + "层", so a selected
     * index equals its floor number.
     */
    private List<String> startFloors = new ArrayList<>();
    private List<String> maxFloors = new ArrayList<>();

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

    public CommunityNumSelector(Context context) {
        mContext = context;
    }

    public void showPickerView() {// 弹出选择器

        optionsPickerView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, int options4, View v) {
            }

            @Override
            public void onOptionsSelectB(int options1, int options2, View v) {
                // Because index equals floor, comparing indexes compares floors; for example,
                // start 8 and maximum 5 shows the toast and leaves the picker open.
                if (options1 > options2) {
                    ToastUtil.showToast(mContext, "起始楼层数不可大于最大楼层数");
                    return;
                }
                String opt1tx;
                // For a nonzero index, an empty list yields "" rather than throwing, and that ""
                // then passes the check below as a real floor.
                if (options1 == 0) {
                    opt1tx = "无";
                } else {
                    opt1tx = startFloors.size() > 0 ?
                            startFloors.get(options1) : "";
                }

                String opt2tx;
                if (options2 == 0) {
                    opt2tx = "无";
                } else {
                    opt2tx = maxFloors.size() > 0 ?
                            maxFloors.get(options2) : "";
                }

                // A pair is accepted when both are "无" or both are floors. The check above already
                // rejects a start above a "无" maximum, so the rejected mix is a start of "无" with
                // a floor maximum, for example indexes 0 and 5.
                if("无".equals(opt1tx)&&"无".equals(opt2tx)){//同时存在"无"
                }else if(!"无".equals(opt1tx)&&!"无".equals(opt2tx)){
                }else{
                    ToastUtil.showToast(mContext, "最大和最小楼层数都需要选无");
                    return;
                }

                // Reached only for an accepted pair; for example, indexes 3 and 7 post ("楼层数",
                // "3层", "3", "7层", "7").
                optionsPickerView.dismiss();
                EventBus.getDefault().post(new AnyEventType("楼层数",
                        opt1tx,options1+"",
                        opt2tx,options2+""));
            }
        })
                .setLayoutRes(R.layout.selector_house_two_num, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        tvTitle = v.findViewById(R.id.tvTitle);
                        v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optionsPickerView.dismiss();
                            }
                        });
                        // Submit leaves closing to onOptionsSelectB, which dismisses the picker
                        // only for an accepted pair.
                        v.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                optionsPickerView.returnDataB();
                            }
                        });
                    }
                })
                .setItemVisibleCount(15) //若设置偶数，实际值会加1（比如设置6，则最大可见条目为7）
                .setDividerColor(0)
                .setTextColorCenter(mContext.getResources().getColor(R.color.color319BD5))
                .setContentTextSize(18)
                .build();

        optionsPickerView.setNPicker(startFloors, maxFloors);

        optionsPickerView.show();
    }

    /**
     * Appends without clearing; the thread == null check gives one run per instance, producing 100
     * entries per list.
     */
    private void initJsonData() {//生成楼层选项数据
        startFloors.add("无");
        maxFloors.add("无");
        for (int i=1;i<100;i++) {
            startFloors.add(i + "层");
            maxFloors.add(i + "层");
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

}
