package de.calteto.player.network.web;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the stream urls of an ASX playlist: the href of every REF element, in document order.
 * ASX is loose XML (tags in any case, quotes optional), so it is matched, not parsed as XML.
 */
public class AsxParser {

    public static final Pattern REF_PATTERN =
            Pattern.compile("<\\s*ref\\s+href\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);

    public List<String> parse(String asx) {
        List<String> urls = new ArrayList<>();
        Matcher matcher = REF_PATTERN.matcher(asx);
        while (matcher.find()) {
            urls.add(matcher.group(1).replace("&amp;", "&"));
        }
        return urls;
    }
}
