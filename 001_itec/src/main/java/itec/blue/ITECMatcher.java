package itec.blue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Turns the text a user types into a filter into a matcher: the text is a regular expression that
 * ignores case, or, while it is not a valid one (as "(" half typed), the text itself.
 */
public class ITECMatcher
{
   public static Matcher compile(String text)
   {
      Pattern pattern;
      try
      {
         pattern = Pattern.compile(text, Pattern.CASE_INSENSITIVE);
      }
      catch(PatternSyntaxException e)
      {
         pattern = Pattern.compile(Pattern.quote(text), Pattern.CASE_INSENSITIVE);
      }
      return pattern.matcher("");
   }
}
