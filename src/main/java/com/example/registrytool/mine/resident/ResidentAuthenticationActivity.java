/*
 * Shows a resident's name, phone and address from the launching Intent's extras and offers two
 * actions. One shares an identity-verification invitation to a WeChat chat as a mini program card;
 * the other deletes the resident through admin/districtUserDelete. The share reads the stored
 * login bean for district id, type, name, admin name and cover URL. It builds the card from these
 * and sends it once Glide has either loaded the cover or failed. The screen closes after a delete
 * response or when an EventBus event tagged "好友分享" arrives.
 */
package com.example.registrytool.mine.resident;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.login.LoginWeChatActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 居民身份认证
 */
public class ResidentAuthenticationActivity extends BaseRecedeActivity implements View.OnClickListener {
    @BindView(R.id.stv_resident_name)
    MenuStyleTextView stvResidentName;
    @BindView(R.id.stv_resident_phone)
    MenuStyleTextView stvResidentPhone;
    @BindView(R.id.stv_resident_location)
    MenuStyleTextView stvResidentLocation;
    @BindView(R.id.tv_resident_audit_refuse)
    TextView tvResidentAuditRefuse;
    @BindView(R.id.tv_resident_audit_permit)
    TextView tvResidentAuditPermit;

    private String id;
    private String address;
    private String residentName;
    private String residentPhone;
    private String residentType;

    /**
     * Parsed again in shareWeChatMiniProgram, so each share uses the login data stored at the
     * moment of the tap.
     */
    LoginBean.DataBean userBeanRegistered;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_resident_authentication;
    }

    @Override
    protected String getAppBarTitle() {
        return "认证";
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showUnderline(true);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();

        // Precondition: the Intent carries extras under these keys; a missing bundle would fail on
        // the first getString.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        address = bundle.getString("address");
        residentName = bundle.getString("residentName");
        residentPhone = bundle.getString("residentPhone");
        residentType = bundle.getString("residentType");

        stvResidentName.setRightText(residentName);
        stvResidentPhone.setRightText(residentPhone);
        stvResidentLocation.setRightText(address);

        tvResidentAuditRefuse.setOnClickListener(this);
        tvResidentAuditPermit.setOnClickListener(this);

        String loginBeanStr = (String) SPUtil.getData(mContext, "loginBean", "");
        userBeanRegistered = GsonUtils.gsonToBean(loginBeanStr, LoginBean.DataBean.class);
        if (userBeanRegistered != null) {
            // Type 3 shows the location row labelled 企业, type 2 hides it, type 1 shows it; any
            // other value keeps the layout's visibility.
            switch (userBeanRegistered.getDistrictDetail().getType()) {
                case 3:
                    //企业
                    stvResidentLocation.setHintLeftText("企业");
                    stvResidentLocation.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    stvResidentLocation.setVisibility(View.GONE);
                    break;
                case 1:
                    stvResidentLocation.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The buttons keep the audit layout's ids: the permit button shares the invitation,
            // and the refuse button deletes the resident at once, with no confirmation step.
            case R.id.tv_resident_audit_permit:
                //分享微信小程序
                shareWeChatMiniProgram(id);
                break;

            case R.id.tv_resident_audit_refuse:
                //删除
                onAdminDistrictUserDelete(id);
                break;
        }
    }

    public void shareWeChatMiniProgram(String id) {
        String loginBeanStr = (String) SPUtil.getData(mContext, "loginBean", "");
        userBeanRegistered = GsonUtils.gsonToBean(loginBeanStr, LoginBean.DataBean.class);
        // Without login data there is no admin or district to put in the card, so the stored token
        // and bean are cleared and the login screen is opened instead.
        if (userBeanRegistered == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }

        LoginBean.DataBean.AdminBean admin = userBeanRegistered.getAdmin();
        LoginBean.DataBean.DistrictDetailBean districtDetail = userBeanRegistered.getDistrictDetail();

        //微信开放平台的APPID
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        //初始化一个 WXMiniProgramObject
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com";
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版
        //小程序原始id
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
        // Example: districtId 12, id "34" and district type 1 give
        // pages/OwnerCertification/OwnerCertification?districtId=12&id=34&type=1.
        miniProgramObj.path = "pages/OwnerCertification/OwnerCertification?districtId=" + admin.getDistrictId() + "&id=" + id + "&type=" + districtDetail.getType();

        //用 WXMiniProgramObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);

        // Example: district name A and admin name B give the title "A*B邀请您进行身份认证".
        msg.title = districtDetail.getName() + "*" + admin.getName() + "邀请您进行身份认证";
        msg.description = "小门官";

        // The cover URL comes straight from the district details; if it is null or cannot load,
        // the failure callback below still sends the card.
        String url = districtDetail.getCoverUrl();
        // The message is only sent from these callbacks, after the cover image settles. A loaded
        // cover becomes the thumbnail, and a failed load (no cover) falls back to the bundled
        // logo.
        Glide.with(mContext).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                //设置缩略图
                Bitmap thumb = Bitmap.createScaledBitmap(resource, 200, 200, true);
                // The cover is stretched to exactly 200 by 200 whatever its aspect ratio, then
                // JPEG-encoded by bmpToByteArray.
                msg.thumbData = bmpToByteArray(thumb);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                // WXSceneSession delivers the card to a chat session.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                // The transaction string is returned with WeChat's response, which lets the
                // response be matched to this share request.
                req.transaction = "SHARE_FRIEND";
                //调用api接口，发送数据到微信
                msgApi.sendReq(req);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                //设置缩略图
                //资源图片转bitmap
                Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_a);
                // Scaling to the logo's own width and height keeps it at full size; unlike the
                // cover, it is not reduced to 200 by 200.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, thumb.getWidth(), thumb.getHeight(), true);
                msg.thumbData = bmpToByteArray(thumbBmp);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                req.transaction = "SHARE_FRIEND";
                //调用api接口，发送数据到微信
                msgApi.sendReq(req);
            }
        });
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 into memory and returns the bytes. It returns null
     * for a null bitmap or when an IOException is caught, and the stream is closed again in
     * finally.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp) {
        if (bmp != null) {
            ByteArrayOutputStream output = null;
            try {
                output = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
                output.flush();
                output.close();
                return output.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Sends only the id as a DELETE. Every success callback shows the server message and closes
     * the screen, whatever code the response carries; errors leave the screen open.
     */
    private void onAdminDistrictUserDelete(String id) {
        mapParam.put("id", id);

        requestDelete("admin/districtUserDelete", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                finish();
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
     * Only events tagged 好友分享 close the screen; all other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event != null) {
            if (event.getDataA().equals("好友分享")) {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration in onCreate, so a destroyed screen receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }
}
