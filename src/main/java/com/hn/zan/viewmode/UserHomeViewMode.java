/*
 * Declares a view mode that adds nothing to SimpleBaseViewMode.
 */
package com.hn.zan.viewmode;

import com.hn.commonlibrary.viewmode.SimpleBaseViewMode;

public class UserHomeViewMode extends SimpleBaseViewMode {
}
