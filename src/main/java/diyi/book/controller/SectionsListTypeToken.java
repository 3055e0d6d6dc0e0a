/*
 * Captures List<SectionsDto> as a generic type that Gson can parse into, and keeps the controller
 * passed to its constructor.
 */
package diyi.book.controller;

import com.google.gson.reflect.TypeToken;

import diyi.book.bean.SectionsDto;

import java.util.List;

/**
 * Gson 解析章节列表所用的类型
 */
public final class SectionsListTypeToken extends TypeToken<List<SectionsDto>> {
    final DyBaseClickReadController controller;

    public SectionsListTypeToken(DyBaseClickReadController controller) {
        this.controller = controller;
    }
}
