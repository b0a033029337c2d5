/*
 * Bundles one court record, its list of BasicCourtFscdBean entries and its ImageUploadBean
 * attachments into a single upload object. The constructor or the setters set the three parts, and
 * the getters return them unchanged.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean;

import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.BasicCourtBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.BasicCourtFscdBean;

/**
 * 上传cd json 对象
 */
public class UploadCdJsonBean {

    private BasicCourtBean CDINFO;

    private List<BasicCourtFscdBean> FSCDLIST;

    private List<ImageUploadBean> FJLIST;

    /**
     * Holds the same text as the name of the CDINFO field, so renaming that field without updating
     * this string makes the two disagree.
     */
    public static final String CDINFO_FIELD = "CDINFO";

    public UploadCdJsonBean(BasicCourtBean CDINFO, List<BasicCourtFscdBean> FSCDLIST, List<ImageUploadBean> FJLIST) {
        this.CDINFO = CDINFO;
        this.FSCDLIST = FSCDLIST;
        this.FJLIST = FJLIST;
    }

    public BasicCourtBean getCDINFO() {
        return CDINFO;
    }

    public void setCDINFO(BasicCourtBean CDINFO) {
        this.CDINFO = CDINFO;
    }

    public List<BasicCourtFscdBean> getFSCDLIST() {
        return FSCDLIST;
    }

    public void setFSCDLIST(List<BasicCourtFscdBean> FSCDLIST) {
        this.FSCDLIST = FSCDLIST;
    }

    public List<ImageUploadBean> getFJLIST() {
        return FJLIST;
    }

    public void setFJLIST(List<ImageUploadBean> FJLIST) {
        this.FJLIST = FJLIST;
    }
}
