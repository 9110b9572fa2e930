package mek;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

/** A RegExpr osztály szervei segitségével, ékezetek figyelmen kivül hagyásával illetve nagybetükkel-kisbetüvel kereshetünk egymásban.
 */


public class RegExpr {

    public RegExpr() {
    }
/** Megnézi, tartalmazza-e minta megfelelö részhalmazát a text változó.
 * @param text A vizsgálandó szöveg
 * @param minta A keresett minta
 * @return Ha tartalmazza a text változó minta megfelelö részhalmazát, akkor true a visszatérési érték, egyébként false.
 */
    public static boolean contain(String text,String minta)
    {
        Pattern pattern=null;
        PatternCompiler compiler=new Perl5Compiler();
        PatternMatcher matcher=new Perl5Matcher();
        try {
            pattern=compiler.compile(charswap(minta));
        } catch (MalformedPatternException ex) {
            ex.printStackTrace();
            return false;
        }

        // Both sides are lowercased, the text here and the pattern in charswap, so the match
        // ignores case.
        if (matcher.contains(text.toLowerCase(),pattern))
        return true;
        else
        return false;

    }

    // Ékezetes betük elhagyása

    private static String charswap(String a)
    {
        String akt="";
        // Lowercasing first lets the switch list only lower-case vowels.
        a=a.toLowerCase();
        char kar=' ';
        for (int i=0; i<a.length(); i++)
        {
            kar=a.charAt(i);
            // Each vowel becomes a class of its accented forms. For example, "Ady" gives
            // "[aá]d[iíy]", which also matches "ádi".
            switch (kar)
            {
                case 'a':
                case 'á': {akt += ("[aá]"); break;}
                case 'e':
                case 'é':{akt += ("[eé]"); break;}
                case 'i':
                case 'í':
                // 'y' shares a class with i and í, so it matches them and they match it.
                case 'y':{akt += ("[iíy]"); break;}
                case 'o':
                case 'ó':
                case 'ö':
                case 'ő':{akt += ("[oóöő]"); break;}
                case 'u':
                case 'ú':
                case 'ü':
                case 'ű':{akt += ("[uúüű]"); break;}
                // Other characters pass through unchanged, so regex metacharacters in minta keep
                // their meaning.
                default:
                    akt += a.charAt(i);
            }
        }
        return akt;
    }
}
