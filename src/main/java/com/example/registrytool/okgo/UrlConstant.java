/*
 * Holds, as string constants, the network root, the request paths and the page addresses the app
 * uses. BaseUrl is the service root and ends with a slash. Every path constant other than BaseUrl
 * and the four page addresses (policy, privacy, grxxsjqd and dsfxxgxqd) is relative: it starts
 * with admin/ and has no leading slash. Plain concatenation such as BaseUrl + Login therefore
 * leaves exactly one slash between the root and admin. The four page addresses are already
 * complete and are not meant to be prefixed with BaseUrl. APP_ID is an identifier, not a path.
 */
package com.example.registrytool.okgo;

/**
 * Every field is a static final String set from a literal, so each is a compile-time constant that
 * Java copies into every class using it. After changing a value, recompile those classes as well,
 * or they keep the old text. The class is final, so it cannot be subclassed, and it has no members
 * other than these constants.
 */
public final class UrlConstant {
    /**
     * 接口请求地址
     */
    public static final String BaseUrl = "https://api.registry.example/djb/";

    /**
     * 应用appID
     */
    public static final String APP_ID = "YOUR_APP_ID";

    /**
     * 免责声明
     */
    public static final String policy = "https://web.registry.example/djb/xmg_policy.html";

    /**
     * 隐私保护声明
     */
    public static final String privacy = "https://web.registry.example/djb/xmg_privacy.html";

    /**
     * 登录
     */
    public static final String Login = "admin/Login";

    /**
     * 手机号登录
     */
    public static final String LoginPhone = "admin/LoginPhone";

    /**
     * 管理员更改状态
     */
    public static final String adminChangeStatus = "admin/adminChangeStatus";

    /**
     * 发送消息
     */
    public static final String sendMsg = "admin/sendMsg";

    /**
     * 管理员列表
     */
    public static final String adminUserList = "admin/adminUserList";

    /**
     * 黑名单列表
     */
    public static final String blackList = "admin/blackList";

    /**
     * 黑名单删除
     */
    public static final String blackDelete = "admin/blackDelete";

    /**
     * 黑名单添加
     */
    public static final String blackAdd = "admin/blackAdd";

    /**
     * 小区黑名单校验
     */
    public static final String checkDistrictBlack = "admin/checkDistrictBlack";

    /**
     * 管理员绑定闸口
     */
    public static final String adminBindgate = "admin/adminBindgate";

    /**
     * 闸口列表
     */
    public static final String gateList = "admin/gateList";

    /**
     * 小区列表
     */
    public static final String districtList = "admin/districtList";

    /**
     * 放行列表
     */
    public static final String releaseList = "admin/releaseList";

    /**
     * 自动放行开关设置
     */
    public static final String autoReleaseSwitchSet = "admin/autoReleaseSwitchSet";

    /**
     * 出场自动放行开关设置
     */
    public static final String outAutoReleaseSwitchSet = "admin/outAutoReleaseSwitchSet";

    /**
     * 快开开关更新
     */
    public static final String updateFastOpenSwitch = "admin/updateFastOpenSwitch";

    /**
     * 小区人员列表
     */
    public static final String districtUserList = "admin/districtUserList";

    /**
     * 车牌校验
     */
    public static final String checkCarNumber = "admin/checkCarNumber";

    /**
     * 管理员切换闸口
     */
    public static final String adminChangeGate = "admin/adminChangeGate";


    /**
     * 登记列表
     */
    public static final String registryList = "admin/registryList";

    /**
     * 搜索
     */
    public static final String searchList = "admin/searchList";

    /**
     * 登记添加
     */
    public static final String registryAdd = "admin/registryAdd";

    /**
     * 登记审核通过
     */
    public static final String ExamRegistryPass = "admin/ExamRegistryPass";

    /**
     * 小区人员审核
     */
    public static final String districtUserVerify = "admin/districtUserVerify";

    /**
     * 添加人员
     */
    public static final String districtUserAdd ="admin/districtUserAdd";

    /**
     * 删除人员
     */
    public static final String districtUserDelete = "admin/districtUserDelete";

    /**
     * 修改人员信息
     */
    public static final String districtUserUpdate = "admin/districtUserUpdate";

    /**
     * 预支付
     */
    public static final String prepay = "admin/prepay";

    /**
     * 收费列表
     */
    public static final String chargeList = "admin/chargeList";

    /**
     * 登记驳回
     */
    public static final String registryRebut = "admin/registryRebut";

    /**
     * 登记纠错
     */
    public static final String registryReError = "admin/registryReError";

    /**
     * 登记标记
     */
    public static final String registryTag = "admin/registryTag";


    /**
     * 登记放行
     */
    public static final String registryRelease = "admin/registryRelease";


    /**
     * 蓝牙列表
     */
    public static final String blueToothList = "admin/blueToothList";

    /**
     * 管理员添加审核
     */
    public static final String adminUserAddVerify = "admin/adminUserAddVerify";

    /**
     * 管理员审核
     */
    public static final String adminUserVerify = "admin/adminUserVerify";

    /**
     * 管理员删除
     */
    public static final String adminUserDelete = "admin/adminUserDelete";

    /**
     * 管理员删除审核
     */
    public static final String adminUserDeleteVerify = "admin/adminUserDeleteVerify";

    /**
     * 管理员注销
     */
    public static final String adminUnRegistry = "admin/adminUnRegistry";

    /**
     * 管理员信息修改
     */
    public static final String adminUserUpdate = "admin/adminUserUpdate";


    /**
     * 登记过期
     */
    public static final String registryExpired = "admin/registryExpired";

    /**
     * 登记出场
     */
    public static final String registryOut = "admin/registryOut";

    /**
     * 驳回登记列表
     */
    public static final String rebutRegistryList = "admin/rebutRegistryList";

    /**
     * 业主登记管理
     */
    public static final String userRegistryManage = "admin/userRegistryManage";

    /**
     * 访客登记管理
     */
    public static final String visitorRegistryManage = "admin/visitorRegistryManage";

    /**
     * 楼宇列表
     */
    public static final String buildingList = "admin/buildingList";

    /**
     * 添加楼宇
     */
    public static final String buildingAdd = "admin/buildingAdd";

    /**
     * 修改楼宇信息
     */
    public static final String buildingUpdate = "admin/buildingUpdate";

    /**
     * 删除楼宇
     */
    public static final String buildingDelete = "admin/buildingDelete";

    /**
     * 闸口车辆列表
     */
    public static final String gateCarNumber = "admin/gateCarNumber";

    /**
     * 添加车辆
     */
    public static final String carAdd = "admin/carAdd";

    /**
     * 编辑车辆
     */
    public static final String carEdit = "admin/carEdit";

    /**
     * 删除车辆
     */
    public static final String carDelete = "admin/carDelete";

    /**
     * 编辑车位
     */
    public static final String parkingEdit = "admin/parkingEdit";

    /**
     * 添加车位
     */
    public static final String parkingAdd = "admin/parkingAdd";

    /**
     * 删除车位
     */
    public static final String parkingDelete = "admin/parkingDelete";

    /**
     * 管理员信息
     */
    public static final String getAdminInfo = "admin/getAdminInfo";

    /**
     * 收费结果
     */
    public static final String chargeResult = "admin/chargeResult";

    /**
     * 管理员更新头像
     */
    public static final String adminUserUpdateHeadImg = "admin/adminUserUpdateHeadImg";

    /**
     * 管理员查看交易明细
     */
    public static final String tradeList = "admin/tradeList";

    /**
     * VIP设置
     */
    public static final String vipSet = "admin/vipSet";

    /**
     * 闸口二维码
     */
    public static final String gateQRCode = "admin/gateQRCode";

    /**
     * VIP短信模板设置
     */
    public static final String vipSMSTemplateSet = "admin/vipSMSTemplateSet";

    /**
     * 短信模板列表
     */
    public static final String SMSTemplateList = "admin/SMSTemplateList";

    /**
     * 管理员信息更新
     */
    public static final String adminUserUpdateInfo = "admin/adminUserUpdateInfo";

    /**
     * 登记渠道管理
     */
    public static final String regChannelManage = "admin/regChannelManage";

    /**
     * 添加闸口
     */
    public static final String gateAdd = "admin/gateAdd";

    /**
     * 编辑闸口
     */
    public static final String gateUpdate = "admin/gateUpdate";

    /**
     * 删除闸口
     */
    public static final String gateDelete = "admin/gateDelete";

    /**
     * 检查版本
     */
    public static final String checkUpdate = "admin/checkUpdate";

    /**
     * 添加楼宇闸口关系
     */
    public static final String gateAndBuildingAdd = "admin/gateAndBuildingAdd";

    /**
     * 放行详情
     */
    public static final String releaseDetail = "admin/releaseDetail";

    /**
     * 更多放行列表
     */
    public static final String releaseListMore = "admin/releaseListMore";

    /**
     * 个人信息收集清单
     */
    public static final String grxxsjqd = "https://web.registry.example/djb/xmg_grxxsjqd.html";

    /**
     * 第三方信息共享清单
     */
    public static final String dsfxxgxqd = "https://web.registry.example/djb/xmg_dsfxxgxqd.html";

    /**
     * 原因列表
     */
    public static final String reasonList = "admin/reasonList";

    /**
     * 添加原因
     */
    public static final String reasonAdd = "admin/reasonAdd";

    /**
     * 删除原因
     */
    public static final String reasonDelete = "admin/reasonDelete";

    /**
     * 小区原因修改
     */
    public static final String districtReasonsUpdate = "admin/districtReasonsUpdate";

    /**
     * 小区信息添加
     */
    public static final String districtInfoAdd = "admin/districtInfoAdd";

    /**
     * 小区信息修改
     */
    public static final String districtInfoUpdate = "admin/districtInfoUpdate";

    /**
     * 小区信息删除
     */
    public static final String districtInfoDelete = "admin/districtInfoDelete";

    /**
     * 小区最大车辆数设置
     */
    public static final String districtMaxCarSet = "admin/districtMaxCarSet";

    /**
     * 小区最大车辆数查询
     */
    public static final String districtMaxCarCheck = "admin/districtMaxCarCheck";

    /**
     * 业主最长月数设置
     */
    public static final String userMaxMonthSet = "admin/userMaxMonthSet";

    /**
     * 邀请最长月数设置
     */
    public static final String inviteMaxMonthSet = "admin/inviteMaxMonthSet";

    /**
     * 车辆剩余数设置
     */
    public static final String carRestSet = "admin/carRestSet";

    /**
     * 车辆最长月数设置
     */
    public static final String carMaxMonthSet = "admin/carMaxMonthSet";

}
