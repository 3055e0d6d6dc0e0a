/*
 * Carries nullable title and answer images, each with a width rate and a width-to-height ratio, as
 * analysis info.
 */
package diyi.book.bean

data class PaperJudgeAnalysisInfoBean(val title_img:String?,val title_img_width_rate:Float,val title_img_wh_ratio:Float,
                                      val answer_img:String?,val answer_img_width_rate:Float,val answer_img_wh_ratio:Float):PagesDTO.AnalysisInfoBean()
