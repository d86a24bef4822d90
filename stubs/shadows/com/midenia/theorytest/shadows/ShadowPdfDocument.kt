// Stand-in: Robolectric has no PdfDocument natives, so a document opens closed ("document is
// closed!"). This plain shadow of them records pages and renders nothing: startPage gives each
// page Robolectric's recording canvas over a blank bitmap (the last is kept in lastPage), and
// writeTo emits a minimal valid PDF with one empty page (its MediaBox) per finished page.
package com.midenia.theorytest.shadows

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import java.io.OutputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

@Implements(PdfDocument::class)
class ShadowPdfDocument {
    @RealObject
    lateinit var real: PdfDocument

    @Implementation
    fun nativeCreateDocument() = 1L

    @Implementation
    fun nativeFinishPage(document: Long) {}

    @Implementation
    fun nativeClose(document: Long) {}

    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        val page = reflector(Real::class.java, real).startPage(info)
        lastPage = Canvas(Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888))
        ReflectionHelpers.setField(page, "mCanvas", lastPage)
        return page
    }

    @Implementation
    fun nativeWriteTo(document: Long, out: OutputStream, chunk: ByteArray) {
        val pages = real.pages
        val objects = mutableListOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [${pages.indices.joinToString(" ") { "${it + 3} 0 R" }}] /Count ${pages.size} >>"
        )
        pages.forEach { objects += "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 ${it.pageWidth} ${it.pageHeight}] >>" }
        val pdf = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, body ->
            pdf.length.also { pdf.append("${i + 1} 0 obj\n$body\nendobj\n") }
        }
        val xref = pdf.length
        pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { pdf.append(String.format("%010d 00000 n \n", it)) }
        pdf.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        out.write(pdf.toString().toByteArray(Charsets.US_ASCII))
    }

    companion object {
        @JvmStatic
        var lastPage: Canvas? = null

        @JvmStatic
        @Implementation
        fun nativeStartPage(document: Long, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = 1L
    }

    @ForType(PdfDocument::class)
    interface Real {
        @Direct
        fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page
    }
}
