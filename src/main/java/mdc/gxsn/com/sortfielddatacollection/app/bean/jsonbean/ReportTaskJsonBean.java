/*
 * Carries checkResult from task submission; as a primitive int, it stays 0, the success code, when
 * the key is absent.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean;

/**
 * task/reportTask 返回：checkResult 0 提交成功 1、2 检查未通过（原因见msg）
 */
public class ReportTaskJsonBean {

    private int checkResult;

    public int getCheckResult() {
        return checkResult;
    }
}
