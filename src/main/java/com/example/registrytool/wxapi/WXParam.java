/*
 * Fastjson maps the admin/prepay answer onto these nested beans by field name. WXPayHelper.pay
 * reads getData().getResult() and copies each field into the SDK's PayReq, so the server's values
 * reach WeChat unchanged.
 */
package com.example.registrytool.wxapi;

import com.alibaba.fastjson.annotation.JSONField;
import com.example.registrytool.bean.BaseBean;

/**
 * Answer of admin/prepay: msg holds the new order id, data.result the WeChat app-pay parameters.
 */
public class WXParam extends BaseBean {
    /**
     * Fastjson leaves this null when the answer has no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The prepay result.
     */
    public static class DataBean {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        /**
         * The parameters of the WeChat pay request, under the names the server uses.
         */
        public static class ResultBean {
            /**
             * Copied into PayReq.appId, separately from the UrlConstant.APP_ID that the helper
             * registers with.
             */
            private String appid;
            private String partnerid;
            private String prepayid;
            /**
             * Without this mapping the JSON key "package" would not match the field name, and the
             * value would stay null; WXPayHelper sends it as PayReq.packageValue.
             */
            @JSONField(name = "package")
            private String packageValue; // "package" is a Java keyword
            private String noncestr;
            /**
             * Kept as a String because PayReq.timeStamp is one; it is passed on without parsing.
             */
            private String timestamp;
            /**
             * The server's signature over the other values, sent as is; changing any of them here
             * would make it no longer match.
             */
            private String sign;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public String getPackageValue() {
                return packageValue;
            }

            public void setPackageValue(String packageValue) {
                this.packageValue = packageValue;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }
    }
}
