/*
 * Holds one page control entry with its evaluation result and video entry; the constructor sets
 * only the control entry.
 */
package app.book.helper;

import com.brirafen.core_evaluation.bean.SimpleEvalResult;

import diyi.book.bean.PagesDTO;

public final class ControlState {
    public PagesDTO.ControlInfoBean controlInfo;
    public SimpleEvalResult evalResult;
    public PagesDTO.VideoInfoBean videoInfo;

    public ControlState(PagesDTO.ControlInfoBean controlInfo) {
        this.controlInfo = controlInfo;
    }
}
