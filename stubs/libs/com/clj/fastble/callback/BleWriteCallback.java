/*
 * Stand-in for FastBle (com.clj.fastble, not served by any registry): told how a write went.
 */
package com.clj.fastble.callback;

/**
 * A write's outcome: the bytes written, or why nothing was.
 */
public interface BleWriteCallback {
    void onWriteSuccess(byte[] justWrite);

    void onWriteFailure(String reason);
}
