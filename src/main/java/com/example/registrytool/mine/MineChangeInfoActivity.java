/*
 * Shows and edits the signed-in admin's profile: avatar, name, mobile and a role label, all read
 * from JSON cached under "loginBean". The name and mobile edit dialogs report back through
 * EventBus as AnyEventType, which starts the update request. On success the screen and the cached
 * JSON are both rewritten. An avatar change runs as a chain through onActivityResult request
 * codes: pick from album or camera, system crop, upload through ParamConstant.ossServiceUtil on a
 * background task, then a server update. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.example.registrytool.mine;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.registrytool.R;
import com.example.registrytool.bean.AdminUserUpdateInfoBean;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.MyAsyncTask;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.ValidatorUtils;
import com.example.registrytool.custom.dialog.ProgressDialog;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineChangeInfoActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.civ_head_person)
    CircleImageView civHeadPerson;
    @BindView(R.id.ll_center_head_person)
    LinearLayout llCenterHeadPerson;
    @BindView(R.id.tv_center_name_person)
    MenuStyleTextView tvCenterNamePerson;
    @BindView(R.id.tv_center_phone)
    MenuStyleTextView tvCenterPhone;
    @BindView(R.id.tv_center_duty)
    TextView tvCenterDuty;

    /**
     * Request codes that onActivityResult switches on. The all-files settings screen is opened
     * with 0x0400, which has no case there, so returning from it does nothing and the user must
     * choose the album again.
     */
    private static final int PICK_FROM_ALBUM = 0x101;
    private static final int PICK_FROM_CAMERA = 0x102;
    private static final int PICK_FROM_CROP = 0x103;

    /**
     * Fixed camera output file at the external storage root. The camera step writes it and the
     * PICK_FROM_CAMERA result reads it back, so the two must use the same name.
     */
    private static String IMAGE_FILE_NAME = "fileImg.jpg";
    /**
     * Accepted by onActivityResult but handled as a no-op.
     */
    public static final int SELECT_AUTH = 0x201;
    /**
     * Crop output location. cropPhoto sets it, picking from the album clears it, and both the crop
     * result and the avatar display after upload read it.
     */
    private Uri uriTempFile;
    /**
     * Current name and mobile. Every update request sends both, so editing one resends the other
     * unchanged.
     */
    private String name;
    private String mobile;
    /**
     * Written by the background upload and read in onPostExecute, which runs after it.
     */
    private String coverUrl;

    String demo_callback;

    /**
     * Role code from the cached admin. Only 1 to 5 set a duty label; any other value leaves the
     * layout's text.
     */
    int type = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the listener calls below, since the bound fields are null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        llCenterHeadPerson.setOnClickListener(this);
        tvCenterNamePerson.setOnClickListener(this);
        tvCenterPhone.setOnClickListener(this);

        tvCenterNamePerson.setLeftTextColor();
        tvCenterPhone.setLeftTextColor();

        // The cached login JSON is the only source for this screen. If it yields no bean, or a
        // bean without an admin, the views keep their layout defaults.
        String info = (String) SPUtil.getData(mContext, "loginBean", "");
        LoginBean.DataBean dataBean = GsonUtils.gsonToBean(info, LoginBean.DataBean.class);
        if (dataBean != null) {
            LoginBean.DataBean.AdminBean admin = dataBean.getAdmin();
            if (admin == null)
                return;
            // An empty headUrl falls back to the bundled default portrait.
            if (!TextUtils.isEmpty(admin.getHeadUrl())) {
                if (mContext == null)
                    return;
                Glide.with(mContext).load(admin.getHeadUrl()).into(civHeadPerson);
            } else {
                Glide.with(mContext).load(R.drawable.icon_set_head_portrait).into(civHeadPerson);
            }

            name = admin.getName();
            tvCenterNamePerson.setRightText(name);

            mobile = admin.getMobile();
            tvCenterPhone.setRightText(mobile);

            type = admin.getType();
            // Maps role codes 1 to 5 to fixed Chinese duty labels.
            switch (type) {
                case 1:
                    tvCenterDuty.setText("门卫");
                    break;
                case 2:
                    tvCenterDuty.setText("管家");
                    break;
                case 3:
                    tvCenterDuty.setText("管理员");
                    break;
                case 4:
                    tvCenterDuty.setText("服务主管");
                    break;
                case 5:
                    tvCenterDuty.setText("秩序主管");
                    break;
            }
        }

    }

    @Override
    protected String getAppBarTitle() {
        return "个人信息";
    }

    @Override
    protected String getAppBarRight() {
        return "";
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // The dialog titles passed here are the exact strings onEventMainThread compares dataA
        // against, so changing one requires changing the other.
        switch (v.getId()) {
            case R.id.ll_center_head_person://修改头像
                onSelectPicture();
                // 3600000 ms is one hour. If ParamConstant.currentTime is, for example, 70 minutes
                // old, 4,200,000 exceeds it and the upload service is set up again on API 26 and
                // up. This happens while the picture dialog is already showing.
                if (ValidatorUtils.getTimeMillis() - ParamConstant.currentTime > 3600000L) {
                    try {
                        if (Build.VERSION.SDK_INT >= 26) {
                            initOssService();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_center_name_person://修改姓名
                bottomDialogBottom.onModifyPersonageDialog(mContext, "修改姓名", name);
                break;
            case R.id.tv_center_phone://修改手机号
                bottomDialogBottom.onModifyPersonageDialog(mContext, "修改手机号", mobile);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // An empty value only toasts and stops. Any other event, including one whose dataA matches
        // neither title, falls through and resends the current name and mobile.
        if (event != null && event.getDataA().equals("修改姓名")) {
            if (TextUtils.isEmpty(event.getDataB())) {
                ToastUtil.showToast(mContext, "姓名获取失败，请重试");
                return;
            }
            this.name = event.getDataB();
        }
        if (event != null && event.getDataA().equals("修改手机号")) {
            if (TextUtils.isEmpty(event.getDataB())) {
                ToastUtil.showToast(mContext, "手机号获取失败，请重试");
                return;
            }
            this.mobile = event.getDataB();
        }
        onAdminUserUpdateInfo();
    }

    /**
     * name and mobile are already updated from the event before this runs. If the server rejects
     * the change, the fields keep the rejected value while the views still show the old one.
     */
    private void onAdminUserUpdateInfo() {
        mapParam.put("name", name);
        mapParam.put("mobile", mobile);
        requestGet("admin/adminUserUpdateInfo", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String message) {
                AdminUserUpdateInfoBean adminUserUpdateInfoBean = JSON.parseObject(message, AdminUserUpdateInfoBean.class);
                // A non-zero code means rejection: its message is shown and neither the views nor
                // the cache change.
                if (adminUserUpdateInfoBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, adminUserUpdateInfoBean.getMsg());
                    return;
                }
                AdminUserUpdateInfoBean.DataBean data = adminUserUpdateInfoBean.getData();
                name = data.getAdmin().getName();
                tvCenterNamePerson.setRightText(name);

                mobile = data.getAdmin().getMobile();
                tvCenterPhone.setRightText(mobile);

                // Re-reads the cached login JSON, patches only name and mobile, and writes it
                // back, so later reads of "loginBean" see the server's values.
                LoginBean.DataBean userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                userBean.getAdmin().setName(name);
                userBean.getAdmin().setMobile(mobile);
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(userBean));
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onSelectPicture() {
        // Builds a bottom sheet with album, camera and cancel options. Each option's handler
        // dismisses the sheet itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_select_picture, null);
        Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(inflate);
        inflate.findViewById(R.id.tv_select_picture_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] strings = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                // The explanation dialog appears when either storage or camera is not yet granted,
                // although each option requests only one permission. permissionDialog is null when
                // both are granted, hence the checks before dismiss.
                Dialog permissionDialog = !checkSelfPermission(strings)
                        ? bottomDialogBottom.onPermissionDialog(mContext, "获取访问媒体存储权限，用于上传图片进行修改头像")
                        : null;
                Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        if (permissionDialog != null) {
                            permissionDialog.dismiss();
                        }
                        bottomDialog.dismiss();
                        // 针对Android 11 获取所有文件管理权限的方法
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (Environment.isExternalStorageManager()) {
                                // Reset so no earlier crop path remains set until cropPhoto
                                // assigns a new one.
                                uriTempFile = null;
                                Intent intent = new Intent(Intent.ACTION_PICK, null);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intent, PICK_FROM_ALBUM);
                            } else {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                intent.setData(Uri.parse("package:" + getApplication().getPackageName()));
                                startActivityForResult(intent, 0x0400);
                            }
                        } else {
                            uriTempFile = null;
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, PICK_FROM_ALBUM);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        bottomDialog.dismiss();
                        if (permissionDialog != null) {
                            permissionDialog.dismiss();
                        }
                        ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行此功能");
                    }
                });
            }
        });
        inflate.findViewById(R.id.tv_select_picture_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] strings = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                // Same pattern as the album option: the notice appears if either permission is
                // missing, but only the camera permission is requested.
                Dialog permissionDialog = !checkSelfPermission(strings)
                        ? bottomDialogBottom.onPermissionDialog(mContext, "获取相机权限，用于上传图片进行修改头像")
                        : null;
                Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(Manifest.permission.CAMERA).build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        if (permissionDialog != null) {
                            permissionDialog.dismiss();
                        }
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The fixed output file is given to the camera only when storage is
                        // mounted. The camera result applies the same check and stops without it.
                        if (MineChangeInfoActivity.hasSdcard()) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                        }
                        startActivityForResult(intent, PICK_FROM_CAMERA);
                        bottomDialog.dismiss();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        bottomDialog.dismiss();
                        if (permissionDialog != null) {
                            permissionDialog.dismiss();
                        }
                        ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行拍照功能");
                    }
                });
            }
        });
        inflate.findViewById(R.id.tv_select_picture_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        // Full-width, content-height window pinned to the bottom. These settings are applied
        // before show().
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//设置窗口弹出动画
        bottomDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICK_FROM_CAMERA:
                // The storage check runs before the cancel check, so without storage a cancelled
                // capture still shows the no-SD-card toast.
                if (!hasSdcard()) {
                    ToastUtil.showToast(mContext, "没有SDCard!");
                    break;
                }
                if (resultCode == RESULT_CANCELED) {
                    ToastUtil.showToast(mContext, "取消识别~");
                    return;
                }
                // Rebuilds the same fixed file path the camera wrote to and passes it to crop,
                // which restarts the chain under PICK_FROM_CROP.
                Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME));
                cropPhoto(uri);

                break;
            case PICK_FROM_CROP:
                // Upload needs uriTempFile set by cropPhoto and a crop that was not cancelled.
                if (uriTempFile != null && resultCode == RESULT_OK) {
                    onUploadingCover(uriTempFile.getPath());
                }
                break;
            case PICK_FROM_ALBUM:
                // 从相册返回的数据

                if (hasSdcard()) {
                    // A cancelled pick returns no data and is ignored silently.
                    if (data == null) {
                        return;
                    }
                    if (data.getData() == null) {
                        return;
                    }
                    cropPhoto(data.getData());
                } else {
                    ToastUtil.showToast(mContext, "没有SDCard!");
                }
                break;
            case SELECT_AUTH:

                break;
        }
    }

    /**
     * True only for MEDIA_MOUNTED. Any other state, including a read-only mount, counts as no
     * storage.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts the system crop action for a 1:1 square scaled to 78 by 78 pixels, written as JPEG.
     * If no app handles the action, only a toast appears.
     */
    public void cropPhoto(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 78);
            intent.putExtra("outputY", 78);
            // The output name is FormatUtil.currentFileTime() followed by "small.jpg" at the
            // external storage root, so successive crops do not overwrite each other.
            String smallPathUrl = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + FormatUtil.currentFileTime() + "small.jpg";
            // Stored before the crop starts so the PICK_FROM_CROP result, and later the avatar
            // display, know where the file is.
            uriTempFile = Uri.parse(smallPathUrl);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriTempFile);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // Android 7.0 及以上添加如下访问权限
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(intent, PICK_FROM_CROP);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(mContext, "系统暂不支持剪裁");
        }
    }

    /**
     * Uploads the cropped file off the main thread. The progress dialog is shown before the upload
     * and dismissed in onPostExecute, which then decides whether to continue to the server update.
     */
    private void onUploadingCover(String upPath) {
        new MyAsyncTask()
                .init(this)
                .build(new MyAsyncTask.MyAsyncTaskListener<Object, Object, Object>() {
                    @Override
                    public void onPreExecute() {
                        mDialog = new ProgressDialog(mContext);
                        showDialog();

                    }

                    @Override
                    public Integer doInBackground(Object... objects) {
                        // The returned 0 is not used. onPostExecute decides success only from
                        // whether coverUrl is empty.
                        coverUrl = ParamConstant.ossServiceUtil.upFileCover(upPath);
                        return 0;
                    }

                    @Override
                    public void onProgressUpdate(Object... objects) {

                    }

                    @Override
                    public void onPostExecute(Object o) {
                        dismissDialog();

                        // An empty URL means the upload failed. The upload service is set up again
                        // on API 26 and up, so the next attempt can use it, and the server is not
                        // told.
                        if (TextUtils.isEmpty(coverUrl)) {
                            ToastUtil.showToast(mContext, "上传图片至阿里云失败");
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    initOssService();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }

                        onUpdateHeadImg(coverUrl);
                    }

                })
                .execute();
    }

    /**
     * Sends the uploaded image name. On success it updates the avatar view and the cached headUrl.
     */
    private void onUpdateHeadImg(String imageName) {
        mapParam.put("imageName", imageName);
        requestGet("admin/adminUserUpdateHeadImg", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String message) {
                BaseBean baseBean = JSON.parseObject(message, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // Shows the local cropped file, not the uploaded URL, once the server took it. The
                // message is toasted without checking the code.
                if (baseBean.getCode() == 0) {
                    Glide.with(mContext).load(uriTempFile).into(civHeadPerson);
                    LoginBean.DataBean userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                    // The cached headUrl comes from data.admin.headUrl in the raw response, not
                    // from the name that was sent.
                    userBean.getAdmin().setHeadUrl(JSON.parseObject(message).getJSONObject("data").getJSONObject("admin").getString("headUrl"));
                    SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(userBean));
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取AndroidID
     */
    public String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
