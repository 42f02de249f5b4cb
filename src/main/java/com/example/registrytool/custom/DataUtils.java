package com.example.registrytool.custom;

import android.text.TextUtils;

/**
 * Text of the SMS templates: a template names the district with the placeholder {小区名称}.
 */
public final class DataUtils {

    public static final String DISTRICT_PLACEHOLDER = "{小区名称}";

    private DataUtils() {
    }

    /**
     * The template as HTML with the district's name, highlighted, in place of the placeholder.
     */
    public static String replaceDistrictName(String template, String districtName) {
        if (TextUtils.isEmpty(template)) {
            return "";
        }
        String name = TextUtils.isEmpty(districtName) ? "" : TextUtils.htmlEncode(districtName);
        return TextUtils.htmlEncode(template)
                .replace(TextUtils.htmlEncode(DISTRICT_PLACEHOLDER), "<font color='#319BD5'>" + name + "</font>");
    }
}
