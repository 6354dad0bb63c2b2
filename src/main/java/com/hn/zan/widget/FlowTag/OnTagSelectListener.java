/*
 * Callback that receives the layout and the list of currently selected tag positions.
 */
package com.hn.zan.widget.FlowTag;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
