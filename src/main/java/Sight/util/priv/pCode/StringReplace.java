package Sight.util.priv.pCode;

public class StringReplace
// relplace always,  case sentsitive
    {
    /**
     * Replaces every non-overlapping match, scanning left to right and resuming after each match.
     * Example: replace("aaa","aa","b") gives "ba". An empty source gives "". A null newSubstring
     * removes the matches.
     */
    public static String replace(String source, String oldSubstring, String newSubstring)
    {

    // null -> null
     if (source==null) return null;
        // oldSubstring == "" -> an error
     if(oldSubstring==null || oldSubstring.length()==0) throw new IllegalArgumentException("null or empty oldSubstring not allowed");


            // Sized to the source; the buffer grows if the replacements are longer.
            StringBuffer result = new StringBuffer( source.length() );
            int start=0, stop=0;

         while(true)
            {
            stop = source.indexOf(oldSubstring, start);            
           
            if (stop<0)
            {
            
            // old substring not found
            result.append(source.substring(start, source.length()));
            break;
            }
          
          // found, and now copy from start to stop
          result.append(source.substring(start, stop));
          
          // append the replacer
          result.append(newSubstring!=null?newSubstring:"");
          
          // start the search with the position after stop
          start = stop+oldSubstring.length();         
         
         // no more
         if (start<0 || start>=source.length()) break;

            }
     
     // return the modified result
     return result.toString();
    
    }

    }
