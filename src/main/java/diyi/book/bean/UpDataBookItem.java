/*
 * Book record with ids, names, icon, share JSON and grade data, plus a lookup that picks a grade
 * fitting the book.
 */
package diyi.book.bean;

import android.content.Context;

import com.google.gson.JsonObject;
import com.jalrorix.tools.AppContextHolder;
import com.jalrorix.tools.StringUtils;

public class UpDataBookItem {
    public String bookid;
    public String book_kind;
    public String icon;
    public JsonObject wxshare;
    public String grade;
    public String bookname;
    public String grade_letter;

    /**
     * 返回当前年级；若不在grade_letter范围内，则取grade_letter中的第一个年级
     */
    public String getSelfGradeFromBook() {
        // Defaults to the user's own grade key from the app-wide context.
        String selfGrade = AppContextHolder.getSelfGrade((Context) AppContextHolder.getApplication()).key;
        // 校验年级范围
        if (StringUtils.isNotEmpty(grade_letter) && !grade_letter.contains(selfGrade)) {
            // Outside the comma-separated list, the user's grade gives way to the first entry, so
            // "3,4" with user grade "5" gives "3"; an empty first entry keeps the user's grade.
            String[] gradeSplit = grade_letter.split(",");
            if (gradeSplit.length > 0 && StringUtils.isNotEmpty(gradeSplit[0])) {
                selfGrade = gradeSplit[0];
            }
        }
        return selfGrade;
    }

    @Override
    public String toString() {
        return "UpDataBookItem{" +
                "bookid='" + bookid + '\'' +
                ", book_kind='" + book_kind + '\'' +
                ", wxshare=" + wxshare +
                ", grade='" + grade + '\'' +
                ", bookname='" + bookname + '\'' +
                '}';
    }
}
