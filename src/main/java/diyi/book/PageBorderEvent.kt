/*
 * Overrides the base class's c callback. After calling the base method it draws on the writer's
 * f() content using the four values of the page size from i(), then configures the page size from
 * i() again in the block and passes it to the writer's e() content.
 */
package diyi.book

import com.itextpdf.text.m
import com.itextpdf.text.pdf.av
import com.itextpdf.text.pdf.w
import com.itextpdf.text.v

class PageBorderEvent : w() {
    override fun c(pageWriter: av?, document: m?) {
        super.c(pageWriter, document)

        val overContent = pageWriter!!.f()
        val pageSize = document!!.i()

        overContent.b(v.f)
        overContent.c(
            pageSize.a(),
            pageSize.e(), pageSize.c(), pageSize.f()
        )
        overContent.J()

        val underContent = pageWriter.e()
        val pageSize2 = document.i()

        //设置边框以及边框颜色和粗细
        pageSize2.apply {
            b(15)
            i(3f)
            b(v.f)
            n()
        }
        underContent.a(pageSize2)
    }
}
