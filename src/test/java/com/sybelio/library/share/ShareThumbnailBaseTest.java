/*
 * Makes a 400 by 300 bitmap of seeded random colours and encodes it as a PNG data URL set as the
 * share URL. It then asks WxShare for its default thumbnail bytes, which must be non-empty and at
 * most 32000 bytes.
 */
package com.sybelio.library.share;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.Base64;

import com.sybelio.library.share.weixin.WxShare;

import java.io.ByteArrayOutputStream;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The thumbnail of a shared link, made from the share image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareThumbnailBaseTest {

    @Test
    public void aDetailedPhotoIsCutDownToTheThumbnailLimit() {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // The fixed seed 7 makes the noise, and so the PNG size, the same on every run.
        Random grain = new Random(7);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 400; x++) {
                // 0xFF000000 forces full alpha, and nextInt(0x1000000) picks any 24-bit RGB value,
                // leaving little for PNG to compress.
                photo.setPixel(x, y, 0xFF000000 | grain.nextInt(0x1000000));
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        ShareManager.getInstance().setShareUrl("data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));

        byte[] thumb = new WxShare(RuntimeEnvironment.getApplication(), ShareConstants.wechatAppId).getDefaultThumbnailBytes();

        // The byte count is the assertion message, so a failure shows how far over the limit the
        // thumbnail went.
        assertTrue(thumb.length + " bytes", thumb.length > 0 && thumb.length <= 32000);
    }
}
