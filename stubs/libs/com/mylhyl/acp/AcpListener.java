/*
 * Stand-in for Acp (com.mylhyl.acp, not served by any registry): the answer to a permission request.
 */
package com.mylhyl.acp;

import java.util.List;

/**
 * Told once per request: onGranted when every permission asked for is granted, else onDenied with
 * those that are not.
 */
public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
