/*
 * Offers a one-wheel picker of a building's unit count and publishes the confirmed choice on the
 * EventBus. An MSG_LOAD_DATA message to mHandler fills the option list once, on a worker thread.
 * Each showPickerView call then builds a fresh picker over that list. The confirm button goes
 * through returnDataB to onOptionsSelectB, which closes the picker and posts the result. Cancel,
 * or a tap on the dimmed backdrop, closes it without posting.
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

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :主要用于选择楼座的单元数. One wheel: "无" (index 0) or "1个单元" to "20个单元", the
 * index being the number; confirming posts "单元数" with the label and the number, e.g. "3个单元",
 * "3", or "无", "0".
 */
public class UnitNumSelector {
    /**
     * Must be an activity or wrap one, because the picker built from it shows over that activity.
     */
    private Context mContext;

    private static final int MSG_LOAD_DATA = 0x0001;

    /**
     * Filled by initJsonData with 21 labels whose index equals the unit count; read by the picker
     * and by onOptionsSelectB.
     */
    private List<String> unitNum = new ArrayList<>();

    /**
     * Set by the first load message and never cleared, so later messages start no second thread
     * and the list is never filled twice.
     */
    private Thread thread;

    /**
     * Replaced on each showPickerView; the button and selection callbacks reach the current picker
     * through this field.
     */
    OptionsPickerView optionsPickerView;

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

    public UnitNumSelector(Context context) {
        mContext = context;
    }

    public void showPickerView() {// 弹出选择器
        optionsPickerView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, int options4, View v) {
            }

            @Override
            public void onOptionsSelectB(int options1, int options2, View v) {
                optionsPickerView.dismiss();
                // Only the first wheel's index arrives here. For example, index 20 posts "20个单元"
                // and "20". The size check gives an empty label if the list is still shorter than
                // the index.
                String label = options1 < unitNum.size() ? unitNum.get(options1) : "";
                EventBus.getDefault().post(new AnyEventType("单元数", label, options1 + ""));
            }
        })
                .setLayoutRes(R.layout.selector_house_two_num, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvTitle = v.findViewById(R.id.tvTitle);
                        tvTitle.setText("单元数");
                        v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optionsPickerView.dismiss();
                            }
                        });
                        v.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Does not close the picker itself; onOptionsSelectB does that
                                // after reading the wheel.
                                optionsPickerView.returnDataB();
                            }
                        });
                    }
                })
                .setItemVisibleCount(15)
                .setDividerColor(0)
                .setTextColorCenter(mContext.getResources().getColor(R.color.color319BD5))
                .setContentTextSize(18)
                .build();

        // The null second list leaves one wheel in use, and the layout's other wheels stay hidden.
        optionsPickerView.setNPicker(unitNum, null);

        optionsPickerView.show();
    }

    /**
     * Runs once, on the loading thread.
     */
    private void initJsonData() {//生成单元数选项数据
        unitNum.add("无");
        for (int i = 1; i <= 20; i++) {
            unitNum.add(i + "个单元");
        }
    }

}
