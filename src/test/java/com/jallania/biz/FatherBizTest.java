/*
 * Exercises FatherBiz's request to Conet.TerraceUrl against the local SdkServer, and the readers
 * that pull fields out of its JSON answer. setUp resets the server. The original static URL is
 * kept in a field and restored after each test, because one test points it at a path that does not
 * exist.
 */
package com.jallania.biz;

import static org.junit.Assert.*;

import com.jallania.util.Conet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Harness;

@RunWith(RobolectricTestRunner.class)
public class FatherBizTest {
    private final String terraceUrl = Conet.TerraceUrl;

    @Before
    public void setUp() throws Exception {
        Harness.freshServer();
    }

    @After
    public void tearDown() {
        Conet.TerraceUrl = terraceUrl;
    }

    @Test
    public void askingTheTerraceDecodesItsAnswerForTheReaders() {
        String json = FatherBiz.getString("user=7&game=1001", true);
        assertEquals(0, FatherBiz.getResult(json));
        // The server echoes the posted query back as the result data.
        assertEquals("user=7&game=1001", FatherBiz.getResultData(json));
        assertEquals("0", FatherBiz.getResultBl(json));
        assertEquals("ok", FatherBiz.getResult_oppo(json));

        assertEquals(-1, FatherBiz.getResult(FatherBiz.getString("", false))); // refused by the terrace
    }

    @Test
    public void aFailedRequestGivesMinusOneAndTheReadersFindNothing() {
        Conet.TerraceUrl = Harness.BASE_URL + "no-such-terrace";
        String json = FatherBiz.getString("user=7", true);
        // A failed request returns the plain string "-1" rather than JSON. getResult maps it to
        // -1, and the data readers return null instead of throwing.
        assertEquals("-1", json);
        assertEquals(-1, FatherBiz.getResult(json));
        assertNull(FatherBiz.getResultData(json));
        assertNull(FatherBiz.getResultBl(json));
    }
}
