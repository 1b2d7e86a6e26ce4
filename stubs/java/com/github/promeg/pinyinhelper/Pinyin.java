// Small working replacement for TinyPinyin's Pinyin (com.github.promeg:tinypinyin, not served on
// Maven Central): only toPinyin(char), the member the app calls. A Chinese character gives the
// first letter of its pinyin (upper case), found with the JDK's Chinese collation, which orders
// the common characters by pinyin; the callers keep only that first letter. Other characters are
// returned as they are.
package com.github.promeg.pinyinhelper;

import java.text.Collator;
import java.util.Locale;

public final class Pinyin {
    /** The first character (in pinyin order) of each initial letter below. */
    private static final String BOUNDS = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private Pinyin() {
    }

    public static String toPinyin(char c) {
        if (c < 0x4E00 || c > 0x9FA5) {
            return String.valueOf(c);
        }
        Collator collator = Collator.getInstance(Locale.CHINA);
        String s = String.valueOf(c);
        char letter = LETTERS.charAt(0);
        for (int i = 0; i < BOUNDS.length(); i++) {
            if (collator.compare(s, String.valueOf(BOUNDS.charAt(i))) < 0) {
                break;
            }
            letter = LETTERS.charAt(i);
        }
        return String.valueOf(letter);
    }
}
