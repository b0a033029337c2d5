package com.bratanix.threelevelpickertool.bean;

import java.util.List;

/**
 * First level (e.g. province), read by Gson from {"id","name","childList":[...]}.
 */
public class Level1Bean {
    private String id;
    private String name;
    private List<Level2Bean> childList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Level2Bean> getChildList() {
        return childList;
    }
}
