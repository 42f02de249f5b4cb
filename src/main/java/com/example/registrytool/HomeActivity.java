package com.example.registrytool;

import com.example.registrytool.custom.view.BaseMapActivity;

/**
 * The app's home, where an admin goes on to once in a district (the district preset's QR code
 * screen, an approved join). For now an empty screen that the onboarding screens can start: the
 * home issue gives it the "登记" and "我的" tabs (HomeFragment and MineFragment).
 */
public class HomeActivity extends BaseMapActivity {
}
