/*
 * Lazily built singleton that stores a single SdkCallback. Setting a new callback replaces the old
 * one, and getSdkCallback returns null until one is set.
 */
package third.sdk;

/**
 * 持有游戏传入的回调（支付查询结果经它返回）
 */
public class ThirdSDK {
    private static ThirdSDK instance;
    private SdkCallback sdkCallback;

    public interface SdkCallback {
        void onPayFinishCallback(boolean success, String msg);
    }

    public static synchronized ThirdSDK getInstance() {
        if (instance == null) {
            instance = new ThirdSDK();
        }
        return instance;
    }

    public void setSdkCallback(SdkCallback callback) {
        sdkCallback = callback;
    }

    public SdkCallback getSdkCallback() {
        return sdkCallback;
    }
}
