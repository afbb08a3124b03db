/*
 * Reacts to each decoded barcode from the scanner view. It drops repeated reads, records a type
 * for the format, then either joins a UPC/EAN supplement onto the main code or handles a plain
 * code, and passes the result to the activity's lookup methods. All state lives on the shared
 * BarcodeScanActivity: lastText blocks repeat reads, ext sets how many supplement digits are
 * needed (0, 2 or 5), and isPlusBarcodes marks whether the current lookup used a combined code.
 */
package com.elnedex.icollecteverything.adding

import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultMetadataType
import com.google.zxing.ResultPoint
import com.elnedex.icollecteverything.helper.Config
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult

class BarcodeScanCallback(
    private val activity: BarcodeScanActivity) : BarcodeCallback {

    override fun barcodeResult(result: BarcodeResult) {
        // This is cleared on every callback, even ignored ones, so it stays true only after a
        // combined lookup.
        activity.isPlusBarcodes = false
        // The same text read again in following frames is dropped until lastText changes.
        if (result.text == null || result.text == activity.lastText) {
            return
        }

        // Map the scanned format to a barcode type.
        activity.barcodeType = when (result.barcodeFormat) {
            BarcodeFormat.QR_CODE    -> "qr"
            BarcodeFormat.CODE_39    -> "code39"
            BarcodeFormat.CODE_128   -> "code128"
            else                     -> ""
        }

        // Check for extended barcode supplements.
        if (result.resultMetadata != null && activity.ext > 0) {
            // Retrieve the UPC/EAN extension.
            val supplement = result.resultMetadata[ResultMetadataType.UPC_EAN_EXTENSION]

            // Reset lastText before checking the supplement.
            activity.lastText = ""

            // A missing extension becomes the string "null", which has 4 characters, so it matches
            // neither length and falls to the resume branch.
            if (activity.ext == 5 && supplement.toString().length == 5) {
                activity.onPause()
                activity.lastText = result.text
                activity.barcodeView!!.setStatusText("${result.text} $supplement")
                activity.beepManager!!.playBeepSoundAndVibrate()

                // For example, "012345678905" with supplement "12" gives "01234567890512".
                val combinedCode = result.text + supplement
                activity.isPlusBarcodes = true
                activity.lookupBarcode(combinedCode)
                activity.onResume()
            } else if (activity.ext == 2 && supplement.toString().length == 2) {
                activity.onPause()
                activity.lastText = result.text
                activity.barcodeView!!.setStatusText("${result.text} $supplement")
                activity.beepManager!!.playBeepSoundAndVibrate()

                val combinedCode = result.text + supplement
                activity.isPlusBarcodes = true
                activity.lookupBarcode(combinedCode)
                activity.onResume()
            } else {
                // Not the expected supplement length; simply resume scanning.
                activity.onResume()
            }
        } else {
            // Process standard barcode when no supplements are expected.
            if (activity.ext == 0) {
                activity.lastText = result.text

                if (activity.qrOn) {
                    activity.barcodeView!!.setStatusText("QR: ${result.text}")
                } else {
                    activity.barcodeView!!.setStatusText(result.text)
                }

                activity.beepManager!!.playBeepSoundAndVibrate()
                val code = result.text
                // Use separate logic for ISBN vs. normal items.
                if (Config.typeOfCode == "isbn") {
                    activity.checkISBN(code)
                } else {
                    activity.lookupBarcode(code)
                }
            }
        }
    }

    override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
    }
}
