package com.bratanix.threelevelpickertool.bean;

import java.util.List;

/**
 * Second level (e.g. city), read by Gson from {"id","name","childList":[...]}.
 */
public class Level2Bean {
    private String id;
    private String name;
    private List<Level3Bean> childList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Level3Bean> getChildList() {
        return childList;
    }
}
