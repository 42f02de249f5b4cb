/*
 * Stand-in for HyperLPR3 (com.hyperai.hyperlpr3, not served by any registry): a plate the
 * recogniser read.
 */
package com.hyperai.hyperlpr3.bean;

/**
 * A recognised plate: its number and how sure the recogniser is of it (0 to 1).
 */
public class Plate {

    private final String code;
    private final float confidence;

    public Plate(String code, float confidence) {
        this.code = code;
        this.confidence = confidence;
    }

    public String getCode() {
        return code;
    }

    public float getConfidence() {
        return confidence;
    }
}
