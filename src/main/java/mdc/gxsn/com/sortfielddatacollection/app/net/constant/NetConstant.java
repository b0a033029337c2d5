/*
 * Holds the string constants that make up every server address the app talks to. There are four
 * root groups (web server, Node.js API, Hprose endpoint and file upload), and each has an
 * official, a show and a test variant. Nested groups hold the app download pages, the Node request
 * paths and the Hprose remote method names. HproseHelper picks one Hprose root from the stored
 * version name and passes the JAVA_REQUEST names to the client as the remote method to invoke.
 * Adding a variant needs one constant in each root group and a matching case wherever roots are
 * selected, as in HproseHelper.
 */
package mdc.gxsn.com.sortfielddatacollection.app.net.constant;

/**
 * 网络请求常量
 */

public interface NetConstant {

    /**
     * 多地区根路径
     * {@link #SERVER_ROOT_OFFICIAL  正式版用这个根路径}
     * {@link #SERVER_ROOT_SHOW      展示版用这个根路径}
     * {@link #SERVER_ROOT_TEST      测试版用这个根路径}
     */
    String SERVER_ROOT_OFFICIAL = "http://203.0.113.10:80";
    /**
     * Unlike the official root, which uses a numeric host with an explicit port 80, the show root
     * is a host name with no port, so the default HTTP port applies.
     */
    String SERVER_ROOT_SHOW = "http://tycdpc.fieldsurvey.example";
    /**
     * The test root follows the same host-name form as the show root; each group keeps the same
     * official, show, test split so a selector can map one version name to one constant per group.
     */
    String SERVER_ROOT_TEST = "http://tycdpctest.fieldsurvey.example";

    /**
     * nodejs使用的根路径
     */
    String SERVER_NODE_ROOT_OFFICIAL = "http://203.0.113.10:80/api/v1/tycd/";
    /**
     * Each Node root ends with a slash and the NODE_REQUEST paths start without one, so appending
     * a path directly gives exactly one separator.
     */
    String SERVER_NODE_ROOT_SHOW = "http://tycdpc-node.fieldsurvey.example/api/v1/tycd/";
    /**
     * Keep the trailing slash here too; without it the last root segment and the request path
     * would run together.
     */
    String SERVER_NODE_ROOT_TEST = "http://tycdpctest-node.fieldsurvey.example/api/v1/tycd/";

    /**
     * Hprose请求使用根路径
     */
    String SERVER_HPROSE_ROOT_OFFICIAL = "http://203.0.113.10:80/HproseServer";
    /**
     * HproseHelper selects this root for the version name 培训版, which is also its default when no
     * version name is stored.
     */
    String SERVER_HPROSE_ROOT_SHOW = "http://tycdpc-hprose.fieldsurvey.example";
    /**
     * HproseHelper selects this root for 测试版; unlike the official Hprose root, the show and test
     * roots carry no path after the host.
     */
    String SERVER_HPROSE_ROOT_TEST = "http://tycdpctest-hprose.fieldsurvey.example";

    /**
     * 多地区上传文件路径，上传图片、视频、录音等文件使用
     */
    String URL_UPLOAD_FILES_ROOT_OFFICIAL = "http://203.0.113.10:80/file/uploadFile";
    /**
     * Upload addresses are complete endpoints, each formed from its variant's plain server root
     * plus the upload path, so changing a server root needs a matching change here.
     */
    String URL_UPLOAD_FILES_ROOT_SHOW = "http://tycdpc.fieldsurvey.example/file/uploadFile";
    /**
     * The test upload address pairs with SERVER_ROOT_TEST in the same way.
     */
    String URL_UPLOAD_FILES_ROOT_TEST = "http://tycdpctest.fieldsurvey.example/file/uploadFile";


    /**
     * APP各种不同的下载链接地址常量
     */
    interface APP_OFFICIAL_DOWNLOAD_WEB_URL {
        /**
         * 全国版APP的下载地址
         */
        String URL_FOR_ALL_PROVINCE = "http://ipad.fieldsurvey.example/MobileAppPublish/SystemEngineering/NationalSport/index.html";

        /**
         * 浙江省APP的下载地址
         */
        String URL_FOR_ZHEJIANG = "http://ipad.fieldsurvey.example/MobileAppPublish/SystemEngineering/ZheJiangSport/index.html";

        /**
         * 江苏省APP的下载地址
         */
        String URL_FOR_JIANGSU = "http://ipad.fieldsurvey.example:94/MobileAppPublish/SystemEngineering/JiangSuSport/index.html";

        /**
         * 未规范地区的APP下载地址
         */
        String URL_FOR_ALL_PROVINCE_BUT_NORMALIZATION = "http://ipad.fieldsurvey.example/MobileAppPublish/SystemEngineering/NormalizationSport/index.html";
    }


    /**
     * nodejs请求的url地址
     */
    interface NODE_REQUEST {

        /**
         * 根据坐标拿到行政区划
         */
        String REQUEST_GET_CD_ADDRESS_BY_LATLNG = "search/getXzqhByCoordinate";

        /**
         * 新建或修改监测点信息
         */
        String REQUEST_CREATE_OR_UPDATE_DCDW = "dcdwEdit/createOrUpdateDcdwInfo";

        /**
         * 从后台服务拿到监测点列表
         */
        String REQUEST_GET_DCDW_LIST = "dcdwEdit/getDcdwList";

        /**
         * 上传修改后的测点人员信息
         */
        String REQUEST_CREATE_OR_UPDATE_CD = "tycdEdit/createOrUpdateCdDynamic";

        /**
         * 从后台服务获取测点人员列表
         */
        String REQUEST_GET_CD_LIST_DYNAMIC = "tycdEdit/getCdListDynamic";

        /**
         * 上报任务
         */
        String REQUEST_REPORT_TASK = "task/reportTask";

        /**
         * 获取cddm列表
         */
        String REQUEST_GET_CDDM_LIST = "cddm/getCddmList";

        /**
         * 获取地址编码信息
         */
        String REQUEST_GET_ADDRESS_INFO = "search/getCode";

        /**
         * 废弃某个监测点
         */
        String REQEUST_CHANGE_DCDW_TRASH = "trash/dwTrash";

        /**
         * 废弃测点人员
         */
        String REQEUST_CHANGE_CD_TRASH = "trash/cdTrash";

        /**
         * 获取监测点或测点人员详情
         */
        String REQUEST_GET_DCDW_OR_CD_DETAIL = "search/getDcdwOrCdDetail";

        /**
         * 获取审核详情
         */
        String REQUEST_CHECK_COLLECT_INFO_ERROR = "check/getCheckDetail";

        /**
         * 获取地图geojson数据
         */
        String REQUEST_GET_GEOJSON = "map/geojson";

        /**
         * 记录位置
         */
        String REQUEST_RECORD_LOCATION = "check/recordLocation";

        /**
         * 调查员统计
         */
        String REQUEST_DCY_STATISTIC = "progress/dcyStatisitc";

        /**
         * 按关键字搜索档案
         */
        String REQUEST_GET_SJP_DATA_BY_KEY_WORD = "dcdwEdit/searchDc";

        /**
         * 获取监测点的调查数据
         */
        String REQUEST_GET_DCCW_DC_DATA = "dcdwEdit/getDcData";

        /**
         * 重置监测点的调查数据
         */
        String REQUEST_RESET_DCDW_DC_DATA = "dcdwEdit/resetDcData";
    }

    /**
     * Java请求
     */
    interface JAVA_REQUEST {
        /**
         * 1.loginByMobileForAppUser
         */
        String REQUEST_LOGIN_BY_MOBILE_FOR_APP_USER = "loginByMobileForAppUser";

        /**
         * 2.getTaskList
         */
        String REQUEST_GET_TASK_LIST = "getTaskList";

        /**
         * 3.createOrUpdateTask
         */
        String REQUEST_CREATE_OR_UPDATE_TASK = "createOrUpdateTask";

        /**
         * 4.getDcdwList
         */
        String REQUEST_GET_DCDW_LIST = "getDcdwList";

        /**
         * 5.getDcdwDetail
         */
        String REQUEST_GET_DCDW_DETAIL = "getDcdwDetail";

        /**
         * 6.getCdListDynamic
         */
        String REQUEST_GET_CD_LIST_DYNAMIC = "getCdListDynamic";

        /**
         * 7.createOrUpdateCdDynamic
         */
        String REQUEST_CREATE_OR_UPDATE_CD_DYNAMIC = "createOrUpdateCdDynamic";

        /**
         * 8.getCddm
         */
        String REQUEST_GET_CDDM = "getCddm";

        /**
         * 9.getTbConfigAndFields
         */
        String REQUEST_GET_TB_CONFIG_LIST = "getTbConfigAndFields";

        /**
         * 10.createOrUpdateDcdwInfo
         */
        String REQUEST_CREATE_OR_UPDATE_DCDW_INFO = "createOrUpdateDcdwInfo";

        /**
         * 11.getDcdwInfoByUrl
         */
        String REQUEST_GET_DCDW_INFO_BY_QR_URL = "getDcdwInfoByUrl";

        /**
         * 12.createOrUpdateAppuserForApp
         */
        String REQUEST_CREATE_OR_UPDATE_APP_USER = "createOrUpdateAppuserForApp";

        /**
         * 14.getYjsGbMessageList
         */
        String REQUEST_GET_YJS_GB_MESSAGE_LIST = "getYjsGbMessageList";

        /**
         * 15.getYjsXtMessageList
         */
        String REQUEST_GET_YJS_SYS_PERSONAL_MESSAGE_LIST = "getYjsXtMessageList";

        /**
         * 16.editGbMessage
         */
        String REQUEST_EDIT_GB_MESSAGE = "editGbMessage";

        /**
         * 17.editSysMessage
         */
        String REQUEST_EDIT_SYS_MESSAGE = "editSysMessage";


        /**
         * 18.delXtMessageById
         */
        String REQUEST_DELETE_XT_MESSAGE_BY_ID = "delXtMessageById";
    }
}
