/*
 * Stand-in for the MSA device-id SDK's id holder (com.bun.miitmdid.interfaces.IdSupplier): the member the app reads.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();
}
