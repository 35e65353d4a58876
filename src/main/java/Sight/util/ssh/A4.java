/*
 * Offers encrypt and decrypt over a string and a key; both hand back the string as given and do
 * not use the key. The main method prints the local host address and a sample string passed
 * through both.
 */
package Sight.util.ssh;

import java.net.InetAddress;

public class A4 
{
    
    public static String encrypt(String x, String key)
    { 
    return x;
    }

    public static String decrypt(String x, String key)
    { return x;
    }
    
    public static void main(String[] args)
    {
        try 
        {
        InetAddress myAddress=InetAddress.getLocalHost();
        System.out.println(myAddress.toString());
        String i="sis asilas ilgai ilsisi";
        String e=encrypt(i,"kkk");
        
        System.out.println("Initial:   "+i);
        System.out.println("Encrypted: "+e);
        System.out.println("Decrypted: "+decrypt(e,"kkk"));
        }
        catch (Exception exc)
        {
        exc.printStackTrace();
        }
    
    }
    
}
