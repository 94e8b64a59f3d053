/*
 * An empty subclass that adds nothing to the inherited X5 WebChromeClient.
 */
package com.client.X5client;

import com.tencent.smtt.sdk.WebChromeClient;

public class X5WebChromeClient extends WebChromeClient {
}
