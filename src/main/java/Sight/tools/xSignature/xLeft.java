/*
 * Keeps the longest suffix shared by every string passed to mind; the first observation is taken
 * whole.
 */
package Sight.tools.xSignature;

public class xLeft
{

 public String content=null;
 public void mind(String observation)
 {
  if(content==null){content=observation;return;}
  // Trimming to the observation's length keeps content no longer than it, so pc reaches -1 first
  // and a full match leaves content as is; e.g. "ab: " then "x: " gives ": ".
  if(observation.length()<content.length())content=content.substring(content.length()-observation.length());
  if(content.length()==0)return;

  // keep only the common suffix of content and observation
  int pc=content.length()-1;
  int po=observation.length()-1;

  while(observation.charAt(po)==content.charAt(pc))
   if(--pc<0||--po<0)return;

  if(pc>=content.length())content="";
  else content=content.substring(pc+1);
 }
}
