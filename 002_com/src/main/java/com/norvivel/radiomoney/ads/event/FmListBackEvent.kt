/*
 * Declares an empty class with no fields or behaviour.
 */
package com.norvivel.radiomoney.ads.event

class FmListBackEvent
