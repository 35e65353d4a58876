package Sight.Generators;

import java.io.Serializable;

/**
 * Base of the request forms.
 */
public abstract class abstractForm implements Serializable
{
    public String Description="";
}
