/*
 * Read-only target for an address reply whose JSON keys are Chinese. Each field name must equal
 * its key exactly for name-based mapping, so renaming a field would leave it null.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean;

/**
 * search/getCode 返回的地址信息，服务端json的键名为中文
 */
public class MapAddressInfoBean {

    private String 省;
    private String 市;
    private String 县;
    private String 乡;
    private String 村;
    private String 城乡分类码;
    private String 街道;

    public String get省() {
        return 省;
    }

    public String get市() {
        return 市;
    }

    public String get县() {
        return 县;
    }

    public String get乡() {
        return 乡;
    }

    public String get村() {
        return 村;
    }

    public String get城乡分类码() {
        return 城乡分类码;
    }

    public String get街道() {
        return 街道;
    }
}
