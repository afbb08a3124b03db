/*
 * Checks the barcode and ISBN rules directly on Validate, with no screen involved.
 */
package com.elnedex.icollecteverything.adding

import com.elnedex.icollecteverything.helper.Validate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The barcode and ISBN rules the scanner and typed entry rest on. */
class ValidateTest {
    @Test
    fun barcodesNeedTheirGs1CheckDigit() {
        // Lengths 8, 12, 13 and 14 pass. For 96385074, weights 3 and 1 from the right over 9638507
        // give a sum of 86, and 10 − 6 gives the check digit 4.
        listOf("040501000017", "9780441172719", "96385074", "01234565", "10123456789019").forEach {
            assertTrue(it, Validate.isValidBarcode(it, false))
        }
        // Wrong check digit, other lengths, letters and nothing at all are refused.
        listOf("040501000018", "9780441172710", "96385075", "0441172717", "12345", "04050100001X", "").forEach {
            assertFalse(it, Validate.isValidBarcode(it, false))
        }
    }

    @Test
    fun plusCodesCheckTheBaseBeforeTheAddOn() {
        // The first twelve digits, 761941200118, are checked as the base and the last five form
        // the add-on. Changing the base's last digit to 9 fails.
        assertTrue(Validate.isValidBarcode("76194120011800211", true))
        assertTrue(Validate.isValidBarcode("978044117271912", true))
        assertFalse(Validate.isValidBarcode("76194120011900211", true))
        // Without the plus flag the same 17 digits are no barcode.
        assertFalse(Validate.isValidBarcode("76194120011800211", false))
    }

    @Test
    fun isbn10UsesTheMod11CheckWithX() {
        // For 0441172717, the digits times the weights 10 down to 1 sum to 154, which is 11 × 14.
        assertTrue(Validate.isValidISBN("0441172717"))
        assertTrue(Validate.isValidISBN("080442957X"))
        assertTrue(Validate.isValidISBN("080442957x"))
        assertFalse(Validate.isValidISBN("0441172718"))
        assertFalse(Validate.isValidISBN("044117271"))
        assertFalse(Validate.isValidISBN("04411727A7"))
    }

    @Test
    fun isbnFromEanWorksTheCheckDigitOutAgainFor978And979Only() {
        // The first twelve digits are kept and the check digit is worked out afresh. For
        // 978044117271, weights 1 and 3 from the left give 81, so 9 is appended.
        assertEquals("9780441172719", Validate.getISBNfromEAN("9780441172717"))
        assertEquals("9791500000003", Validate.getISBNfromEAN("9791500000000"))
        assertEquals("", Validate.getISBNfromEAN("0040501000017"))
        assertEquals("", Validate.getISBNfromEAN("978044117271"))
        assertEquals("", Validate.getISBNfromEAN("97804411727X9"))
    }
}
