/*
 * Copies one packaged asset into a file at a given path, creating any missing parent directories
 * first. The whole asset is buffered in memory and then written out in one call, and any
 * IOException becomes a false return.
 */
package app.asset;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetCopier {

	private static void writeStreamToFile(InputStream is, String dest)
			throws IOException {
		// Parent directories must exist before the FileOutputStream below can create the file.
		ensureParentDir(dest);

		// available() and a single read may give less than the whole asset, so it is read to the end
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		try {
			while ((len = is.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
		} finally {
			is.close();
		}

		File file = new File(dest);
		file.createNewFile();
		FileOutputStream fos = new FileOutputStream(file);
		try {
			fos.write(bytes.toByteArray());
		} finally {
			fos.close();
		}
	}

	public static boolean copyAssetDirToFiles(Context context, String source,
			String dest) {
		AssetManager am = context.getAssets();
		try {
			// am.open reads a single asset file, and writeStreamToFile closes that stream itself.
			writeStreamToFile(am.open(source), dest);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private static void ensureParentDir(String dest) {
		// Example: "/data/x/f.bin" splits into "", "data", "x", "f.bin"; every part but the last
		// is joined back, giving "/data/x/".
		String[] dirs = dest.split("/");
		String dir = "";
		for (int i = 0; i < dirs.length - 1; i++) {
			dir += dirs[i] + "/";
		}
		File files = new File(dir);
		if (!files.exists()) {
			files.mkdirs();
		}
	}
}
