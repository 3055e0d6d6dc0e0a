/*
 * Pairs a command string with a grade string, both null until set.
 */
package diyi.book.bean;

public class CMDExercese {

    public String command;
    public String grade;

}
