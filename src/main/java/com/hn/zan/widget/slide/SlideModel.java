package com.hn.zan.widget.slide;

/**
 * An entry of an A-Z index list, filed under a letter ("A" to "Z", "#" for anything else, "@" for
 * entries pinned to the top). ModelComparator sorts by that letter.
 */
public class SlideModel {

    private String sortLetters;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
