package com.example.registrytool.custom.ocr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.example.registrytool.R;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseMapActivity;
import com.hyperai.hyperlpr3.HyperLPR3;
import com.hyperai.hyperlpr3.bean.HyperLPRParameter;
import com.hyperai.hyperlpr3.bean.Plate;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Reads a number plate with the camera: the preview fills the screen, and "识别车牌" takes a
 * picture and asks the plate recogniser (HyperLPR3: one plate, confidence at least 0.85) for the
 * plate in it. A plate found is posted as AnyEventType("号码车牌", plate) and the screen closes;
 * none found leaves the user on it to try again. The caller has asked for the camera permission.
 */
public class CameraActivity extends BaseMapActivity implements SurfaceHolder.Callback {

    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private TextView tvRecognise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        setStatusBarColor("color0e");
        HyperLPR3.getInstance().init(this, new HyperLPRParameter().setDetLevel(0).setMaxNum(1)
                .setRecConfidenceThreshold(0.85f));
        ((SurfaceView) findViewById(R.id.sv_camera_preview)).getHolder().addCallback(this);
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        tvRecognise = findViewById(R.id.tv_camera_recognise);
        tvRecognise.setOnClickListener(v -> onRecognise());
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            ToastUtil.showToast(mContext, "无法打开相机");
            finish();
            return;
        }
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
    }

    private void startPreview() {
        if (camera == null || surfaceHolder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            ToastUtil.showToast(mContext, "无法打开相机");
        }
    }

    /** Takes a picture and looks for the plate in it. */
    private void onRecognise() {
        if (camera == null) {
            return;
        }
        tvRecognise.setEnabled(false);
        camera.takePicture(null, null, (data, taken) -> {
            tvRecognise.setEnabled(true);
            Bitmap picture = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            Plate[] plates = picture == null ? new Plate[0] : HyperLPR3.getInstance().plateRecognition(picture);
            if (plates.length == 0) {
                ToastUtil.showToast(mContext, "未识别到车牌，请对准车牌重试");
                startPreview();
                return;
            }
            EventBus.getDefault().post(new AnyEventType("号码车牌", plates[0].getCode()));
            finish();
        });
    }
}
