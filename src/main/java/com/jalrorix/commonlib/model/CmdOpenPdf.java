/*
 * Command with a pdf url, a title and a size held in a long.
 */
package com.jalrorix.commonlib.model;

public class CmdOpenPdf extends BaseCmd {

    public  String pdfUrl;
    public  String title;
    public long size;
}
