/*
 * Wraps one shared Hprose HTTP client and turns each backend operation into a call of a named
 * remote method with a fixed, positional argument array. getInstance builds the helper and the
 * client together on first use, choosing the server root from the version name kept in shared
 * preferences. Later calls reuse both until release clears the helper. Each request method only
 * assembles arguments, serializing beans to JSON with Gson where needed, and hands the success and
 * error callbacks to the client, so results come back through those callbacks instead of as return
 * values.
 */
package mdc.gxsn.com.sortfielddatacollection.app.net.hprose;

import com.google.gson.Gson;

import hprose.client.HproseHttpClient;
import hprose.common.HproseCallback1;
import hprose.common.HproseErrorEvent;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.DCDWBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean.UpdateNoticeJsonBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean.UploadDcdwJsonBean;
import mdc.gxsn.com.sortfielddatacollection.app.net.constant.NetConstant;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;

/**
 * Hprose请求网络操作类，整理Hprose操作
 */

public class HproseHelper implements IHproseMethiod {

    /**
     * Passed to the client's setTimeout right after the client is built; 30 * 1000 evaluates to
     * 30000.
     */
    private static final int TIME_OUT = 30 * 1000;
    /**
     * Static and shared by every helper reference; release leaves it in place, and it is replaced
     * only when getInstance builds a new helper.
     */
    private static HproseHttpClient mHttpClient;
    /**
     * Null means the next getInstance call rereads the version name and rebuilds both helper and
     * client.
     */
    private static HproseHelper mHproseHelper;
    /**
     * One Gson per helper, reused by the methods that send beans as JSON strings.
     */
    private Gson mGson = new Gson();

    public static HproseHelper getInstance() {
        // The version check below runs only when no helper exists, so a changed version name takes
        // effect only after release has been called.
        if (mHproseHelper == null) {
            /**
             * 判断当前运行的版本，然后选择对应的url地址
             */
            String hproseUrl = null;
            // Falls back to 培训版 when nothing is stored, so a fresh install talks to the show root.
            String currenVersionName = SpUtil.getString(FieldCollectionApplication.getInstance(),
                    "SP_FLAG_APP_CURRENT_VERSION_NAME", "培训版");
            // Each recognised name maps to one Hprose root: 培训版 to show, 正式版 to official, 测试版 to
            // test.
            switch (currenVersionName) {
                case "培训版": {
                    //培训版
                    hproseUrl = NetConstant.SERVER_HPROSE_ROOT_SHOW;
                }
                break;
                case "正式版": {
                    //正式版
                    hproseUrl = NetConstant.SERVER_HPROSE_ROOT_OFFICIAL;
                }
                break;
                case "测试版": {
                    //测试版
                    hproseUrl = NetConstant.SERVER_HPROSE_ROOT_TEST;
                }
                break;
            }
            mHproseHelper = new HproseHelper();
            // The client is created together with the helper, so headers set on an earlier client
            // before release are not carried over and must be set again.
            mHttpClient = new HproseHttpClient(hproseUrl);
            mHttpClient.setTimeout(TIME_OUT);
        }
        return mHproseHelper;
    }

    /**
     * The header is set on the shared static client, so it is sent with every later request from
     * any reference to this helper until the client is replaced.
     */
    public void setCommonHeader(String key, String value) {
        if (mHttpClient != null) {
            mHttpClient.setHeader(key, value);
        }
    }

    /**
     * 释放该网络访问组件
     */
    public static void release() {
        // Only the helper reference is cleared; the old client stays in its static field until the
        // next getInstance replaces it with one for the version name stored at that time.
        mHproseHelper = null;
    }

    /**
     * 1.调用登陆请求接口方法
     */
    @Override
    public void loginByMobileForAppUser(String mobile, String md5Password, HproseCallback1<String> success, HproseErrorEvent error) {
        // Sends exactly two strings, mobile then password, in the order the remote method takes
        // them; the password goes out exactly as received.
        mHttpClient.invoke(NetConstant.JAVA_REQUEST.REQUEST_LOGIN_BY_MOBILE_FOR_APP_USER, new String[]{mobile, md5Password}, success, error);
    }

    /**
     * 2.得到任务列表
     */
    @Override
    public void getTaskList(String appUserId, HproseCallback1<String> success, HproseErrorEvent error) {
        // Eight positional strings with appUserId at index 3; the fixed values are sent unchanged,
        // and moving the id to another slot changes what the server reads.
        mHttpClient.invoke(NetConstant.JAVA_REQUEST.REQUEST_GET_TASK_LIST, new Object[]{"0", "0", "", appUserId, "", "", "", ""}, success, error);
    }


    /**
     * 4.得到监测点列表
     */
    @Override
    public void getDcdwList(String overallTaskId, HproseCallback1<String> success, HproseErrorEvent error) {
        // Nine values with overallTaskId at index 2 and the literal "2" in the last slot.
        mHttpClient.invoke(NetConstant.JAVA_REQUEST.REQUEST_GET_DCDW_LIST, new Object[]{"0", "0", overallTaskId, "", "", "", "", "", "2"}, success, error);
    }


    /**
     * 5.得到监测点详情
     */
    @Override
    public void getDcdwDetail(String dcdwId, HproseCallback1<String> success, HproseErrorEvent error) {
        // Three values: the id, an empty string, then "2".
        mHttpClient.invoke(NetConstant.JAVA_REQUEST.REQUEST_GET_DCDW_DETAIL, new Object[]{dcdwId, "", "2"}, success, error);
    }


    /**
     * 6.得到监测点人员列表
     */
    @Override
    public void getCdListDynamic(String cddwTaskId, HproseCallback1<String> success, HproseErrorEvent error) {
        // Twelve values; cddwTaskId sits at index 5, after three "0" strings and two empty ones.
        mHttpClient.invoke(NetConstant.JAVA_REQUEST.REQUEST_GET_CD_LIST_DYNAMIC, new Object[]{"0", "0", "0", "", "", cddwTaskId, "", "", "", "", "", "2"}, success, error);
    }


    /***
     * 18.根据ID删除系统消息
     */
    @Override
    public void delXtMessageById(String messageId, HproseCallback1<String> success, HproseErrorEvent error) {
        mHttpClient.invoke(NetConstant.JAVA_REQUEST.REQUEST_DELETE_XT_MESSAGE_BY_ID, new Object[]{messageId}, success, error);
    }

    /**
     * 7.上传测点人员信息（已转换为字符串的数据）
     */
    @Override
    public void createOrUpdateCdDynamic(String string, HproseCallback1<String> success, HproseErrorEvent error) {
        // The caller supplies data that is already serialized; it is sent as is, followed by "2".
        mHttpClient.invoke(NetConstant.JAVA_REQUEST.REQUEST_CREATE_OR_UPDATE_CD_DYNAMIC, new Object[]{string, "2"}, success, error);
    }


    /**
     * 10.编辑档案上传
     */
    @Override
    public void createOrUpdateDcdwInfo(DCDWBean dcdwBean, HproseCallback1<String> success, HproseErrorEvent error) {
        // The second constructor argument is passed as null here.
        UploadDcdwJsonBean uploadBean = new UploadDcdwJsonBean(dcdwBean, null);
        // The field names of UploadDcdwJsonBean become the JSON keys the server receives.
        String jsonStr = mGson.toJson(uploadBean);
        mHttpClient.invoke(NetConstant.JAVA_REQUEST.REQUEST_CREATE_OR_UPDATE_DCDW_INFO, new Object[]{jsonStr, "2"}, success, error);
    }


    /**
     * 11.拿到二维码链接，然后从后台通过Hprose获得监测点信息
     */
    @Override
    public void getDcdwInfoByUrl(String qrUrl, HproseCallback1<String> success, HproseErrorEvent error) {
        // Sends the scanned link unchanged as the only argument.
        mHttpClient.invoke(NetConstant.JAVA_REQUEST.REQUEST_GET_DCDW_INFO_BY_QR_URL, new Object[]{qrUrl}, success, error);
    }


    /****
     * 3.createOrUpdateTask
     */
    @Override
    public void createOrUpdateTask(String stringJsonBean, HproseCallback1<String> success, HproseErrorEvent error) {
        mHttpClient.invoke(NetConstant.JAVA_REQUEST.REQUEST_CREATE_OR_UPDATE_TASK, new Object[]{stringJsonBean}, success, error);
    }


    /***
     * 14.getYjsGbMessageList
     */
    @Override
    public void getYjsGbMessageList(String appUserId, HproseCallback1<String> success, HproseErrorEvent error) {
        // Uses the same four-slot layout as getYjsXtMessageList; only the remote method name
        // differs.
        mHttpClient.invoke(NetConstant.JAVA_REQUEST.REQUEST_GET_YJS_GB_MESSAGE_LIST, new Object[]{appUserId, "0", "0", "2"}, success, error);
    }


    /***
     * 15.getYjsXtMessageList
     */
    @Override
    public void getYjsXtMessageList(String appUserId, HproseCallback1<String> success, HproseErrorEvent error) {
        mHttpClient.invoke(NetConstant.JAVA_REQUEST.REQUEST_GET_YJS_SYS_PERSONAL_MESSAGE_LIST, new Object[]{appUserId, "0", "0", "2"}, success, error);
    }


    /***
     * 16.editGbMessage
     */
    @Override
    public void editGbMessage(String messageId, String platform, HproseCallback1<String> success, HproseErrorEvent error) {
        // Both message edits build the same JSON body from id and platform; editSysMessage differs
        // only in the remote method it calls.
        UpdateNoticeJsonBean bean = new UpdateNoticeJsonBean(messageId, platform);
        String json = mGson.toJson(bean);
        mHttpClient.invoke(NetConstant.JAVA_REQUEST.REQUEST_EDIT_GB_MESSAGE, new Object[]{json}, success, error);
    }


    /****
     * 17.editSysMessage
     */
    @Override
    public void editSysMessage(String messageId, String platform, HproseCallback1<String> success, HproseErrorEvent error) {
        UpdateNoticeJsonBean bean = new UpdateNoticeJsonBean(messageId, platform);
        String json = mGson.toJson(bean);
        mHttpClient.invoke(NetConstant.JAVA_REQUEST.REQUEST_EDIT_SYS_MESSAGE, new Object[]{json}, success, error);
    }


    /***
     * 8.getCddm
     */
    @Override
    public void getCddm(HproseCallback1<String> success, HproseErrorEvent error) {
        // Sends one empty string as its only argument.
        mHttpClient.invoke(NetConstant.JAVA_REQUEST.REQUEST_GET_CDDM, new Object[]{""}, success, error);
    }


    /****
     * 9.返回对应流程下的字段配置明细
     */
    @Override
    public void getTbConfigAndFields(String type, HproseCallback1<String> success, HproseErrorEvent error) {
        // Sends type first, then "2".
        mHttpClient.invoke(NetConstant.JAVA_REQUEST.REQUEST_GET_TB_CONFIG_LIST, new Object[]{type, "2"}, success, error);
    }


    /***
     * 12.createOrUpdateAppuserForApp
     */
    @Override
    public void createOrUpdateAppuserForApp(String stringJsonBean, HproseCallback1<String> success, HproseErrorEvent error) {
        // Sends the caller's JSON string as the single argument without any conversion.
        mHttpClient.invoke(NetConstant.JAVA_REQUEST.REQUEST_CREATE_OR_UPDATE_APP_USER, new Object[]{stringJsonBean}, success, error);
    }


}
