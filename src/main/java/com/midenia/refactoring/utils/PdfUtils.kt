/*
 * Renders one-page PDFs on an Android PdfDocument canvas and writes them to files under the app's
 * external files directory. createPdf draws a logo, fixed text blocks and a percentage gauge drawn
 * by drawResult; createResultsPdf draws a candidate's theory and hazard perception scores with
 * pass or fail verdicts. Every text block is a StaticLayout drawn after translating the canvas
 * between save and restore, so offsets never accumulate. Both functions finish the page, close the
 * document even when writing throws, and return the written file.
 */
package com.midenia.refactoring.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.content.ContextCompat
import com.midenia.refactoring.data.config.Config
import com.midenia.theorytest.R
import com.midenia.theorytest.model.Test
import com.midenia.theorytest.model.TestResult
import com.midenia.theorytest.utils.Utils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object PdfUtils {
    /**
     * Gauge geometry in degrees, measured clockwise from the positive x-axis as Canvas.drawArc
     * does: the arc starts at 135 and spans 270, leaving a 90-degree gap at the bottom.
     */
    private const val START_ANGLE = 135
    private const val ARC_ANGLE = 270
    /**
     * Pass percentage marked on the gauge by a tick and label; it only affects the drawing, never
     * a verdict.
     */
    private const val correctPercent = 58

    /**
     * result is a percentage meant to lie in 0..100 that fills the gauge, and resultText is
     * printed centred beneath it; an existing file with the same name is overwritten.
     */
    fun createPdf(ctx: Context, fileName: String, result: Int, resultText: String): File {
        val icon = BitmapFactory.decodeResource(ctx.resources, R.drawable.jelly_learn_logo)

        val paint = Paint()

        paint.color = Color.BLACK
        paint.style = Paint.Style.FILL

        val pdfDocument = PdfDocument()
        //a4 595x842
        //a5 420x595
        val pageInfo = PdfDocument.PageInfo.Builder(595, 842, 1).create()
        val myPage = pdfDocument.startPage(pageInfo)

        // With a null source rect the whole bitmap is scaled to fill the 455 by 54 rectangle,
        // whatever its own size.
        myPage.canvas.drawBitmap(icon, null, RectF(45f, 10f, 500f, 64f), null)

        //draw text
        val textPaint = TextPaint()
        // Most layouts below share this paint. A StaticLayout keeps the paint it was built with,
        // so each layout is drawn before the paint's size changes.
        textPaint.isAntiAlias = true
        textPaint.textSize = 20f
        textPaint.color = Color.BLACK

        val text = "CIECA Conference  - Naples June 2022"

        // StaticLayout wraps the text to the given width (400 here) and draws from its own origin,
        // hence the translate before drawing.
        val textLayout = StaticLayout(
            text,
            textPaint,
            400,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        )

        val left = 100f
        val top = 100f
        // save and restore bracket every translate, so each block is positioned from the page
        // origin rather than from the previous offset.
        myPage.canvas.save()
        myPage.canvas.translate(left, top)

        textLayout.draw(myPage.canvas)
        myPage.canvas.restore()

        //draw text
        textPaint.textSize = 14f
        val text2 = "Thank you for visiting the Acme exhibition stand at CIECA, the results of your Hazard Perception test are below. Hazard Perception is an evidence-based solution to reducing road accidents amongst young drivers aged 18-25. "

        val textLayout2 = StaticLayout(
            text2,
            textPaint,
            500,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        )
        val left2 = 45f
        val top2 = 130f
        myPage.canvas.save()
        myPage.canvas.translate(left2, top2)
        textLayout2.draw(myPage.canvas)
        myPage.canvas.restore()

        //draw text
        val text3 = "If you would like more information on how you can quicky implement a hazard perception test specific to your country needs to help improve the safety of all road users please contact:"

        val textLayout3 = StaticLayout(
            text3,
            textPaint,
            500,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        )
        val left3 = 45f
        val top3 = 205f
        myPage.canvas.save()
        myPage.canvas.translate(left3, top3)
        textLayout3.draw(myPage.canvas)
        myPage.canvas.restore()

        //name
        val textLayout10 = StaticLayout(
            "Jane Doe \u2013 Acme Ltd",
            textPaint,
            500,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        )

        val left10 = 45f
        val top10 = 280f
        myPage.canvas.save()
        myPage.canvas.translate(left10, top10)
        textLayout10.draw(myPage.canvas)
        myPage.canvas.restore()

        // email
        val textLayout4 = StaticLayout(
            "Email :",
            textPaint,
            100,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        )
        // The label layout is only 100 wide and the link text starts at x 100, so label and value
        // share the line at y 300.
        val left4 = 45f
        val top4 = 300f
        myPage.canvas.save()
        myPage.canvas.translate(left4, top4)
        textLayout4.draw(myPage.canvas)
        myPage.canvas.restore()

        // A separate paint keeps the blue underline styling out of the shared black paint.
        val emailPaint = TextPaint()
        emailPaint.isAntiAlias = true
        emailPaint.textSize = 14f
        emailPaint.color = Color.BLUE
        emailPaint.flags = emailPaint.flags or Paint.UNDERLINE_TEXT_FLAG

        val textLayout5 = StaticLayout(
            "contact@acme.example",
            emailPaint,
            300,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        )
        val left5 = 100f
        val top5 = 300f
        myPage.canvas.save()
        myPage.canvas.translate(left5, top5)
        textLayout5.draw(myPage.canvas)
        myPage.canvas.restore()

        //mobile
        val textLayout6 = StaticLayout(
            "Mobile : +44 7700900000",
            textPaint,
            400,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        )

        val left6 = 45f
        val top6 = 320f
        myPage.canvas.save()
        myPage.canvas.translate(left6, top6)
        textLayout6.draw(myPage.canvas)
        myPage.canvas.restore()

        val textLayout7 = StaticLayout(
            "Created in collaboration with Northwind Studio",
            textPaint,
            400,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        )

        val left7 = 45f
        // Placed near the page foot, below the gauge and the result text that starts at y 550.
        val top7 = 700f
        myPage.canvas.save()
        myPage.canvas.translate(left7, top7)
        textLayout7.draw(myPage.canvas)
        myPage.canvas.restore()

        // The gauge is drawn on the same canvas before the page is finished, so it lands on this
        // page.
        drawResult(ctx, myPage.canvas, result, resultText)

        // finishPage must come before writeTo, which refuses to run while a page is still open.
        pdfDocument.finishPage(myPage)

        // Files go to a tmp_pdf folder inside a subfolder named after the package; mkdirs is
        // harmless when the folder already exists.
        val pdfDir = File(ctx.getExternalFilesDir(ctx.packageName), "tmp_pdf")
        pdfDir.mkdirs()
        val file = File(pdfDir, fileName)
        try {
            // use closes the stream and finally closes the document, so both are released even
            // when writeTo throws; the exception still reaches the caller.
            FileOutputStream(file).use { pdfDocument.writeTo(it) }
        } finally {
            pdfDocument.close()
        }
        return file
    }

    /**
     * Draws a ring gauge centred at (290, 463) with radius 63: a green arc for result percent, a
     * red arc for the remainder, a tick at correctPercent with its label and the PASS string, and
     * resultText centred underneath.
     */
    private fun drawResult(context: Context, canvas: Canvas, result: Int, resultText: String) {
        // Both arc paints stroke instead of fill, so drawArc with useCenter false draws a ring
        // segment 43 wide centred on the radius.
        val greenPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        greenPaint.color = ContextCompat.getColor(context, R.color._green)
        greenPaint.style = Paint.Style.STROKE
        val redPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        redPaint.color = Utils.getColor(context, R.attr.answer_wrong)
        redPaint.style = Paint.Style.STROKE

        val textLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textLinePaint.strokeWidth = 2f
        // The font file is loaded from assets under fonts/, named by a string resource.
        textLinePaint.typeface = Typeface.createFromAsset(
            context.assets, "fonts/${context.getString(R.string.Montserrat_Bold)}"
        )
        textLinePaint.color = Color.BLACK

        val strokeWidths = 43f
        greenPaint.strokeWidth = strokeWidths
        redPaint.strokeWidth = strokeWidths

        val passText = context.getString(R.string.PASS)

        // Integer arithmetic truncates before conversion: result 58 gives sweep 270*58/100 = 156
        // degrees and restSweep 42*270/100 = 113.
        val sweep = (ARC_ANGLE * result / 100).toFloat()
        val rectF = RectF()
        rectF.set(227f, 400f, 353f, 526f)
        val restSweep = ((100 - result) * ARC_ANGLE / 100).toFloat()
        // Skipped when result is 100 or more, because restSweep is then zero or negative.
        if (restSweep > 0f) {
            // The red arc starts one degree before the green arc ends; the green arc is drawn
            // afterwards, so it covers the overlap.
            canvas.drawArc(
                rectF,
                START_ANGLE + sweep - 1,
                restSweep,
                false,
                redPaint
            )
        }
        canvas.drawArc(
            rectF,
            START_ANGLE.toFloat(),
            sweep,
            false,
            greenPaint
        )
        // marker line pointing at the pass percentage on the arc
        val angle = START_ANGLE + ARC_ANGLE * correctPercent / 100
        // With correctPercent 58 the angle is 135 + 15660/100 = 291 degrees in integer math, up
        // and to the right of centre. On the y-down canvas sin and cos follow the same clockwise
        // angle as drawArc, so the tick lines up with the arc.
        val sin = Math.sin(Math.toRadians(angle.toDouble()))
        val cos = Math.cos(Math.toRadians(angle.toDouble()))
        // The centre matches the middle of rectF: (227+353)/2 = 290 and (400+526)/2 = 463, with
        // radius 63.
        val centerX = 290.0
        val centerY = 463.0
        // The ring spans radius 41.5 to 84.5 (63 plus or minus 21.5); the tick runs from 42, just
        // inside it, to 63 + 43*0.8 = 97.4, past its outer edge.
        val innerRadius = 42.0
        val outerRadius = (63 + strokeWidths * 0.8f).toDouble()
        val x = centerX + innerRadius * cos
        val y = innerRadius * sin + centerY
        val x2 = centerX + cos * outerRadius
        val y2 = (centerY + outerRadius * sin).toFloat()
        canvas.drawLine(
            x.toFloat(),
            y.toFloat(),
            x2.toFloat(),
            y2,
            textLinePaint
        )
        textLinePaint.textSize = 16f
        // The label sits 7 to the right of the tick's outer end, with the PASS string 16 lower at
        // size 14.
        canvas.drawText("$correctPercent%", (x2 + 7).toFloat(), y2, textLinePaint)
        textLinePaint.textSize = 14f
        canvas.drawText(passText, (x2 + 7).toFloat(), y2 + 16f, textLinePaint)

        //draw text
        val textPaint = TextPaint()
        textPaint.isAntiAlias = true
        textPaint.textSize = 16f
        textPaint.color = Color.BLACK

        val textLayout8 = StaticLayout(
            resultText,
            textPaint,
            200,
            Layout.Alignment.ALIGN_CENTER,
            1f,
            0f,
            false
        )

        // Width 200 from x 190 centres the text on x 290, the gauge centre; top 550 is just below
        // the ring's outer edge at 463 + 84.5 = 547.5.
        val left8 = 190f
        val top8 = 550f
        canvas.save()
        canvas.translate(left8, top8)
        textLayout8.draw(canvas)
        canvas.restore()
    }

    /**
     * Lays out a fixed sequence of headings, scores and verdicts at set y offsets from 50 to 480
     * on one page, with no gauge; the password is printed as given.
     */
    @Throws(IOException::class)
    fun createResultsPdf(
        ctx: Context,
        fileName: String,
        theoryTest: Test,
        mockResult: TestResult,
        hptTest: com.midenia.hpt.Test,
        password: String,
        config: Config,
    ): File {
        // Output goes to a tmp_results folder beside tmp_pdf; a file with the same name is
        // overwritten.
        val dir = File(ctx.getExternalFilesDir(ctx.packageName), "tmp_results")
        dir.mkdirs()

        // The hazard perception verdict compares totalMark() with config.hptPassMark, while the
        // theory verdict comes from mockResult.isPassed; config.mockPassMark is only printed.
        val passedHazardPerceptionTest = hptTest.totalMark() >= config.hptPassMark
        val passedMockTest = mockResult.isPassed

        // Overall PASS needs both verdicts: a passed theory test with hazard perception below its
        // mark prints FAIL.
        val pass = passedHazardPerceptionTest && passedMockTest

        val file = File(dir, fileName)
        val pdfDocument = PdfDocument()

        val pageInfo = PdfDocument.PageInfo.Builder(595, 842, 1).create()
        val myPage = pdfDocument.startPage(pageInfo)

        // Headings and verdicts switch the shared paint to bold and details switch it back to
        // normal. Each layout is drawn inside its apply block right after it is built, before the
        // typeface changes again.
        val boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        val normalTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)

        val textPaint = TextPaint().apply {
            isAntiAlias = true
            textSize = 20f
            color = Color.BLACK
        }

        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        // A 12-hour clock with AM/PM, so 14:05 prints as "02:05 PM".
        val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
        // One Date is formatted twice, so the printed date and time come from the same moment.
        val currentDate = Date()

        // draw "Candidate"
        textPaint.typeface = boldTypeface
        StaticLayout("Candidate", textPaint, 500, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
            .apply {
                myPage.canvas.save()
                myPage.canvas.translate(45f, 50f)
                draw(myPage.canvas)
                myPage.canvas.restore()
            }

        // draw password, date, time
        val textBlockString = "Password: $password\n" +
                "Date: ${dateFormat.format(currentDate)}\n" +
                "Time completed: ${timeFormat.format(currentDate)}"
        // The embedded newlines make StaticLayout draw password, date and time as three lines from
        // y 80.
        textPaint.typeface = normalTypeface
        StaticLayout(
            textBlockString,
            textPaint,
            500,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        ).apply {
            myPage.canvas.save()
            myPage.canvas.translate(45f, 80f)
            draw(myPage.canvas)
            myPage.canvas.restore()
        }

        //draw overall result
        val overAllResultString = "Overall result\n" + if (pass) "PASS" else "FAIL"

        // Heading and verdict share one bold two-line block, such as "Overall result" above
        // "FAIL".
        textPaint.typeface = boldTypeface

        StaticLayout(
            overAllResultString,
            textPaint,
            500,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        ).apply {
            myPage.canvas.save()
            myPage.canvas.translate(45f, 170f)
            draw(myPage.canvas)
            myPage.canvas.restore()
        }

        //draw theory title
        textPaint.typeface = boldTypeface
        StaticLayout("Theory", textPaint, 500, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
            .apply {
                myPage.canvas.save()
                myPage.canvas.translate(45f, 240f)
                draw(myPage.canvas)
                myPage.canvas.restore()
            }

        //draw theory test
        val theoryDescription = "${mockResult.numberOfCorrectAnswers}/" +
                "${mockResult.totalNumberOfQuestions} questions correct\n" +
                "Pass mark ${config.mockPassMark}/${mockResult.totalNumberOfQuestions}"

        // Correct answers and the configured pass mark share one total, e.g. "45/50 questions
        // correct" then "Pass mark 43/50".
        textPaint.typeface = normalTypeface
        StaticLayout(
            theoryDescription,
            textPaint,
            500,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        ).apply {
            myPage.canvas.save()
            myPage.canvas.translate(45f, 270f)
            draw(myPage.canvas)
            myPage.canvas.restore()
        }

        // draw theory result
        val theoryResult = if (mockResult.isPassed) "PASS" else "FAIL"

        textPaint.typeface = boldTypeface

        StaticLayout(
            theoryResult,
            textPaint,
            500,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        ).apply {
            myPage.canvas.save()
            myPage.canvas.translate(45f, 320f)
            draw(myPage.canvas)
            myPage.canvas.restore()
        }

        //draw hazard perception
        textPaint.typeface = boldTypeface
        StaticLayout(
            "Hazard perception",
            textPaint,
            500,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        ).apply {
            myPage.canvas.save()
            myPage.canvas.translate(45f, 380f)
            draw(myPage.canvas)
            myPage.canvas.restore()
        }

        //draw hazard perception test
        val hptTestDescription = "${hptTest.totalMark()}/${hptTest.possibleMark()} points\n" +
                "Pass mark ${config.hptPassMark}/${hptTest.possibleMark()}\n"

        // The points line and the pass mark both use possibleMark() as denominator; the trailing
        // newline adds an empty last line.
        textPaint.typeface = normalTypeface
        StaticLayout(
            hptTestDescription,
            textPaint,
            500,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        ).apply {
            myPage.canvas.save()
            myPage.canvas.translate(45f, 405f)
            draw(myPage.canvas)
            myPage.canvas.restore()
        }

        //draw hazard perception result
        val hazardPerceptionResult = if (!passedHazardPerceptionTest)
            "FAIL"
        else "PASS"

        textPaint.typeface = boldTypeface

        StaticLayout(
            hazardPerceptionResult,
            textPaint,
            500,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        ).apply {
            myPage.canvas.save()
            myPage.canvas.translate(45f, 455f)
            draw(myPage.canvas)
            myPage.canvas.restore()
        }

        //draw hazard perception clip results
        val resultsString = hptTest.results.mapIndexed { index, result ->
            "Video ${index + 1}: ${result.totalMark}/${result.possibleMark}${
                if (result.cheatingType != 0) " (response unacceptable)" else ""
            }"
        }.joinToString("\n")

        // One line per entry in hptTest.results, numbered from 1; any nonzero cheatingType appends
        // a note, e.g. "Video 2: 0/5 (response unacceptable)". An empty list draws nothing.
        textPaint.typeface = normalTypeface
        StaticLayout(
            resultsString,
            textPaint,
            500,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        ).apply {
            myPage.canvas.save()
            // The list grows downward from y 480 with no page break, since everything goes on the
            // single page.
            myPage.canvas.translate(45f, 480f)
            draw(myPage.canvas)
            myPage.canvas.restore()
        }

        pdfDocument.finishPage(myPage)

        try {
            FileOutputStream(file).use { pdfDocument.writeTo(it) }
        } finally {
            pdfDocument.close()
        }
        return file
    }
}
