/*
 * Lets the user pick a year and a month and posts the choice. Sending MSG_LOAD_DATA to mHandler
 * starts, at most once, a thread that fills years and months. showPickerView then builds a picker
 * on the two-wheel layout over those same lists. Cancel only dismisses the picker. Submit calls
 * returnDataB, and onOptionsSelectB turns the two indexes into labels and posts them on the
 * default EventBus. The load must have finished before showPickerView, or the lists it passes are
 * still empty.
 */
package com.example.registrytool.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.example.registrytool.R;
import com.example.registrytool.custom.selector.rewrite.OnOptionsSelectListener;
import com.example.registrytool.custom.selector.rewrite.OptionsPickerBuilder;
import com.example.registrytool.custom.selector.rewrite.OptionsPickerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Description :余额明细的月份选择器. Two wheels: the year ("2026年", this year first, then the nine
 * before it) and the month ("01月" to "12月"); confirming posts "余额明细" with the two labels,
 * parts of FormatUtil.formatTimeBalance's "yyyy年MM月dd日" text.
 */
public class CommunitySelector {
    private Context mContext;

    private static final int MSG_LOAD_DATA = 0x0001;

    /**
     * Filled only by initJsonData and never cleared. A picker index is an index into these lists.
     */
    private List<String> years = new ArrayList<>();
    private List<String> months = new ArrayList<>();

    /**
     * Null until the first load message. It is never reset afterwards, which keeps the lists from
     * being filled twice.
     */
    private Thread thread;

    OptionsPickerView optionsPickerView;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Without this check, a second MSG_LOAD_DATA would append ten more years and twelve
            // more months, doubling each wheel.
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

    public CommunitySelector(Context context) {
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
                // The size checks turn an index past the end, e.g. 0 while the lists are still
                // empty, into "" instead of an IndexOutOfBoundsException.
                String year = options1 < years.size() ? years.get(options1) : "";
                String month = options2 < months.size() ? months.get(options2) : "";
                // year goes in second and month third. For example, month index 2 posts "03月".
                EventBus.getDefault().post(new AnyEventType("余额明细", year, month));
            }
        })
                .setLayoutRes(R.layout.selector_house_two_num, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvTitle = v.findViewById(R.id.tvTitle);
                        tvTitle.setText("选择月份");
                        v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optionsPickerView.dismiss();
                            }
                        });
                        v.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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

        optionsPickerView.setNPicker(years, months);

        optionsPickerView.show();
    }

    /**
     * Runs once, on the loading thread.
     */
    private void initJsonData() {//生成年月选项数据
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < 10; i++) {
            years.add((year - i) + "年");
        }
        for (int i = 1; i <= 12; i++) {
            // Pads 1 to 9 with a leading zero: i = 3 gives "03月", while i = 12 gives "12月".
            months.add((i < 10 ? "0" + i : "" + i) + "月");
        }
    }

}
