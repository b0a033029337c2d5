package com.bratanix.threelevelpickertool.bean;

/**
 * Third level (e.g. county), read by Gson from {"id","name"}.
 */
public class Level3Bean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
