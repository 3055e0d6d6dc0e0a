/*
 * Holds what is needed to draw a QR code: its size, bitmap, url, caption and caption width, type,
 * style and drawing rectangles.
 */
package diyi.book.bean;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * @Description: 二维码的数据封装
 */
public class QrBean {

    //定义二维码大小
    public int qrsize;
    public Bitmap qrCodeBitmap;
    //定义二维码的url
    public String qrUrl;

    public String qrDesc;//标识二维码文字描述
    public int qrDescWidth;

    //二维码类型
    public String type;

    public int style;

    public RectF mQrRect = new RectF();
    public RectF mOtherRect = new RectF();


    public float whx=0;

}
