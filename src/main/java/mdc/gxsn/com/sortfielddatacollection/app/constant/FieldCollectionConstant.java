/*
 * Groups the app's shared string constants by purpose: storage directories, keys for intent
 * extras, keys for stored preferences, event names, region codes and edition names. Interface
 * fields are implicitly public static final, so each value is fixed once its nested interface is
 * initialized. Most values are opaque keys, and their exact text matters only because the code
 * that writes a value and the code that reads it must use the same constant.
 */
package mdc.gxsn.com.sortfielddatacollection.app.constant;

import android.os.Environment;

import java.io.File;

public interface FieldCollectionConstant {

    /**
     * Every path here is built from the external storage directory as returned when this interface
     * is initialized, and later changes to that location are not picked up.
     */
    interface SavePath {
        String ROOT_DIR_NAME = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "SportData" + File.separator; //文件存放本地根目录文件夹名称

        String IMAGE_DIR = ROOT_DIR_NAME + File.separator + "image" + File.separator; //本地图片目录
        String APK_DIR = ROOT_DIR_NAME + File.separator + "apk" + File.separator; //版本更新APK文件目录
        String FILE_DIR = ROOT_DIR_NAME + File.separator + "file" + File.separator; //一般文件存放目录；
        /**
         * Nested under FILE_DIR rather than directly under the root, so moving FILE_DIR moves the
         * avatar directory too.
         */
        String USER_AVATAR_DIR = FILE_DIR + "avatar" + File.separator; //用户头像存放目录

        /**
         * There is one database directory per environment, matching the test, training and
         * official names in AppName. Which one gets opened is not chosen here.
         */
        String DB_ROOT_DIR_TEST = ROOT_DIR_NAME + File.separator + "SportDBTest" + File.separator; //测试环境的本地数据库根目录文件夹名称
        String DB_ROOT_DIR_SHOW = ROOT_DIR_NAME + File.separator + "SportDBShow" + File.separator; //培训环境的本地数据库根目录文件夹名称
        String DB_ROOT_DIR_OFFICIAL = ROOT_DIR_NAME + File.separator + "SportDBUse" + File.separator; //正式环境的本地数据库根目录文件夹名称
    }

    /**
     * Keys for extras passed between screens. The sender and the receiver must use the same
     * constant, or the lookup returns nothing.
     */
    interface IntentFlag { //intent 意图标识符
        String INTENT_FLAG_BUNDLE_DCDWBEAN = "INTENT_FLAG_BUNDLE_DCDWBEAN"; //从bundle中获取，企业信息bean对象标识
        String INTENT_FLAG_BUNDLE_BASECDBEAN = "INTENT_FLAG_BUNDLE_BASECDBEAN"; //从bundle中获取，法院信息bean对象标识
        String INTENT_FLAG_FROM_COMPANY_BUNDLE = "INTENT_FLAG_FROM_COMPANY_BUNDLE"; //从CompanyBundle（企业页面）前往其他页面的标识
        String INTENT_FLAG_FROM_COURT_BUNDLE = "INTENT_FLAG_FROM_COURT_BUNDLE"; //从CourtBundle（法院页面）前往其他页面的标识
        String INTENT_FLAG_FROM_BASE_SJP_DATA = "INTENT_FLAG_FROM_BASE_SJP_DATA";
    }

    /**
     * Keys for stored settings. Changing a string value leaves data saved under the old text
     * unreachable, while renaming only the constant is harmless.
     */
    interface SpFlag { //sp 标识符
        String SP_IS_FIRST_TIME_START = "SP_IS_FIRST_TIME_START";
        String SP_FLAG_TASK_AREA_CODE_6_9_12 = "SP_FLAG_TASK_AREA_CODE_6_9_12";//当前使用的父级6位[股权|调查]池地区码
        String SP_FLAG_ADD_NEW_COMPANY_AREA_CODE_6 = "SP_FLAG_ADD_NEW_COMPANY_AREA_CODE_6"; //企业模块[添加企业][特殊使用]的六位地区码
        String SP_FLAG_COMPANY_COURT_AREA_CODE_12 = "SP_FLAG_COMPANY_COURT_AREA_CODE_12"; //企业模块[法院列表][特殊使用]的12位地区码
        String SP_FLAG_APP_CURRENT_VERSION_NAME = "SP_FLAG_APP_CURRENT_VERSION_NAME";

        String SP_FLAG_USER_ID = "SP_FLAG_USER_ID";
        /**
         * The stored key is "SP_FLAG_USER_LOGGED_IN", not the constant's own name, so search by
         * that value when tracing where the flag is written.
         */
        String SP_FLAG_IS_USER_LOGGED_IN = "SP_FLAG_USER_LOGGED_IN"; //用户是否已登录过
        String SP_FLAG_IS_SELECT_APP_TEST_OPEN = "SP_FLAG_IS_SELECT_APP_TEST_OPEN"; //是否打开测试环境

        String SP_FLAG_IS_COURT_EDIT = "SP_FLAG_IS_COURT_EDIT";
        String SP_FLAG_IS_COMPANY_EDIT = "SP_FLAG_IS_COMPANY_EDIT";
        String SP_FLAG_IS_TASK_EDIT = "SP_FLAG_IS_TASK_EDIT";

        /**
         * 【注意】上面是通用sp标识符，下面是局部使用sp标识符
         */
        String SP_FLAG_IS_SHOW_USE_OFFICIAL_TIP = "SP_FLAG_IS_SHOW_USE_OFFICIAL_TIP";//切换正式环境提示

        String SP_FLAG_COMPANY_CODE = "SP_FLAG_COMPANY_CODE";  //企业码
        String SP_FLAG_COMPANY_DATA_ID = "SP_FLAG_COMPANY_DATA_ID"; //企业数据表id
        String SP_FLAG_COMPANY_LATLNG = "SP_FLAG_COMPANY_LATLNG"; //企业经纬度
        String SP_FLAG_COMPANY_NAME = "SP_FLAG_COMPANY_NAME"; //企业名称

        String SP_FLAG_ADD_NEW_COMPANY_DATA_ID = "SP_FLAG_ADD_NEW_COMPANY_DATA_ID"; //提供给添加新企业使用的企业数据表id
        String SP_FLAG_ADD_NEW_COMPANY_NAME = "SP_FLAG_ADD_NEW_COMPANY_NAME"; //提供给添加新企业使用的企业名称

    }

    /**
     * Event identifiers, each equal to its constant's name. A poster and its handlers must use the
     * same constant for the event to match.
     */
    interface EventBusFlag { //event bus 标识符
        String BUS_CHECK_UPDATE_VERSION = "BUS_CHECK_UPDATE_VERSION";
        String BUS_REFRESH_LOCAL_COMPANY_LIST = "BUS_REFRESH_LOCAL_COMPANY_LIST";
        String BUS_REFRESH_SERVER_COMPANY_LIST = "BUS_REFRESH_SERVER_COMPANY_LIST";
        String BUS_REFRESH_LOCAL_COURT_LIST = "BUS_REFRESH_LOCAL_COURT_LIST";
        String BUS_REFRESH_SERVER_COURT_LIST = "BUS_REFRESH_SERVER_COURT_LIST";
        String BUS_REFRESH_STATISTIC_DATA = "BUS_REFRESH_STATISTIC_DATA";
        String BUS_REGISTER_SUCCESS_MOBILE = "BUS_REGISTER_SUCCESS_MOBILE";
        String BUS_REFRESH_USER_ALL_INFO_UI = "BUS_REFRESH_USER_ALL_INFO_UI";
        String BUS_REFRESH_LOCAL_FSCD_COUNT = "BUS_REFRESH_LOCAL_FSCD_COUNT";
        String BUS_REFRESH_AVATAR_IMAGE = "BUS_REFRESH_AVATAR_IMAGE";
        String BUS_CHANGE_TASK_EXECUTING_STATUS = "BUS_CHANGE_TASK_EXECUTING_STATUS";
        String BUS_CHANGE_COURT_TYPE_NEW_TYPE_BEAN = "BUS_CHANGE_COURT_TYPE_NEW_TYPE_BEAN";
        String BUS_SELECT_COURT_INFO_TO_SUBSIDIARY = "BUS_SELECT_COURT_INFO_TO_SUBSIDIARY";
        String BUS_CHANGE_COMPANY_HAS_ERROR_COURT_TAG = "BUS_CHANGE_COMPANY_HAS_ERROR_COURT_TAG";
        String BUS_NEW_NOTICE_ADD_RED_CIRCLE = "BUS_NEW_NOTICE_ADD_RED_CIRCLE";
        String BUS_NEW_NOTICE_REMOVE_RED_CIRCLE = "BUS_NEW_NOTICE_REMOVE_RED_CIRCLE";
        String BUS_REFRESH_SERVER_MY_NOTICE_LIST = "BUS_REFRESH_SERVER_MY_NOTICE_LIST";
        String BUS_REFRESH_SERVER_BOTH_MESSAGE_LIST = "BUS_REFRESH_SERVER_BOTH_MESSAGE_LIST";
        String BUS_REFRESH_SERVER_TASK_LIST = "BUS_REFRESH_SERVER_TASK_LIST";
        String BUS_JUDGE_COURT_MANAGER_REFRESH_COMPANY_LIST = "BUS_JUDGE_COURT_MANAGER_REFRESH_COMPANY_LIST"; //法院管理员请求法院内的企业列表
        String BUS_USE_SJP_BASE_DATA = "BUS_USE_SJP_BASE_DATA";
    }

    interface ProvinceCode {
        String CODE_ALL = "00";
        /**
         * Currently holds the same text as CODE_ALL, and any code that reads APP_ACTUAL_CODE
         * follows whatever value is set here.
         */
        String APP_ACTUAL_CODE = "00"; //当前实际使用的区域码
        String CODE_ALL_BUT_NORMALIZATION = "00000";
        String CODE_PROVINCE_JIANGSU = "32";
        String CODE_PROVINCE_ZHEJIANG = "33";
    }

    interface AppName {
        String APP_NAME_TEST = "测试版";
        String APP_NAME_OFFICIAL = "正式版";
        String APP_NAME_SHOW = "培训版";

        /**
         * Points at APP_NAME_SHOW, the training edition. Changing this reference switches the name
         * seen wherever APP_ACTUAL_USE_NAME is read.
         */
        String APP_ACTUAL_USE_NAME = APP_NAME_SHOW; //当前实际使用的版本名称
    }
}
