/*
 * Sorts slide models by sort letters: "@" comes first, "#" comes last, and all other letters use
 * String.compareTo. For example, "#" against "A" returns 1.
 */
package com.hn.zan.widget.slide;

import java.util.Comparator;

public class ModelComparator implements Comparator<SlideModel> {
	@Override
	public int compare(SlideModel model1, SlideModel model2) {

		//根据首字母ABCDEFG...来排序，"@"排最前，"#"排最后
		if(model1.getSortLetters().equals(model2.getSortLetters())){
			return 0;
		}else if(model1.getSortLetters().equals("@") || model2.getSortLetters().equals("#")){
			return -1;
		}else if(model1.getSortLetters().equals("#") || model2.getSortLetters().equals("@")){
			return 1;
		}else{
		return model1.getSortLetters().compareTo(model2.getSortLetters());
		}
	}
}
