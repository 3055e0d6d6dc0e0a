/*
 * Gives Gson the generic list type needed to parse OCR region JSON.
 */
package diyi.book.activity

import com.google.gson.reflect.TypeToken
import diyi.book.bean.ImageOCRInfo
import java.util.ArrayList

internal class ImageOcrInfoListToken : TypeToken<ArrayList<ImageOCRInfo?>?>() {}
