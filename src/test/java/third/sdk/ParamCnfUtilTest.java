package third.sdk;

import static org.junit.Assert.*;

import android.app.Application;

import com.dornebex.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import support.Harness;

@RunWith(RobolectricTestRunner.class)
public class ParamCnfUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void readsTheValueAfterTheFirstLineHoldingTheKey() throws Exception {
        assertEquals("1001", ParamCnfUtil.getParamCnfValuebyKey(app, "921sdk.cnf", "GAME_ID"));
        assertEquals("http://127.0.0.1:18921/", ParamCnfUtil.getParamCnfValuebyKey(app, "921sdk.cnf", "URL"));
        assertEquals("", ParamCnfUtil.getParamCnfValuebyKey(app, "921sdk.cnf", "WX_APPID"));
        assertEquals("", ParamCnfUtil.getParamCnfValuebyKey(app, "missing.cnf", "GAME_ID"));
    }

    @Test
    public void setApplicationMetaDataPutsIntoTheLookedUpCopyAndNeverThrows() {
        ParamCnfUtil.setApplicationMetaData(app, "channel_id", "2002");
        ParamCnfUtil.setApplicationMetaData(app, "no_such_key", "2002");
        ParamCnfUtil.setApplicationMetaData(app, "channel_id", "");
        assertEquals(List.of("before setApplicationMetaData data : channel_id---1001",
                "after setApplicationMetaData data : channel_id---2002", "NullPointerException : ",
                "metaName is empty when call GetApplicationMetaData"), Harness.logs().collect(Collectors.toList()));
        assertEquals("1001", Utils.GetApplicationMetaData(app, "channel_id")); // the manifest's value stays
    }
}
