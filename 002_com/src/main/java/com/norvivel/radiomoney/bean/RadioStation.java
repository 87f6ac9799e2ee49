/*
 * Holds one station row: the id used as primary key, the channel, cover and name text, a count and
 * a tab id. Each field has a getter and setter pair, which RadioStationDao uses to read and write
 * the columns.
 */
package com.norvivel.radiomoney.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A stored radio station (greenDAO entity, table RADIO_STATION), keyed by the server's station id.
 */
@Entity
public class RadioStation {
    /**
     * Nullable, so a station can be inserted without an id and get one from SQLite.
     */
    @Id
    private Long radioId;
    private String channel;
    /**
     * Primitive, so it can never be null and maps to a NOT NULL column.
     */
    private long count;
    private String cover;
    private String name;
    private Long radioTabId;

    /**
     * The argument order matches the column order in which RadioStationDao.readEntity reads them.
     */
    public RadioStation(Long radioId, String channel, long count, String cover, String name, Long radioTabId) {
        this.radioId = radioId;
        this.channel = channel;
        this.count = count;
        this.cover = cover;
        this.name = name;
        this.radioTabId = radioTabId;
    }

    public Long getRadioId() {
        return this.radioId;
    }

    public void setRadioId(Long radioId) {
        this.radioId = radioId;
    }

    public String getChannel() {
        return this.channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public long getCount() {
        return this.count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getRadioTabId() {
        return this.radioTabId;
    }

    public void setRadioTabId(Long radioTabId) {
        this.radioTabId = radioTabId;
    }
}
