/*
 * Learns the fixed text around one labelled field of a page. mind takes the page and its highlight
 * marks and finds each mark labelled myFieldName. For each one it cuts the text between that mark
 * and the nearest bounding marks on either side, and feeds the left and right pieces to two
 * accumulators. getSignature packages the accumulators' current content as a Signature.
 */
package Sight.tools.xSignature;

import jxSight.msHighLightSet;
import jxSight.sightRegionMark;

public class signatureFinder
{
 public signatureFinder(){}
 public signatureFinder(String name){this.myFieldName=name;}

 xRight right_f=new xRight();
 xLeft  left_f=new xLeft();

 public Signature getSignature(){
  Signature signature=new Signature();
  signature.left=left_f.content;
  signature.right=right_f.content;
  return signature;
 }

 public String myFieldName=null;

 public void mind(String text,msHighLightSet h)
 {
  // The window starts as the whole text. »» marks move the start to the furthest end among them,
  // while » and « each take the last such mark in h order.
  int from=0;
  int to =text.length();

  for(int i=0;i<h.length();i++)
  {
   if(h.at(i).label.equals("»»")&&from<h.at(i).to)from=h.at(i).to;
   if(h.at(i).label.equals("»"))from=h.at(i).to;
   if(h.at(i).label.equals("«"))to=h.at(i).from;
  }

  if(h.length()==0)return;

  for(int i=0;i<h.length();i++)
  {
   if(h.at(i).label.equals(myFieldName))
   {
    sightRegionMark m=h.at(i);

    int l=from;
    int r=to;

    for(int j=0;j<h.length();j++)if(j!=i)
    {
     sightRegionMark x=h.at(j);

     // Only marks whose label starts with ~ or a digit 1 to 9 and has no '+' bound the context;
     // e.g. with from=0, such marks ending at 5 and 12 before a field at 20 give l=12.
     if("~123456789".indexOf(x.label.charAt(0))>=0 && x.label.indexOf('+')<0)
     {
                    if(x.to<m.from&&x.to>l)l=x.to;
                    if(x.from>m.to&&x.from<r)r=x.from;
     }
    }
    left_f.mind (text.substring(l,m.from));
    right_f.mind(text.substring(m.to,r));
   }
  }
 }
}
