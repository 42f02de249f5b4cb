/*
 * Builds the wheel data on a worker thread, then shows it in a four-level options picker whose
 * custom layout carries the title and its own cancel and submit buttons. mHandler must receive
 * message 1, and the loading thread must finish, before showPickerView is called; until then the
 * lists are empty. showPickerView builds a fresh picker each call and keeps it in
 * optionsPickerView so the button listeners can reach it. The choice reaches the caller only
 * through the EventBus post, as index strings.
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
 * Description :主要用于选择登记时间段. Four wheels: begin hour ("0时" to "23时"), begin minute ("0分"
 * to "59分"), end hour and end minute, each index being the number; confirming posts "登记时间"
 * with the four numbers, e.g. "8", "30", "18", "0".
 */
public class RegisterTimeSelector {
    private Context mContext;

    /**
     * Message code 1, the one message that starts the loading thread.
     */
    private static final int MSG_LOAD_DATA = 0x0001;

    /**
     * The wheels are the picker's four cascading levels, every branch holding the same hour or
     * minute list, so that each wheel turns on its own.
     */
    private List<String> hours = new ArrayList<>();
    /**
     * Begin-minute wheel: one branch per begin hour, 24 in all.
     */
    private List<List<String>> options2Items = new ArrayList<>();
    /**
     * End-hour wheel, indexed by begin hour, then begin minute.
     */
    private List<List<List<String>>> options3Items = new ArrayList<>();
    /**
     * End-minute wheel, indexed by begin hour, begin minute, then end hour.
     */
    private List<List<List<List<String>>>> options4Items = new ArrayList<>();

    /**
     * Set on the first load message and never cleared, so later messages start no new thread and
     * the lists are filled once.
     */
    private Thread thread;

    /**
     * The picker last built; the custom layout's buttons act on it.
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

    public RegisterTimeSelector(Context context) {
        mContext = context;
    }

    public void showPickerView() {// 弹出选择器
        optionsPickerView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, int options4, View v) {
                // Indices pass through unchanged because every list starts at 0; e.g. wheels at 8,
                // 30, 18, 0 post "8", "30", "18", "0".
                EventBus.getDefault().post(new AnyEventType("登记时间",
                        options1 + "", options2 + "", options3 + "", options4 + ""));
            }

            @Override
            public void onOptionsSelectB(int options1, int options2, View v) {
            }
        })
                .setLayoutRes(R.layout.selector_location_num, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvTitle = v.findViewById(R.id.tvTitle);
                        tvTitle.setText("登记时间");
                        v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optionsPickerView.dismiss();
                            }
                        });
                        v.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheels' current selection to the listener
                                // above, which posts the event; dismiss then closes the picker.
                                optionsPickerView.returnData();
                                optionsPickerView.dismiss();
                            }
                        });
                    }
                })
                .setItemVisibleCount(15)
                .setDividerColor(0)
                .setTextColorCenter(mContext.getResources().getColor(R.color.color319BD5))
                .setContentTextSize(18)
                .build();

        // The lists are handed over as they stand, so they must already hold the loaded data.
        optionsPickerView.setPicker(hours, options2Items, options3Items, options4Items);

        optionsPickerView.show();
    }

    /**
     * Runs once, on the loading thread.
     */
    private void initJsonData() {//生成时分选项数据
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            // Entry i is "i分", so a minute's index equals the minute.
            minutes.add(i + "分");
        }
        List<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add(i + "时");
        }
        // Under any begin minute: the end hours; under any end hour: the end minutes.
        List<List<String>> hoursPerMinute = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            // Every entry is the same list object, so the 60 branches share one hour list.
            hoursPerMinute.add(hourList);
        }
        List<List<String>> minutesPerHour = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            minutesPerHour.add(minutes);
        }
        List<List<List<String>>> minutesPerMinute = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutesPerMinute.add(minutesPerHour);
        }
        // One branch per begin hour for each deeper level, e.g.
        // options4Items.get(8).get(30).get(18) is the 60 end minutes.
        for (int i = 0; i < 24; i++) {
            options2Items.add(minutes);
            options3Items.add(hoursPerMinute);
            options4Items.add(minutesPerMinute);
        }
        // The top wheel gets the 24 hours from the same hour list.
        hours.addAll(hourList);
    }

}
