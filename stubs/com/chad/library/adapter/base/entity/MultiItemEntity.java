/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9.x's MultiItemEntity (JitPack, not served here). It must be a Java
 * interface: the Kotlin entities override fun getItemType(), which the served 3.x (a Kotlin property) does not allow.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
