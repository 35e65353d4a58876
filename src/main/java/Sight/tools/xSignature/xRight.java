package Sight.tools.xSignature;

public class xRight
{

 public String content=null;
 /**
  * Keeps the common prefix of all observations: "XYa" and "XYb" leave "XY".
  */
 public void mind(String observation)
 {
  if(content==null){content=observation;return;}
  int p=0;
  while(p<content.length()&&p<observation.length()&&content.charAt(p)==observation.charAt(p))p++;
  content=content.substring(0,p);
 }
}
