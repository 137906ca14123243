package com.telnevia.satellitephoneapp.model;

/**
 * A saved video link with its title and thumbnail, ticked or not in the list.
 */
public class YoutubePojo {

    private String youtube_url;
    private String title;
    private String thumb_url;
    private boolean selected;

    public String getYoutube_url() {
        return youtube_url;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
