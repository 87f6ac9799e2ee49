/*
 * Groups statistics constants; UserProperty holds the AB_USER user-property key.
 */
package com.norvivel.radiomoney.statistic;

/**
 * 事件类型
 */

public interface Event {

    interface UserProperty {
        String AB_USER = "AB_USER";
    }

}
