/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.hn.zan.wxapi;

class UMWXEntryCallbackActivity {
}
