/*
 * Stand-in for HyperLPR3 (com.hyperai.hyperlpr3, not served by any registry): a native licence
 * plate recogniser, here one that sees only the plate a test or the start puts before it.
 */
package com.hyperai.hyperlpr3;

import android.content.Context;
import android.graphics.Bitmap;

import com.hyperai.hyperlpr3.bean.HyperLPRParameter;
import com.hyperai.hyperlpr3.bean.Plate;

/**
 * The plate recogniser: init(context, parameter) once, then plateRecognition(picture) gives the
 * plates in the picture, at most the parameter's maxNum and none below its confidence threshold.
 * <p>
 * This stand-in reads no picture: it finds no plate unless one was put before the camera with
 * {@code HyperLPR3.setPlateInView(code, confidence)}; that plate stays in view until
 * {@code setPlateInView(null, 0)}.
 */
public class HyperLPR3 {

    private static final HyperLPR3 INSTANCE = new HyperLPR3();

    private static Plate plateInView;

    private HyperLPRParameter parameter;

    private HyperLPR3() {
    }

    public static HyperLPR3 getInstance() {
        return INSTANCE;
    }

    /**
     * Puts a plate before the camera (null code: none).
     */
    public static synchronized void setPlateInView(String code, float confidence) {
        plateInView = code == null ? null : new Plate(code, confidence);
    }

    public synchronized void init(Context context, HyperLPRParameter parameter) {
        this.parameter = parameter;
    }

    /**
     * The plates recognised in the picture.
     *
     * @throws IllegalStateException when init was not called
     */
    public synchronized Plate[] plateRecognition(Bitmap picture) {
        if (parameter == null) {
            throw new IllegalStateException("HyperLPR3 is not initialised: call init first");
        }
        if (plateInView == null || parameter.getMaxNum() < 1
                || plateInView.getConfidence() < parameter.getRecConfidenceThreshold()) {
            return new Plate[0];
        }
        return new Plate[]{plateInView};
    }
}
