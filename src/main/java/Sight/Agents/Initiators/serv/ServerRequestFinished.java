/*
 * Reply for one request, passed from Server.go to aServer; toString gives the message text.
 */
package Sight.Agents.Initiators.serv;

public class ServerRequestFinished
{
  public Sight.Agents.Initiators.Server server;
  public Sight.Agents.Initiators.Server.Record request= new Sight.Agents.Initiators.Server.Record();
  public String message;
		public String url;
  public String toString()
  {return ""+message;
  }
}
