package diyi.book.componnet;

import diyi.book.controller.DyClickReadComponent;

/**
 * A component that floats above the book pages (DyClickReadView.showFloatComponent).
 */
public interface FloatComponent extends DyClickReadComponent {
}
