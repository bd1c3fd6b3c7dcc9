package com.evveza.indusgo.model;

/**
 * The selection flag of one car-group row. CarGroupAdapter reads the entry at the same position as
 * its car group to highlight the chosen row. A new Model starts unselected.
 */
public class Model {

    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
