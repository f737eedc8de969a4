// Stand-in for the Yinhu SDK, which no registry serves: only what YinHuSDK calls.
package com.yinhu.sdk;

public class InitResult {
}
