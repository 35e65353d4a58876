/*
 * Derives a short text key from the local machine. It prints all system properties, the local host
 * address and a fixed phrase into one string, hashes that with SHA and writes digest groups in
 * base 36, so any change to a property or to the address gives a different key.
 */
package Sight.util.ssh;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.security.MessageDigest;

public class lp
    {
        
    static String getSessionId()
    {
    StringWriter writer=new StringWriter();    
    PrintWriter pw=new PrintWriter(writer);
    System.getProperties().list(pw);
    try 
        {
        String ip=InetAddress.getLocalHost().toString();
        pw.print(ip);
        pw.print("Ant kalno murai, joja lietuviai!");
        }
        catch (Exception exc)
        {
        exc.printStackTrace(pw);
        }
    pw.close();
    
    return digestString(writer.toString());
    }
    
    private static String vChars="0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        
    private static String digestString(CharSequence cx)
    {
    try 
        {
        MessageDigest md=MessageDigest.getInstance("SHA");
        char c;
        byte[] d;    
        
        for (int i=0;i<cx.length();i++)
        {
        c=cx.charAt(i);
        // Only the low eight bits of each character are hashed.
        md.update((byte) c);
        }
      d=md.digest();
      
      int base= vChars.length();      
      
      // Bytes are taken three at a time; the 20-byte digest yields six groups, and its last two
      // bytes are ignored.
      int dlength= 3*(d.length/3);
      StringBuffer b=new StringBuffer(2*dlength);      
      
      for (int i=0;i<dlength;)
        {          
        // the shift distance is masked to 5 bits, so the third byte only advances the index
        int x=(d[i++]+128+(d[i++]+128)) << (8+(d[i++]+128<<16));        
        // Each group is ((a+128)+(b+128))*256, written least significant digit first: 30*256=7680
        // gives C, X, 5, and a zero value adds nothing.
        while (x>0)
            {
            int g=x%base;            
            b.append(vChars.charAt(g));            
            x=x/base;
            }
        }                          
      return b.toString();        
     
      } 
      catch (Exception exc)
        {
        // If hashing fails, the raw text is returned whole when shorter than 50 characters,
        // otherwise its first 40.
        if (cx.length()<50) return cx.toString();
        return cx.subSequence(0,40).toString(); 
        }          
    }
    
    
    public static void main(String[] args)
    {
    try {
        System.out.println(getSessionId());
        }
        catch (Exception exc)
        {
        exc.printStackTrace();
        }

    }
}
