/*
 * Offers a two-column picker for a start and a maximum house number, and each column lists "无"
 * then 01户 to 10户. MSG_LOAD_DATA on the Handler starts one background thread, which fills both
 * lists and replies with MSG_LOAD_SUCCESS. showPickerView binds the picker to the lists as they
 * stand. On confirm, the pair must be in order and must be either both "无" or both numbers. An
 * accepted pair closes the picker and is posted on the default EventBus under "门牌号数" with its
 * texts and indexes.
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

public class HouseNumSelector {
    private Context mContext;
    private TextView tvTitle;

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    private static boolean isLoaded = false;

    /**
     * Index 0 is "无". Indexes 1 to 9 are zero-padded, so 7 gives "07户", and index 10 is "10户", so
     * an index equals its house number.
     */
    private List<String> startHouseNums = new ArrayList<>();
    private List<String> maxHouseNums = new ArrayList<>();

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

    public HouseNumSelector(Context context) {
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
                // The order check compares indexes, which works because an index equals its house
                // number; for example, 6 and 2 are rejected.
                if (options1 > options2) {
                    ToastUtil.showToast(mContext, "起始门牌号不可大于最大门牌号");
                    return;
                }
                String opt1tx;
                if (options1 == 0) {
                    opt1tx = "无";
                } else {
                    // Guarded read: with empty lists a nonzero index gives "", which the check
                    // below treats as a number.
                    opt1tx = startHouseNums.size() > 0 ?
                            startHouseNums.get(options1) : "";
                }

                String opt2tx;
                if (options2 == 0) {
                    opt2tx = "无";
                } else {
                    opt2tx = maxHouseNums.size() > 0 ?
                            maxHouseNums.get(options2) : "";
                }

                // A mix of "无" and a number is rejected. Given the order check, only a start of 0
                // with a maximum above 0 reaches this toast, for example 0 and 4.
                if("无".equals(opt1tx)&&"无".equals(opt2tx)){//同时存在"无"
                }else if(!"无".equals(opt1tx)&&!"无".equals(opt2tx)){
                }else{
                    ToastUtil.showToast(mContext, "最大和最小门牌号都需要选无");
                    return;
                }

                optionsPickerView.dismiss();
                // For example, indexes 2 and 10 post ("门牌号数", "02户", "2", "10户", "10").
                EventBus.getDefault().post(new AnyEventType("门牌号数",opt1tx,options1+"",opt2tx,options2+""));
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
                        // Submit does not dismiss here; onOptionsSelectB closes the picker only
                        // for an accepted pair.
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

        optionsPickerView.setNPicker(startHouseNums, maxHouseNums);

        optionsPickerView.show();
    }

    private void initJsonData() {//生成门牌号选项数据
        startHouseNums.add("无");
        maxHouseNums.add("无");
        // Covers 1 to 10; the i<10 branch pads single digits so that every label has two digits.
        for (int i=1;i<11;i++) {
            if (i<10){
                startHouseNums.add("0" + i + "户");
                maxHouseNums.add("0" + i + "户");
            }else{
                startHouseNums.add(i + "户");
                maxHouseNums.add(i + "户");
            }
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

}
