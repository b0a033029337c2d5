package mdc.gxsn.com.sortfielddatacollection.app.net.hprose;

import hprose.common.HproseCallback1;
import hprose.common.HproseErrorEvent;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.DCDWBean;

/**
 * 只用来整理Hprose请求的方法
 */

public interface IHproseMethiod {

    /**
     * 1.调用登陆请求接口方法
     *
     * @param mobile
     * @param md5Password
     * @param success
     * @param error
     */
    void loginByMobileForAppUser(String mobile, String md5Password, HproseCallback1<String> success, HproseErrorEvent error);

    /**
     * 2.得到任务列表
     */
    void getTaskList(String appUserId, HproseCallback1<String> success, HproseErrorEvent error);

    /**
     * 4.得到监测点列表
     */
    void getDcdwList(String overallTaskId, HproseCallback1<String> success, HproseErrorEvent error);

    /**
     * 5.得到监测点详情
     */
    void getDcdwDetail(String dcdwId, HproseCallback1<String> success, HproseErrorEvent error);


    /**
     * 6.得到监测点人员列表
     */
    void getCdListDynamic(String cdWdId, HproseCallback1<String> success, HproseErrorEvent error);


    /***
     * 18.根据ID删除系统消息
     */
    void delXtMessageById(String messageId, HproseCallback1<String> success, HproseErrorEvent error);


    /**
     * 7.上传测点人员信息（已转换为字符串的数据）
     */
    void createOrUpdateCdDynamic(String string, HproseCallback1<String> success, HproseErrorEvent error);

    /**
     * 10.编辑档案上传
     */
    void createOrUpdateDcdwInfo(DCDWBean dcdwListBean, HproseCallback1<String> success, HproseErrorEvent error);


    /**
     * 11.拿到二维码链接，然后从后台通过Hprose获得监测点信息
     */
    void getDcdwInfoByUrl(String qrUrl, HproseCallback1<String> success, HproseErrorEvent error);

    /****
     * 3.createOrUpdateTask
     */
    void createOrUpdateTask(String stringJsonBean, HproseCallback1<String> success, HproseErrorEvent error);


    /***
     * 14.getYjsGbMessageList
     */
    void getYjsGbMessageList(String appUserId, HproseCallback1<String> success, HproseErrorEvent error);


    /***
     *15.getYjsXtMessageList
     */
    void getYjsXtMessageList(String appUserId, HproseCallback1<String> success, HproseErrorEvent error);


    /***
     * 16.editGbMessage
     */
    void editGbMessage(String messageId, String platform, HproseCallback1<String> success, HproseErrorEvent error);


    /****
     * 17.editSysMessage
     */
    void editSysMessage(String messageId, String platform, HproseCallback1<String> success, HproseErrorEvent error);


    /***
     * 8.getCddm
     */
    void getCddm(HproseCallback1<String> success, HproseErrorEvent error);


    /****
     * 9.返回对应流程下的字段配置明细
     */
    void getTbConfigAndFields(String type, HproseCallback1<String> success, HproseErrorEvent error);


    /***
     * 12.createOrUpdateAppuserForApp
     */
    void createOrUpdateAppuserForApp(String stringJsonBean, HproseCallback1<String> success, HproseErrorEvent error);

}
