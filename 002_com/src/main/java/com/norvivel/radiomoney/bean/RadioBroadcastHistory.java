package com.norvivel.radiomoney.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One play-history entry (greenDAO entity, table RADIO_BROADCAST_HISTORY): a radio station (isRadio) or an
 * album, keyed by its id; lastTimeStamp and lastTime order the history, newest first.
 */
@Entity
public class RadioBroadcastHistory {
    @Id
    private Long id;
    private boolean isRadio;
    private long lastTimeStamp;
    private long lastTime;

    public RadioBroadcastHistory(Long id, boolean isRadio, long lastTimeStamp, long lastTime) {
        this.id = id;
        this.isRadio = isRadio;
        this.lastTimeStamp = lastTimeStamp;
        this.lastTime = lastTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIsRadio() {
        return this.isRadio;
    }

    public void setIsRadio(boolean isRadio) {
        this.isRadio = isRadio;
    }

    public long getLastTimeStamp() {
        return this.lastTimeStamp;
    }

    public void setLastTimeStamp(long lastTimeStamp) {
        this.lastTimeStamp = lastTimeStamp;
    }

    public long getLastTime() {
        return this.lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}
