/*
 * Checks how ApiUrl.getUrlParams turns ApiInputParams into a query string.
 */
package com.dalbevex.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ApiUrlTest {

    /** Every GET carries its params as an encoded query; null values are left out. */
    @Test
    public void getUrlParamsEncodesValuesAndSkipsNulls() {
        ApiInputParams params = new ApiInputParams();
        params.put("Key", "北京 1");
        params.put("Empty", null);
        params.put("Cp", 2);
        // The expected string keeps the order the params were put in, encodes the text as UTF-8
        // with a space turned into '+', turns the int into text, and drops the null entry.
        assertEquals("?Key=%E5%8C%97%E4%BA%AC+1&Cp=2", ApiUrl.getUrlParams(params));
        // With no params there is no '?' at all.
        assertEquals("", ApiUrl.getUrlParams(new ApiInputParams()));
    }
}
