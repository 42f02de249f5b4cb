/*
 * Holds what the login returns: the signed-in staff member, the district's settings and its gates
 * with the buildings each serves. Screens change the objects through setters, and each setter only
 * assigns a field, so the stored JSON copy matches memory only after the DataBean is written
 * again. Plain int fields can't be null: an unset one is 0 and looks the same as a sent 0, while
 * String fields stay null.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * Answer of the login: the session data of the signed-in staff member.
 */
public class LoginBean extends BaseBean {
    /**
     * data stays null until set, so getData().getAdmin() throws unless data is checked first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * What the login gives: the staff member, the district settings and the gates. Cached with Gson
     * under "loginBean", so the field names equal the JSON keys.
     */
    public static class DataBean {
        /**
         * The three parts are separate objects reached by reference, so a setter that swaps admin
         * or districtDetail changes what every holder of this DataBean sees.
         */
        private AdminBean admin;
        private DistrictDetailBean districtDetail;
        /**
         * This list uses LoginBean.DataBean.GateListBean, which has only id and buildingIds, not
         * the fuller GateBean.DataBean.GateListBean of the same simple name; imports must pick the
         * right one.
         */
        private List<GateListBean> gateList;

        public AdminBean getAdmin() {
            return admin;
        }

        public void setAdmin(AdminBean admin) {
            this.admin = admin;
        }

        public DistrictDetailBean getDistrictDetail() {
            return districtDetail;
        }

        public void setDistrictDetail(DistrictDetailBean districtDetail) {
            this.districtDetail = districtDetail;
        }

        public List<GateListBean> getGateList() {
            return gateList;
        }

        public void setGateList(List<GateListBean> gateList) {
            this.gateList = gateList;
        }

        /**
         * The signed-in staff member. Its duty state and gate are changed by the app and saved back
         * to the cache.
         */
        public static class AdminBean {
            /**
             * token is an ordinary field, so Gson writes it into the cached JSON along with the
             * rest of AdminBean.
             */
            private String token;
            private String name;
            private String mobile;
            /**
             * headUrl is stored as received; nothing here checks its form.
             */
            private String headUrl;
            /**
             * type is one number, not a set of bits, so a staff member holds one of the five codes
             * at a time, and 0 means none was set.
             */
            private int type; // 1 guard, 2 butler, 3 admin, 4 service lead, 5 order lead
            private int isPost; // 1 on duty, 0 off duty
            /**
             * gateId and gateName are set separately, so moving the staff member to another gate
             * needs both setters, or the cached pair will disagree.
             */
            private int gateId;
            private String gateName;
            /**
             * districtId sits beside districtDetail.id and districtName beside
             * districtDetail.name; nothing ties them, so neither setter updates the other.
             */
            private int districtId;
            private int status; // in the district: 0 pending, 1 approved, 2 refused
            private String districtName;

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getIsPost() {
                return isPost;
            }

            public void setIsPost(int isPost) {
                this.isPost = isPost;
            }

            public int getGateId() {
                return gateId;
            }

            public void setGateId(int gateId) {
                this.gateId = gateId;
            }

            public String getGateName() {
                return gateName;
            }

            public void setGateName(String gateName) {
                this.gateName = gateName;
            }

            public int getDistrictId() {
                return districtId;
            }

            public void setDistrictId(int districtId) {
                this.districtId = districtId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getDistrictName() {
                return districtName;
            }

            public void setDistrictName(String districtName) {
                this.districtName = districtName;
            }
        }

        /**
         * The settings of the staff member's district (type 1 residential, 2 relocation village or
         * office building, 3 company). The settings screens change them and save them back to the
         * cache.
         */
        public static class DistrictDetailBean {
            private int id;
            private String name;
            private String address;
            /**
             * Coordinates are text, so parse before use: Double.parseDouble("120.15") gives
             * 120.15, while null throws NullPointerException and "" throws NumberFormatException.
             */
            private String longitude;
            private String latitude;
            private String mobile;
            private String coverUrl;
            private String notice;
            private String province;
            /**
             * These district codes are a separate field from AdminBean.type, whose codes name
             * staff roles, so the two must not be compared.
             */
            private int type;
            private int carRestSwitch;
            /**
             * 90 here is 1 hour 30 minutes, or 90 * 60 * 1000 = 5,400,000 ms; in int arithmetic
             * that product overflows above 35,791 minutes, so multiplying by 60_000L keeps it in
             * long.
             */
            private int carRestTime; // minutes
            private int carRestFlag;
            private int carRestSms;
            /**
             * Unlike the other switches, these two are Strings, so test them with equals rather
             * than ==, and expect null when unset.
             */
            private String fastOpenSwitchIn;
            private String fastOpenSwitchOut;
            /**
             * maxCar and the three MaxMonth limits are ints with no range kept here; a setter
             * stores any value, 0 and negatives included.
             */
            private int maxCar;
            private int userMaxMonth;
            private int inviteMaxMonth;
            private int carMaxMonth;
            /**
             * Each regSwitch field is its own int; the Voice ones sit beside Scan and Remote, but
             * no code here links them, so changing one leaves its Voice partner as it was.
             */
            private int regSwitchUserScan;
            private int regSwitchUserScanVoice;
            private int regSwitchUserRemote;
            private int regSwitchUserRemoteVoice;
            private int regSwitchUserInvite;
            private int regSwitchAdmin;
            /**
             * outAutoReleaseSwitch, its Expire and Flag ints and the four Begin and End strings
             * below belong together by name, yet each has its own setter, so changing the window
             * means setting up to four fields.
             */
            private int outAutoReleaseSwitch;
            private int outAutoReleaseSwitchExpire;
            private int outAutoReleaseSwitchFlag;
            /**
             * Hour and minute are separate Strings: Integer.parseInt("08") gives 8, and 8 h 30 min
             * as minutes of the day is 8 * 60 + 30 = 510; parseInt throws on null or non-digits.
             */
            private String outAutoReleaseSwitchBeginHour;
            private String outAutoReleaseSwitchBeginMinute;
            private String outAutoReleaseSwitchEndHour;
            private String outAutoReleaseSwitchEndMinute;
            /**
             * Two parallel groups follow, the Man set and the plain set, each with a switch, First
             * and Tag ints and four time strings; a setter in one group never touches the other.
             */
            private int autoReleaseSwitchMan;
            private int autoReleaseSwitchManFirst;
            private int autoReleaseSwitchManTag;
            private int autoReleaseSwitch;
            private int autoReleaseSwitchFirst;
            private int autoReleaseSwitchTag;
            private String autoReleaseSwitchManBeginHour;
            private String autoReleaseSwitchManBeginMinute;
            private String autoReleaseSwitchManEndHour;
            private String autoReleaseSwitchManEndMinute;
            private String autoReleaseSwitchBeginHour;
            private String autoReleaseSwitchBeginMinute;
            private String autoReleaseSwitchEndHour;
            private String autoReleaseSwitchEndMinute;
            /**
             * The review settings are text in two sets, one with User in the name and one without,
             * plus the nightScene pair; compare their contents with equals.
             */
            private String manualReviewUser;
            private String conditionsUser;
            private String noReviewTimeUser;
            private String nightScene;
            private String conditionsNightScene;
            private String manualReview;
            /**
             * Because the field name is what Gson reads, conditons is also the JSON key; renaming
             * the field stops a cached value under that key from loading.
             */
            private String conditons;
            private String noReviewTime;
            /**
             * 1250 here is 12.50 yuan; divide by 100.0, not 100, since 1250 / 100 in int
             * arithmetic gives 12 and loses the fen.
             */
            private int balance; // fen
            /**
             * The vip ints are separate switches; vipOutTimeSms sits with the three SMS strings
             * below, which are text and null when unset.
             */
            private int vipNoAd;
            private int vipCheckPhone;
            private int vipCheckId;
            private int vipOutTimeSms;
            private String vipOutSmsWord;
            private String vipIncomeSmsId;
            private String vipOutSmsId;
            /**
             * Six independent int switches close the class; each setter changes its own field
             * only.
             */
            private int remarkSwitch;
            private int idNumberSwitch;
            private int departmentSwitch;
            private int addressSwitch;
            private int reasonSwitch;
            private int userSwitch;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public String getNotice() {
                return notice;
            }

            public void setNotice(String notice) {
                this.notice = notice;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getCarRestSwitch() {
                return carRestSwitch;
            }

            public void setCarRestSwitch(int carRestSwitch) {
                this.carRestSwitch = carRestSwitch;
            }

            public int getCarRestTime() {
                return carRestTime;
            }

            public void setCarRestTime(int carRestTime) {
                this.carRestTime = carRestTime;
            }

            public int getCarRestFlag() {
                return carRestFlag;
            }

            public void setCarRestFlag(int carRestFlag) {
                this.carRestFlag = carRestFlag;
            }

            public int getCarRestSms() {
                return carRestSms;
            }

            public void setCarRestSms(int carRestSms) {
                this.carRestSms = carRestSms;
            }

            public String getFastOpenSwitchIn() {
                return fastOpenSwitchIn;
            }

            public void setFastOpenSwitchIn(String fastOpenSwitchIn) {
                this.fastOpenSwitchIn = fastOpenSwitchIn;
            }

            public String getFastOpenSwitchOut() {
                return fastOpenSwitchOut;
            }

            public void setFastOpenSwitchOut(String fastOpenSwitchOut) {
                this.fastOpenSwitchOut = fastOpenSwitchOut;
            }

            public int getMaxCar() {
                return maxCar;
            }

            public void setMaxCar(int maxCar) {
                this.maxCar = maxCar;
            }

            public int getUserMaxMonth() {
                return userMaxMonth;
            }

            public void setUserMaxMonth(int userMaxMonth) {
                this.userMaxMonth = userMaxMonth;
            }

            public int getInviteMaxMonth() {
                return inviteMaxMonth;
            }

            public void setInviteMaxMonth(int inviteMaxMonth) {
                this.inviteMaxMonth = inviteMaxMonth;
            }

            public int getCarMaxMonth() {
                return carMaxMonth;
            }

            public void setCarMaxMonth(int carMaxMonth) {
                this.carMaxMonth = carMaxMonth;
            }

            public int getRegSwitchUserScan() {
                return regSwitchUserScan;
            }

            public void setRegSwitchUserScan(int regSwitchUserScan) {
                this.regSwitchUserScan = regSwitchUserScan;
            }

            public int getRegSwitchUserScanVoice() {
                return regSwitchUserScanVoice;
            }

            public void setRegSwitchUserScanVoice(int regSwitchUserScanVoice) {
                this.regSwitchUserScanVoice = regSwitchUserScanVoice;
            }

            public int getRegSwitchUserRemote() {
                return regSwitchUserRemote;
            }

            public void setRegSwitchUserRemote(int regSwitchUserRemote) {
                this.regSwitchUserRemote = regSwitchUserRemote;
            }

            public int getRegSwitchUserRemoteVoice() {
                return regSwitchUserRemoteVoice;
            }

            public void setRegSwitchUserRemoteVoice(int regSwitchUserRemoteVoice) {
                this.regSwitchUserRemoteVoice = regSwitchUserRemoteVoice;
            }

            public int getRegSwitchUserInvite() {
                return regSwitchUserInvite;
            }

            public void setRegSwitchUserInvite(int regSwitchUserInvite) {
                this.regSwitchUserInvite = regSwitchUserInvite;
            }

            public int getRegSwitchAdmin() {
                return regSwitchAdmin;
            }

            public void setRegSwitchAdmin(int regSwitchAdmin) {
                this.regSwitchAdmin = regSwitchAdmin;
            }

            public int getOutAutoReleaseSwitch() {
                return outAutoReleaseSwitch;
            }

            public void setOutAutoReleaseSwitch(int outAutoReleaseSwitch) {
                this.outAutoReleaseSwitch = outAutoReleaseSwitch;
            }

            public int getOutAutoReleaseSwitchExpire() {
                return outAutoReleaseSwitchExpire;
            }

            public void setOutAutoReleaseSwitchExpire(int outAutoReleaseSwitchExpire) {
                this.outAutoReleaseSwitchExpire = outAutoReleaseSwitchExpire;
            }

            public int getOutAutoReleaseSwitchFlag() {
                return outAutoReleaseSwitchFlag;
            }

            public void setOutAutoReleaseSwitchFlag(int outAutoReleaseSwitchFlag) {
                this.outAutoReleaseSwitchFlag = outAutoReleaseSwitchFlag;
            }

            public String getOutAutoReleaseSwitchBeginHour() {
                return outAutoReleaseSwitchBeginHour;
            }

            public void setOutAutoReleaseSwitchBeginHour(String outAutoReleaseSwitchBeginHour) {
                this.outAutoReleaseSwitchBeginHour = outAutoReleaseSwitchBeginHour;
            }

            public String getOutAutoReleaseSwitchBeginMinute() {
                return outAutoReleaseSwitchBeginMinute;
            }

            public void setOutAutoReleaseSwitchBeginMinute(String outAutoReleaseSwitchBeginMinute) {
                this.outAutoReleaseSwitchBeginMinute = outAutoReleaseSwitchBeginMinute;
            }

            public String getOutAutoReleaseSwitchEndHour() {
                return outAutoReleaseSwitchEndHour;
            }

            public void setOutAutoReleaseSwitchEndHour(String outAutoReleaseSwitchEndHour) {
                this.outAutoReleaseSwitchEndHour = outAutoReleaseSwitchEndHour;
            }

            public String getOutAutoReleaseSwitchEndMinute() {
                return outAutoReleaseSwitchEndMinute;
            }

            public void setOutAutoReleaseSwitchEndMinute(String outAutoReleaseSwitchEndMinute) {
                this.outAutoReleaseSwitchEndMinute = outAutoReleaseSwitchEndMinute;
            }

            public int getAutoReleaseSwitchMan() {
                return autoReleaseSwitchMan;
            }

            public void setAutoReleaseSwitchMan(int autoReleaseSwitchMan) {
                this.autoReleaseSwitchMan = autoReleaseSwitchMan;
            }

            public int getAutoReleaseSwitchManFirst() {
                return autoReleaseSwitchManFirst;
            }

            public void setAutoReleaseSwitchManFirst(int autoReleaseSwitchManFirst) {
                this.autoReleaseSwitchManFirst = autoReleaseSwitchManFirst;
            }

            public int getAutoReleaseSwitchManTag() {
                return autoReleaseSwitchManTag;
            }

            public void setAutoReleaseSwitchManTag(int autoReleaseSwitchManTag) {
                this.autoReleaseSwitchManTag = autoReleaseSwitchManTag;
            }

            public int getAutoReleaseSwitch() {
                return autoReleaseSwitch;
            }

            public void setAutoReleaseSwitch(int autoReleaseSwitch) {
                this.autoReleaseSwitch = autoReleaseSwitch;
            }

            public int getAutoReleaseSwitchFirst() {
                return autoReleaseSwitchFirst;
            }

            public void setAutoReleaseSwitchFirst(int autoReleaseSwitchFirst) {
                this.autoReleaseSwitchFirst = autoReleaseSwitchFirst;
            }

            public int getAutoReleaseSwitchTag() {
                return autoReleaseSwitchTag;
            }

            public void setAutoReleaseSwitchTag(int autoReleaseSwitchTag) {
                this.autoReleaseSwitchTag = autoReleaseSwitchTag;
            }

            public String getAutoReleaseSwitchManBeginHour() {
                return autoReleaseSwitchManBeginHour;
            }

            public void setAutoReleaseSwitchManBeginHour(String autoReleaseSwitchManBeginHour) {
                this.autoReleaseSwitchManBeginHour = autoReleaseSwitchManBeginHour;
            }

            public String getAutoReleaseSwitchManBeginMinute() {
                return autoReleaseSwitchManBeginMinute;
            }

            public void setAutoReleaseSwitchManBeginMinute(String autoReleaseSwitchManBeginMinute) {
                this.autoReleaseSwitchManBeginMinute = autoReleaseSwitchManBeginMinute;
            }

            public String getAutoReleaseSwitchManEndHour() {
                return autoReleaseSwitchManEndHour;
            }

            public void setAutoReleaseSwitchManEndHour(String autoReleaseSwitchManEndHour) {
                this.autoReleaseSwitchManEndHour = autoReleaseSwitchManEndHour;
            }

            public String getAutoReleaseSwitchManEndMinute() {
                return autoReleaseSwitchManEndMinute;
            }

            public void setAutoReleaseSwitchManEndMinute(String autoReleaseSwitchManEndMinute) {
                this.autoReleaseSwitchManEndMinute = autoReleaseSwitchManEndMinute;
            }

            public String getAutoReleaseSwitchBeginHour() {
                return autoReleaseSwitchBeginHour;
            }

            public void setAutoReleaseSwitchBeginHour(String autoReleaseSwitchBeginHour) {
                this.autoReleaseSwitchBeginHour = autoReleaseSwitchBeginHour;
            }

            public String getAutoReleaseSwitchBeginMinute() {
                return autoReleaseSwitchBeginMinute;
            }

            public void setAutoReleaseSwitchBeginMinute(String autoReleaseSwitchBeginMinute) {
                this.autoReleaseSwitchBeginMinute = autoReleaseSwitchBeginMinute;
            }

            public String getAutoReleaseSwitchEndHour() {
                return autoReleaseSwitchEndHour;
            }

            public void setAutoReleaseSwitchEndHour(String autoReleaseSwitchEndHour) {
                this.autoReleaseSwitchEndHour = autoReleaseSwitchEndHour;
            }

            public String getAutoReleaseSwitchEndMinute() {
                return autoReleaseSwitchEndMinute;
            }

            public void setAutoReleaseSwitchEndMinute(String autoReleaseSwitchEndMinute) {
                this.autoReleaseSwitchEndMinute = autoReleaseSwitchEndMinute;
            }

            public String getManualReviewUser() {
                return manualReviewUser;
            }

            public void setManualReviewUser(String manualReviewUser) {
                this.manualReviewUser = manualReviewUser;
            }

            public String getConditionsUser() {
                return conditionsUser;
            }

            public void setConditionsUser(String conditionsUser) {
                this.conditionsUser = conditionsUser;
            }

            public String getNoReviewTimeUser() {
                return noReviewTimeUser;
            }

            public void setNoReviewTimeUser(String noReviewTimeUser) {
                this.noReviewTimeUser = noReviewTimeUser;
            }

            public String getNightScene() {
                return nightScene;
            }

            public void setNightScene(String nightScene) {
                this.nightScene = nightScene;
            }

            public String getConditionsNightScene() {
                return conditionsNightScene;
            }

            public void setConditionsNightScene(String conditionsNightScene) {
                this.conditionsNightScene = conditionsNightScene;
            }

            public String getManualReview() {
                return manualReview;
            }

            public void setManualReview(String manualReview) {
                this.manualReview = manualReview;
            }

            public String getConditons() {
                return conditons;
            }

            public void setConditons(String conditons) {
                this.conditons = conditons;
            }

            public void setNoReviewTime(String noReviewTime) {
                this.noReviewTime = noReviewTime;
            }

            public int getBalance() {
                return balance;
            }

            /**
             * Takes fen: 12.50 yuan is 1250, and Math.round(0.29 * 100) gives 29 where (int) (0.29
             * * 100) gives 28, because the double product is 28.999999999999996.
             */
            public void setBalance(int balance) {
                this.balance = balance;
            }

            public int getVipNoAd() {
                return vipNoAd;
            }

            public void setVipNoAd(int vipNoAd) {
                this.vipNoAd = vipNoAd;
            }

            public int getVipCheckPhone() {
                return vipCheckPhone;
            }

            public void setVipCheckPhone(int vipCheckPhone) {
                this.vipCheckPhone = vipCheckPhone;
            }

            public int getVipCheckId() {
                return vipCheckId;
            }

            public void setVipCheckId(int vipCheckId) {
                this.vipCheckId = vipCheckId;
            }

            public int getVipOutTimeSms() {
                return vipOutTimeSms;
            }

            public void setVipOutTimeSms(int vipOutTimeSms) {
                this.vipOutTimeSms = vipOutTimeSms;
            }

            public String getVipOutSmsWord() {
                return vipOutSmsWord;
            }

            public void setVipOutSmsWord(String vipOutSmsWord) {
                this.vipOutSmsWord = vipOutSmsWord;
            }

            public String getVipIncomeSmsId() {
                return vipIncomeSmsId;
            }

            public void setVipIncomeSmsId(String vipIncomeSmsId) {
                this.vipIncomeSmsId = vipIncomeSmsId;
            }

            public String getVipOutSmsId() {
                return vipOutSmsId;
            }

            public void setVipOutSmsId(String vipOutSmsId) {
                this.vipOutSmsId = vipOutSmsId;
            }

            public int getRemarkSwitch() {
                return remarkSwitch;
            }

            public void setRemarkSwitch(int remarkSwitch) {
                this.remarkSwitch = remarkSwitch;
            }

            public int getIdNumberSwitch() {
                return idNumberSwitch;
            }

            public void setIdNumberSwitch(int idNumberSwitch) {
                this.idNumberSwitch = idNumberSwitch;
            }

            public int getDepartmentSwitch() {
                return departmentSwitch;
            }

            public void setDepartmentSwitch(int departmentSwitch) {
                this.departmentSwitch = departmentSwitch;
            }

            public int getAddressSwitch() {
                return addressSwitch;
            }

            public void setAddressSwitch(int addressSwitch) {
                this.addressSwitch = addressSwitch;
            }

            public int getReasonSwitch() {
                return reasonSwitch;
            }

            public void setReasonSwitch(int reasonSwitch) {
                this.reasonSwitch = reasonSwitch;
            }

            public int getUserSwitch() {
                return userSwitch;
            }

            public void setUserSwitch(int userSwitch) {
                this.userSwitch = userSwitch;
            }
        }

        /**
         * A gate of the district with the buildings it serves.
         */
        public static class GateListBean {
            private int id;
            /**
             * split(",") on "12,15" gives "12" and "15"; on "" it gives one empty string, which
             * Integer.parseInt rejects, and on null it throws, so check before parsing.
             */
            private String buildingIds; // comma-separated building ids

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getBuildingIds() {
                return buildingIds;
            }

            /**
             * Replaces the whole joined string, so adding building 20 to "12,15" means passing
             * "12,15,20".
             */
            public void setBuildingIds(String buildingIds) {
                this.buildingIds = buildingIds;
            }
        }
    }
}
