package com.sybelio.arithmetic.formula;

import com.google.gson.reflect.TypeToken;
import com.sybelio.arithmetic.data.FormulaElement;
import com.sybelio.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a formula as the server writes it: a JSON array of FormulaElement (or one element). Text
 * that is not JSON is shown as it is, as one text piece.
 */
public class FormulaParser {

    public static List<FormulaElement> parse(String formula) {
        List<FormulaElement> elements = new ArrayList<FormulaElement>();
        if (formula == null) {
            return elements;
        }
        String text = formula.trim();
        try {
            if (text.startsWith("[")) {
                List<FormulaElement> list = GsonUtils.getGson().fromJson(text,
                        new TypeToken<List<FormulaElement>>() {
                        }.getType());
                if (list != null) {
                    elements.addAll(list);
                }
                return elements;
            } else if (text.startsWith("{")) {
                FormulaElement element = GsonUtils.getGson().fromJson(text, FormulaElement.class);
                if (element != null) {
                    elements.add(element);
                }
                return elements;
            }
        } catch (Exception e) {
            elements.clear();
        }
        if (text.length() > 0) {
            elements.add(new FormulaElement(0, "show", formula));
        }
        return elements;
    }
}
