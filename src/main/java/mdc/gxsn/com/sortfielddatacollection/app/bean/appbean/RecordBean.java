/*
 * Immutable medal entry: a name, a description and a drawable resource id, all set once in the
 * constructor.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.appbean;

/**
 * 勋章：名称、描述和图片资源id
 */
public class RecordBean {

    private String medalName;

    private String medalDescribe;

    private int medalId; // drawable 资源id

    public RecordBean(String medalName, String medalDescribe, int medalId) {
        this.medalName = medalName;
        this.medalDescribe = medalDescribe;
        this.medalId = medalId;
    }

    public String getMedalName() {
        return medalName;
    }

    public String getMedalDescribe() {
        return medalDescribe;
    }

    /**
     * Returned exactly as passed in; nothing here checks that it names an existing drawable.
     */
    public int getMedalId() {
        return medalId;
    }
}
