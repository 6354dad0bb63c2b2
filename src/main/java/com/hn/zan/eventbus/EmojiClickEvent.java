package com.hn.zan.eventbus;

import com.hn.zan.emoji.Emoji;

/**
 * Posted by the emoji panel when an emoji cell is tapped.
 */
public class EmojiClickEvent {

    private final Emoji emoji;

    public EmojiClickEvent(Emoji emoji) {
        this.emoji = emoji;
    }

    public Emoji getEmoji() {
        return emoji;
    }
}
