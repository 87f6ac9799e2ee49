/*
 * Stand-in for the MSA device-id SDK's callback interface (com.bun.miitmdid.interfaces.IIdentifierListener).
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
