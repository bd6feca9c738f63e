/*
 * Pairs a feedback type's name with a selected flag that starts false and changes only through
 * setSelected.
 */
package com.fennorix.bangyang.bean;

import java.io.Serializable;

/**
 * 反馈类型，带选中状态
 */
public class NameSelectionBean implements Serializable {

    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
