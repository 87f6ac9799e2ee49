/*
 * Holds one tab row (an id, an icon string and a title), which RadioTabDao reads and writes column
 * by column.
 */
package com.norvivel.radiomoney.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A stored home-page tab (greenDAO entity, table RADIO_TAB), keyed by the server's tab id.
 */
@Entity
public class RadioTab {
    /**
     * Nullable, so a tab saved without an id gets the next row id from SQLite.
     */
    @Id
    private Long id;
    private String icon;
    private String title;

    public RadioTab(Long id, String icon, String title) {
        this.id = id;
        this.icon = icon;
        this.title = title;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
