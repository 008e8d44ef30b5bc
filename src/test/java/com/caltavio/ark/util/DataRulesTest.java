/*
 * Checks the header sets that HeadersUtil builds from values saved in TokenUtil, and StringUtil's
 * formatting of view, like and comment counts and its splitting of picture urls into rows.
 */
package com.caltavio.ark.util;

import com.lzy.okgo.model.HttpHeaders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The rules the requests and the feed rest on: the headers every request carries, and how counts
 * and pictures of a post are laid out.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    @Test
    public void headersCarryTokenAndEncodedLocation() {
        TokenUtil.getInstance().saveString("token", "t-1");
        TokenUtil.getInstance().saveString("refresh_token", "r-1");
        TokenUtil.getInstance().saveString("city", "深圳市");
        TokenUtil.getInstance().saveString("longitude", "113.9");
        TokenUtil.getInstance().conmit();

        // The values must be committed before the headers are built; the access token goes in
        // Authorization, the city is sent percent-encoded as UTF-8, and the longitude is sent as
        // saved.
        HttpHeaders headers = HeadersUtil.getInstance().getHttpHeaders();
        assertEquals("t-1", headers.headersMap.get("Authorization"));
        assertEquals("%E6%B7%B1%E5%9C%B3%E5%B8%82", headers.headersMap.get("City"));
        assertEquals("113.9", headers.headersMap.get("Longitude"));
        // the province was never located: the default, encoded
        assertEquals("%E5%B9%BF%E4%B8%9C%E7%9C%81", headers.headersMap.get("Province"));

        // The refresh headers carry the refresh token instead, and the version check headers carry
        // no Authorization at all.
        assertEquals("r-1", HeadersUtil.getInstance().getRefreshHttpHeaders().headersMap.get("Authorization"));
        assertFalse(HeadersUtil.getInstance().getVersionCheckHttpHeaders().headersMap.containsKey("Authorization"));
    }

    @Test
    public void countsAndPictureRows() {
        // Counts up to 9999 are shown as is; 12345 is shown in units of ten thousand with one
        // decimal, as 1.2w.
        assertEquals("9999", StringUtil.formatViewLikeCommentCount(9999));
        assertEquals("1.2w", StringUtil.formatViewLikeCommentCount(12345));

        // Four pictures make two rows of two, while five make a row of three, then a row of two.
        List<List<String>> four = StringUtil.getPicUrl(Arrays.asList("a", "b", "c", "d"));
        assertEquals(Arrays.asList(Arrays.asList("a", "b"), Arrays.asList("c", "d")), four);
        List<List<String>> five = StringUtil.getPicUrl(Arrays.asList("a", "b", "c", "d", "e"));
        assertEquals(Arrays.asList(Arrays.asList("a", "b", "c"), Arrays.asList("d", "e")), five);
    }
}
