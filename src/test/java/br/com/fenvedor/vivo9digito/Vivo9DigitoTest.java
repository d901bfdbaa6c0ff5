/*
 * Checks the ninth-digit rewrite as pure functions. Vivo9Digito.isUpdate says whether a number
 * would change, and Vivo9Digito.update gives the new text; both take the local flag, a DDD, the
 * csp flag and the number. The cases cover punctuation, prefixes, +55, local numbers, landlines,
 * area-code lists and the csp option.
 */
package br.com.fenvedor.vivo9digito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import br.com.fenvedor.vivo9digito.updater.ContactsUpdaterWrapper;

public class Vivo9DigitoTest
{
	private static String update(boolean local, String ddd, boolean csp, String number)
	{
		return Vivo9Digito.update(local, ddd, csp, number);
	}

	private static void assertStays(boolean local, String ddd, boolean csp, String number, String output)
	{
		// The input is the failure message, so a failing case names itself. A number that is not
		// updated may still come back changed: update returns its bare digits, e.g. "8765-4321"
		// gives "87654321".
		assertFalse(number, Vivo9Digito.isUpdate(local, ddd, csp, number));
		assertEquals(number, output, update(local, ddd, csp, number));
	}

	@Test
	public void updaterGetsTheNinthDigitThroughTheWrapper()
	{
		// The wrapper takes the number first, and with false, "" and false it gives the same text
		// that update(false, "", false, ...) gives for "1187654321".
		assertTrue(ContactsUpdaterWrapper.isUpdatable("(11) 8765-4321", false, "", false));
		assertEquals("(011) 98765-4321", ContactsUpdaterWrapper.update("(11) 8765-4321", false, "", false));
	}

	@Test
	public void numbersThatNormalizeRefusesStayAsTyped()
	{
		// Numbers that update won't read (too short, foreign, or starting with *) come back
		// exactly as typed, spaces and signs kept.
		assertStays(false, "", false, "1234567", "1234567");
		assertStays(false, "", false, "+1 212 555 1234", "+1 212 555 1234");
		assertStays(false, "", false, "0044 20 7946 0958", "0044 20 7946 0958");
		assertStays(false, "", false, "*1198765432", "*1198765432");
	}

	@Test
	public void ninthDigitForEachForm()
	{
		assertEquals("(011) 98765-4321", update(false, "", false, "1187654321"));
		assertEquals("98765-4321", update(true, "11", false, "8765-4321"));
		// Without the local flag, an eight-digit number stays even when a DDD is given.
		assertStays(false, "11", false, "8765-4321", "87654321");
		assertStays(true, "xx", false, "87654321", "87654321");
		assertEquals("(011) 98765-4321", update(false, "", false, "011 8765-4321"));
		assertEquals("(02111) 98765-4321", update(false, "", false, "0211187654321"));
		assertEquals("+55 (11) 98765-4321", update(false, "", false, "+55 11 8765-4321"));
		assertEquals("+55 (11) 98765-4321", update(false, "", false, "551187654321"));
		// With the local flag, the leading "9090" is kept and only the eight-digit tail gains its
		// 9.
		assertEquals("9090 98765-4321", update(true, "11", false, "9090 8765 4321"));
		assertStays(false, "11", false, "909087654321", "909087654321");
		assertEquals("90155511987654321", update(false, "", false, "9015551187654321"));
	}

	@Test
	public void nineDigitNumbersAndPunctuationAloneAreNoUpdate()
	{
		assertStays(false, "", false, "(11) 98765-4321", "11987654321");
		assertStays(false, "", false, "11 98765 4321", "11987654321");
	}

	@Test
	public void landlinesAndAreaCodesOutsideTheListStay()
	{
		assertStays(false, "", false, "1134567890", "1134567890");
		assertStays(false, "", false, "1177001234", "1177001234");
		assertStays(false, "", false, "1277001234", "1277001234");
		assertStays(false, "", false, "2170123456", "2170123456");
		// "2170123456" stays while "2171234567" gains its 9, so within area code 21 the first two
		// local digits decide.
		assertEquals("(021) 97123-4567", update(false, "", false, "2171234567"));
		assertStays(false, "", false, "3687654321", "3687654321");
		assertStays(false, "", false, "7287654321", "7287654321");
		// Area code 11 has its own list, which in places also tests the last four digits.
		assertStays(false, "", false, "1150601234", "1150601234");
		// Same first four local digits as above, but a different last four, and this number is
		// updated.
		assertEquals("(011) 95060-7000", update(false, "", false, "1150607000"));
	}

	@Test
	public void csp15ForEachForm()
	{
		assertEquals("(01511) 98765-4321", update(false, "", true, "1187654321"));
		assertEquals("(01511) 98765-4321", update(true, "11", true, "87654321"));
		assertEquals("(01511) 98765-4321", update(false, "", true, "01187654321"));
		assertEquals("(01511) 98765-4321", update(false, "", true, "0211187654321"));
		assertEquals("+55 (11) 98765-4321", update(false, "", true, "+55 11 8765-4321"));
		// With csp a landline counts as an update too, yet it only gains "015" before its area
		// code, with no ninth digit.
		assertTrue(Vivo9Digito.isUpdate(false, "", true, "1134567890"));
		assertEquals("(01511) 3456-7890", update(false, "", true, "1134567890"));
	}
}
