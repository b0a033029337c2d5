/*
 * Describes one configured item of the t_table_item table and provides static lookups that read
 * these items, and CDDLBBean rows, through the DAO session obtained from ActionDaoManager. Each
 * lookup first detaches the DAO's cached entities and then runs a raw WHERE clause with bound
 * arguments. The list lookups return sorted items for a category and area, the children of one
 * item, or the CDDLBBean rows for an area. The single-item lookups return the first match or null.
 * The cdzp item is left out of the item lists and is fetched on its own by
 * findCourtPhotoTableItem.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean;

import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.CDDLBBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.TableItemDao;

/**
 * 内置表数据描述表 t_table_item
 */
public class TableItem {

    /**
     * Private code that the list queries use to exclude this item and that findCourtPhotoTableItem
     * uses to find it alone.
     */
    private static final String SEARCH_SELECT_ITEM_CDZP = "cdzp";

    /**
     * Public so other code can match the same field value that findFscdMcclTableItem looks up.
     */
    public static final String SEARCH_SELECT_ITEM_MCCL = "mccl";
    /**
     * The fields are public and also have getters and setters, so either route reads or writes the
     * same value.
     */
    public String id;

    public String area_code;

    /**
     * 字段
     */
    public String field;

    /**
     * 字段中文
     */
    public String label;

    /**
     * 数据类型
     */
    public String bdlx_b;

    /**
     * 地类类型
     */
    public String cdtype;

    /**
     * 长度
     */
    public int size;

    /**
     * 排序
     */
    public String px;

    /**
     * 是否可选项
     */
    public String kxx;

    /**
     * 字段编码值 仅在字段类型为'K'时有效
     */
    public String zdmbz;

    /**
     * 是否必填
     */
    public String require;

    /**
     * 默认值
     */
    public String defaultvalue;

    /**
     * 字段单位 仅在字段类型为'Y'时有效且只读
     */
    public String zddw;

    /**
     * [0:无意义;1:日期;2:时间;3:日期时间;] 仅在字段类型为'I','R'时有效
     */
    public String zdlx;

    /**
     * 字段精确值 仅在字段类型为'X'时有效
     */
    public String zbjs;

    /**
     * 公差规范（Q) 仅在字段类型为'X'时有效
     */
    public int gjgxq;
    /**
     * 公差规范（Z) 仅在字段类型为'X'时有效
     */
    public int gjgxz;
    /**
     * 是否适用于下级采集
     */
    public String issj;
    /**
     * 采集项的代码
     */
    public String cddm;
    /**
     * 默认类别名称
     */
    public String mrcddm;
    public String mrz;

    /**
     * findCourtByTableCategoryCode keeps only rows whose PID is '0', and
     * findSubsidiaryCourtByTableCategoryCode returns the rows whose PID equals a given id.
     */
    public String pid;

    /**
     * Leaves the String fields null and size, gjgxq and gjgxz at 0.
     */
    public TableItem() {
    }

    /**
     * Assigns 22 arguments to the fields of the same names. Three are int and the rest are String,
     * so swapped String arguments compile without notice.
     */
    public TableItem(String id, String area_code, String field, String label, String bdlx_b,
                     String cdtype, int size, String px, String kxx, String zdmbz,
                     String require, String defaultvalue, String zddw, String zdlx, String zbjs,
                     int gjgxq, int gjgxz, String issj, String cddm, String mrcddm, String mrz,
                     String pid) {
        this.id = id;
        this.area_code = area_code;
        this.field = field;
        this.label = label;
        this.bdlx_b = bdlx_b;
        this.cdtype = cdtype;
        this.size = size;
        this.px = px;
        this.kxx = kxx;
        this.zdmbz = zdmbz;
        this.require = require;
        this.defaultvalue = defaultvalue;
        this.zddw = zddw;
        this.zdlx = zdlx;
        this.zbjs = zbjs;
        this.gjgxq = gjgxq;
        this.gjgxz = gjgxz;
        this.issj = issj;
        this.cddm = cddm;
        this.mrcddm = mrcddm;
        this.mrz = mrz;
        this.pid = pid;
    }

    /**
     * Returns every item whose CDTYPE equals the code exactly, in any area and under any parent,
     * sorted by PX. It returns an empty list when nothing matches. There is no '0' fallback and no
     * FIELD filter, so a cdzp item with this type is included.
     */
    public static List<TableItem> findCompanyByTableCategoryCode(String tableCategoryCode) {
        TableItemDao companyInfoItemDao = ActionDaoManager.getInstance(FieldCollectionApplication.getInstance()).getDaoSession().getTableItemDao();
        // Detaching first makes the query build fresh objects from the table instead of returning
        // instances cached by this DAO that other code may have changed.
        companyInfoItemDao.detachAll();
        List<TableItem> tableItems = companyInfoItemDao.queryRaw("WHERE CDTYPE = ? ORDER BY PX ASC ", tableCategoryCode);
        return tableItems;
    }

    /**
     * Example: code C and area A yield the rows with PID '0', CDTYPE '0' or C, and AREA_CODE '0'
     * or A. It drops rows whose FIELD is null, empty or cdzp and rows whose BDLX_B is null or
     * empty, then sorts the rest by PX. Rows marked '0' are thus shared by every category and
     * area.
     */
    public static List<TableItem> findCourtByTableCategoryCode(String tableCategoryCode, String areaCode) {
        TableItemDao companyInfoItemDao = ActionDaoManager.getInstance(FieldCollectionApplication.getInstance()).getDaoSession().getTableItemDao();
        companyInfoItemDao.detachAll();

        return companyInfoItemDao.queryRaw("WHERE CDTYPE IN ('0',?) AND AREA_CODE IN ('0',?) AND FIELD IS NOT NULL AND FIELD NOT IN  ('',?) AND BDLX_B IS NOT NULL AND BDLX_B NOT IN  ('') AND PID = '0' ORDER BY PX ASC", tableCategoryCode, areaCode, SEARCH_SELECT_ITEM_CDZP);
    }

    public static TableItem findCourtPhotoTableItem(String areaCode) {
        TableItemDao companyInfoItemDao = ActionDaoManager.getInstance(FieldCollectionApplication.getInstance()).getDaoSession().getTableItemDao();
        companyInfoItemDao.detachAll();

        // Matches the area exactly, without the '0' fallback used by the list query, so a cdzp
        // item stored only under area '0' is not found here.
        List<TableItem> tableItems = companyInfoItemDao.queryRaw("WHERE AREA_CODE = ? AND FIELD = ?", areaCode, SEARCH_SELECT_ITEM_CDZP);
        // There is no ORDER BY, so which row comes first when several match is left to the
        // database. When nothing matches the method returns null, and callers must check for it.
        if (tableItems.size() > 0) {
            return tableItems.get(0);
        } else {
            return null;
        }
    }

    /**
     * 查询字段为mccl的条目
     */
    public static TableItem findFscdMcclTableItem() {
        TableItemDao companyInfoItemDao = ActionDaoManager.getInstance(FieldCollectionApplication.getInstance()).getDaoSession().getTableItemDao();
        companyInfoItemDao.detachAll();

        // Searches every area and category for the mccl field. Only the first result is returned,
        // and null means no such item exists.
        List<TableItem> tableItems = companyInfoItemDao.queryRaw("WHERE FIELD = ?", SEARCH_SELECT_ITEM_MCCL);
        if (tableItems.size() > 0) {
            return tableItems.get(0);
        } else {
            return null;
        }
    }

    /**
     * Returns the children of one item by PID, with the same FIELD and BDLX_B filters as
     * findCourtByTableCategoryCode, but with no filter on area or category.
     */
    public static List<TableItem> findSubsidiaryCourtByTableCategoryCode(String pid) {
        TableItemDao companyInfoItemDao = ActionDaoManager.getInstance(FieldCollectionApplication.getInstance()).getDaoSession().getTableItemDao();
        companyInfoItemDao.detachAll();
        return companyInfoItemDao.queryRaw("WHERE PID = ?AND FIELD IS NOT NULL AND FIELD NOT IN ('',?) AND BDLX_B IS NOT NULL AND BDLX_B NOT IN  ('') ORDER BY PX ASC", pid, SEARCH_SELECT_ITEM_CDZP);
    }

    /**
     * Returns CDDLBBean rows whose AREA_CODE is '0' or the given area and whose CDTYPE is neither
     * '0' nor "8", ordered by ID. It first detaches that DAO's cache, in the same way as the item
     * lookups.
     */
    public static List<CDDLBBean> getAllCourtTypeInfoList(String areaCode) {
        CDDLBBeanDao cddlbBeanDao = ActionDaoManager.getInstance(FieldCollectionApplication.getInstance()).getDaoSession().getCDDLBBeanDao();
        cddlbBeanDao.detachAll();
        return cddlbBeanDao.queryRaw("WHERE AREA_CODE IN ('0',?) AND CDTYPE NOT IN ('0',?) ORDER BY ID", areaCode, "8");
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getBdlx_b() {
        return bdlx_b;
    }

    public void setBdlx_b(String bdlx_b) {
        this.bdlx_b = bdlx_b;
    }

    public String getCdtype() {
        return cdtype;
    }

    public void setCdtype(String cdtype) {
        this.cdtype = cdtype;
    }

    /**
     * size is a primitive int, so an item whose size was never set reads as 0, not null.
     */
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getPx() {
        return px;
    }

    public void setPx(String px) {
        this.px = px;
    }

    public String getKxx() {
        return kxx;
    }

    public void setKxx(String kxx) {
        this.kxx = kxx;
    }

    public String getZdmbz() {
        return zdmbz;
    }

    public void setZdmbz(String zdmbz) {
        this.zdmbz = zdmbz;
    }

    public String getRequire() {
        return require;
    }

    public void setRequire(String require) {
        this.require = require;
    }

    public String getDefaultvalue() {
        return defaultvalue;
    }

    public void setDefaultvalue(String defaultvalue) {
        this.defaultvalue = defaultvalue;
    }

    public String getZddw() {
        return zddw;
    }

    public void setZddw(String zddw) {
        this.zddw = zddw;
    }

    public String getZdlx() {
        return zdlx;
    }

    public void setZdlx(String zdlx) {
        this.zdlx = zdlx;
    }

    public String getZbjs() {
        return zbjs;
    }

    public void setZbjs(String zbjs) {
        this.zbjs = zbjs;
    }

    /**
     * Reads 0 when unset, like size and gjgxz.
     */
    public int getGjgxq() {
        return gjgxq;
    }

    public void setGjgxq(int gjgxq) {
        this.gjgxq = gjgxq;
    }

    public int getGjgxz() {
        return gjgxz;
    }

    public void setGjgxz(int gjgxz) {
        this.gjgxz = gjgxz;
    }

    public String getIssj() {
        return issj;
    }

    public void setIssj(String issj) {
        this.issj = issj;
    }

    public String getCddm() {
        return cddm;
    }

    public void setCddm(String cddm) {
        this.cddm = cddm;
    }

    public String getMrcddm() {
        return mrcddm;
    }

    public void setMrcddm(String mrcddm) {
        this.mrcddm = mrcddm;
    }

    public String getMrz() {
        return mrz;
    }

    public void setMrz(String mrz) {
        this.mrz = mrz;
    }

    public String getPid() {
        return pid;
    }

    /**
     * Changing pid decides which of the two list queries can return this item.
     */
    public void setPid(String pid) {
        this.pid = pid;
    }

}
