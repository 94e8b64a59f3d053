package third.sdk;

import android.app.Application;

/**
 * 游戏 Application 的基类
 */
public class QiSuApplication extends Application {
}
