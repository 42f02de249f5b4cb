/*
 * Lists departments fetched from the server and lets the user add, edit or delete them. The list
 * is requested on every onResume, so returning from the add or edit screen shows fresh data, and a
 * delete reloads it too. Each response is checked in steps: the RecyclerView is hidden on an error
 * code or on missing or empty data. Otherwise the items are sorted with BuildingComparator and
 * handed to a single adapter, which is created on the first load and refilled afterwards. Edit and
 * delete buttons are wired for each row inside the adapter.
 */
package com.example.registrytool.mine.individual;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.BuildingBean;
import com.example.registrytool.custom.PinyinUtils;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 个人中心-部门管理
 */
public class IndividualManageActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.rv_manage)
    RecyclerView recyclerView;
    @BindView(R.id.tv_manage)
    TextView tvManage;
    private MyAdapter adapter;
    String id = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_manage_recyclerview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showUnderline(true);
    }

    @Override
    protected String getAppBarTitle() {
        return "部门管理";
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
        tvManage.setOnClickListener(this);
        tvManage.setText("添加部门");
        tvManage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate means any change saved on the add or edit screen
        // appears when this screen returns to the front.
        onAdminBuildingList();
    }

    private void onAdminBuildingList() {
        requestGet("admin/buildingList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                BuildingBean buildingBean = JSON.parseObject(result, BuildingBean.class);
                // A non-zero code hides the list and shows the server message. The three checks
                // that follow hide the list without a message.
                if (buildingBean.getCode() != 0) {
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, buildingBean.getMsg());
                    return;
                }
                BuildingBean.DataBean dataBean = buildingBean.getData();
                if (dataBean == null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                if (dataBean.getBuildingList() == null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                if (dataBean.getBuildingList().size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);

                List<BuildingBean.DataBean.BuildingListBean> buildingList = dataBean.getBuildingList();
                // Sorts, in place, the list object returned by the parsed bean, before it reaches
                // the adapter.
                Collections.sort(buildingList, new BuildingComparator());

                // The adapter and layout manager are set up only once. Later loads replace the
                // adapter's data and redraw all rows.
                if (adapter == null) {
                    adapter = new MyAdapter(R.layout.item_community_manage_view, buildingList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setNewData(buildingList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError() {

            }
        });
    }

    private void onAdminBuildingDelete(String id) {
        // Sends the row id through the inherited mapParam. The server message is shown whatever
        // its code, and the list is then reloaded.
        mapParam.put("id", id);
        requestDelete("admin/buildingDelete", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                onAdminBuildingList();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_manage) {
            enterActivity(IndividualAddActivity.class);
        }
    }

    /**
     * Puts names whose first character is a digit before all other names, ordering them by the
     * number their leading digits form. Other names are ordered by the pinyin first letter of
     * their first character, ignoring case. For example, 2B against 10A compares 2 with 10, so 2B
     * comes first, and 9x comes before Apple because only 9x begins with a digit.
     */
    class BuildingComparator implements Comparator<BuildingBean.DataBean.BuildingListBean> {

        @Override
        public int compare(BuildingBean.DataBean.BuildingListBean o1, BuildingBean.DataBean.BuildingListBean o2) {
            String name1 = o1.getName();
            String name2 = o2.getName();

            boolean startsWithNumber1 = Character.isDigit(name1.charAt(0));
            boolean startsWithNumber2 = Character.isDigit(name2.charAt(0));

            if (startsWithNumber1 && !startsWithNumber2) {
                return -1;
            } else if (!startsWithNumber1 && startsWithNumber2) {
                return 1;
            } else if (startsWithNumber1 && startsWithNumber2) {
                // Both names start with a digit here, so each extracted prefix holds at least one
                // digit and parseInt receives a non-empty string.
                int num1 = Integer.parseInt(extractNumberFromStart(name1));
                int num2 = Integer.parseInt(extractNumberFromStart(name2));
                return Integer.compare(num1, num2);
            } else {
                // 按名称首字的拼音首字母比较
                String pinyin1 = PinyinUtils.getFirstLetter(name1.substring(0, 1));
                String pinyin2 = PinyinUtils.getFirstLetter(name2.substring(0, 1));
                // Names with the same first letter compare as equal. Because Collections.sort is
                // stable, those names keep the order the server sent.
                return pinyin1.compareToIgnoreCase(pinyin2);
            }
        }

        /**
         * Collects characters up to the first non-digit, so 12A3 yields 12 and the later 3 is
         * ignored.
         */
        private String extractNumberFromStart(String str) {
            StringBuilder sb = new StringBuilder();
            for (char c : str.toCharArray()) {
                if (Character.isDigit(c)) {
                    sb.append(c);
                } else {
                    break;
                }
            }
            return sb.toString();
        }
    }

    /**
     * Binds each department to a row showing its name and address. Listeners are set again on
     * every bind, so each button acts on the item currently shown in that row.
     */
    private class MyAdapter extends BaseItemDraggableAdapter<BuildingBean.DataBean.BuildingListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<BuildingBean.DataBean.BuildingListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, BuildingBean.DataBean.BuildingListBean data) {
            TextView tv_name = holder.getView(R.id.tv_community_name);
            tv_name.setText(data.getName());
            TextView tv_location = holder.getView(R.id.tv_community_location);
            tv_location.setText("" + data.getAddress());
            View redact = holder.getView(R.id.tv_community_redact);
            redact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    // Values are passed as Strings under the keys id, name and address, which
                    // IndividualRedactActivity reads back in onInstantiation.
                    b.putString("id", "" + data.getId());
                    b.putString("name", "" + data.getName());
                    b.putString("address", "" + data.getAddress());
                    enterActivity(b, IndividualRedactActivity.class);
                }
            });
            View delete = holder.getView(R.id.tv_community_delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete runs only from the dialog's confirm listener. That listener
                    // closes the dialog first and then requests deletion of this row's id.
                    bottomDialogCenter.onBlueConfirmDialog("温馨提示", "删除部门", "取消", "确定", mContext)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    onAdminBuildingDelete("" + data.getId());
                                }
                            });
                }
            });
        }
    }
}
