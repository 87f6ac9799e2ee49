/*
 * Declares an empty singleton object with no members or state.
 */
package com.norvivel.radiomoney.data

object Repository
