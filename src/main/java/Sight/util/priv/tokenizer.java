/*
 * Extends StringTokenizer with a mode that drops plain delimiters but returns chosen delimiter
 * characters as tokens. It also adds static helpers that cut quoted values, link targets, leading
 * words and marked text out of strings. In that mode hasMoreTokens reads the next token ahead into
 * waiting, and nextToken hands that token out first.
 */
package Sight.util.priv;

import Sight.Structures.Strings;
import Sight.util.Recycler.Recycled;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class tokenizer extends StringTokenizer implements Serializable
{

 public tokenizer(String str)
  {
    super(str);
  }

 public tokenizer(String str, String delims)
  {
    super(str, delims);
  }

 public tokenizer(String str, String delims, boolean returnDelims)
  {
    super(str, delims, returnDelims);
  }

 public tokenizer(String str, String me, String meToo)
  {
    // Every character of me comes back from the parent as its own token, so nextToken can tell
    // delimiters from words. A self-delimiter is returned only if it is also in me.
    super(str, me, true);
    this.selfDelimiters = meToo;
    this.delimiters = me;

    Recycled.register(this);
  }

 public tokenizer(String str, int mode)
  {
    // Splits at whitespace only; the second set is not among the delimiters, so its characters
    // stay inside word tokens.
    this(str, " \t\r\n", "!?,;.:\"'$%&(){}[]<>|=*+-/\\");
  }

 public String delimiters = null;
 public String selfDelimiters = null;
 private String waiting = null;

 public String nextToken() throws NoSuchElementException
  {
    if (this.selfDelimiters == null)
      return super.nextToken();

    if (this.waiting != null)
      {
        String s = this.waiting;
        this.waiting = null;
        return s;
      }

    // skip plain delimiters, return words and self-delimiters
    while (true)
      {
        String s = super.nextToken();
        // Delimiters come back one character at a time, so a longer token, or one character that
        // is no delimiter, is a word.
        if (s.length() > 1 || this.delimiters.indexOf(s) < 0) return s;
        char ch = s.charAt(0);
        if (this.selfDelimiters.indexOf(ch) >= 0) return s;
        if (!super.hasMoreTokens()) throw new NoSuchElementException();
      }
  }

 public boolean hasMoreTokens()
  {
    if (this.selfDelimiters == null) return super.hasMoreTokens();
    if (this.waiting != null)
      {
        return true;
      }
    try
      {
        this.waiting = nextToken();
        return true;
      }
    catch (NoSuchElementException n) {  }
    return false;
  }

 public int countTokens()
  {
    // Returns -1 in self-delimiting mode, since a count would need every token read to know which
    // delimiters are dropped.
    if (this.selfDelimiters == null)
      return super.countTokens();
    // else - not supported
    return -1;
  }

  public static String getEq(String s)
  {
    int start = s.indexOf("=");
    if (start < 0 )
        start = 0;

    // Takes the text inside the first pair of double quotes after the first '=', or after the
    // start if there is none. name="abc" gives abc, and a missing quote gives null.
    start = s.indexOf("\"",start);
    if (start < 0) return null;
    start++;

    int end = s.indexOf("\"",start);
    if ( end < 0 ) return null;

    return s.substring(start,end);
  }

  public static String getEq(String s,String key)
  {
    int start = s.indexOf(key);
    if ( start < 0) return null;

    // Cuts from key to the second quote after it and reuses getEq: for a="1" b="2" with key b this
    // gives b="2", then 2.
    int end = s.indexOf('"', start);
    if ( end < 0 ) return null;

    end = s.indexOf('"', end+1);
    if ( end < 0 ) return null;

    String eq = s.substring(start,end+1);
    return getEq(eq);
  }

  static String ahref = "<a href";
  public static String getURL(String s)
  {
   try {
        int start = s.indexOf(ahref);
        if ( start < 0)  start = s.toLowerCase().indexOf( ahref );
        if ( start < 0)  return "";
        start += ahref.length();
        // The target runs from the '=' after the tag to the next '>', with quotes turned into
        // spaces and trimmed, so <A HREF="x.html"> gives x.html. A missing '>' makes substring
        // throw, which yields "".
        start = s.indexOf("=",start)+1;
        int end = s.indexOf(">",start);
        s = s.replace('"',' ');
        return s.substring(start,end).trim();
    }
    catch (Exception exc) { return "";}
  }

  public static String getWords(String s, int n_words)
    {
      tokenizer t = new tokenizer(s,0);
      StringBuffer ans = new StringBuffer();
      try {
               // Tokens are joined with no separator, and collection stops quietly when words run
               // out, so "one two three" with 2 gives onetwo.
               for(int i = 1; i <= n_words;i++)
                 ans.append(t.nextToken());
      } catch (Exception e) {  }

      return ans.toString();
    }

  Object writeReplace() throws ObjectStreamException
  {
    return null;
  }

  public static String take(String base, String de_a, String de_b)
  {
    try {
    // Returns the text between the first de_a and the next de_b, trimmed: take("a[b]c","[","]")
    // gives b. With no de_b the rest comes back untrimmed.
    int a = base.indexOf(de_a);
    if (a >= 0)
      {
         a += de_a.length();
         int b = base.indexOf(de_b, a);
         if (b < 0)
            return base.substring(a);
         else return base.substring(a,b).trim();
      } else return "";
    } catch (Exception e)
    {
      return "";
    }
  }

  public static boolean is(String x, String set)
  {
      // True when x occurs inside any '#'-separated entry of set, so is("ab","xabc#d") is true.
      StringTokenizer st = new StringTokenizer(set,"#");
      while (st.hasMoreTokens())
        if ( st.nextToken().indexOf(x) >= 0 ) return true;

      return false;
  }

  public static boolean isScan(Strings x, String set)
  {
    // Here the direction is reversed: each entry is searched for inside every element of x.
    StringTokenizer st = new StringTokenizer(set, "#");

    while (st.hasMoreTokens())
      {
        String t = st.nextToken();

        for (int i = 0; i < x.length; i++)
          if (x.at(i).indexOf(t) >= 0)
            return true;

      }
    return false;
  }

  public static String toLowerCase(String text)
  {
    int len = text.length();

    int different = -1;
    // Scans from the end for the last character that lowercasing changes. With none, the same
    // String is returned; otherwise only chars 0 through that index are lowered, e.g. ABc gives
    // different 1 and then abc.
    for (int i = len-1; i >=0; i--)
      {
        char ch = text.charAt(i);
        if (Character.toLowerCase(ch) != ch)
          {
            different = i;
            break;
          }
      }
    if (different == -1)
      return text;

    char[] chars = new char[len];
    text.getChars(0,len,chars,0);

    for (int i = different; i >=0; i--)
      {
        chars[i] = Character.toLowerCase(chars[i]);
      }

    return new String(chars);
  }

}
