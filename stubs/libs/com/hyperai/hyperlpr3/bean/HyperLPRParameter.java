/*
 * Stand-in for HyperLPR3 (com.hyperai.hyperlpr3, not served by any registry): the settings of the
 * plate recogniser.
 */
package com.hyperai.hyperlpr3.bean;

/**
 * How the recogniser works: the detection level, at most how many plates one picture gives, and
 * the lowest confidence (0 to 1) of a plate it reports.
 */
public class HyperLPRParameter {

    private int detLevel;
    private int maxNum = 1;
    private float recConfidenceThreshold;

    public HyperLPRParameter setDetLevel(int detLevel) {
        this.detLevel = detLevel;
        return this;
    }

    public HyperLPRParameter setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    public HyperLPRParameter setRecConfidenceThreshold(float recConfidenceThreshold) {
        this.recConfidenceThreshold = recConfidenceThreshold;
        return this;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public float getRecConfidenceThreshold() {
        return recConfidenceThreshold;
    }
}
