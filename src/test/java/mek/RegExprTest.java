/*
 * Tests for RegExpr.contain, which is expected to find a search text inside a longer text without
 * regard to case or accents, to let "y" match "i" or "í", and to report no match for the malformed
 * patterns "(" and "c++".
 */
package mek;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class RegExprTest
{
	@Test
	public void ignoresCaseAndAccents()
	{
		assertTrue(RegExpr.contain("Petőfi Sándor", "PETOFI"));
		assertTrue(RegExpr.contain("Édes Anna", "edes"));
		assertTrue(RegExpr.contain("Jókai Mór", "jokai mor"));
		// Only accents are ignored: "jakai" differs from "Jókai" by a real letter, so it must not
		// match.
		assertFalse(RegExpr.contain("Jókai Mór", "jakai"));
	}

	@Test
	public void yMatchesIAndAccentedI()
	{
		assertTrue(RegExpr.contain("Ádi", "ady"));
		assertTrue(RegExpr.contain("Ady Endre", "adí"));
		assertTrue(RegExpr.contain("Ady Endre", "adi"));
	}

	@Test
	public void malformedPatternMatchesNothing()
	{
		// A malformed pattern gives false rather than an exception.
		assertFalse(RegExpr.contain("Ady Endre", "("));
		assertFalse(RegExpr.contain("c++ nyelv", "c++"));
	}
}
