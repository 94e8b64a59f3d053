// Stand-in for the QuickSDK aggregator's Application base class (not served by any registry).
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
