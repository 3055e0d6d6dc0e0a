package com.sybelio.rapidcalculation.formula;

import com.google.gson.reflect.TypeToken;
import com.sybelio.rapidcalculation.model.FormulaAnswer;
import com.sybelio.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a formula as the server writes it: a JSON array of FormulaAnswer (or one of them). Text
 * that is not JSON is shown as it is, as one text piece.
 */
public class FormulaParser {

    public static List<FormulaAnswer> parse(String formula) {
        List<FormulaAnswer> items = new ArrayList<FormulaAnswer>();
        if (formula == null) {
            return items;
        }
        String text = formula.trim();
        try {
            if (text.startsWith("[")) {
                List<FormulaAnswer> list = GsonUtils.getGson().fromJson(text,
                        new TypeToken<List<FormulaAnswer>>() {
                        }.getType());
                if (list != null) {
                    items.addAll(list);
                }
                return items;
            } else if (text.startsWith("{")) {
                FormulaAnswer item = GsonUtils.getGson().fromJson(text, FormulaAnswer.class);
                if (item != null) {
                    items.add(item);
                }
                return items;
            }
        } catch (Exception e) {
            items.clear();
        }
        if (text.length() > 0) {
            items.add(new FormulaAnswer(0, "show", formula));
        }
        return items;
    }
}
