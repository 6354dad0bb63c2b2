/*
 * Keeps a fixed, ordered table of emoji names and their picture strings, and renders bracketed
 * name tokens in a TextView by laying an EmojiSpan over each token whose name is in the table.
 * Both handlerEmojiText variants end in applySpans, which scans the text with TOKEN and looks each
 * captured name up in EMOJIS. The EditText path first strips earlier EmojiSpans so repeated calls
 * don't stack them, while the other path rebuilds the text from a plain string. Tokens with
 * unknown names stay plain text.
 */
package com.hn.zan.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ReplacementSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's emoji set and the rendering of emoji tokens ("[微笑]") in text views. The text itself
 * keeps the tokens, so getText().toString() still returns what is sent to the server; only the
 * display shows the picture character in their place.
 */
public class EmojiUtil {

    /**
     * Matches "[", then 1 to 8 characters that are not brackets, then "]", capturing the name:
     * "[微笑]" captures 微笑, "[[微笑]" matches from the second bracket, and "[]" or a nine-character
     * name matches nothing.
     */
    private static final Pattern TOKEN = Pattern.compile("\\[([^\\[\\]]{1,8})\\]");

    /**
     * Keyed by name; LinkedHashMap keeps the table's insertion order, which getEmojiList returns
     * as the panel order. A repeated name would replace the earlier value but keep its first
     * position.
     */
    private static final Map<String, Emoji> EMOJIS = new LinkedHashMap<>();

    static {
        // Each row is a name and the picture string drawn for it; a name must be 1 to 8
        // non-bracket characters, or TOKEN can never match it.
        String[][] table = {
                {"微笑", "\uD83D\uDE42"}, {"大笑", "\uD83D\uDE04"}, {"呲牙", "\uD83D\uDE01"},
                {"偷笑", "\uD83E\uDD2D"}, {"可爱", "\uD83D\uDE0A"}, {"色", "\uD83D\uDE0D"},
                {"亲亲", "\uD83D\uDE18"}, {"害羞", "\u263A\uFE0F"}, {"得意", "\uD83D\uDE0E"},
                {"调皮", "\uD83D\uDE1C"}, {"眨眼", "\uD83D\uDE09"}, {"憨笑", "\uD83D\uDE00"},
                {"流泪", "\uD83D\uDE22"}, {"大哭", "\uD83D\uDE2D"}, {"委屈", "\uD83E\uDD7A"},
                {"难过", "\uD83D\uDE1E"}, {"发怒", "\uD83D\uDE21"}, {"生气", "\uD83D\uDE20"},
                {"惊讶", "\uD83D\uDE2E"}, {"惊恐", "\uD83D\uDE31"}, {"尴尬", "\uD83D\uDE05"},
                {"疑问", "\uD83E\uDD14"}, {"晕", "\uD83D\uDE35"}, {"睡", "\uD83D\uDE34"},
                {"困", "\uD83D\uDE2A"}, {"酷", "\uD83D\uDE0F"}, {"吐", "\uD83E\uDD2E"},
                {"闭嘴", "\uD83E\uDD10"}, {"抓狂", "\uD83D\uDE2B"}, {"再见", "\uD83D\uDC4B"},
                {"强", "\uD83D\uDC4D"}, {"弱", "\uD83D\uDC4E"}, {"握手", "\uD83E\uDD1D"},
                {"胜利", "\u270C\uFE0F"}, {"OK", "\uD83D\uDC4C"}, {"抱拳", "\uD83D\uDE4F"},
                {"鼓掌", "\uD83D\uDC4F"}, {"拥抱", "\uD83E\uDD17"}, {"爱心", "\u2764\uFE0F"},
                {"心碎", "\uD83D\uDC94"}, {"玫瑰", "\uD83C\uDF39"}, {"凋谢", "\uD83E\uDD40"},
                {"礼物", "\uD83C\uDF81"}, {"蛋糕", "\uD83C\uDF82"}, {"太阳", "\u2600\uFE0F"},
                {"月亮", "\uD83C\uDF19"}, {"咖啡", "\u2615"}, {"啤酒", "\uD83C\uDF7A"},
        };
        for (String[] row : table) {
            EMOJIS.put(row[0], new Emoji(row[0], row[1]));
        }
    }

    private EmojiUtil() {
    }

    /**
     * All emojis in panel order.
     */
    public static List<Emoji> getEmojiList() {
        // Copies the values into a new list and wraps it, so callers get a snapshot they cannot
        // modify.
        return Collections.unmodifiableList(new ArrayList<>(EMOJIS.values()));
    }

    /**
     * Renders the emoji tokens already in the view's text. For an EditText the cursor position is
     * kept.
     */
    public static void handlerEmojiText(TextView view) throws IOException {
        if (view == null) {
            return;
        }
        // An EditText is spanned in place, which keeps its text object and so its cursor; setText
        // would replace the text instead.
        if (view instanceof EditText) {
            Editable editable = ((EditText) view).getText();
            // Old spans go first, because applySpans adds a new span for every match and would
            // otherwise stack spans on tokens that are already rendered.
            clearSpans(editable);
            applySpans(editable);
        } else {
            CharSequence text = view.getText();
            // A null text becomes empty; toString drops any spans the view already had, so the
            // rebuild starts clean.
            handlerEmojiText(view, text == null ? "" : text.toString(), view.getContext());
        }
    }

    /**
     * Shows the text in the view with its emoji tokens rendered. For an EditText the cursor is put
     * at the end.
     */
    public static void handlerEmojiText(TextView view, String content, Context context) throws IOException {
        if (view == null) {
            return;
        }
        // Null content is shown as empty text.
        SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
        applySpans(builder);
        view.setText(builder);
        // The selection goes to the end of the new text: after "hi[微笑]" the cursor sits at 6.
        if (view instanceof EditText) {
            ((EditText) view).setSelection(((EditText) view).getText().length());
        }
    }

    private static void clearSpans(Spannable text) {
        for (EmojiSpan span : text.getSpans(0, text.length(), EmojiSpan.class)) {
            text.removeSpan(span);
        }
    }

    private static void applySpans(Spannable text) {
        Matcher matcher = TOKEN.matcher(text);
        // find resumes after each match, so tokens never overlap; in "a[微笑][x]" the first token is
        // spanned and "[x]" stays plain because x is not in the table.
        while (matcher.find()) {
            Emoji emoji = EMOJIS.get(matcher.group(1));
            if (emoji != null) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the token outside
                // the span, so it covers only the token.
                text.setSpan(new EmojiSpan(emoji.getPicture()), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Draws the picture character over the whole token range.
     */
    static class EmojiSpan extends ReplacementSpan {
        private final String picture;

        EmojiSpan(String picture) {
            this.picture = picture;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Filling fm with the paint's metrics keeps the line height that of plain text; the
            // returned width is the picture's, so the whole token takes only that much space.
            if (fm != null) {
                paint.getFontMetricsInt(fm);
            }
            return Math.round(paint.measureText(picture));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            // Drawn on the baseline y with the text's own paint, so the picture takes the text's
            // size and colour.
            canvas.drawText(picture, x, y, paint);
        }
    }
}
