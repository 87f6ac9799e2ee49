/*
 * Empty class with no fields or methods; an instance carries no data beyond its type.
 */
package com.norvivel.radiomoney.buyuser.event;

public class BuyChangeEvent {
}
