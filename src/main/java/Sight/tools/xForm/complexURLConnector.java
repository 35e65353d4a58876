/*
 * Opens a reader for a request described by an AMap. The URL is built from "connect:url" plus
 * pieces added by "connect:body" entries, and "connect:action" selects GET or POST. POST moves the
 * query string into the body through a copy of the map, and any other action throws.
 */
package Sight.tools.xForm;

import Sight.Agents.Agent;
import Sight.Structures.AMap;
import Sight.Structures.Connector;
import Sight.Structures.diString;

import java.io.BufferedReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class complexURLConnector implements Connector{


	@Override
	public BufferedReader openStream(AMap info, Agent agent) throws  Exception {
		String host=info.get("connect:url");
		StringBuffer b=new StringBuffer(host);
		// Each "connect:body" entry appends three pieces in order: the r of the next entry, the
		// map value keyed by its own r, and the r of the entry two places later.
		for(int i=0;i<info.size();i++){
			diString d=info.at(i);
			if(d.name.equals("connect:body")){
				b.append(info.at(i+1).r);
				b.append(info.get(d.r));
				b.append(info.at(i+2).r);
			}
		}
		String url=b.toString();
		// Lower-casing lets "GET" or "Post" match as well.
		String method=info.get("connect:action").toLowerCase();
		if(method.equals("get"))
			return agent.OpenReader(url);
		if(method.equals("post") 
				|| method.equals("post, no encoding")){
			// detach the query part and send it as the post body,
			// UTF-8 encoded unless "no encoding" is requested
			int k=b.indexOf("?");
			String postString="";
			if(k>=0){
				postString=url.substring(k+1);
				url=url.substring(0,k);
				final String ps=postString;
				
	 			AMap altPost=new AMap(){
	 				public String getPostString(){
	 					try {
							if(method.indexOf("no encoding")>=0)
								return ps;
							return URLEncoder.encode(ps, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							System.out.println("UTF-8 not supported????");
							throw new Error();
						}
	 				}
	 			};
	 			altPost.addAll(info);
	 			altPost.set("connect:url", url);
	 			altPost.set("connect:action", "POST");
				return agent.OpenReader(altPost,url);
			}
		
			// A POST url without "?" is posted with an empty body.
			return agent.OpenReader(new AMap(),url);
		}
			
		throw new Exception(method+" not supported in this version.");
	}

}
