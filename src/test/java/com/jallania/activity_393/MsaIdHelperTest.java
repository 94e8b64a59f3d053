/*
 * Tests MsaIdHelper's device-id handling, writing its private fields by reflection so each test
 * starts as a new process would, with no cached answer and no context. On an unsupported device,
 * support code 2 must be saved in preferences and no OAID returned. An answer passed to a
 * MiitHelper listener must be cached in memory and saved, so it is read back after forget. A later
 * null or unsupported answer must replace it.
 */
package com.jallania.activity_393;

import static org.junit.Assert.*;

import android.app.Activity;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.sdk.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import support.Harness;

@RunWith(RobolectricTestRunner.class)
public class MsaIdHelperTest {
    /**
     * The helper is a singleton, so setUp wipes its fields before each test.
     */
    private final MsaIdHelper helper = MsaIdHelper.getInstance();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Harness.freshServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        forget();
        // context is nulled as well, so nothing from an earlier test's activity stays in the
        // helper.
        setField("context", null);
    }

    /** What a new process holds before any answer: nothing in memory. */
    private void forget() throws Exception {
        // support 0 is the in-memory state before any answer.
        setField("support", 0);
        for (String name : new String[]{"oaid", "vaid", "aaid"}) {
            setField(name, null);
        }
    }

    private void setField(String name, Object value) throws Exception {
        Field field = MsaIdHelper.class.getDeclaredField(name);
        // setAccessible lets the test write private fields.
        field.setAccessible(true);
        field.set(helper, value);
    }

    private static IdSupplier supplier(String oaid, String vaid, String aaid) {
        return new IdSupplier() {
            public String getOAID() { return oaid; }
            public String getVAID() { return vaid; }
            public String getAAID() { return aaid; }
            // The supplier always reports supported, so only the OnSupport flag and the ids vary.
            public boolean isSupported() { return true; }
        };
    }

    @Test
    public void unsupportedDeviceKeepsSupportTwoInPreferences() throws Exception {
        helper.init(activity);
        assertEquals(2, PreferencesUtils.getInt(activity, "sp_msaid_is_support", 0));
        assertFalse(helper.isSupportOaid());
        assertEquals("", helper.getOaid()); // the stand-in's "device not supported" code is no OAID
    }

    @Test
    public void supportedAnswerThroughOnSupportIsKeptAndReadBackAfterARestart() throws Exception {
        helper.init(activity);
        IIdentifierListener sdkListener = new MiitHelper(activity, helper); // what InitSdk is handed
        sdkListener.OnSupport(true, supplier("oaid-1", "vaid-1", "aaid-1"));
        assertTrue(helper.isSupportOaid());
        assertEquals("oaid-1", helper.getOaid());

        forget();
        // After forget, the values must come back from preferences rather than memory.
        assertTrue(helper.isSupportOaid());
        assertEquals("oaid-1 vaid-1 aaid-1", helper.getOaid() + " " + helper.getVaid() + " " + helper.getAaid());

        // A true flag with a null supplier still counts as unsupported.
        sdkListener.OnSupport(true, null);
        assertFalse(helper.isSupportOaid());
        sdkListener.OnSupport(false, supplier("oaid-3", "", ""));
        assertFalse(helper.isSupportOaid());
        // After an unsupported answer, OAID and VAID both read as empty strings even though the
        // supplier offered oaid-3.
        assertEquals("", helper.getOaid() + helper.getVaid());
    }
}
