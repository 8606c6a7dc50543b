/*
 * Pins example inputs and outputs of StringUtils, TimeUtil and ChinesePinYin. It runs under
 * Robolectric because the Context overload of istruePhoneNum shows a toast, which ShadowToast then
 * reads back.
 */
package com.dalbevex.broker.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The string, date and pinyin rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    /** The login and SMS screens accept only an 11-digit mobile number and say why otherwise. */
    @Test
    public void phoneNumberCheck() {
        // A valid number passes even with a null Context; the one-argument overload needs no
        // Context at all.
        assertTrue(StringUtils.istruePhoneNum(null, "13800000000"));
        // Ten digits fail, and so do eleven digits that do not start with 1.
        assertFalse(StringUtils.istruePhoneNum("1380000000"));
        assertFalse(StringUtils.istruePhoneNum("23800000000"));
        assertFalse(StringUtils.istruePhoneNum(RuntimeEnvironment.getApplication(), "abc"));
        // Only the call with a Context shows a toast, so the latest toast is the one from the
        // "abc" check.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(StringUtils.istrueTelPhoneNum("021-12345678"));
        assertTrue(StringUtils.istruePhoneNumThree("138"));
    }

    /** New passwords need six characters and may not be digits only. */
    @Test
    public void passwordRule() {
        assertTrue(StringUtils.istruePwd("abc123"));
        assertFalse(StringUtils.istruePwd("123456"));
        assertFalse(StringUtils.istruePwd("ab1"));
    }

    /** Form fields: blank is empty, bad numbers read as 0, money rounds to two places. */
    @Test
    public void numbersAndEmptiness() {
        assertTrue(StringUtils.isEmpty(" "));
        // Unparseable text gives 0 instead of throwing; surrounding spaces are trimmed before an
        // int is parsed.
        assertEquals(0d, StringUtils.strToDouble("12a"), 0);
        assertEquals(12, StringUtils.strToInt(" 12 ").intValue());
        // 1.235 is expected to round up to 1.24, the String overload pads to two places, and the
        // Floor variant cuts 1.239 down to 1.23.
        assertEquals(1.24, StringUtils.doubleformat(1.235), 1e-9);
        assertEquals("1.50", StringUtils.doubleformat("1.5"));
        assertEquals(1.23, StringUtils.doubleformatFloor(1.239), 1e-9);
        // Counts above 99 are shown as "99+".
        assertEquals("99+", StringUtils.badgeNumber(120));
    }

    @Test
    public void datesAndCountdown() {
        // Formatting a parsed date with the same pattern gives the input back; text that does not
        // match the pattern gives null instead of throwing.
        assertEquals("2026-05-01", StringUtils.dateToString(StringUtils.strToDate("2026-05-01", "yyyy-MM-dd"), "yyyy-MM-dd"));
        assertNull(StringUtils.strToDate("bad", "yyyy-MM-dd"));
        assertEquals("星期五", StringUtils.getWeek("2026-05-01"));
        // The first argument is the end and the second the start; here the end is one day, two
        // hours, three minutes and four seconds later. An end before the start gives "0秒", not a
        // negative span.
        assertEquals("1天2小时3分4秒", TimeUtil.DownCount("2026-05-02 14:03:04", "2026-05-01 12:00:00"));
        assertEquals("0秒", TimeUtil.DownCount("2026-05-01 12:00:00", "2026-05-02 12:00:00"));
    }

    /** City list and address book group by the pinyin initials. */
    @Test
    public void pinyinInitials() {
        // getFirstLetter takes the lower-case initial of the first character only,
        // getAllFirstLetter one initial for each character; Latin letters are lower-cased and
        // digits kept.
        assertEquals("b", ChinesePinYin.getFirstLetter("北京"));
        assertEquals("shs", ChinesePinYin.getAllFirstLetter("上海市"));
        assertEquals("a1", ChinesePinYin.getAllFirstLetter("A1"));
    }
}
