/*
 * Pins three small helpers by their outputs: the tagged click guard, the mobile-number check and
 * mask, and query parsing from a URL.
 */
package com.eltator.gamesdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Small rules the jobs rest on: the pay button guard, the phone-number check and mask, the request_id lookup. */
public class UtilsRulesTest {

    @Test
    public void payGuardBlocksRepeatsUntilReleased() {
        assertFalse(IsFastClickUtils.isFastClick(5000, "AliPayTag"));
        // Within 5000 ms the same tag counts as a repeat; the untagged 300 ms call below is
        // tracked apart and still passes.
        assertTrue(IsFastClickUtils.isFastClick(5000, "AliPayTag"));
        assertFalse(IsFastClickUtils.isFastClick(300));
        IsFastClickUtils.setFastClickTrue("AliPayTag");
        assertFalse(IsFastClickUtils.isFastClick(5000, "AliPayTag"));
    }

    @Test
    public void phoneNumberCheckAndMask() {
        assertTrue(TwUtils.isMobileNumber("13812345678"));
        assertFalse(TwUtils.isMobileNumber("12812345678"));
        assertFalse(TwUtils.isMobileNumber("1381234567"));
        // The middle four digits are masked, keeping the first three and the last four.
        assertEquals("138****5678", TwUtils.hideNumberForPhone("13812345678"));
    }

    @Test
    public void urlParamsParsed() {
        UrlUtil.UrlEntity entity = UrlUtil.parse("https://sdkapi.example/a.php?do=login&request_id=ab%20c#x");
        // The value is percent-decoded and stops before the fragment.
        assertEquals("ab c", entity.params.get("request_id"));
        assertEquals("login", entity.params.get("do"));
    }
}
