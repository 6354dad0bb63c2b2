package com.hn.zan.emoji;

/**
 * One emoji of the app's set. Text carries it as its token, for example "[微笑]"; the token is
 * what gets inserted, sent and stored, and EmojiUtil draws it as the picture character.
 */
public class Emoji {

    private final String name;
    private final String picture;

    Emoji(String name, String picture) {
        this.name = name;
        this.picture = picture;
    }

    /**
     * The token that goes into the text, e.g. "[微笑]".
     */
    public String getContent() {
        return "[" + name + "]";
    }

    /**
     * The character shown in place of the token.
     */
    String getPicture() {
        return picture;
    }
}
