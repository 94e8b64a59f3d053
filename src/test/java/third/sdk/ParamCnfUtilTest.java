package third.sdk;

import static org.junit.Assert.*;

import android.app.Application;

import com.dornebex.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Harness;

@RunWith(RobolectricTestRunner.class)
public class ParamCnfUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void readsTheValueAfterTheLineOfTheKey() throws Exception {
        assertEquals("1001", ParamCnfUtil.getParamCnfValuebyKey(app, "921sdk.cnf", "GAME_ID"));
        assertEquals("http://127.0.0.1:18921/", ParamCnfUtil.getParamCnfValuebyKey(app, "921sdk.cnf", "SDK_URL"));
        assertEquals("", ParamCnfUtil.getParamCnfValuebyKey(app, "921sdk.cnf", "URL")); // a part of SDK_URL is another key
        assertEquals("", ParamCnfUtil.getParamCnfValuebyKey(app, "921sdk.cnf", "WX_APPID"));
        assertEquals("", ParamCnfUtil.getParamCnfValuebyKey(app, "missing.cnf", "GAME_ID"));
    }

    @Test
    public void setApplicationMetaDataIsReadBackAndAnEmptyValueIsRefused() {
        ParamCnfUtil.setApplicationMetaData(app, "channel_id", "2002");
        ParamCnfUtil.setApplicationMetaData(app, "no_such_key", "3003");
        ParamCnfUtil.setApplicationMetaData(app, "channel_id", "");
        assertEquals("2002", Utils.GetApplicationMetaData(app, "channel_id"));
        assertEquals("3003", Utils.GetApplicationMetaData(app, "no_such_key"));
        assertEquals("metaName is empty when call GetApplicationMetaData", Harness.logs().reduce((a, b) -> b).get());
    }
}
