/*
 * Shared int constants: -1 marks an index with no selection, and 1 to 3 identify the three level
 * tabs.
 */
package com.bratanix.threelevelpickertool.common;

public class PickerConstant {
    public static final int INDEX_INVALID = -1; // 无效索引

    public static final int INDEX_TAB_LEVEL_1 = 1; // 一级分类选择
    public static final int INDEX_TAB_LEVEL_2 = 2; // 二级分类选择
    public static final int INDEX_TAB_LEVEL_3 = 3; // 三级分类选择
}
