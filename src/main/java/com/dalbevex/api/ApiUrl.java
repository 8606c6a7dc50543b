/*
 * Builds the request URLs the app sends to its servers by joining a server base string, a relative
 * action path and, for read calls, a query string. Five bases live in static fields: most builders
 * use the main base; Manage, Finance, Permit and Task calls use the admin base; uploads use the
 * upload base; image names use the download base; and one call uses a final base that no setter
 * can change. Each builder reads its base when it is called, so the setters must run before URLs
 * are built, and a URL built earlier keeps the old base.
 */
package com.dalbevex.api;

import android.annotation.SuppressLint;
import android.util.Log;
import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * All members are static and the class holds no instance state. The base fields are shared by
 * every caller and are written without synchronization, so a setter that runs while another thread
 * builds URLs may or may not be seen by that thread.
 */
public class ApiUrl {
    /**
     * This is the only final base, and getAppInfoUrl is the only builder that reads it. None of
     * the setters can redirect that call, because none of them writes this field.
     */
    private static final String API_SERVER_URL = "http://api.app-vendor.example/";
    /**
     * Base for the Upload/ actions and for getAppUploadFileUrl. The builders add the action
     * directly after it, so it must end with "/". setFileUploadServerUrl guarantees that;
     * setFILE_UPLOAD_SERVER_URL does not.
     */
    private static String FILE_UPLOAD_SERVER_URL = "http://203.0.113.52:9090/";
    /**
     * Default base for most builders. It is replaced at runtime through setBaseServerUrl, which
     * appends a missing "/", or through setBASE_SERVER_URL, which stores the value exactly as
     * given.
     */
    private static String BASE_SERVER_URL = "http://erp-api.house-platform.example/";
    /**
     * Base for the Manage/, Finance/, Permit/ and Task/ builders. It has two setters.
     * setBASEAdminAppSERVERURL appends a missing trailing "/"; setBASE_AdminApp_SERVER_URL stores
     * the value as given.
     */
    private static String BASE_AdminApp_SERVER_URL = "http://erp2-api.house-platform.example/";
    /**
     * Prefix that getPicUrl puts before stored image names. getPicUrl drops a leading "/" from the
     * name only when this value ends with "/", which keeps the join from doubling the slash.
     */
    private static String FILE_DOWNLOAD_SERVER_URL = "http://img.house-platform.example/";

    /**
     * Returns the admin base as it stands at call time, including any value a setter stored
     * earlier. It may lack a trailing "/" if it was set through the raw setter.
     */
    public static String getBASE_AdminApp_SERVER_URL() {
        return BASE_AdminApp_SERVER_URL;
    }

    /**
     * Raw setter. The value is stored without adding a trailing "/", so "host/api" plus
     * "Manage/GetRoleList" would give "host/apiManage/GetRoleList". Use setBASEAdminAppSERVERURL
     * when the input may lack the slash.
     */
    public static void setBASE_AdminApp_SERVER_URL(
            String bASEAdminAppSERVERURL) {
        BASE_AdminApp_SERVER_URL = bASEAdminAppSERVERURL;
    }

    /**
     * Action constants are relative paths with no leading "/". Each builder adds one directly to a
     * base that ends in "/". For example, a base ending in "/" plus "Home/AddDemandImg" gives one
     * clean separator between the two parts.
     */
    public final static String ACTION_ADD_DEMAND_IMG = "Home/AddDemandImg";

    public final static String ACTION_GET_NEWHOUSEDEMANDNEW_LIST = "NewHouse/NewHouseDemandNewList"; // 首页
    public final static String ACTION_GET_NEWHOUSEDEMANDPUBLICLIST = "NewHouse/NewHouseDemandPublicList"; // 方案调配_新增:需求管理里的公海
    public final static String ACTION_GET_USERNAMEORTEL = "NewHouse/GetUserNameOrTel"; // 接盘人
    public final static String ACTION_CALLCENTER_CALLBACK = "CallCenter/CallBack";
    public final static String ACTION_GET_NEWHOUSESALESLIST = "NewHouse/NewHouseSalesList"; // 跟进人
    public final static String ACTION_GET_SUBORDINATENEWHOUSESALESLIST = "NewHouse/SubordinateNewHouseSalesList"; // 跟进人
    public final static String ACTION_GET_SUBORDINATENEWHOUSEDEMANDMANAGER_LIST = "NewHouse/SubordinateNewHouseDemandManagerList";
    public final static String ACTION_NEWHOUSE_RECOMMENDATION = "NewHouse/GetNewHouseRecommendation";
    public final static String ACTION_GET_XIKE_LIST = "NewHouse/WhipsawList"; // 累积洗客名单
    public final static String ACTION_POST_XIKE_UPDATE = "NewHouse/UpdateWash";
    public final static String ACTION_POST_SHOUYE_SAOMA = "NewHouse/QrCodeHome"; // 首页扫码
    public final static String ACTION_POST_TUIJAN_SAO_MA = "NewHouse/QrCodeRecommend"; // 推荐扫码
    public final static String ACTION_POST_SALEMANNAMEORTEL = "NewHouse/GetSalesManNameOrTel"; // 推荐详情_阶段1
    public final static String ACTION_POST_PRIORITY = "NewHouse/SetRecommendLevel"; // 推荐详情——设置优先级
    public final static String ACTION_POST_ALLOTSALESMANJSON = "NewHouse/AllotSalesManJson"; // 推荐详情——分配销售
    public final static String ACTION_GET_XIKE_DETAIL = "NewHouse/ViewWashCustomerInfo";
    public final static String ACTION_XiKe_FOLLOW_DEMAND = "NewHouse/AddCustomerFollow";
    public final static String ACTION_GET_CHECK_NEW_HOUSE_DEMANDRE = "NewHouse/CheckCustomerPhoneRepeat";// 判断手机是否重复
    public final static String ACTION_GET_ADD_NEW_HOUSE_DEMANDRE_AGAIN = "NewHouse/AddNewHouseDemandRe";
    public final static String ACTION_RECOMMEND_BUY_DEMAND = "Home/SaleToBuyDemand";
    public final static String ACTION_RECOMMEND_SALE_DEMAND = "Home/BuyToSaleDemand";
    public final static String ACTION_VIEW_SALE_DEMAND = "Home/ViewForSaleDemand"; // 房源需求详情
    public final static String ACTION_VIEW_RENT_DEMAND = "Home/ViewForRentDemand"; // 房源需求详情
    public final static String ACTION_VIEW_DEMAND_EXTEND = "Home/ViewDemandExtend"; // 房源需求跟进信息
    public final static String ACTION_VIEW_TOBUY_DEMAND = "Home/ViewToBuyDemand"; // 求购需求详情
    public final static String ACTION_VIEW_TORENT_DEMAND = "Home/ViewToRentDemand"; // 求租需求详情
    public final static String ACTION_GET_SINGLE_DEMAND = "Home/GetSingleDemand";
    public final static String ACTION_GET_DEMAND_BY_INDENT = "Home/GetDemandByIndent";
    /**
     * ACTION_UNFAVORITE_DEMAND backs two builders, uNfavoriteDemandUrl and
     * getDeleteDemandFavoriteListUrl, so both return the same URL.
     */
    public final static String ACTION_FAVORITE_DEMAND = "Home/ToFavorite";
    public final static String ACTION_UNFAVORITE_DEMAND = "Home/DeleteDemandFavoriteList";
    public final static String ACTION_FOLLOW_DEMAND = "Home/AddFollow";
    /**
     * ACTION_GUANGBO_DEMAND and ACTION_ADD_GUANGBO hold the same path text. As a result,
     * guangboDemandUrl and addGuangBoUrl build the same URL.
     */
    public final static String ACTION_GUANGBO_DEMAND = "Home/AddGuangBo";
    public final static String ACTION_GET_GUANGBO_LIST = "Home/GetGuangBoList";
    public final static String ACTION_GET_GUANGBO_INFO = "Home/GetGuangBoInfo";
    public final static String ACTION_ADD_FOLLOW_REVIEW = "Home/AddFollowReview";
    public final static String ACTION_ADD_FOLLOW_DECIDE = "Home/AddFollowDecide";
    public final static String ACTION_ADD_GUANGBO = "Home/AddGuangBo";
    public final static String ACTION_GET_FOLLOW_LIST = "Home/GetFollowList";
    public final static String ACTION_GET_FOLLOW_INFO = "Home/GetFollowInfo";
    public final static String ACTION_GET_DEMAND_FOLLOW = "Home/GetDemandNewFollowList";
    public final static String ACTION_GET_GUANGBO_REVIEW_LIST = "Home/GetGuangBoReviewList";
    public final static String ACTION_GET_FOLLOW_REVIEW_LIST = "Home/GetOneFollowReviewList";
    public final static String ACTION_GET_MY_FOLLOW_LIST = "Home/GetMyReleaseFollowList";
    public final static String ACTION_GET_MY_GUANGBO_LIST = "Home/GetMyReleaseGuangBoList";
    public final static String ACTION_GET_BULLETIN_LIST = "Home/BulletinList";
    public final static String ACTION_GET_BULLETIN_INFO = "Home/BulletinInfo";
    /**
     * The Upload/ actions are only ever joined to the upload base, never to the main or admin
     * base.
     */
    public final static String ACTION_UPLOAD_DEMAND_IMAGE = "Upload/AppUploadDemandImage";
    public final static String ACTION_UPLOAD_RELATED_IMAGE = "Upload/AppUploadRelatedPhoto";
    public final static String ACTION_UPLOAD_CHAT_IMAGE = "Upload/AppUploadChatImg";
    public final static String ACTION_UPLOAD_ICON = "Upload/AppUploadIcon";
    public final static String ACTION_UPLOAD_File = "Upload/AppUploadFile";
    public final static String ACTION_UPLOAD_APPLOG = "Upload/AppUploadLog";
    public final static String ACTION_GET_ALL_SALE_HOUSE = "Home/ForSaleList";
    /**
     * This Manage/ path is joined to the admin base in getForSalelistUrl. It is a different
     * endpoint from ACTION_GET_ALL_SALE_HOUSE, which is joined to the main base.
     */
    public final static String ACTION_GET_For_SALE_HOUSE = "Manage/ForSaleList";// 员工房源池
    public final static String ACTION_GET_ALL_SALE_SHOP = "Home/ForSaleShop";
    public final static String ACTION_GET_ALL_SALE_OFFICE = "Home/ForSaleOffice";
    public final static String ACTION_GET_ALL_RENT_HOUSE = "Home/ForRentList";
    public final static String ACTION_GET_ALL_RENT_SHOP = "Home/ForRentShop";
    public final static String ACTION_GET_ALL_RENT_OFFICE = "Home/ForRentOffice";
    public final static String ACTION_GET_ALL_TOBUY_HOUSE = "Home/ToBuyList";
    public final static String ACTION_GET_ALL_TOBUY_SHOP = "Home/ToBuyShop";
    public final static String ACTION_GET_ALL_TOBUY_OFFICE = "Home/ToBuyOffice";
    public final static String ACTION_GET_ALL_TORENT_HOUSE = "Home/ToRentList";
    public final static String ACTION_GET_ALL_TORENT_SHOP = "Home/ToRentShop";
    public final static String ACTION_GET_ALL_TORENT_OFFICE = "Home/ToRentOffice";
    public final static String ACTION_GET_MY_SALE_HOUSE = "Home/MyForSaleList";
    public final static String ACTION_GET_MY_SALE_SHOP = "Home/MyForSaleShop";
    public final static String ACTION_GET_MY_SALE_OFFICE = "Home/MyForSaleOffice";
    public final static String ACTION_GET_MY_RENT_HOUSE = "Home/MyForRentList";
    public final static String ACTION_GET_MY_RENT_SHOP = "Home/MyForRentShop";
    public final static String ACTION_GET_MY_RENT_OFFICE = "Home/MyForRentOffice";
    public final static String ACTION_GET_MY_TOBUY_HOUSE = "Home/MyToBuyList";
    public final static String ACTION_GET_MY_TOBUY_SHOP = "Home/MyToBuyShop";
    public final static String ACTION_GET_MY_TOBUY_OFFICE = "Home/MyToBuyOffice";
    public final static String ACTION_GET_MY_TORENT_HOUSE = "Home/MyToRentList";
    public final static String ACTION_GET_MY_TORENT_SHOP = "Home/MyToRentShop";
    public final static String ACTION_GET_MY_TORENT_OFFICE = "Home/MyToRentOffice";

    public final static String ACTION_VIEW_PHONE = "Home/SetVeiwPhoneLog";
    public final static String ACTION_GET_RELATED_ME = "Home/AndIRelated";
    public final static String ACTION_GET_MESSAGE_REMIND = "Home/MessageRemind";
    public final static String ACTION_GET_RELATED_ME_UNREAD = "Home/AndIRelatedNoRead";
    public final static String ACTION_GET_CHAT_MESSAGE_LIST = "Home/GetChatMessageList";
    public final static String ACTION_GET_USER_CHAT_MESSAGE_LIST = "Home/GetUserMessageList";
    public final static String ACTION_SEND_CHAT_MESSAGE = "Home/SendChatMsg";
    public final static String ACTION_GET_BROKER_ONLINE = "Home/GetBrokerOnline";
    public final static String ACTION_GET_BROKER_INFO = "Home/GetBrokerInfo";
    public final static String ACTION_GET_ADDRESS_BOOK = "Home/AddressBook";
    public final static String ACTION_GET_ADDRESS_BOOK2 = "Home/AddressBook2";
    public final static String ACTION_APPLY_JOINT_WORK_GROUP = "Home/ApplyJoinGroup";
    public final static String ACTION_GET_APP_UPGRADE = "Home/GetAppUpgrade";
    public final static String ACTION_GET_TVAPP_UPGRADE = "Home/GetTvAppUpgrade";
    public final static String ACTION_GET_CUSTOMER_INFO = "Home/GetCustomerInfo";
    public final static String ACTION_GET_FOR_SALE_DEMAND = "Home/GetForSaleDemand";
    public final static String ACTION_GET_FOR_RENT_DEMAND = "Home/GetForRentDemand";
    public final static String ACTION_GET_TO_BUY_DEMAND = "Home/GetToBuyDemand";
    public final static String ACTION_GET_TO_RENT_DEMAND = "Home/GetToRentDemand";
    public final static String ACTION_GET_DEMAND_IMAGES = "Home/GetDemandImages";
    public final static String ACTION_DELETE_DEMAND_PHOTO = "Home/DeleteDemandIamge";
    public final static String ACTION_SET_DEMAND_PHOTO_TYPE = "Home/SetDemandImageType";
    public final static String ACTION_SAVE_CUSTOMER_INFO = "Home/SaveCustomerInfo";
    public final static String ACTION_SAVE_FOR_SALE_DEMAND = "Home/SaveForSaleHouseDemand";
    public final static String ACTION_SAVE_FOR_RENT_DEMAND = "Home/SaveForRentDemand";
    public final static String ACTION_SAVE_TO_BUY_DEMAND = "Home/SaveToBuyHouseDemand";
    public final static String ACTION_SAVE_TO_RENT_DEMAND = "Home/SaveToRentDemand";
    public final static String ACTION_TRANSMIT_GET_INTEGRAL = "Home/TransmitGetIntegral";
    // app开机
    public final static String ACTION_GET_APP_INFO  = "Home/GetAppInfo";


    /**
     * The CallCenter actions in this group have no builder in this class; only
     * ACTION_CALLCENTER_CALLBACK is used, in getCallBackUrl.
     */
    public final static String ACTION_CALLCENTER_GETMYCALLRECORD  = "CallCenter/GetMyCallRecord";
    public final static String ACTION_CALLCENTER_GETYUNTONGXUNSTATUS  = "CallCenter/GetYunTongXunStatus";
    public final static String ACTION_CALLCENTER_GETCUSTOMERCALLRECORD  = "CallCenter/GetCustomerCallRecord";

    // 触摸屏
    public final static String ACTION_GET_TV_SHOWDATA = "Home/GetTvShowData"; // 获取动态信息

    public final static String ACTION_SET_DEMAND_LEVEL = "Home/SetDemandLevel";
    public final static String ACTION_GET_HOUSE_REPEAT = "Home/GetHouseReapeter";
    public final static String ACTION_GET_HOUSE_REPOSITORY = "Common/GetHouseRepository";
    public final static String ACTION_GET_HOUSE_SCHOOL = "Common/GetHouseSchoolText";
    public final static String ACTION_SET_SHARE_HOUSE = "Home/SetShareHouse";
    public final static String ACTION_GET_WORK_GROUP_LIST = "Home/GetWorkGroupList";
    public final static String ACTION_GET_WORK_GROUP_DETAIL = "Home/GetWorkGroupDetail";
    public final static String ACTION_GET_WORK_GROUP_GUANGBO_LIST = "Home/GetWorkGroupGuangBoList";
    public final static String ACTION_VIEW_WORK_GROUP_PERMISSION = "Home/ViewWorkGroupPermission";
    public final static String ACTION_GET_WORK_GROUP_MEMBERS = "Home/GetWorkGroupMembers";
    public final static String ACTION_INVITE_WORK_GROUP = "Home/InviteWorkGroup";
    public final static String ACTION_DISPOSE_WORK_GROUP_VIEW = "Home/DisposeWorkGroupView";
    public final static String ACTION_DISPOSE_WORK_GROUP = "Home/DisposeWorkGroup";
    public final static String ACTION_REMOVE_WORK_GROUP_MEMBER = "Home/RemoveGroupMem";
    public final static String ACTION_UPDATE_WORK_GROUP_ADMIN = "Home/UpdateGroupAdmin";
    public final static String ACTION_SAVE_WORK_GROUP = "Home/SaveWorkGroup";
    public final static String ACTION_INTEGRAL_INDEX = "Home/IntegralIndex";// 积分首页
    public final static String ACTION_SEND_SMS_CODE = "Home/SendSMSCode"; // 验证码
    public final static String ACTION_EDIT_PHONE = "Home/EditPhone";
    public final static String ACTION_EDIT_PASSWORD = "Home/EditPassword";
    public final static String ACTION_GET_NEW_HOUSE_LIST = "NewHouse/NewHouseList"; // 新房
    // 列表
    public final static String ACTION_GET_NEW_HOUSE_INFO = "NewHouse/NewHouseInfo"; // 新房
    // 详情
    public final static String ACTION_GET_ADD_NEW_HOUSE_DEMAND = "NewHouse/AddNewHouseDemand"; // 添加
    // 新房
    // 需求
    // 客源
    public final static String ACTION_GET_MY_NEW_HOUSE_DEMAND = "NewHouse/NewHouseDemandList"; // 新房
    // 需求
    // 列表
    public final static String ACTION_GET_NEW_HOUSE_DEMAND_INFO = "NewHouse/NewHouseDemandInfo"; // 新房
    // 需求
    // 详情
    public final static String ACTION_GET_NEW_HOUSE_FOLLOW_LIST = "NewHouse/NewHouseFollowList"; // 新房跟进列表
    public final static String ACTION_GET_NEW_HOUSE_FOLLOW_INFO = "NewHouse/NewHouseFollowInfo"; // 新房跟进详情
    public final static String ACTION_GET_NEW_HOUSE_DEMAND_MANAGER_LIST = "NewHouse/NewHouseDemandManagerList"; // 方案调配-新房需求
    public final static String ACTION_EDIT_NEW_HOUSE_DEMAND = "NewHouse/EditNewHouseRecommend";

    // 代理
    public final static String ACTION_GET_AGREEMENT_LIST = "Home/GetAgreementList"; // 代理列表
    public final static String ACTION_AGREEMENT_DETAIL = "Home/AgreementDetail"; // 代理详情
    public final static String ACTION_MY_AGREEMENT = "Home/MyAgreement"; // 我的代理

    // 积分
    public final static String ACTION_INTEGRAL_LIST = "Home/IntegralList"; // 积分记录
    public final static String ACTION_INTEGRAL_DATA_STATISTIC = "Home/IntegralDataStatistics"; // 积分统计
    public final static String ACTION_INDEX_AD = "Home/IndexAd";

    // 帮助
    public final static String ACTION_GET_HELP_LIST = "Home/GetHelpList";
    public final static String ACTION_GET_HELP_DETAIL = "Home/GetHelpDetails";
    public final static String ACTION_GET_MY_SCHEDULE_DYNAMIC = "Home/GetMyScheduleDynamic";
    // -----------------------------------------------------------------------
    public final static String ACTION_LOGIN = "Account/Login";
    public final static String ACTION_LOGOUT = "Account/Logout";
    /**
     * ACTION_REGISTER and ACTION_REGISTER_COMPANY hold the same path. getAccountRegisterUrl
     * repeats it as a literal, so editing either constant does not change that builder.
     */
    public final static String ACTION_REGISTER = "Account/RegCompany"; // 注册账号
    public final static String ACTION_VERIFICATION = "Account/IsOpenRegComOrInvite"; // 企业验证
    public final static String ACTION_YANZHENG_SMSCODE = "Account/CheckValPhoneCode"; // 验证验证码
    public final static String ACTION_HUOQU_SMSCODE = "Account/GetValPhoneCode"; // 获取验证码
    public final static String ACTION_REGISTER_COMPANY = "Account/RegCompany"; // 企业注册
    public final static String ACTION_JOIN_COMPANY = "Account/JoinCompany"; // 加入企业
    /**
     * getResetPasswordUrl builds its URL from its own literal path, so it never reads this
     * constant, and editing this constant does not change it.
     */
    public final static String ACTION_RESET_PASSWORD = "Account/ReSetPwd";

    public final static String ACTION_COMMONFIG = "Home/GetCommonConfig";
    /**
     * getCommonDictUrl and getALLAreaUrl repeat these two paths as literals and do not read these
     * constants.
     */
    public final static String ACTION_GET_COMMON_DICT = "Common/GetCommonDict";
    public final static String ACTION_GET_ALL_AREA = "Common/GetAllArea";

    public final static String ACTION_GET_BROKER_ATTENDANCE_TASK = "Home/GetBrokerAttendanceTask"; // 获取经纪人考勤拍照照片
    /**
     * This one path backs both getPunchCardStateUrl and getupLoadAttendanceUrl, so those two
     * builders return identical URLs.
     */
    public final static String ACTION_GET_PUNCHCARD_STATE = "Home/PunchCard"; // 获取经纪人打卡拍照照
    public final static String ACTION_GET_BROKER_HAS_ATTENDANCE_TASK = "Home/GetBrokerHasAttendanceTask"; // 获取经纪人考勤拍照照片
    public final static String ACTION_GET_BROKER_ATTENDANCE_CONFIG = "Home/GetBrokerAttendanceConfig"; // 获取经纪考勤配置
    public final static String ACTION_GET_MOONTH_BROKERATTENDANCEDATE = "Home/GetBrokerAttendanceDate"; // 获得包含考勤记录的一个月日期
    public final static String ACTION_GET_DAY_BROKERATTENDANCEDATE = "Home/GetAttendanceRecord"; // 获得特定日期的考勤记录
    public final static String ACTION_GET_CUSTOMERLIST = "Home/GetCustomerList"; // 客源列表
    /**
     * This is a Manage/ path, and getSubCustomerList joins it to the admin base.
     * ACTION_GET_CUSTOMERLIST, by contrast, goes to the main base.
     */
    public final static String ACTION_GET_SubCUSTOMERLIST = "Manage/SubCustomerList"; // 员工管理客源列表
    public final static String ACTION_GET_CUSTOMER_DETAIL = "Home/ViewCustomerInfo"; // 客源详情
    public final static String ACTION_GET_CUSTOMER_Data = "Home/GetCustomerData"; // 客源数据

    /**
     * These four are static but not final, so any code can reassign them. The matching builders
     * read them at call time and pick up the change.
     */
    public static String ACTION_GET_CityADDRESSDICT = "Home/GetCityAddressDict";// 获取多级地址信息
    public static String ACTION_GET_ADDRESSTYPECONFIGD= "Home/GetAdressTypeConfigs";// 根据类型获取地址配置
    public static String ACTION_GET_PRODUCEBROKERICONRECORD = "Home/ProduceBrokerIconRecord";
    public static String ACTION_GET_FINANCIALENTRIES = "Home/GetFinancialEntries";

    // 方案调配
    public final static String ACTION_GET_SUBORDINATE_NEW_HOUSE_DEMAND = "NewHouse/SubordinateNewHouseDemandList";

    /**
     * Stores the main base and appends "/" only when it is missing. For example, "host/api"
     * becomes "host/api/", and "host/api/" is left unchanged. A null argument makes the endsWith
     * call throw NullPointerException after the field has already been set to null.
     */
    public static void setBaseServerUrl(String baseServerUrl) {
        BASE_SERVER_URL = baseServerUrl;
        if (!BASE_SERVER_URL.endsWith("/")) {
            BASE_SERVER_URL += "/";
        }
    }

    /**
     * Normalizing counterpart of setBASE_AdminApp_SERVER_URL. It stores the value, then adds a
     * trailing "/" if there is none, so the admin builders always get a separator before the
     * action path.
     */
    public static void setBASEAdminAppSERVERURL(String bASEAdminAppSERVERURL) {
        BASE_AdminApp_SERVER_URL = bASEAdminAppSERVERURL;
        if (!BASE_AdminApp_SERVER_URL.endsWith("/")) {
            BASE_AdminApp_SERVER_URL += "/";
        }
    }

    /**
     * Adds a missing trailing "/". In getPicUrl, that slash lets a leading "/" on an image name be
     * dropped, so the joined URL never has "//" at the seam.
     */
    public static void setFileDownloadServerUrl(String fileDownloadServerUrl) {
        FILE_DOWNLOAD_SERVER_URL = fileDownloadServerUrl;
        if (!FILE_DOWNLOAD_SERVER_URL.endsWith("/")) {
            FILE_DOWNLOAD_SERVER_URL += "/";
        }
    }

    /**
     * Same normalizing rule for the upload base. After this call, uploadDemandImageUrl and the
     * other upload builders join the base and the action with exactly one "/".
     */
    public static void setFileUploadServerUrl(String fileUploadServerUrl) {
        FILE_UPLOAD_SERVER_URL = fileUploadServerUrl;
        if (!FILE_UPLOAD_SERVER_URL.endsWith("/")) {
            FILE_UPLOAD_SERVER_URL += "/";
        }
    }

    /**
     * Returns the upload base as currently stored.
     */
    public static String getFILE_UPLOAD_SERVER_URL() {
        return FILE_UPLOAD_SERVER_URL;
    }

    /**
     * Raw setter. Unlike setFileUploadServerUrl, it does not add a trailing "/", so the caller has
     * to supply it.
     */
    public static void setFILE_UPLOAD_SERVER_URL(String fILEUPLOADSERVERURL) {
        FILE_UPLOAD_SERVER_URL = fILEUPLOADSERVERURL;
    }

    /**
     * Returns the main base at call time. If the raw setter was used, the value may lack a
     * trailing "/".
     */
    public static String getBASE_SERVER_URL() {
        return BASE_SERVER_URL;
    }

    /**
     * Stores the main base exactly as given. A value without a trailing "/" runs straight into
     * every action path; setBaseServerUrl avoids this.
     */
    public static void setBASE_SERVER_URL(String bASESERVERURL) {
        BASE_SERVER_URL = bASESERVERURL;
    }

    /**
     * Returns the image download base used by getPicUrl.
     */
    public static String getFILE_DOWNLOAD_SERVER_URL() {
        return FILE_DOWNLOAD_SERVER_URL;
    }

    /**
     * Raw setter with no slash normalization. If the value lacks a trailing "/", getPicUrl still
     * keeps a leading "/" on the image name but adds none itself, so names without a leading "/"
     * join with no separator.
     */
    public static void setFILE_DOWNLOAD_SERVER_URL(String fILEDOWNLOADSERVERURL) {
        FILE_DOWNLOAD_SERVER_URL = fILEDOWNLOADSERVERURL;
    }

    /**
     * Builds a query string from the pairs in the order the ApiInputParams yields them. Keys are
     * used as given; values go through toString and are URL-encoded. Pairs whose value is null are
     * dropped. For example, ("page",1), ("kw","a b"), ("x",null) gives "?page=1&kw=a+b". A null or
     * empty params, or one where every value is null, gives "", so callers can always append the
     * result.
     */
    public static String getUrlParams(ApiInputParams params) {
        if (params == null || params.size() == 0) {
            return "";
        }

        // Every pair adds "key=value&". The single trailing "&" is removed after the loop, which
        // avoids tracking whether a pair is the first one.
        StringBuilder b = new StringBuilder();
        for (Pair<String, Object> param : params) {
            // A null value omits the key entirely rather than sending "key=" or "key=null".
            if (param.second == null) {
                continue;
            }
            String value = param.second.toString();
            // Only the value is encoded. A key containing "&", "=" or a space goes into the URL
            // unchanged. UTF-8 is a charset every Java platform must support, and if the catch
            // ever ran, the unencoded value would be appended.
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            b.append(String.format("%s=%s&", param.first, value));
        }

        String urlParams = b.toString();
        // Removes the one "&" left by the last appended pair. When nothing was appended, the
        // string is empty and this step does nothing.
        if (urlParams.endsWith("&")) {
            urlParams = urlParams.substring(0, urlParams.length() - 1);
        }

        // The "?" is added only when at least one pair survived. A params object holding only null
        // values therefore yields "" rather than a lone "?".
        if (urlParams.length() > 0) {
            urlParams = "?" + urlParams;
        }

        return urlParams;
    }

    /**
     * 返回图片完整路径
     */
    @SuppressLint("DefaultLocale")
    public static String getPicUrl(String fName) {
        // A null, empty or all-whitespace name returns null, not a URL, so callers must handle
        // null. getSmallPicUrl returns "" and null unchanged before reaching this point, so ""
        // from there never arrives here.
        if (fName == null || fName.trim().length() == 0) {
            return null;
        }

        // Compares the first four characters case-insensitively. Names starting "http", "HTTP" or
        // "https" are treated as complete URLs and returned untouched, without the download base.
        if ("http".equals(fName.substring(0, 4).toLowerCase())) {
            return fName;
        }
        String url = "";
        // Prevents a doubled slash. With a base ending in "/" and the name "/img/a.jpg", the
        // leading "/" is dropped, and the result is the base followed by "img/a.jpg".
        if (FILE_DOWNLOAD_SERVER_URL.endsWith("/") && fName.startsWith("/")) {
            fName = fName.substring(1);
        }
        // The name is trimmed only here, after the "http" and slash checks, so surrounding spaces
        // are removed from the final URL.
        url = FILE_DOWNLOAD_SERVER_URL + fName.trim();
        return url;
    }

    /**
     * 图片大图地址
     */
    public static String getBigPicUrl(String url) {
        // Turns a thumbnail name into the full-size name by removing the "_S" or "_s" marker
        // before a dot, then resolves it with getPicUrl. For example, "img/a_s.jpg" becomes
        // "img/a.jpg". Names without a marker pass through unchanged.
        String bigPicUrl = "";
        // The upper-case marker is checked first. If the name contains "_S.", only that form is
        // replaced. String.replace changes every occurrence of the chosen marker, not just the
        // last one.
        if (url.contains("_S.")) {
            bigPicUrl = url.replace("_S.", ".");
        } else if (url.contains("_s.")) {
            bigPicUrl = url.replace("_s.", ".");
        } else {
            bigPicUrl = url;
        }
        // The final resolution follows getPicUrl's rules: blank gives null, names starting "http"
        // are kept as they are, and anything else is prefixed with the download base.
        return getPicUrl(bigPicUrl);
    }

    /**
     * Inverse of getBigPicUrl. It inserts "_s" before the last dot and resolves the result through
     * getPicUrl.
     */
    public static String getSmallPicUrl(String url) {
        // Null and "" are returned as they are, without going through getPicUrl, so "" comes back
        // as "" here, while getPicUrl would return null for it.
        if (url == null || "".equals(url)) {
            return url;
        }

        String smallPicUrl = "";
        // Only the last dot counts. For example, "img/a.b.jpg" becomes "img/a.b_s.jpg". A name
        // with no dot gets no "_s" and is resolved unchanged.
        if (url.contains(".")) {
            int lastDot = url.lastIndexOf(".");
            smallPicUrl = url.substring(0, lastDot) + "_s"
                    + url.substring(lastDot, url.length());

            // Writes the original and the derived name to the log at error level on every call
            // that contains a dot.
            Log.e("getSmallPicUrl path=" + url + "url=", smallPicUrl);
            url = smallPicUrl;
        }
        // For names that contain a dot, url now holds the "_s" form; otherwise it is the original
        // string.
        return getPicUrl(url);
    }

    /**
     * The login URL has no query string. Because it reads BASE_SERVER_URL on each call, a base
     * changed by a setter takes effect on the next login URL.
     */
    public static String getAccountLoginUrl() {
        return BASE_SERVER_URL + ACTION_LOGIN;
    }

    public static String getAccountLogoutUrl() {
        return BASE_SERVER_URL + ACTION_LOGOUT;
    }

    /**
     * Uses a literal equal to ACTION_GET_COMMON_DICT rather than the constant, so the two have to
     * be kept in step by hand.
     */
    public static String getCommonDictUrl() {
        return BASE_SERVER_URL + "Common/GetCommonDict";
    }

    public static String getALLAreaUrl() {
        return BASE_SERVER_URL + "Common/GetAllArea";
    }

    /**
     * Typical list builder: the main base, then the action, then getUrlParams(params). A null
     * params adds nothing, so the bare endpoint is returned.
     */
    public static String getMySaleHouseUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_MY_SALE_HOUSE + getUrlParams(params);
    }

    /**
     * Goes to the admin base, not the main base. A call made before the admin base is set uses the
     * default value of that field.
     */
    public static String getForSalelistUrl(ApiInputParams params) {
        return BASE_AdminApp_SERVER_URL + ACTION_GET_For_SALE_HOUSE + getUrlParams(params);
    }

    /**
     * This and the next three Manage/ list builders use literal paths and the admin base. No
     * constant in this class names them.
     */
    public static String getForRentlistUrl(ApiInputParams params) {
        return BASE_AdminApp_SERVER_URL + "Manage/ForRentList" + getUrlParams(params);
    }

    public static String getToBuyListUrl(ApiInputParams params) {
        return BASE_AdminApp_SERVER_URL + "Manage/ToBuyList" + getUrlParams(params);
    }

    public static String getToRentListUrl(ApiInputParams params) {
        return BASE_AdminApp_SERVER_URL + "Manage/ToRentList" + getUrlParams(params);
    }

    /**
     * Uses Manage/GetFollowList on the admin base. getFollowListUrl uses Home/GetFollowList on the
     * main base; the two are separate endpoints.
     */
    public static String getSubFollowListUrl(ApiInputParams params) {
        return BASE_AdminApp_SERVER_URL + "Manage/GetFollowList" + getUrlParams(params);
    }

    public static String getMySaleShopUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_MY_SALE_SHOP + getUrlParams(params);
    }

    public static String getMySaleOfficeUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_MY_SALE_OFFICE + getUrlParams(params);
    }

    /**
     * The Home/ list builders in this group differ only in their action constant. All of them use
     * the main base and the shared query-string logic.
     */
    public static String getAllSaleHouseUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_ALL_SALE_HOUSE + getUrlParams(params);
    }

    public static String getAllSaleShopUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_ALL_SALE_SHOP + getUrlParams(params);
    }

    public static String getAllSaleOfficeUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_ALL_SALE_OFFICE + getUrlParams(params);
    }

    public static String getMyRentHouseUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_MY_RENT_HOUSE + getUrlParams(params);
    }

    public static String getMyRentShopUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_MY_RENT_SHOP + getUrlParams(params);
    }

    /**
     * The rent, to-buy and to-rent list builders follow the same pattern, split across two lines;
     * the result is the base, the action and the query string, in that order.
     */
    public static String getMyRentOfficeUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_MY_RENT_OFFICE
                + getUrlParams(params);
    }

    public static String getAllRentHouseUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_ALL_RENT_HOUSE
                + getUrlParams(params);
    }

    public static String getAllRentShopUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_ALL_RENT_SHOP + getUrlParams(params);
    }

    public static String getAllRentOfficeUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_ALL_RENT_OFFICE
                + getUrlParams(params);
    }

    public static String getMyToBuyHouseUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_MY_TOBUY_HOUSE
                + getUrlParams(params);
    }

    public static String getMyToBuyShopUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_MY_TOBUY_SHOP + getUrlParams(params);
    }

    public static String getMyToBuyOfficeUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_MY_TOBUY_OFFICE
                + getUrlParams(params);
    }

    public static String getAllToBuyHouseUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_ALL_TOBUY_HOUSE
                + getUrlParams(params);
    }

    public static String getAllToBuyShopUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_ALL_TOBUY_SHOP + getUrlParams(params);
    }

    public static String getAllToBuyOfficeUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_ALL_TOBUY_OFFICE
                + getUrlParams(params);
    }

    public static String getMyToRentHouseUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_MY_TORENT_HOUSE
                + getUrlParams(params);
    }

    public static String getMyToRentShopUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_MY_TORENT_SHOP + getUrlParams(params);
    }

    public static String getMyToRentOfficeUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_MY_TORENT_OFFICE
                + getUrlParams(params);
    }

    public static String getAllToRentHouseUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_ALL_TORENT_HOUSE
                + getUrlParams(params);
    }

    public static String getAllToRentShopUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_ALL_TORENT_SHOP + getUrlParams(params);
    }

    public static String getAllToRentOfficeUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_ALL_TORENT_OFFICE
                + getUrlParams(params);
    }

    /**
     * The view-detail builders pass params through getUrlParams, so typical identifiers end up in
     * the URL query. A value of null for a key leaves that key out.
     */
    public static String viewSaleDemandUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_VIEW_SALE_DEMAND + getUrlParams(params);
    }

    public static String viewRentDemandUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_VIEW_RENT_DEMAND + getUrlParams(params);
    }

    public static String viewDemandExtendUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_VIEW_DEMAND_EXTEND + getUrlParams(params);
    }

    public static String viewToBuyDemandUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_VIEW_TOBUY_DEMAND + getUrlParams(params);
    }

    public static String viewToRentDemandUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_VIEW_TORENT_DEMAND + getUrlParams(params);
    }

    public static String getSingleDemandUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_SINGLE_DEMAND + getUrlParams(params);
    }

    /**
     * Builds a URL for ACTION_RECOMMEND_BUY_DEMAND, whose path is Home/SaleToBuyDemand, and
     * getRecommendSaleDemandUrl uses Home/BuyToSaleDemand.
     */
    public static String getRecommendBuyDemandUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_RECOMMEND_BUY_DEMAND
                + getUrlParams(params);
    }

    public static String getRecommendSaleDemandUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_RECOMMEND_SALE_DEMAND
                + getUrlParams(params);
    }

    /**
     * Uses a literal equal to ACTION_GET_HOUSE_REPOSITORY, and getHouseSchoolUrl below uses a
     * literal equal to ACTION_GET_HOUSE_SCHOOL. Editing those constants does not affect these
     * builders.
     */
    public static String getHouseRepositoryUrl(ApiInputParams params) {
        return BASE_SERVER_URL + "Common/GetHouseRepository"
                + getUrlParams(params);
    }

    public static String getHouseSchoolUrl(ApiInputParams params) {
        return BASE_SERVER_URL + "Common/GetHouseSchoolText"
                + getUrlParams(params);
    }

    /**
     * 获取指定需求编号的需求信息
     */
    public static String getDemandByIndent(ApiInputParams params) {
        // The path literal matches ACTION_GET_DEMAND_BY_INDENT, but the constant itself is not
        // referenced.
        return BASE_SERVER_URL + "Home/GetDemandByIndent" + getUrlParams(params);
    }

    /**
     * Builders without params return the bare endpoint with no "?" or query text.
     */
    public static String favoriteDemandUrl() {
        return BASE_SERVER_URL + ACTION_FAVORITE_DEMAND;
    }

    public static String uNfavoriteDemandUrl() {
        return BASE_SERVER_URL + ACTION_UNFAVORITE_DEMAND;
    }

    public static String setDemandLevelUrl() {
        return BASE_SERVER_URL + ACTION_SET_DEMAND_LEVEL;
    }

    public static String guangboDemandUrl() {
        return BASE_SERVER_URL + ACTION_GUANGBO_DEMAND;
    }

    public static String followDemandUrl() {
        return BASE_SERVER_URL + ACTION_FOLLOW_DEMAND;
    }

    public static String getGuangBoInfoUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_GUANGBO_INFO + getUrlParams(params);
    }

    public static String getGuangBoListUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_GUANGBO_LIST + getUrlParams(params);
    }

    /**
     * Returns the same URL as guangboDemandUrl, because both constants hold the same path.
     */
    public static String addGuangBoUrl() {
        return BASE_SERVER_URL + ACTION_ADD_GUANGBO;
    }

    public static String addFollowReviewUrl() {
        return BASE_SERVER_URL + ACTION_ADD_FOLLOW_REVIEW;
    }

    public static String addFollowDecideUrl() {
        return BASE_SERVER_URL + ACTION_ADD_FOLLOW_DECIDE;
    }

    public static String getFollowInfoUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_FOLLOW_INFO + getUrlParams(params);
    }

    public static String getDemandFollowListUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_DEMAND_FOLLOW + getUrlParams(params);
    }

    public static String getGuangBoReviewListUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_GUANGBO_REVIEW_LIST
                + getUrlParams(params);
    }

    public static String getFollowReviewListUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_FOLLOW_REVIEW_LIST
                + getUrlParams(params);
    }

    public static String getFollowListUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_FOLLOW_LIST + getUrlParams(params);
    }

    public static String getMyFollowListUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_MY_FOLLOW_LIST + getUrlParams(params);
    }

    public static String getMyGuangBoListUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_MY_GUANGBO_LIST
                + getUrlParams(params);
    }

    /**
     * The bulletin builders repeat the paths of ACTION_GET_BULLETIN_LIST and
     * ACTION_GET_BULLETIN_INFO as literals.
     */
    public static String getBulletinListUrl(ApiInputParams params) {
        return BASE_SERVER_URL + "Home/BulletinList" + getUrlParams(params);
    }

    public static String getBulletinInfoUrl(ApiInputParams params) {
        return BASE_SERVER_URL + "Home/BulletinInfo" + getUrlParams(params);
    }

    /**
     * The upload builders read FILE_UPLOAD_SERVER_URL, so they follow setFileUploadServerUrl and
     * not the main base.
     */
    public static String uploadDemandImageUrl() {
        return FILE_UPLOAD_SERVER_URL + ACTION_UPLOAD_DEMAND_IMAGE;
    }

    public static String uploadRelatedPhotoUrl() {
        return FILE_UPLOAD_SERVER_URL + ACTION_UPLOAD_RELATED_IMAGE;
    }

    public static String uploadChatImageUrl() {
        return FILE_UPLOAD_SERVER_URL + ACTION_UPLOAD_CHAT_IMAGE;
    }

    public static String uploadIconUrl() {
        return FILE_UPLOAD_SERVER_URL + ACTION_UPLOAD_ICON;
    }

    /**
     * Builds the same URL as getAppUploadFileUrl, which writes the path as a literal instead of
     * using ACTION_UPLOAD_File.
     */
    public static String uploadFileUrl() {
        return FILE_UPLOAD_SERVER_URL + ACTION_UPLOAD_File;
    }

    public static String uploadAppLogUrl() {
        return FILE_UPLOAD_SERVER_URL + ACTION_UPLOAD_APPLOG;
    }

    public static String getViewPhoneUrl() {
        return BASE_SERVER_URL + ACTION_VIEW_PHONE;
    }

    public static String getRelatedMeUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_RELATED_ME + getUrlParams(params);
    }

    public static String getMessageRemindUrl() {
        return BASE_SERVER_URL + ACTION_GET_MESSAGE_REMIND;
    }

    public static String getRelatedMeUnreadUrl() {
        return BASE_SERVER_URL + ACTION_GET_RELATED_ME_UNREAD;
    }

    public static String getChatMessageListUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_CHAT_MESSAGE_LIST
                + getUrlParams(params);
    }

    public static String sendChatMessageUrl() {
        return BASE_SERVER_URL + ACTION_SEND_CHAT_MESSAGE;
    }

    public static String getUserChatMessageListUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_USER_CHAT_MESSAGE_LIST
                + getUrlParams(params);
    }

    public static String getBrokerOnlineUrl() {
        return BASE_SERVER_URL + ACTION_GET_BROKER_ONLINE;
    }

    public static String getBrokerInfoUrl() {
        return BASE_SERVER_URL + ACTION_GET_BROKER_INFO;
    }

    /**
     * Overload with no query string. The params version below yields the same URL when params is
     * null or holds only null values.
     */
    public static String getAddressBookUrl() {
        return BASE_SERVER_URL + ACTION_GET_ADDRESS_BOOK;
    }

    public static String getAddressBookUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_ADDRESS_BOOK + getUrlParams(params);
    }

    /**
     * The app and TV upgrade checks use separate actions but the same main base.
     */
    public static String getAppUpgradeUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_APP_UPGRADE + getUrlParams(params);
    }

    public static String getTvAppUpgradeUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_TVAPP_UPGRADE + getUrlParams(params);
    }

    public static String getCustomerInfoUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_CUSTOMER_INFO + getUrlParams(params);
    }

    public static String getSaleDemandInfoUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_FOR_SALE_DEMAND
                + getUrlParams(params);
    }

    public static String getRentDemandInfoUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_FOR_RENT_DEMAND
                + getUrlParams(params);
    }

    public static String getToBuyDemandInfoUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_TO_BUY_DEMAND + getUrlParams(params);
    }

    public static String getToRentDemandInfoUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_TO_RENT_DEMAND
                + getUrlParams(params);
    }

    public static String getDemandImagesUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_DEMAND_IMAGES + getUrlParams(params);
    }

    public static String saveCustomerInfoUrl() {
        return BASE_SERVER_URL + ACTION_SAVE_CUSTOMER_INFO;
    }

    /**
     * This is the only save-demand builder that takes params and puts them in the query; the rent,
     * to-rent and customer save builders take none.
     */
    public static String saveSaleDemandInfoUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_SAVE_FOR_SALE_DEMAND
                + getUrlParams(params);
    }

    // 房源仓 ——— 添加求租
    public static String SaveAddDemandSaleToRentUrl() {
        // Uses a literal path on the main base; it has no matching constant.
        return BASE_SERVER_URL + "Home/SaveAddDemandSaleToRent";
    }

    // 求租仓 ——— 添加房源
    public static String SaveAddDemandRentToSaleUrl() {
        return BASE_SERVER_URL + "Home/SaveAddDemandRentToSale";
    }

    public static String saveRentDemandInfoUrl() {
        return BASE_SERVER_URL + ACTION_SAVE_FOR_RENT_DEMAND;
    }

    public static String saveToBuyDemandInfoUrl(ApiInputParams params) {
        // 保存求购需求信息
        Log.e("保存求购需求信息:", BASE_SERVER_URL + ACTION_SAVE_TO_BUY_DEMAND
                + getUrlParams(params));
        // The params are used only to build the logged text. The returned URL is the bare
        // ACTION_SAVE_TO_BUY_DEMAND endpoint with no query string.
        return BASE_SERVER_URL + ACTION_SAVE_TO_BUY_DEMAND;
    }

    public static String saveToRentDemandInfoUrl() {
        return BASE_SERVER_URL + ACTION_SAVE_TO_RENT_DEMAND;
    }

    public static String deleteDemandPhotoUrl() {
        return BASE_SERVER_URL + ACTION_DELETE_DEMAND_PHOTO;
    }

    public static String setDemandPhotoTypeUrl() {
        return BASE_SERVER_URL + ACTION_SET_DEMAND_PHOTO_TYPE;
    }

    public static String addDemandImgUrl() {
        return BASE_SERVER_URL + ACTION_ADD_DEMAND_IMG;
    }

    public static String checkHouseRepeatUrl() {
        return BASE_SERVER_URL + ACTION_GET_HOUSE_REPEAT;
    }

    public static String setShareHouseUrl() {
        return BASE_SERVER_URL + ACTION_SET_SHARE_HOUSE;
    }

    /**
     * Builds its URL on the main base. The TV show data action sits under the same base as every
     * other Home/ action.
     */
    public static String getTvShowDataUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_TV_SHOWDATA + getUrlParams(params);
    }

    public static String getWorkGroupListUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_WORK_GROUP_LIST
                + getUrlParams(params);
    }

    public static String getWorkGroupDetailUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_WORK_GROUP_DETAIL
                + getUrlParams(params);
    }

    public static String getWorkGroupGuangBoListUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_WORK_GROUP_GUANGBO_LIST
                + getUrlParams(params);
    }

    public static String getWorkGroupPermissionUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_VIEW_WORK_GROUP_PERMISSION
                + getUrlParams(params);
    }

    public static String getWorkGroupMembersUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_WORK_GROUP_MEMBERS
                + getUrlParams(params);
    }

    /**
     * The work-group action builders that take no params return bare endpoints; the list and
     * detail builders above add getUrlParams output.
     */
    public static String getWorkGroupApplyJointUrl() {
        return BASE_SERVER_URL + ACTION_APPLY_JOINT_WORK_GROUP;
    }

    public static String getWorkGroupInviteUrl() {
        return BASE_SERVER_URL + ACTION_INVITE_WORK_GROUP;
    }

    public static String getWorkGroupDisposeViewUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_DISPOSE_WORK_GROUP_VIEW
                + getUrlParams(params);
    }

    public static String getWorkGroupDisposeUrl() {
        return BASE_SERVER_URL + ACTION_DISPOSE_WORK_GROUP;
    }

    public static String getWorkGroupRemoveMemberUrl() {
        return BASE_SERVER_URL + ACTION_REMOVE_WORK_GROUP_MEMBER;
    }

    public static String getWorkGroupUpdateAdminUrl() {
        return BASE_SERVER_URL + ACTION_UPDATE_WORK_GROUP_ADMIN;
    }

    public static String getWorkGroupSaveUrl() {
        return BASE_SERVER_URL + ACTION_SAVE_WORK_GROUP;
    }

    public static String getSendSmsCodeUrl() {
        return BASE_SERVER_URL + ACTION_SEND_SMS_CODE;
    }

    public static String getEditPhoneUrl() {
        return BASE_SERVER_URL + ACTION_EDIT_PHONE;
    }

    public static String getEditPasswordUrl() {
        return BASE_SERVER_URL + ACTION_EDIT_PASSWORD;
    }

    public static String getNewHouseListUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_NEW_HOUSE_LIST + getUrlParams(params);
    }

    public static String getNewHouseInfoUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_NEW_HOUSE_INFO + getUrlParams(params);
    }

    public static String getAddNewHouseDemandUrl() {
        return BASE_SERVER_URL + ACTION_GET_ADD_NEW_HOUSE_DEMAND;
    }

    public static String getMyNewHouseDemandUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_MY_NEW_HOUSE_DEMAND + getUrlParams(params);
    }

    public static String getNewHouseDemandInfoUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_NEW_HOUSE_DEMAND_INFO
                + getUrlParams(params);
    }

    public static String getNewHouseFollowListUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_NEW_HOUSE_FOLLOW_LIST
                + getUrlParams(params);
    }

    public static String getNewHouseFollowInfoUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_NEW_HOUSE_FOLLOW_INFO
                + getUrlParams(params);
    }

    public static String getNewHouseDemandManagerListUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_NEW_HOUSE_DEMAND_MANAGER_LIST
                + getUrlParams(params);
    }

    public static String editNewHouseDemandUrl() {
        return BASE_SERVER_URL + ACTION_EDIT_NEW_HOUSE_DEMAND;
    }

    public static String getAgreementListUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_AGREEMENT_LIST
                + getUrlParams(params);
    }

    public static String getAgreementDetailUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_AGREEMENT_DETAIL
                + getUrlParams(params);
    }

    public static String getMyAgreementUrl() {
        return BASE_SERVER_URL + ACTION_MY_AGREEMENT;
    }

    public static String getIntegralIndexUrl() {
        return BASE_SERVER_URL + ACTION_INTEGRAL_INDEX;
    }

    public static String getIntegralListUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_INTEGRAL_LIST + getUrlParams(params);
    }

    public static String getTransmitIntegralUrl() {
        return BASE_SERVER_URL + ACTION_TRANSMIT_GET_INTEGRAL;
    }

    public static String getIntegralStatisticUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_INTEGRAL_DATA_STATISTIC
                + getUrlParams(params);
    }

    public static String getIndexAdUrl() {
        return BASE_SERVER_URL + ACTION_INDEX_AD;
    }

    public static String getHelpListUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_HELP_LIST + getUrlParams(params);
    }

    public static String getHelpDetailUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_HELP_DETAIL + getUrlParams(params);
    }

    public static String getMyScheduleDynamicUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_MY_SCHEDULE_DYNAMIC
                + getUrlParams(params);
    }

    /**
     * Uses API_SERVER_URL, the final base. No setter in this class redirects this call, unlike
     * every other builder.
     */
    public static String getAppInfoUrl(ApiInputParams params) {
        return API_SERVER_URL + ACTION_GET_APP_INFO
                + getUrlParams(params);
    }


    /**
     * Overloaded with the next method: both use ACTION_GET_BROKER_ATTENDANCE_TASK, and they differ
     * only in whether a query string is appended.
     */
    public static String getBrokerAttendanceTaskUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_BROKER_ATTENDANCE_TASK
                + getUrlParams(params);
    }
    public static String getBrokerAttendanceTaskUrl() {
        return BASE_SERVER_URL + ACTION_GET_BROKER_ATTENDANCE_TASK;
    }
    /**
     * This method and getupLoadAttendanceUrl return identical strings, since both use
     * ACTION_GET_PUNCHCARD_STATE.
     */
    public static String getPunchCardStateUrl() {
        return BASE_SERVER_URL + ACTION_GET_PUNCHCARD_STATE;
    }
    public static String getupLoadAttendanceUrl() {
        return BASE_SERVER_URL + ACTION_GET_PUNCHCARD_STATE;
    }



    public static String getBrokerHasAttendanceTaskUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_BROKER_HAS_ATTENDANCE_TASK
                + getUrlParams(params);
    }
    public static String getBrokerAttendanceConfigUrl() {
        return BASE_SERVER_URL + ACTION_GET_BROKER_ATTENDANCE_CONFIG;
    }
    /**
     * Builds its URL from ACTION_GET_MOONTH_BROKERATTENDANCEDATE with the query string; the next
     * method does the same with ACTION_GET_DAY_BROKERATTENDANCEDATE.
     */
    public static String getMoonthBrokerAttendanceConfigUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_MOONTH_BROKERATTENDANCEDATE
                + getUrlParams(params);
    }
    public static String getDateBrokerAttendanceConfigUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_DAY_BROKERATTENDANCEDATE
                + getUrlParams(params);
    }



    public static String getCustomerList(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_CUSTOMERLIST + getUrlParams(params);
    }
    /**
     * Uses the admin base because its action is a Manage/ path. getCustomerList just above uses
     * the main base.
     */
    public static String getSubCustomerList(ApiInputParams params) {
        return BASE_AdminApp_SERVER_URL + ACTION_GET_SubCUSTOMERLIST + getUrlParams(params);
    }

    public static String getCustomerDetailUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_CUSTOMER_DETAIL
                + getUrlParams(params);
    }

    public static String getCustomerDataUrl() {
        return BASE_SERVER_URL + ACTION_GET_CUSTOMER_Data;
    }

    /**
     * The literal path equals ACTION_REGISTER and ACTION_REGISTER_COMPANY, but neither constant is
     * read here.
     */
    public static String getAccountRegisterUrl() {
        return BASE_SERVER_URL + "Account/RegCompany";
    }

    public static String getAccountJoinCompanyUrl() {
        return BASE_SERVER_URL + "Account/JoinCompany";
    }

    public static String getAccountSendSmsVerfiyCode() {
        return BASE_SERVER_URL + "Account/SendSmsVerfiyCode";
    }

    /**
     * Builds from the literal "Account/ResetPassword", which is not the text of
     * ACTION_RESET_PASSWORD, so the two values are independent.
     */
    public static String getResetPasswordUrl() {
        return BASE_SERVER_URL + "Account/ResetPassword";
    }

    /**
     * From here through getAddEmployeeUrl, the Manage/ builders use literal paths on the admin
     * base. Only the list builders append a query string.
     */
    public static String getEmployeeListUrl(ApiInputParams params) {
        return BASE_AdminApp_SERVER_URL + "Manage/GetEmployeeList" + getUrlParams(params);
    }

    public static String getEmployeeInfoUrl() {
        return BASE_AdminApp_SERVER_URL + "Manage/GetEmployeeInfo";
    }

    public static String getEditEmployeeInfoUrl() {
        return BASE_AdminApp_SERVER_URL + "Manage/EditEmployeeInfo";
    }

    public static String getEditEmployeeDepartmentUrl() {
        return BASE_AdminApp_SERVER_URL + "Manage/EditEmployeeDepartment";
    }

    public static String getEmployeeRequestCountUrl() {
        return BASE_AdminApp_SERVER_URL + "Manage/GetEmployeeRequestCount";
    }

    public static String getDepartmentTreeUrl() {
        return BASE_AdminApp_SERVER_URL + "Manage/GetDepartmentTree";
    }

    public static String getAddDepartmentUrl() {
        return BASE_AdminApp_SERVER_URL + "Manage/AddDepartment";
    }

    public static String getDepartmentInfoUrl() {
        return BASE_AdminApp_SERVER_URL + "Manage/GetDepartmentInfo";
    }

    public static String getEditDepartmentInfoUrl() {
        return BASE_AdminApp_SERVER_URL + "Manage/EditDepartmentInfo";
    }

    public static String getEmployeeRequestListUrl(ApiInputParams params) {
        return BASE_AdminApp_SERVER_URL + "Manage/GetEmployeeRequestList"
                + getUrlParams(params);
    }

    public static String getAcceptRequestJoinUrl() {
        return BASE_AdminApp_SERVER_URL + "Manage/AcceptRequestJoin";
    }

    public static String getRefuseRequestJoinUrl() {
        return BASE_AdminApp_SERVER_URL + "Manage/RefuseRequestJoin";
    }

    public static String getTransferDepartmentUrl() {
        return BASE_AdminApp_SERVER_URL + "Manage/TransferDepartment";
    }

    public static String getAddDepartmentEmployeeUrl() {
        return BASE_AdminApp_SERVER_URL + "Manage/AddDepartmentEmployee";
    }

    public static String getRoleListUrl(ApiInputParams params) {
        return BASE_AdminApp_SERVER_URL + "Manage/GetRoleList" + getUrlParams(params);
    }

    public static String getEditEmployeeRoleUrl() {
        return BASE_AdminApp_SERVER_URL + "Manage/EditEmployeeRole";
    }

    public static String getAddEmployeeUrl() {
        return BASE_AdminApp_SERVER_URL + "Manage/AddEmployee";
    }

    public static String getCompanyInfoUrl() {
        return BASE_AdminApp_SERVER_URL + "Manage/GetCompanyInfo";
    }

    public static String getEditCompanyConfigUrl() {
        return BASE_AdminApp_SERVER_URL + "Manage/EditCompanyConfig";
    }

    public static String getEmployeeFunctionUrl() {
        return BASE_AdminApp_SERVER_URL + "Manage/GetEmployeeFunction";
    }

    /**
     * Unlike its Manage/ neighbours, this builder uses the main base with a Home/ path.
     */
    public static String getRoleFunctionUrl() {
        return BASE_SERVER_URL + "Home/GetFunCodeValuesImgUpload";
    }

    /**
     * The Finance/ builders all use the admin base. Only the two apply-list builders take params.
     */
    public static String getFinanceTypeListUrl() {
        return BASE_AdminApp_SERVER_URL + "Finance/GetFinanceTypeList";
    }

    public static String getFinanceTypeInfoUrl() {
        return BASE_AdminApp_SERVER_URL + "Finance/GetFinanceTypeInfo";
    }

    public static String getMyFinanceApplyListUrl(ApiInputParams params) {
        return BASE_AdminApp_SERVER_URL + "Finance/GetMyFinanceApplyList"
                + getUrlParams(params);
    }

    public static String getSubFinanceApplyListUrl(ApiInputParams params) {
        return BASE_AdminApp_SERVER_URL + "Finance/SubFinanceApplyList"
                + getUrlParams(params);
    }

    public static String getFinanceApplyInfoUrl() {
        return BASE_AdminApp_SERVER_URL + "Finance/GetFinanceApplyInfo";
    }

    public static String getAddFinanceApplyUrl() {
        return BASE_AdminApp_SERVER_URL + "Finance/AddFinanceApply";
    }

    public static String getEditFinanceApplyUrl() {
        return BASE_AdminApp_SERVER_URL + "Finance/EditFinanceApply";
    }

    public static String getDisableFinanceApplyUrl() {
        return BASE_AdminApp_SERVER_URL + "Finance/DisableFinanceApply";
    }

    public static String getFmNameOrTelUrl() {
        return BASE_AdminApp_SERVER_URL + "Finance/GetFmNameOrTel";
    }

    /**
     * Same action name as getFmNameOrTelUrl but under Permit/, so it is a separate endpoint on the
     * same admin base.
     */
    public static String getBanZhengFmNameOrTelUrl() {
        return BASE_AdminApp_SERVER_URL + "Permit/GetFmNameOrTel";
    }

    public static String getMyUnCompletePermitApplysUrl(ApiInputParams params) {
        return BASE_AdminApp_SERVER_URL + "Permit/GetMyUnCompletePermitApplys"
                + getUrlParams(params);
    }

    public static String getMyCompletePermitApplysUrl(ApiInputParams params) {
        return BASE_AdminApp_SERVER_URL + "Permit/GetMyCompletePermitApplys"
                + getUrlParams(params);
    }

    public static String getSubPermitApplysUrl(ApiInputParams params) {
        return BASE_AdminApp_SERVER_URL + "Permit/GetSubPermitApplys"
                + getUrlParams(params);
    }

    public static String getAddPermitApplyUrl() {
        return BASE_AdminApp_SERVER_URL + "Permit/AddPermitApply";
    }

    public static String getEditPermitApplyUrl() {
        return BASE_AdminApp_SERVER_URL + "Permit/EditPermitApply";
    }

    public static String getAddDemandMoreCustomerUrl() {
        return BASE_AdminApp_SERVER_URL + "Manage/AddDemandMoreCustomer";
    }

    public static String getCustomerNameOrTeUrl() {
        return BASE_AdminApp_SERVER_URL + "Manage/GetCustomerNameOrTe";
    }

    // 获取商品列表
    public static String getShopProductsUrl(ApiInputParams params) {
        // Shop and order builders use the main base with literal Home/ paths. Only product listing
        // and order listing append a query string.
        return BASE_SERVER_URL + "Home/GetShopProducts" + getUrlParams(params);
    }

    // 获取商品详情
    public static String getProductUrl() {
        return BASE_SERVER_URL + "Home/GetProduct";
    }

    public static String getOrderUrl(ApiInputParams params) {
        return BASE_SERVER_URL + "Home/Order" + getUrlParams(params);
    }

    public static String getOrderInfoUrl() {
        return BASE_SERVER_URL + "Home/OrderInfo";
    }

    public static String getOrderInfoByIndentIdUrl() {
        return BASE_SERVER_URL + "Home/OrderInfoByIndentId";
    }

    public static String getInventoryNumUrl() {
        return BASE_SERVER_URL + "Home/GetInventoryNum";
    }

    public static String getUpdateOrderStatusUrl() {
        return BASE_SERVER_URL + "Home/UpdateOrderStatus";
    }

    public static String getUpdateOrderDelayTimesUrl() {
        return BASE_SERVER_URL + "Home/UpdateOrderDelayTimes";
    }

    public static String getCancelOrderUrl() {
        return BASE_SERVER_URL + "Home/CancelOrder";
    }

    public static String getAddressesUrl() {
        return BASE_SERVER_URL + "Home/Addresses";
    }

    public static String getSaveAddressUrl() {
        return BASE_SERVER_URL + "Home/SaveAddress";
    }

    public static String getSaveEditAddressUrl() {
        return BASE_SERVER_URL + "Home/SaveEditAddress";
    }

    public static String getSetIsDefaultUrl() {
        return BASE_SERVER_URL + "Home/SetIsDefault";
    }

    public static String getDeleteAddressUrl() {
        return BASE_SERVER_URL + "Home/DeleteAddress";
    }

    public static String getSubmitOrderUrl() {
        return BASE_SERVER_URL + "Home/SubmitOrder";
    }

    public static String getOneUserInforUrl() {
        return BASE_SERVER_URL + "Home/GetOneUserInfor";
    }

    public static String getAgentTaskUrl(ApiInputParams params) {
        return BASE_SERVER_URL + "Home/GetAgentTask" + getUrlParams(params);
    }

    public static String getAgentTaskedUrl(ApiInputParams params) {
        return BASE_SERVER_URL + "Home/GetAgentTasked" + getUrlParams(params);
    }

    /**
     * Task/ actions go to the admin base, while the agent task builders just above use the main
     * base.
     */
    public static String getRemindAndTimeOutTaskUrl(ApiInputParams params) {
        return BASE_AdminApp_SERVER_URL + "Task/RemindAndTimeOutTask" + getUrlParams(params);
    }

    /**
     * Overload of the params version at the top of this group. It returns the bare endpoint for
     * the same action.
     */
    public static String getMyScheduleDynamicUrl() {
        return BASE_SERVER_URL + ACTION_GET_MY_SCHEDULE_DYNAMIC;
    }

    public static String getIndexStatDepartmentJsonUrl() {
        return BASE_SERVER_URL + "Home/GetIndexStatDepartmentJson";
    }

    public static String getIndexStatEmployeeJsonUrl() {
        return BASE_SERVER_URL + "Home/GetIndexStatEmployeeJson";
    }

    public static String getIndexStatDemandFlotJsonUrl() {
        return BASE_SERVER_URL + "Home/GetIndexStatDemandFlotJson";
    }

    public static String getIndexStatDemandFollowFlotJsonUrl() {
        return BASE_SERVER_URL + "Home/GetIndexStatDemandFollowFlotJson";
    }

    public static String getSubEmployeeRankUrl() {
        return BASE_SERVER_URL + "Home/GetSubEmployeeRank";
    }

    public static String getMyRankUrl() {
        return BASE_SERVER_URL + "Home/GetMyRank";
    }

    public static String getMyFavoritesUrl(ApiInputParams params) {
        return BASE_SERVER_URL + "Home/MyFavorites" + getUrlParams(params);
    }

    /**
     * Returns the same URL as uNfavoriteDemandUrl.
     */
    public static String getDeleteDemandFavoriteListUrl() {
        return BASE_SERVER_URL + ACTION_UNFAVORITE_DEMAND;
    }

    /**
     * The three multi-city Manage/ builders use the admin base. getChanageCityUrl below uses a
     * Common/ path on the main base.
     */
    public static String getMultiCitySettingUrl() {
        return BASE_AdminApp_SERVER_URL + "Manage/MultiCitySetting";
    }

    public static String getChangeQuickCityUrl() {
        return BASE_AdminApp_SERVER_URL + "Manage/ChangeQuickCity";
    }

    public static String getSaveMultiCitySettingUrl() {
        return BASE_AdminApp_SERVER_URL + "Manage/SaveMultiCitySetting";
    }

    public static String getChanageCityUrl() {
        return BASE_SERVER_URL + "Common/ChanageCity";
    }

    public static String getRealHouseApplyUrl() {
        return BASE_SERVER_URL + "Home/RealHouseApply";
    }

    public static String getHousePushUrl() {
        return BASE_SERVER_URL + "Home/HousePush";
    }

    /**
     * Reads the non-final ACTION_GET_CityADDRESSDICT at call time, so a reassignment elsewhere
     * changes the URL this method returns.
     */
    public static String getCityAddressDictUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_CityADDRESSDICT
                + getUrlParams(params);
    }

    public static String getAdressTypeConfigsUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_ADDRESSTYPECONFIGD
                + getUrlParams(params);
    }

    public static String getAppStartAdUrl() {
        return BASE_SERVER_URL + "Home/AppStartAd";
    }
    public static String getAddFinancialOrderUrl() {
        return BASE_SERVER_URL + "Home/AddFinancialOrder";
    }

    public static String getSaveFinancialOrderUrl() {
        return BASE_SERVER_URL + "Home/SaveFinancialOrder";
    }
    public static String getViewFinancialOrderUrl() {
        return BASE_SERVER_URL + "Home/ViewFinancialOrder";
    }
    public static String getGetFinancialOrderUrl() {
        return BASE_SERVER_URL + "Home/GetFinancialOrder";
    }
    public static String getAddFinancialFileUrl() {
        return BASE_SERVER_URL + "Home/AddFinancialFile";
    }
    /**
     * Reads the upload base, not the main base, which is why it changes along with
     * setFileUploadServerUrl.
     */
    public static String getAppUploadFileUrl() {
        return FILE_UPLOAD_SERVER_URL + "Upload/AppUploadFile";
    }

    public static String getFinancialFilesUrl() {
        return BASE_SERVER_URL + "Home/GetFinancialFiles";
    }

    public static String getDeleteFinancialFilesUrl() {
        return BASE_SERVER_URL + "Home/DeleteFinancialFiles";
    }

    public static String getFileTypesUrl() {
        return BASE_SERVER_URL + "Home/GetFileTypes";
    }
    public static String getMyFinancialOrdersUrl(ApiInputParams params) {
        return BASE_SERVER_URL + "Home/MyFinancialOrders" + getUrlParams(params);
    }
    public static String getFinancialFilesList() {
        return BASE_SERVER_URL + "Home/GetFileTypesWithCustom";
    }



    // 委托列表
    public static String getDelegateDemanddUrl() {
        return BASE_SERVER_URL + "Home/GetDelegateDemand";
    }

    // 接受委托
    public static String getAcceptDelegateDemandUrl() {
        return BASE_SERVER_URL + "Home/AcceptDelegateDemand";
    }

    // 拒绝委托
    public static String getRefuseDelegateDemandUrl() {
        return BASE_SERVER_URL + "Home/RefuseDelegateDemand";
    }

    // 委托详情
    public static String getDelegateDemandDetailUrl() {
        return BASE_SERVER_URL + "Home/GetDelegateDemandDetail";
    }

    // 获取委托ID
    public static String getDelegateDemandIdUrl() {
        return BASE_SERVER_URL + "Home/GetDelegateDemandId";
    }

    /**
     * The path is written in lower case, and it is joined as given, with no case normalization.
     */
    public static String getAppAdvertisementUrl(ApiInputParams params) {
        return BASE_SERVER_URL + "home/adcommon" + getUrlParams(params);
    }

    public static String getOaUserInfoUrl() {
        return BASE_SERVER_URL + "Account/OaUserInfo";
    }

    public static String getDemandPrivateUrl() {
        return BASE_SERVER_URL + "Home/SetDemandPrivate";
    }

    public static String getDemandBlockUrl() {
        return BASE_SERVER_URL + "Home/SetDemandBlock";
    }

    // 获取银行列表
    public static String getAllBankUrl() {
        return BASE_SERVER_URL + "Home/GetAllBank";
    }

    // 取部门通讯录
    public static String getDepartmentAddressBookUrl(ApiInputParams params) {
        return BASE_SERVER_URL + "Home/AddressBook3"
                + getUrlParams(params);
    }

    public static String getViewDockingEmployeeUrl(ApiInputParams params) {
        return BASE_SERVER_URL + "Home/ViewDockingEmployee" + getUrlParams(params);
    }

    public static String getOperatorUrl(ApiInputParams params) {
        return BASE_SERVER_URL + "Home/Operator" + getUrlParams(params);
    }

    /**
     * These new-house list builders join their NewHouse/ constants to the main base and append the
     * params query string.
     */
    public static String getSubordinateNewHouseDemandUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_SUBORDINATE_NEW_HOUSE_DEMAND + getUrlParams(params);
    }
    public static String getNewHouseDemandNewlListUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_NEWHOUSEDEMANDNEW_LIST + getUrlParams(params);
    }

    public static String getHomeSubordinateNewHouseDemandManagerListUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_SUBORDINATENEWHOUSEDEMANDMANAGER_LIST + getUrlParams(params);
    }

    /**
     * Passing null to getUrlParams yields "", so this URL equals the base plus the action alone.
     * The same holds for the other builders here that pass null.
     */
    public static String getShouYeSaoMaUrl() {
        return BASE_SERVER_URL + ACTION_POST_SHOUYE_SAOMA + getUrlParams(null);
    }

    public static String getUserNameOrTelUrl() {
        return BASE_SERVER_URL + ACTION_GET_USERNAMEORTEL + getUrlParams(null);
    }

    public static String getAddNewHouseDemandReAgainUrl() {
        return BASE_SERVER_URL + ACTION_GET_ADD_NEW_HOUSE_DEMANDRE_AGAIN + getUrlParams(null);
    }

    public static String getHomeNewHouseDemandPublicListUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_NEWHOUSEDEMANDPUBLICLIST + getUrlParams(params);
    }

    public static String getCheckNewHouseDemandUrl() {
        return BASE_SERVER_URL + ACTION_GET_CHECK_NEW_HOUSE_DEMANDRE + getUrlParams(null);
    }

    public static String getRecommendLevelUrl() {
        return BASE_SERVER_URL + ACTION_POST_PRIORITY + getUrlParams(null);
    }

    public static String getTuiJianSaoMaUrl() {
        return BASE_SERVER_URL + ACTION_POST_TUIJAN_SAO_MA + getUrlParams(null);
    }

    public static String getSalesManNameOrTelUrl() {
        return BASE_SERVER_URL + ACTION_POST_SALEMANNAMEORTEL + getUrlParams(null);
    }

    public static String getAllotSalesManJsonUrl() {
        return BASE_SERVER_URL + ACTION_POST_ALLOTSALESMANJSON + getUrlParams(null);
    }
    /**
     * The only CallCenter builder. It appends the params query to the main base.
     */
    public static String getCallBackUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_CALLCENTER_CALLBACK + getUrlParams(params);
    }

    public static String getNewHouseRecommendationUrl() {
        return BASE_SERVER_URL + ACTION_NEWHOUSE_RECOMMENDATION + getUrlParams(null);
    }

    /**
     * Takes no params and passes null, so the list URL never carries a query string.
     */
    public static String getXiKeListUrl() {
        return BASE_SERVER_URL + ACTION_GET_XIKE_LIST + getUrlParams(null);
    }

    public static String getXiKeDetailUrl(ApiInputParams params) {
        return BASE_SERVER_URL + ACTION_GET_XIKE_DETAIL + getUrlParams(params);
    }

    /**
     * Reads the non-final ACTION_GET_PRODUCEBROKERICONRECORD at call time. getFinancialEntriesUrl
     * below does the same with ACTION_GET_FINANCIALENTRIES.
     */
    public static String getProduceBrokerIconRecordUrl() {
        return BASE_SERVER_URL + ACTION_GET_PRODUCEBROKERICONRECORD;
    }

    public static String getFinancialEntriesUrl() {
        return BASE_SERVER_URL + ACTION_GET_FINANCIALENTRIES;
    }

    //职业列表
    public static String getZhiYeUrl() {
        // The path is a single segment with no controller prefix, joined directly to the main
        // base.
        return BASE_SERVER_URL + "ZhiYe";
    }

    public static String ViewAllDockingEmployeeUrl() {
        return BASE_SERVER_URL + "Home/ViewAllDockingEmployee";
    }

    public static String ViewDefaultDockingEmployeeUrl() {
        return BASE_SERVER_URL + "Home/ViewDefaultDockingEmployee";
    }

    public static String GetKeyUserNameOrTelUrl() {
        return BASE_SERVER_URL + "Common/GetKeyUserNameOrTel";
    }

    public static String getRegisterPersonalUrl() {
        return BASE_SERVER_URL + "Account/RegPerson";
    }

    /**
     * The only Common/ builder that appends a query string; the lookup value travels in the URL,
     * encoded by getUrlParams.
     */
    public static String getCompanyCodeUrl(ApiInputParams params) {
        return BASE_SERVER_URL + "Common/GetCompanyCodeByName" + getUrlParams(params);
    }

    /**
     * Returns the bare endpoint on the main base. It is the last of the literal-path builders and
     * has no matching constant.
     */
    public static String GetFileSortingUrl() {
        return BASE_SERVER_URL + "Home/FileSorting";
    }

}
