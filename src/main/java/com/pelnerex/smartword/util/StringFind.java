/*
 * Finds every non-overlapping occurrence of text inside tag and returns the start offset and
 * end-exclusive offset of each, in increasing order. The roles are reversed from what the names
 * suggest: tag is the string searched, and text is the pattern.
 */
package com.pelnerex.smartword.util;

import java.util.ArrayList;
import java.util.List;

public class StringFind {

    public List<Offset> match(String tag, String text) {
        List<Offset> ret = new ArrayList<>();

        // an empty pattern would never advance the search position
        if (tag == null || text == null || text.isEmpty()) {
            return ret;
        }

        int from = 0;
        int pos;
        while ((pos = tag.indexOf(text, from)) != -1) {
            if (pos < 0) {
                continue;
            }

            Offset offset = new Offset();
            ret.add(offset);
            offset.start = pos;
            offset.end = offset.start + text.length();
            // Resuming after the match keeps matches from overlapping. In main, searching "— —" in
            // "— —3— —7— —" yields 0,3 then 4,7 then 8,11.
            from = pos + text.length();
        }

        return ret;
    }

    public static void main(String[] args) {
        {
            String text = "— —";
            String tag = "— —3— —7— —";
            List<Offset> offsets = new StringFind().match(tag, text);
            for (Offset offset : offsets) {
                System.out.println(offset.start + "," + offset.end);
            }
        }

        {
            String text = "— —";
            String tag = "";
            List<Offset> offsets = new StringFind().match(tag, text);
            for (Offset offset : offsets) {
                System.out.println(offset.start + "," + offset.end);
            }
        }
    }

    /**
     * Inner rather than static, so an Offset can only be created through a StringFind instance.
     */
    public class Offset {
        public int start;
        public int end;

    }
}
