/*
 * Renders PDFs through PdfUtils with a shadow PdfDocument that keeps the last drawn page, then
 * reads back its drawn text, arcs and file. The tests cover the plain score page, the results page
 * with theory and hazard perception marks, and the overall verdict rules.
 */
package com.midenia.refactoring.utils

import com.midenia.hpt.Test.Result
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.theorytest.app.MainActivity
import com.midenia.theorytest.model.TestResult
import com.midenia.theorytest.shadows.ShadowPdfDocument
import java.io.File
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class])
class PdfUtilsTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val page get() = shadowOf(ShadowPdfDocument.lastPage)
    /**
     * Every text drawn on that page, in drawing order, joined with "|".
     */
    private val text get() = page.run { (0 until textHistoryCount).joinToString("|") { getDrawnTextEvent(it).text } }

    private fun file(path: String) = File(activity.getExternalFilesDir(activity.packageName), path)

    /**
     * The theory result is 26 of 30 with the given mock flag, and each Result is one hazard clip.
     */
    private fun results(mockPassed: Boolean, vararg clips: Result) = PdfUtils.createResultsPdf(activity, "r.pdf",
        com.midenia.theorytest.model.Test(), TestResult(26, 30, mockPassed), com.midenia.hpt.Test(clips.toList()), "pw", ConfigImpl)

    @Test
    fun createPdfDrawsPageAndReplacesFile() {
        val pdf = file("tmp_pdf/r.pdf").apply { parentFile!!.mkdirs(); writeText("old".repeat(200)) }
        // The file already holds old text; createPdf rewrites it in place and returns the same
        // path.
        assertEquals(pdf, PdfUtils.createPdf(activity, "r.pdf", 73, "Score"))
        assertTrue(pdf.readText().run { startsWith("%PDF-") && "old" !in this })
        assertTrue("jelly_learn_logo" in page.description && text.endsWith("|58%|PASS|Score"))
        assertEquals(0xFFC62828.toInt(), page.getDrawnArc(0).paint.color)
        assertEquals(0xFF2E7D32.toInt(), page.getDrawnArc(1).paint.color)
        assertEquals(197f, page.getDrawnArc(1).sweepAngle)
    }

    @Test
    fun resultsPdfHoldsMarksClipsAnd12HourTime() {
        val zone = TimeZone.getDefault()
        // The offset is 14 h minus the current UTC time of day, so the local clock reads just
        // after 14:00; at 09:30 UTC, for example, the offset is 4.5 h. The default zone is
        // restored right after.
        TimeZone.setDefault(SimpleTimeZone((14 * 3600_000 - System.currentTimeMillis() % 86400_000).toInt(), "T"))
        assertEquals(file("tmp_results/r.pdf"), results(true, Result(40, 50), Result(4, 5, cheatingType = 2)))
        TimeZone.setDefault(zone)
        // The regex masks dates and the last minute digit, since a few minutes may pass. The clips
        // give 40+4 of 50+5 points, shown as 44/55 against a 44/55 mark, and cheatingType 2 adds
        // "(response unacceptable)".
        assertEquals("Candidate|Password: pw|Date: D|Time completed: 02:0D PM|Overall result|PASS|Theory|" +
            "26/30 questions correct|Pass mark 25/30|PASS|Hazard perception|44/55 points|Pass mark 44/55||PASS|" +
            "Video 1: 40/50|Video 2: 4/5 (response unacceptable)", text.replace(Regex("\\d\\d/\\d\\d/\\d+|(?<=02:0)\\d"), "D"))
    }

    @Test
    fun overallPassNeedsMockPassAndHptPassMark() {
        results(true, Result(43, 50))
        assertTrue(text, "result|FAIL|" in text && text.endsWith("|FAIL|Video 1: 43/50"))
        results(false, Result(44, 50))
        // An overall PASS needs both parts. 43/50 fails the hazard part, and a failed mock marks
        // theory FAIL even at 26/30 while the hazard part passes.
        assertTrue(text, "result|FAIL|" in text && "25/30|FAIL|" in text && "||PASS|" in text)
    }
}
