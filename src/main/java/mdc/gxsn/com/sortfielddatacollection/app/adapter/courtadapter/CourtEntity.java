/*
 * Holds one group of the court list: a header text and the courts shown under it, both fixed at
 * construction.
 */
package mdc.gxsn.com.sortfielddatacollection.app.adapter.courtadapter;

import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.BasicCourtBean;

/**
 * 场地列表的一个分组：组名（场地类型名称）和该类型的场地
 */
public class CourtEntity {

    private String tagsName;

    private List<BasicCourtBean> basicCourtList;

    public CourtEntity(String tagsName, List<BasicCourtBean> basicCourtList) {
        this.tagsName = tagsName;
        // The list is stored as given, so later changes to the caller's list show up here.
        this.basicCourtList = basicCourtList;
    }

    public String getTagsName() {
        return tagsName;
    }

    public List<BasicCourtBean> getBasicCourtList() {
        return basicCourtList;
    }
}
