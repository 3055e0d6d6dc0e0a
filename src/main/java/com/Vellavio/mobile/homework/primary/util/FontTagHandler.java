/*
 * An Html.TagHandler that turns one configurable tag into color and text-size spans. It accepts
 * color and size attributes, plus a style attribute holding color and font-size. When the tag
 * opens, the handler records the current text length; when it closes, it records the end, and the
 * spans cover the text between the two. Html's callback does not pass attributes, so
 * readAttributes pulls them by reflection out of the XMLReader's internal fields into the shared
 * attributes map.
 */
package com.Vellavio.mobile.homework.primary.util;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.sybelio.utils.Utils;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

/**
 * @desription 字体标签处理, 兼容<font color="" size=""></font>
 */
public class FontTagHandler implements Html.TagHandler {

    /**
     * There is a single start position, overwritten each time the tag opens. With nested tags of
     * this name, the outer close therefore reuses the inner tag's start.
     */
    private int startOffset = 0;
    private int endOffset= 0;
    private String tagName;
    /**
     * This map is shared by every tag handled by this instance and is cleared whenever a tag
     * opens, so attributes of an earlier tag do not carry over.
     */
    final HashMap<String, String> attributes = new HashMap<String, String>();

    public FontTagHandler(String tag) {
        this.tagName = tag;
    }


    @Override
    public void handleTag(boolean b, String s, Editable editable, XMLReader xmlReader) {
        // The tag name is matched ignoring case; tags with other names are ignored here.
        if(s.equalsIgnoreCase(tagName)){
            if (b) {
                attributes.clear();
            }
            // Attributes are read on both open and close, so values read at close are added to
            // those kept from the opening tag.
            readAttributes(xmlReader);
            if (b) {
                onTagOpen(s, editable, xmlReader);
            } else {
                onTagClose(s, editable, xmlReader);
            }
        }
    }

    public void onTagOpen(String tag, Editable editable, XMLReader xmlReader) {
        startOffset = editable.length();
    }

    public void onTagClose(String tag, Editable editable, XMLReader xmlReader) {
        endOffset = editable.length();
        try {
            String textColor = attributes.get("color");
            String textSize = attributes.get("size");
            // A size such as 14px is reduced to 14. A style entry such as font-size:16px or
            // color:#ff0000 then overrides the plain attributes.
            if(!Utils.isStringEmpty(textSize)) {
                textSize = textSize.split("px")[0];
            }
            String styles = attributes.get("style");
            if(!Utils.isStringEmpty(styles)) {
                String[] style = styles.split("\\;");
                for (String str : style) {
                    String[] styles1 = str.split(":");
                    if(styles1 != null && styles1.length >= 2) {
                        if(Utils.isStringEquals(styles1[0], "font-size")) {
                            textSize = styles1[1].split("px")[0];
                        } else if(Utils.isStringEquals(styles1[0], "color")) {
                            textColor = styles1[1];
                        }
                    }
                }
            }
            // An unparseable color throws, and the catch below then skips the size span as well.
            if (!TextUtils.isEmpty(textColor)) {
                editable.setSpan(new ForegroundColorSpan(Color.parseColor(textColor)), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if(!TextUtils.isEmpty(textSize)) {
                // The true flag makes the size count in density-independent pixels.
                editable.setSpan(new AbsoluteSizeSpan(Integer.valueOf(textSize), true), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void readAttributes(XMLReader xmlReader) {
        // Any reflection failure is swallowed and leaves the map unchanged.
        try {
            Field eleClazz = xmlReader.getClass().getDeclaredField("theNewElement");
            eleClazz.setAccessible(true);
            Object element = eleClazz.get(xmlReader);
            Field attClazz = element.getClass().getDeclaredField("theAtts");
            attClazz.setAccessible(true);
            Object attributeList = attClazz.get(element);
            Field dataClazz = attributeList.getClass().getDeclaredField("data");
            dataClazz.setAccessible(true);
            String[] data = (String[]) dataClazz.get(attributeList);
            Field lengthClazz = attributeList.getClass().getDeclaredField("length");
            lengthClazz.setAccessible(true);
            int len = (Integer) lengthClazz.get(attributeList);
            for (int i = 0; i < len; i++) {
                // The reflected array holds five strings per attribute, with the local name at
                // offset 1 and the value at offset 4. Attribute i is therefore read from
                // data[5i+1] and data[5i+4].
                attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
            }
        } catch (Exception e) {
        }
    }

}
