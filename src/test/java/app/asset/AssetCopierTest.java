/*
 * Checks that AssetCopier copies a named asset byte for byte to a path in the files directory
 * whose folder does not exist yet. For an absent asset it must return false and create no file.
 * AssetPaths must give an empty game path when there are no matching assets.
 */
package app.asset;

import static org.junit.Assert.*;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AssetCopierTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void copiesAnAssetIntoANewFolderOfTheFilesDir() throws Exception {
        File dest = new File(app.getFilesDir(), "cnf/param.cnf");
        assertTrue(AssetCopier.copyAssetDirToFiles(app, "param.cnf", dest.getPath()));
        // Compares the copy with a fresh read of the same asset, so any truncated or changed byte
        // fails.
        assertArrayEquals(app.getAssets().open("param.cnf").readAllBytes(), Files.readAllBytes(dest.toPath()));

        // A missing asset must return false and leave no file behind at the target path.
        assertFalse(AssetCopier.copyAssetDirToFiles(app, "missing.cnf", new File(app.getFilesDir(), "m.cnf").getPath()));
        assertFalse(new File(app.getFilesDir(), "m.cnf").exists());
    }

    @Test
    public void noShansuAssetsGiveNoGamePath() {
        assertEquals("", AssetPaths.getGameDwPath(app, "x/shansu"));
    }
}
