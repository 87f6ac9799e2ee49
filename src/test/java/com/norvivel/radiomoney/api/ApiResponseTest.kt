/*
 * Checks ApiResponse's factories: success keeps its data, error keeps its message and a positive
 * updateTime, and isSuccessful tells them apart.
 */
package com.norvivel.radiomoney.api

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ApiResponseTest {

    @Test
    fun successIsTheAbsenceOfTheErrorFlag() {
        val ok = ApiResponse.success(data = listOf(1))
        assertTrue(ok.isSuccessful())
        assertEquals(listOf(1), ok.results)
        val failed = ApiResponse.error<List<Int>>("down")
        assertFalse(failed.isSuccessful())
        assertEquals("down", failed.msg)
        assertTrue(failed.updateTime > 0)
    }
}
