/*
 * Checks input text: whether a server reply parses as a JSON object, and whether a scanned code
 * carries a correct check digit as a barcode or ISBN. The barcode check and the ISBN-13 rebuild
 * share gs1CheckDigit, and getISBNfromEAN works the check digit out again from the body rather
 * than trusting the code's last digit.
 */
package com.elnedex.icollecteverything.helper

import com.fasterxml.jackson.databind.ObjectMapper

object Validate {

    /** True when the text is a JSON object, the only reply shape the callers parse. */
    fun isValidJson(text: String): Boolean = try {
        // Any parse error is caught, so malformed text returns false instead of throwing.
        ObjectMapper().readTree(text)?.isObject == true
    } catch (e: Exception) {
        false
    }

    /**
     * GS1 check digit of an EAN-8, UPC-A, EAN-13 or GTIN-14 (a UPC-E is checked expanded). A plus
     * code carries a 2 or 5 digit add-on after the main code, which is checked alone.
     */
    fun isValidBarcode(barcode: String, isPlusCode: Boolean): Boolean {
        if (barcode.isEmpty() || !barcode.all { it.isDigit() }) return false
        if (isPlusCode) {
            // A 5-digit add-on is tried first, then a 2-digit one, and what remains must be 12 or
            // 13 digits; for example, an 18-digit code is checked as a 13-digit main code.
            return listOf(5, 2).any { addOn -> barcode.length - addOn in listOf(12, 13) && isValidBarcode(barcode.dropLast(addOn), false) }
        }
        return when (barcode.length) {
            // An 8-digit code passes as an EAN-8 or, failing that, as a UPC-E expanded to 12
            // digits.
            8 -> hasGs1CheckDigit(barcode) || hasGs1CheckDigit(expandUpcE(barcode))
            12, 13, 14 -> hasGs1CheckDigit(barcode)
            else -> false
        }
    }

    /** ISBN-10: nine digits and a mod-11 check character (0-9 or X). */
    fun isValidISBN(isbn: String): Boolean {
        if (isbn.length != 10 || !isbn.take(9).all { it.isDigit() }) return false
        val check = isbn.last().uppercaseChar()
        if (!check.isDigit() && check != 'X') return false
        // The weights run from 10 down to 2 over the first nine digits and X counts as 10; for
        // example, 0306406152 sums to 132, which divides by 11.
        val sum = isbn.take(9).mapIndexed { i, c -> (10 - i) * (c - '0') }.sum() + if (check == 'X') 10 else check - '0'
        return sum % 11 == 0
    }

    /**
     * The ISBN-13 for a 978/979 code of 13 characters: its first 12 digits with the check digit
     * worked out again, so "978" + an ISBN-10 becomes its EAN; "" for anything else.
     */
    fun getISBNfromEAN(ean: String): String {
        if (ean.length != 13 || !(ean.startsWith("978") || ean.startsWith("979"))) return ""
        val body = ean.take(12)
        if (!body.all { it.isDigit() }) return ""
        return body + gs1CheckDigit(body)
    }

    private fun gs1CheckDigit(body: String): Int {
        // Weights 3 and 1 alternate from the rightmost digit of the body.
        val sum = body.reversed().mapIndexed { i, c -> (c - '0') * if (i % 2 == 0) 3 else 1 }.sum()
        // The outer % 10 turns a sum that already ends in 0 into check digit 0 instead of 10; for
        // example, body 03600029145 sums to 58, which gives check digit 2.
        return (10 - sum % 10) % 10
    }

    private fun hasGs1CheckDigit(code: String): Boolean = gs1CheckDigit(code.dropLast(1)) == code.last() - '0'

    private fun expandUpcE(upcE: String): String {
        val d = upcE.substring(1, 7)
        val body = when (d[5]) {
            '0', '1', '2' -> d.take(2) + d[5] + "0000" + d.substring(2, 5)
            '3' -> d.take(3) + "00000" + d.substring(3, 5)
            '4' -> d.take(4) + "00000" + d[4]
            else -> d.take(5) + "0000" + d[5]
        }
        return upcE.first() + body + upcE.last()
    }
}
