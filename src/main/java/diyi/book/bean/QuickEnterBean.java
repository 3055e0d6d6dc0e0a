/*
 * Holds one quick-jump entry: title, unit, page id and index, chapter id, a selection flag, and a
 * status set from the reading engine type.
 */
package diyi.book.bean;

import diyi.book.controller.DyBaseClickReadController;

import jalrorix.booksdk.bean.BookOpenEngineBean;

public class QuickEnterBean {

  public String title;
  public String unit;
  public int pageId;
  public int pageIndex;

  public int chaperId;
  public boolean isSelect = false;

  public int status;
  /**
   * ENGINE_V2_PRO_EXP sets 1 for exp pages and 2 otherwise, ENGINE_V2_PRO always sets 1, and other
   * engines leave status as it was, 0 if never set.
   */
  public void initStatus(DyBaseClickReadController controller, PagesDTO pagesDTO) {
    if(controller.getCurrentEngineType() == BookOpenEngineBean.EngineType.ENGINE_V2_PRO_EXP){
      if(pagesDTO.isExp){
        status = 1;
      }else{
        status = 2;
      }
    }else if(controller.getCurrentEngineType() == BookOpenEngineBean.EngineType.ENGINE_V2_PRO){
      status = 1;
    }
  }

  @Override
  public String toString() {
    return "QuickEnterBean{" +
        "title='" + title + '\'' +
        ", unit='" + unit + '\'' +
        ", pageId=" + pageId +
        ", pageIndex=" + pageIndex +
        ", isSelect=" + isSelect +
        ", status=" + status +
        '}';
  }
}
