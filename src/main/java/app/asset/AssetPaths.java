/*
 * Finds which entry of the "shansu" asset directory matches a given path and returns its
 * android_asset URL. It returns an empty string when nothing matches or listing fails.
 */
package app.asset;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;

public class AssetPaths {
	public static String getGameDwPath(Context context, String currentSkPath) {
		AssetManager am = context.getAssets();

		String dwPath = "";

		String[] mGameDw = new String[0];
		try {
			mGameDw = am.list("shansu");
		} catch (IOException e) {
			e.printStackTrace();
		}

		int length = mGameDw.length;
		for (int i = 0; i < length; i++) {
			String gameDw = mGameDw[i];
			String path = gameDw + "/shansu";
			if (path.equals(currentSkPath)) {
				dwPath = "file:///android_asset/shansu/" + gameDw;
			}
		}
		return dwPath;
	}
}
