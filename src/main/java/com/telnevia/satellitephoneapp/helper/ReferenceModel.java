/*
 * A plain holder for one reference source: setters fill id, name and image, and selected tracks
 * the checklist tick.
 */
package com.telnevia.satellitephoneapp.helper;

/**
 * One reference source in the enquiry checklist.
 */
public class ReferenceModel {

    private int id;
    private String name;
    private String image;
    /**
     * Starts false. Only the name and the selected state can be read back; id and image have
     * setters only.
     */
    private boolean selected;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
