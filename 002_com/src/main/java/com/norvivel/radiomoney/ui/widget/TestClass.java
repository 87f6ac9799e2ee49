/*
 * Holds a single public, mutable static int, TYPE, set to 1.
 */
package com.norvivel.radiomoney.ui.widget;

public class TestClass {

    public static int TYPE = 1;
}
