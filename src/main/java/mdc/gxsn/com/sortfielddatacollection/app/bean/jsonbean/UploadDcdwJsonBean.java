/*
 * Pairs one DCDWBean record with its list of ImageUploadBean attachments as a single upload
 * object.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean;

import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.DCDWBean;

/**
 * 上传dcdw json 对象
 */
public class UploadDcdwJsonBean {


    private DCDWBean DCDWINFO;

    private List<ImageUploadBean> FJLIST;

    public DCDWBean getDCDWINFO() {
        return DCDWINFO;
    }

    public void setDCDWINFO(DCDWBean DCDWINFO) {
        this.DCDWINFO = DCDWINFO;
    }

    public List<ImageUploadBean> getFJLIST() {
        return FJLIST;
    }

    public void setFJLIST(List<ImageUploadBean> FJLIST) {
        this.FJLIST = FJLIST;
    }

    /**
     * This is the only constructor, so an instance always starts from both values. Either value
     * may still be null, and the setters may replace them later.
     */
    public UploadDcdwJsonBean(DCDWBean DCDWINFO, List<ImageUploadBean> FJLIST) {
        this.DCDWINFO = DCDWINFO;
        this.FJLIST = FJLIST;
    }
}
