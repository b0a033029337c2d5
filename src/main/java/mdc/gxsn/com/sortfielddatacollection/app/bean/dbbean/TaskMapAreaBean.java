/*
 * Maps one area code to the GeoJSON text of that area's map extent. The JSON is kept as a raw
 * string, and the area code serves as the key.
 */
package mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean;

/**
 * 任务区划的地图范围（表 TASK_MAP_AREA_BEAN），主键为区划代码
 */
public class TaskMapAreaBean {

    private String areaCode; // 区划代码
    /**
     * Stored as unparsed text; nothing here checks that it is valid GeoJSON.
     */
    private String mapAreaJson; // 区划范围 geojson

    public TaskMapAreaBean(String areaCode, String mapAreaJson) {
        this.areaCode = areaCode;
        this.mapAreaJson = mapAreaJson;
    }

    public TaskMapAreaBean() {
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getMapAreaJson() {
        return mapAreaJson;
    }

    public void setMapAreaJson(String mapAreaJson) {
        this.mapAreaJson = mapAreaJson;
    }
}
