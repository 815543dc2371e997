package com.bellato.cinemarkapp.util;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * The tags Html.fromHtml leaves to the caller: list items start on a line of their own with a
 * bullet.
 */
public class TagHtmlHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("li")) {
            output.append(opening ? "\n• " : "");
        }
    }
}
